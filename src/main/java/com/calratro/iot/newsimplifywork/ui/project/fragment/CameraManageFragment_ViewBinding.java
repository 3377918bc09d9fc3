/*
 * Connects CameraManageFragment's annotated fields to views in its inflated layout and sends taps
 * on the add button, state selector and search button to onViewClick. The constructor looks up
 * each view and fails if one is missing or has the wrong type, and it keeps the three clickable
 * views so unbind can remove their listeners. unbind clears the fragment's view fields and
 * listeners; it may run once, and a second call throws.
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

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CameraManageFragment_ViewBinding implements Unbinder {
  private CameraManageFragment target;

  /**
   * These references exist only so that unbind can remove the click listeners it attached.
   */
  private View viewFabAdd;

  private View viewSystemForm;

  private View viewSearch;

  @UiThread
  public CameraManageFragment_ViewBinding(final CameraManageFragment target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, and the listener ignores rapid
    // repeated clicks.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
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
    viewSystemForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The search button has no field in the fragment, only a click route to onViewClick.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    viewSearch = view;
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
    CameraManageFragment target = this.target;
    // Setting target to null first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.tv_name = null;
    target.tv_title = null;
    target.tvSystemForm = null;

    // The listeners are removed so the views no longer point back to a fragment whose views are
    // gone.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    viewSystemForm.setOnClickListener(null);
    viewSystemForm = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
