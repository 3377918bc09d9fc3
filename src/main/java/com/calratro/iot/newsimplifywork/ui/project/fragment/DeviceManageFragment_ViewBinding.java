/*
 * Attaches DeviceManageFragment's annotated view fields to views in the inflated layout and routes
 * clicks on the add and search buttons to onViewClick; unbind reverses all of this. The
 * constructor fails if any required view is missing. unbind may run only once, because it clears
 * target and a repeat call throws. The two button views are kept so their listeners can be
 * removed.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceManageFragment_ViewBinding implements Unbinder {
  private DeviceManageFragment target;

  /**
   * Kept so unbind can remove the listener on the add button.
   */
  private View viewFabAdd;

  private View viewBtnSearch;

  @UiThread
  public DeviceManageFragment_ViewBinding(final DeviceManageFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The add button is both a field and a click target, so it is found once as a View and then
    // cast for the field.
    View view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
    // The debouncing wrapper ignores repeat clicks in quick succession, so one tap opens one add
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
    // The search button has no field and is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.llCount = null;

    // Both listeners are removed, so the button views no longer call back into the fragment.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
