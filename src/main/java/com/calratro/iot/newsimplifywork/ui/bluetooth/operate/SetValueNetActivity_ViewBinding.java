/*
 * Looks up the tab layout and view pager under a root view and stores them in the activity; unbind
 * nulls both, and a second unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SetValueNetActivity_ViewBinding implements Unbinder {
  private SetValueNetActivity target;

  @UiThread
  public SetValueNetActivity_ViewBinding(SetValueNetActivity target) {
    // The single-argument form uses the window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetValueNetActivity_ViewBinding(SetValueNetActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetValueNetActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
