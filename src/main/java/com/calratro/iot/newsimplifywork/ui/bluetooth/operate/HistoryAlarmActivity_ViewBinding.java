/*
 * Connects HistoryAlarmActivity to its layout. The constructor looks up each required view,
 * assigns it to the activity's field and attaches debounced click listeners that forward to
 * onViewClicked. unbind reverses this by nulling the activity's fields and detaching the
 * listeners. The clicked views are kept here because the buttons have no field on the activity,
 * and a second unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * target is nulled in unbind, which is how a repeated unbind is detected.
 */
public class HistoryAlarmActivity_ViewBinding implements Unbinder {
  private HistoryAlarmActivity target;

  private View tvChannelView;

  private View tvOnlyNoView;

  private View tvDateStartView;

  private View tvDateEndView;

  private View btnQueryView;

  private View btnClearView;

  @UiThread
  public HistoryAlarmActivity_ViewBinding(HistoryAlarmActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryAlarmActivity_ViewBinding(final HistoryAlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string labels that error.
    view = Utils.findRequiredView(source, R.id.tvChannel, "field 'tvChannel' and method 'onViewClicked'");
    target.tvChannel = Utils.castView(view, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    tvChannelView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnlyNo, "field 'tvOnlyNo' and method 'onViewClicked'");
    target.tvOnlyNo = Utils.castView(view, R.id.tvOnlyNo, "field 'tvOnlyNo'", TextView.class);
    tvOnlyNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDateStart, "field 'tvDateStart' and method 'onViewClicked'");
    target.tvDateStart = Utils.castView(view, R.id.tvDateStart, "field 'tvDateStart'", TextView.class);
    tvDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDateEnd, "field 'tvDateEnd' and method 'onViewClicked'");
    target.tvDateEnd = Utils.castView(view, R.id.tvDateEnd, "field 'tvDateEnd'", TextView.class);
    tvDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two have no click handler, so they are only looked up and cast.
    target.etShowNum = Utils.findRequiredViewAsType(source, R.id.etShowNum, "field 'etShowNum'", EditText.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // The buttons are kept only in this class so that unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btnQuery, "method 'onViewClicked'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAlarmActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannel = null;
    target.tvOnlyNo = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.etShowNum = null;
    target.tvResult = null;

    // Detaching the listeners drops the views' references to the activity.
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    tvOnlyNoView.setOnClickListener(null);
    tvOnlyNoView = null;
    tvDateStartView.setOnClickListener(null);
    tvDateStartView = null;
    tvDateEndView.setOnClickListener(null);
    tvDateEndView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
