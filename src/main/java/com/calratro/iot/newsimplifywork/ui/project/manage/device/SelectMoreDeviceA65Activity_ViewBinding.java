/*
 * Binds the activity's list, swipe layout, empty image and two buttons from a root view, and
 * routes both button clicks to onViewClicked. unbind clears the fields and click listeners and may
 * run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectMoreDeviceA65Activity_ViewBinding implements Unbinder {
  private SelectMoreDeviceA65Activity target;

  private View btnOkView;
  private View fabAddView;

  /**
   * This constructor uses the window's decor view as the root, so the content view must be set
   * before binding.
   */
  @UiThread
  public SelectMoreDeviceA65Activity_ViewBinding(SelectMoreDeviceA65Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMoreDeviceA65Activity_ViewBinding(final SelectMoreDeviceA65Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
    target.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on OK submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectMoreDeviceA65Activity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeLayout = null;
    target.viewDataNull = null;
    target.btnOk = null;
    target.fabAdd = null;

    // Click listeners are removed and the views released, so the destroyed activity is not kept
    // reachable through them.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
