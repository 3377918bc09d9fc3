/*
 * Connects the three @BindView fields of SelectDeviceImpFragment to views in the inflated layout,
 * and clears them again on unbind.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.ImprovedSwipeLayout;

public class SelectDeviceImpFragment_ViewBinding implements Unbinder {
  private SelectDeviceImpFragment target;

  @UiThread
  public SelectDeviceImpFragment_ViewBinding(SelectDeviceImpFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or if the view has a different type, so
    // a layout change shows up at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
    target.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceImpFragment target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeLayout = null;
    target.viewDataNull = null;
  }
}
