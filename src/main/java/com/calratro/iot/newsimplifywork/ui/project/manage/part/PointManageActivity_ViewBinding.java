/*
 * Connects PointManageActivity to its layout. It looks up the recycler view, swipe-refresh layout,
 * floating add button, search field and count row under a root view and stores them in the
 * activity's fields. Clicks on the add and search buttons are routed to the activity's
 * onViewClick. unbind reverses all of this and may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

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

/**
 * 测量点管理
 */
public class PointManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PointManageActivity target;

  /**
   * The add button as found, kept so unbind can detach its click listener.
   */
  private View fabAddView;

  /**
   * The search button has no activity field, so this reference is the only one unbind can use to
   * remove its listener.
   */
  private View btnSearchView;

  @UiThread
  public PointManageActivity_ViewBinding(PointManageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointManageActivity_ViewBinding(final PointManageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // fabAdd and btnSearch both call the same onViewClick, so that method must tell them apart by
    // the clicked view passed in.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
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
    PointManageActivity target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.llCount = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
