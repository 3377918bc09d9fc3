/*
 * Links CameraNetFragment's annotated fields and its onViewClick handler to views in the inflated
 * layout. Each lookup fails at once if its id is missing or has the wrong type. The add button,
 * the state selector and the search button each get a debouncing click listener that forwards to
 * onViewClick; the search button is kept only for its listener, not as a field. unbind clears the
 * fields, detaches the three listeners and can run only once, since a second call throws
 * IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraNetFragment_ViewBinding implements Unbinder {
  private CameraNetFragment target;

  /**
   * Kept only so unbind can remove the click listeners set below.
   */
  private View fabAddView;
  private View tvSystemFormView;
  private View btnSearchView;

  @UiThread
  public CameraNetFragment_ViewBinding(final CameraNetFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // A debouncing listener ignores further clicks until the main thread has posted once after the
    // first, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSystemForm, "field 'tvSystemForm' and method 'onViewClick'");
    target.tvSystemForm = Utils.castView(view, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    tvSystemFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call fails the check above instead of touching cleared fields.
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.tv_name = null;
    target.tv_title = null;
    target.tvSystemForm = null;

    // Removing the listeners stops these views from reaching the fragment through the anonymous
    // listeners.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    tvSystemFormView.setOnClickListener(null);
    tvSystemFormView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
