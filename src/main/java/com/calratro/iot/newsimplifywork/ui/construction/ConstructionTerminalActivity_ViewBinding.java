package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

import binding.internal.ButterKnifeUtils;
import binding.internal.DebouncingClickListener;

public class ConstructionTerminalActivity_ViewBinding implements Unbinder {
  private ConstructionTerminalActivity target;

  private View btnCompleteView;

  private View llSelectDeviceView;

  @UiThread
  public ConstructionTerminalActivity_ViewBinding(ConstructionTerminalActivity target) {
    // Lookups run against the whole window, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionTerminalActivity_ViewBinding(final ConstructionTerminalActivity target,
      View source) {
    this.target = target;

    target.tvGateway = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvGateway, "field 'tvGateway'", TextView.class);
    target.recyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler. The view is kept so unbind can
    // detach its listener.
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onViewClick'");
    target.btnComplete = ButterKnifeUtils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tabLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llChannel = ButterKnifeUtils.findRequiredViewAsType(source, R.id.llChannel, "field 'llChannel'", LinearLayout.class);
    target.tvWangGuanName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
    target.cardView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tv_name = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // No field is bound for this view, only its click handler. The reference is kept for unbind.
    llSelectDeviceView = ButterKnifeUtils.findRequiredView(source, R.id.llSelectDevice, "method 'onViewClick'");
    // Both clicks go to onViewClick, which has to tell them apart by the view passed in.
    llSelectDeviceView.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionTerminalActivity target = this.target;
    // A second call throws because target is already null, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGateway = null;
    target.recyclerView = null;
    target.btnComplete = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.llChannel = null;
    target.tvWangGuanName = null;
    target.cardView = null;
    target.tv_name = null;

    // Removing the listeners drops the anonymous classes' hold on the old activity.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
