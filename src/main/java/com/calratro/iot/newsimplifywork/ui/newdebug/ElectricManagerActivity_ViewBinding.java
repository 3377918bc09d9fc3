/*
 * Connects the tab strip and ViewPager fields of ElectricManagerActivity to their views by id, and
 * clears them on unbind. Binding runs on the UI thread once the layout is set.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

public class ElectricManagerActivity_ViewBinding implements Unbinder {
  private ElectricManagerActivity target;

  @UiThread
  public ElectricManagerActivity_ViewBinding(ElectricManagerActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricManagerActivity_ViewBinding(ElectricManagerActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or its view has another class, so layout mismatches surface
    // at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes any second unbind throw instead of repeating.
    ElectricManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
