/*
 * Connects LoraInfoSetActivity's menu rows to its fields and routes their clicks to onViewClicked,
 * and unbind releases both. Three rows serve as both fields and click targets: each is found once
 * and cast to LinearLayout. The fourth row, llPei, only receives a click listener. Every listener
 * is a DebouncingOnClickListener, and each row view is kept so unbind can detach its listener.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraInfoSetActivity_ViewBinding implements Unbinder {
  private LoraInfoSetActivity target;

  private View manageView;

  private View infoView;

  private View stateView;

  private View peiView;

  @UiThread
  public LoraInfoSetActivity_ViewBinding(LoraInfoSetActivity target) {
    // The decor view is the lookup root, so binding must happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraInfoSetActivity_ViewBinding(final LoraInfoSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llManage, "field 'llManage' and method 'onViewClicked'");
    // castView throws if the row is not a LinearLayout, and the field and the click listener share
    // this one view.
    target.llManage = Utils.castView(view, R.id.llManage, "field 'llManage'", LinearLayout.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llState, "field 'llState' and method 'onViewClicked'");
    target.llState = Utils.castView(view, R.id.llState, "field 'llState'", LinearLayout.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInfo, "field 'llInfo' and method 'onViewClicked'");
    target.llInfo = Utils.castView(view, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPei has no field in the activity, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.llPei, "method 'onViewClicked'");
    peiView = view;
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
    LoraInfoSetActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llManage = null;
    target.llState = null;
    target.llInfo = null;

    // Dropping each listener releases the activity reference it holds.
    manageView.setOnClickListener(null);
    manageView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    peiView.setOnClickListener(null);
    peiView = null;
  }
}
