/*
 * Binds the tab strip and view pager of an EnvironmentNetActivity by id and clears both in unbind.
 * The one-argument constructor searches from the window's decor view.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import butterknife.internal.Utils;

public class EnvironmentNetActivity_ViewBinding implements Unbinder {
  private EnvironmentNetActivity target;

  @UiThread
  public EnvironmentNetActivity_ViewBinding(EnvironmentNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvironmentNetActivity_ViewBinding(EnvironmentNetActivity target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing or the view has another type, so the shared layout
    // must contain both.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvironmentNetActivity target = this.target;
    // A repeated unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
