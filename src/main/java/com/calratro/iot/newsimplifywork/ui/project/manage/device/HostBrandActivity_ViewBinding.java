/*
 * Connects HostBrandActivity's annotated view fields and its search click handler to views in a
 * layout, and undoes that in unbind(). The constructor looks up each required id, assigns it to
 * the activity's field, and gives the search button a debouncing listener that calls
 * onViewClicked(). The button is also kept in its own field so unbind() can remove that listener
 * later.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class HostBrandActivity_ViewBinding implements Unbinder {
  private HostBrandActivity target;

  private View btnSearchView;

  @UiThread
  public HostBrandActivity_ViewBinding(HostBrandActivity target) {
    // Without an explicit root view, all ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostBrandActivity_ViewBinding(final HostBrandActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The button is found as a plain View first so the same reference can be cast for the field,
    // stored for unbind(), and given the listener.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier one is still being
    // handled, so a quick double tap starts only one reload().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostBrandActivity target = this.target;
    // target is cleared before anything else, so a second unbind() call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.etSearch = null;
    target.btnSearch = null;

    // Removing the listener drops the anonymous class's hold on the activity through the captured
    // target.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
