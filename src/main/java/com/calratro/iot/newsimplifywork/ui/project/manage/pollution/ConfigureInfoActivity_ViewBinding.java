/*
 * Connects ConfigureInfoActivity's annotated fields and its OK-button handler to views in a given
 * view tree. The one-argument constructor uses the activity's window decor view as that tree. The
 * two-argument constructor looks up each id, failing if a view is absent or not an EditText, and
 * wires btnOk to okClick. unbind reverses this by clearing the activity's fields and the click
 * listener, and may run only once per instance.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ConfigureInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is what marks the bindings as already
   * cleared.
   */
  private ConfigureInfoActivity target;

  private View okButton;

  @UiThread
  public ConfigureInfoActivity_ViewBinding(ConfigureInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigureInfoActivity_ViewBinding(ConfigureInfoActivity target, View source) {
    this.target = target;

    target.tvConRatedPower = Utils.findRequiredViewAsType(source, R.id.tvConRatedPower, "field 'tvConRatedPower'", EditText.class);
    target.tvStopMaxPower = Utils.findRequiredViewAsType(source, R.id.tvStopMaxPower, "field 'tvStopMaxPower'", EditText.class);
    target.tvStopMaxElectric = Utils.findRequiredViewAsType(source, R.id.tvStopMaxElectric, "field 'tvStopMaxElectric'", EditText.class);
    target.etStopRatedMaxTime = Utils.findRequiredViewAsType(source, R.id.etStopRatedMaxTime, "field 'etStopRatedMaxTime'", EditText.class);
    target.etStopElectricMaxTime = Utils.findRequiredViewAsType(source, R.id.etStopElectricMaxTime, "field 'etStopElectricMaxTime'", EditText.class);
    target.tvLimitElectricCoefficient = Utils.findRequiredViewAsType(source, R.id.tvLimitElectricCoefficient, "field 'tvLimitElectricCoefficient'", EditText.class);
    target.etLimitMaxTime = Utils.findRequiredViewAsType(source, R.id.etLimitMaxTime, "field 'etLimitMaxTime'", EditText.class);
    // The description string names the handler this view serves and appears in the error raised
    // when btnOk is missing.
    okButton = Utils.findRequiredView(source, R.id.btnOk, "method 'okClick'");
    // DebouncingOnClickListener filters out rapid repeated taps, so one burst of clicks does not
    // start several validations.
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigureInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConRatedPower = null;
    target.tvStopMaxPower = null;
    target.tvStopMaxElectric = null;
    target.etStopRatedMaxTime = null;
    target.etStopElectricMaxTime = null;
    target.tvLimitElectricCoefficient = null;
    target.etLimitMaxTime = null;

    // Detaching the listener removes the button's reference to the activity held by the click
    // handler.
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
