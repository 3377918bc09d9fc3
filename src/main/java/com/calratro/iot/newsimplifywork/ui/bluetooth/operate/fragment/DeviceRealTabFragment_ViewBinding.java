/*
 * Butter Knife binding that finds the grid's `RecyclerView` in the inflated layout, stores it in
 * the fragment field, and clears that field on unbind.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class DeviceRealTabFragment_ViewBinding implements Unbinder {
  private DeviceRealTabFragment target;

  @UiThread
  public DeviceRealTabFragment_ViewBinding(DeviceRealTabFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a `RecyclerView`.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRealTabFragment target = this.target;
    // A second unbind throws because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
