package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;

import d.c.e_2;

public class CameraManageStartFragment_ViewBinding implements Unbinder {
  private CameraManageStartFragment target;

  @UiThread
  public CameraManageStartFragment_ViewBinding(CameraManageStartFragment target, View source) {
    this.target = target;

    target.tabLayout = e_2.f(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.vpager = e_2.f(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraManageStartFragment target = this.target;
    // A second unbind fails here because the first one cleared target before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding views after unbind.
    target.tabLayout = null;
    target.vpager = null;
  }
}
