/*
 * Butter Knife binding for LoraRecordActivity: it finds the tab layout, pager and etSearch in the
 * activity's view tree and stores them in its fields. Only etSearch gets a debouncing click
 * listener, which forwards to onViewClicked. unbind nulls the three fields and detaches that
 * listener, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

public class LoraRecordActivity_ViewBinding implements Unbinder {
  private LoraRecordActivity target;

  /**
   * Only the clickable view is kept, since it is the only one with a listener to detach.
   */
  private View etSearchView;

  @UiThread
  public LoraRecordActivity_ViewBinding(LoraRecordActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraRecordActivity_ViewBinding(final LoraRecordActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast in one step; a missing id or wrong view type raises an error naming the
    // field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", TextView.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoraRecordActivity target = this.target;
    // Guards against unbinding twice; the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.etSearch = null;

    // Detaching the listener stops clicks from reaching the activity after unbinding.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}
