package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import d.c.c_2;
import d.c.e_2;

public class SimplyMatchCodeGD70BleActivity_ViewBinding implements Unbinder {
  private SimplyMatchCodeGD70BleActivity target;

  private View btnRefreshView;
  private View ivCodeView;
  private View btnReadView;
  private View btnSendView;
  private View llFactoryTypeView;
  private View llDevTypeView;

  @UiThread
  public SimplyMatchCodeGD70BleActivity_ViewBinding(SimplyMatchCodeGD70BleActivity target) {
    // Binds against the window decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimplyMatchCodeGD70BleActivity_ViewBinding(final SimplyMatchCodeGD70BleActivity target,
      View source) {
    this.target = target;

    View view;
    target.cardView = e_2.f(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.edProductNum = e_2.f(source, R.id.edProductNum, "field 'edProductNum'", EditText.class);
    target.cbRefresh = e_2.f(source, R.id.cbRefresh, "field 'cbRefresh'", CheckBox.class);
    // btnRefresh is both a bound field and a click target. Its view is kept in btnRefreshView so
    // unbind can clear the listener.
    view = e_2.e(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = e_2.c(view, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFactoryType = e_2.f(source, R.id.tvFactoryType, "field 'tvFactoryType'", TextView.class);
    target.tvDevType = e_2.f(source, R.id.tvDevType, "field 'tvDevType'", TextView.class);
    target.edDevAddr = e_2.f(source, R.id.edDevAddr, "field 'edDevAddr'", EditText.class);
    target.edValue = e_2.f(source, R.id.edValue, "field 'edValue'", EditText.class);
    target.edValuesss = e_2.f(source, R.id.edValuesss, "field 'edValuesss'", EditText.class);
    // The remaining click targets get no activity field, only a kept reference for unbind.
    view = e_2.e(source, R.id.ivCode, "method 'onViewClicked'");
    ivCodeView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = e_2.e(source, R.id.btnRead, "method 'onViewClicked'");
    btnReadView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = e_2.e(source, R.id.btnSend, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = e_2.e(source, R.id.llFactoryType, "method 'onViewClicked'");
    llFactoryTypeView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = e_2.e(source, R.id.llDevType, "method 'onViewClicked'");
    llDevTypeView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplyMatchCodeGD70BleActivity target = this.target;
    // A second unbind throws IllegalStateException because the first call clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cardView = null;
    target.edProductNum = null;
    target.cbRefresh = null;
    target.btnRefresh = null;
    target.tvFactoryType = null;
    target.tvDevType = null;
    target.edDevAddr = null;
    target.edValue = null;
    target.edValuesss = null;

    // Removing the listeners stops the views from reaching the activity after unbind.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    llFactoryTypeView.setOnClickListener(null);
    llFactoryTypeView = null;
    llDevTypeView.setOnClickListener(null);
    llDevTypeView = null;
  }
}
