/*
 * Binds UpdateNetSwitchActivity's tab strip and view pager into its fields, using the window's
 * decor view as the root by default. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UpdateNetSwitchActivity_ViewBinding implements Unbinder {
  private UpdateNetSwitchActivity target;

  @UiThread
  public UpdateNetSwitchActivity_ViewBinding(UpdateNetSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNetSwitchActivity_ViewBinding(UpdateNetSwitchActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id fails the lookup with the quoted field description.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNetSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
  }
}
