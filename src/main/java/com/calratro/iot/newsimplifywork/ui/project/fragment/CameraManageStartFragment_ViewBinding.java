/*
 * Assigns the tab strip and the pager of CameraManageStartFragment from the inflated layout, and
 * clears them again. The constructor fails at once if either id is missing or has the wrong type.
 * unbind can run once; a second call throws because target is already null.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;

import butterknife.internal.Utils;

public class CameraManageStartFragment_ViewBinding implements Unbinder {
  private CameraManageStartFragment target;

  @UiThread
  public CameraManageStartFragment_ViewBinding(CameraManageStartFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraManageStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without holding on to it.
    target.tabLayout = null;
    target.vpager = null;
  }
}
