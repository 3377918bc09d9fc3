/*
 * Connects RiskPointFragment's annotated fields and search click to the inflated layout. The
 * constructor looks up each view by id, failing if one is missing or of the wrong type, and
 * assigns it to the fragment. It routes btnSearch clicks through a debouncing listener to
 * onViewClick. unbind releases those references and the listener, and may run only once per
 * binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RiskPointFragment_ViewBinding implements Unbinder {
  private RiskPointFragment target;

  /**
   * Kept so unbind can clear the click listener, which holds a reference to the fragment.
   */
  private View btnSearchView;

  @UiThread
  public RiskPointFragment_ViewBinding(final RiskPointFragment target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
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
    RiskPointFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently touching already
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
    target.etSearch = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
