/*
 * Connects CameraInfoActivity's public view fields to the views in its layout and sends taps on
 * the manufacturer, model and OK views to onViewClick. The constructor looks up each view by id
 * under the given root, so it can only succeed once the activity's layout is in place. unbind
 * reverses every step and may be called only once per binding, because a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the activity's views and click handlers. unbind() releases them again.
 */
public class CameraInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private CameraInfoActivity target;

  private View manufacturerView;
  private View modelView;
  private View okView;

  @UiThread
  public CameraInfoActivity_ViewBinding(CameraInfoActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent or the view has a different type. A layout
    // missing any of these views therefore fails at binding time rather than at first use.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // The three clickable views are kept in fields so unbind() can detach their listeners. All three
    // route to onViewClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tvManufacturer, "field 'tvManufacturer' and method 'onViewClick'");
    target.tvManufacturer = Utils.castView(view, R.id.tvManufacturer, "field 'tvManufacturer'", TextView.class);
    manufacturerView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModel, "field 'tvModel' and method 'onViewClick'");
    target.tvModel = Utils.castView(view, R.id.tvModel, "field 'tvModel'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // etVerCode and etSerialNumber are bound as TextView, matching their declared field types.
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", TextView.class);
    target.etSerialNumber = Utils.findRequiredViewAsType(source, R.id.etSerialNumber, "field 'etSerialNumber'", TextView.class);
    target.etIp = Utils.findRequiredViewAsType(source, R.id.etIp, "field 'etIp'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'etLocation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", EditText.class);
    target.etNet = Utils.findRequiredViewAsType(source, R.id.etNet, "field 'etNet'", EditText.class);
    target.etTong = Utils.findRequiredViewAsType(source, R.id.etTong, "field 'etTong'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.llNet = Utils.findRequiredViewAsType(source, R.id.llNet, "field 'llNet'", LinearLayout.class);
    target.llTong = Utils.findRequiredViewAsType(source, R.id.llTong, "field 'llTong'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CameraInfoActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvManufacturer = null;
    target.tvModel = null;
    target.etVerCode = null;
    target.etSerialNumber = null;
    target.etIp = null;
    target.etPort = null;
    target.etLocation = null;
    target.btnOk = null;
    target.etType = null;
    target.etNet = null;
    target.etTong = null;
    target.etState = null;
    target.line1 = null;
    target.line2 = null;
    target.llNet = null;
    target.llTong = null;

    // Removing the listeners stops these views from calling onViewClick on an activity whose
    // fields have been cleared.
    manufacturerView.setOnClickListener(null);
    manufacturerView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
