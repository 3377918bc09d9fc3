/*
 * Binds the tab strip and view pager of a DomainActivity by id and clears both in unbind. The
 * one-argument constructor searches from the window's decor view.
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

public class DomainActivity_ViewBinding implements Unbinder {
  private DomainActivity target;

  @UiThread
  public DomainActivity_ViewBinding(DomainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DomainActivity_ViewBinding(DomainActivity target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing or has another view type, so the layout must contain
    // both.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DomainActivity target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
