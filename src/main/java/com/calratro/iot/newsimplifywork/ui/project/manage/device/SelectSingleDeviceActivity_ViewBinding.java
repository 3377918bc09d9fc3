/*
 * Binds SelectSingleDeviceActivity's views. The constructor finds each required view by id, stores
 * it in the matching field on the activity, and routes clicks on fabAdd and btnOk to onViewClick
 * through debouncing listeners. unbind reverses this by clearing the fields and the listeners, and
 * it can run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SelectSingleDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so it also marks whether the binding is still live.
   */
  private SelectSingleDeviceActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View fabAddView;

  private View btnOkView;

  @UiThread
  public SelectSingleDeviceActivity_ViewBinding(SelectSingleDeviceActivity target) {
    // When no root view is given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSingleDeviceActivity_ViewBinding(final SelectSingleDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife throws if a required id is missing, and the quoted text names the field in that
    // error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
    target.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one tap does not
    // open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSingleDeviceActivity target = this.target;
    if (target == null) {
      // A second unbind fails here because target has already been cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.swipeLayout = null;
    target.viewDataNull = null;
    target.fabAdd = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
