/*
 * Connects ControlActivity to its layout: each annotated field is looked up by id in the source
 * view and cast to its declared type, and the three dropdown icons and the Send button get click
 * listeners that all call target.onViewClicked. The single-argument constructor uses the activity
 * window's decor view as the source. unbind reverses this by clearing the activity's view fields
 * and detaching the listeners, and a second call throws because target is already null.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ControlActivity_ViewBinding implements Unbinder {
  private ControlActivity target;

  /**
   * Clickable views are also held here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View ivOnlyIdDownListView;

  private View ivChannelDownListView;

  private View ivDevNoDownListView;

  private View btnSendView;

  @UiThread
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from the layout
    // or the view isn't of the requested type.
    target.etOnlyId = Utils.findRequiredViewAsType(source, R.id.etOnlyId, "field 'etOnlyId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivOnlyIdDownList, "field 'ivOnlyIdDownList' and method 'onViewClicked'");
    target.ivOnlyIdDownList = Utils.castView(view, R.id.ivOnlyIdDownList, "field 'ivOnlyIdDownList'", ImageView.class);
    ivOnlyIdDownListView = view;
    // DebouncingOnClickListener drops repeat clicks delivered before it re-arms, so
    // near-simultaneous taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOnlyId = Utils.findRequiredViewAsType(source, R.id.llOnlyId, "field 'llOnlyId'", LinearLayout.class);
    target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivChannelDownList, "field 'ivChannelDownList' and method 'onViewClicked'");
    target.ivChannelDownList = Utils.castView(view, R.id.ivChannelDownList, "field 'ivChannelDownList'", ImageView.class);
    ivChannelDownListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDevNo = Utils.findRequiredViewAsType(source, R.id.etDevNo, "field 'etDevNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivDevNoDownList, "field 'ivDevNoDownList' and method 'onViewClicked'");
    target.ivDevNoDownList = Utils.castView(view, R.id.ivDevNoDownList, "field 'ivDevNoDownList'", ImageView.class);
    ivDevNoDownListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etControlNo = Utils.findRequiredViewAsType(source, R.id.etControlNo, "field 'etControlNo'", EditText.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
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
    ControlActivity target = this.target;
    // target doubles as the bound flag; it's nulled first so a second unbind fails fast instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOnlyId = null;
    target.ivOnlyIdDownList = null;
    target.llOnlyId = null;
    target.etChannel = null;
    target.ivChannelDownList = null;
    target.etDevNo = null;
    target.ivDevNoDownList = null;
    target.etControlNo = null;
    target.etValue = null;
    target.btnSend = null;

    // Detaching each listener drops its reference to the activity, so these views no longer keep
    // it reachable.
    ivOnlyIdDownListView.setOnClickListener(null);
    ivOnlyIdDownListView = null;
    ivChannelDownListView.setOnClickListener(null);
    ivChannelDownListView = null;
    ivDevNoDownListView.setOnClickListener(null);
    ivDevNoDownListView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
