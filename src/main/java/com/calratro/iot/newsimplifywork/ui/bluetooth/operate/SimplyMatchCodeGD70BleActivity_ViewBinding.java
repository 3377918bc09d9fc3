/*
 * Connects SimplyMatchCodeGD70BleActivity to its layout. It looks up each required view by id in a
 * source view and stores it in the activity's public field. It points six clickable views at the
 * activity's single onViewClicked through debouncing listeners. unbind reverses all of this and
 * may run only once.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimplyMatchCodeGD70BleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private SimplyMatchCodeGD70BleActivity target;

  /**
   * The click-bound views are kept so unbind can remove their listeners, even for views that have
   * no field on the activity.
   */
  private View btnRefreshView;
  private View ivCodeView;
  private View btnReadView;
  private View btnSendView;
  private View llFactoryTypeView;
  private View llDevTypeView;

  @UiThread
  public SimplyMatchCodeGD70BleActivity_ViewBinding(SimplyMatchCodeGD70BleActivity target) {
    // With no source given, the activity's window decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimplyMatchCodeGD70BleActivity_ViewBinding(final SimplyMatchCodeGD70BleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.edProductNum = Utils.findRequiredViewAsType(source, R.id.edProductNum, "field 'edProductNum'", EditText.class);
    target.cbRefresh = Utils.findRequiredViewAsType(source, R.id.cbRefresh, "field 'cbRefresh'", CheckBox.class);
    // btnRefresh is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    // Every listener here forwards to the same onViewClicked, which uses the view id to decide
    // what to do; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFactoryType = Utils.findRequiredViewAsType(source, R.id.tvFactoryType, "field 'tvFactoryType'", TextView.class);
    target.tvDevType = Utils.findRequiredViewAsType(source, R.id.tvDevType, "field 'tvDevType'", TextView.class);
    target.edDevAddr = Utils.findRequiredViewAsType(source, R.id.edDevAddr, "field 'edDevAddr'", EditText.class);
    target.edValue = Utils.findRequiredViewAsType(source, R.id.edValue, "field 'edValue'", EditText.class);
    target.edValuesss = Utils.findRequiredViewAsType(source, R.id.edValuesss, "field 'edValuesss'", EditText.class);
    // ivCode, btnRead, btnSend, llFactoryType and llDevType have no field on the activity; they
    // are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ivCode, "method 'onViewClicked'");
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFactoryType, "method 'onViewClicked'");
    llFactoryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDevType, "method 'onViewClicked'");
    llDevTypeView = view;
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
    SimplyMatchCodeGD70BleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call throw instead of nulling fields twice.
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

    // Removes each listener so the views no longer hold references back to the activity.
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
