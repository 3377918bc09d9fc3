/*
 * Binds the tab strip and pager of a DeviceManageStairFragment from its inflated root, and clears
 * them again in unbind. The constructor fails if either id is missing or has the wrong view type.
 * unbind may run only once: a second call throws because target is already null.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;

public class DeviceManageStairFragment_ViewBinding implements Unbinder {
  private DeviceManageStairFragment target;

  @UiThread
  public DeviceManageStairFragment_ViewBinding(DeviceManageStairFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageStairFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpager = null;
  }
}
