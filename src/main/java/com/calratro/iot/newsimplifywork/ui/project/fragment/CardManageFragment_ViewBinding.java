/*
 * Attaches CardManageFragment's annotated view fields to views found in the inflated layout and
 * routes search-button clicks to onViewClick; unbind reverses both. The constructor fails if any
 * required view is absent. unbind may run only once, because it clears target and a second call
 * throws.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardManageFragment_ViewBinding implements Unbinder {
  private CardManageFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewBtnSearch;

  @UiThread
  public CardManageFragment_ViewBinding(final CardManageFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up only for its click listener, since the fragment has no field for this button.
    View view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    viewBtnSearch = view;
    // The debouncing wrapper ignores repeat clicks that arrive in quick succession, so one tap
    // starts one refresh.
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
    CardManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the null check above.
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.tv_name = null;
    target.tv_title = null;

    // Detaching the listener drops its reference to the fragment once the view is unbound.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
