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

import d.c.c_2;
import d.c.e_2;

/**
 * Binds the activity's views and click handlers. a() releases them again.
 */
public class CameraInfoActivity_ViewBinding implements Unbinder {
  private CameraInfoActivity target;

  private View manufacturerView;
  private View modelView;
  private View okView;

  @UiThread
  public CameraInfoActivity_ViewBinding(CameraInfoActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = e_2.f(source, R.id.etName, "field 'etName'", EditText.class);
    // The three clickable views are kept in fields so a() can detach their listeners. All three
    // route to onViewClick, which branches on the view id.
    view = e_2.e(source, R.id.tvManufacturer, "field 'tvManufacturer' and method 'onViewClick'");
    target.tvManufacturer = e_2.c(view, R.id.tvManufacturer, "field 'tvManufacturer'", TextView.class);
    manufacturerView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = e_2.e(source, R.id.tvModel, "field 'tvModel' and method 'onViewClick'");
    target.tvModel = e_2.c(view, R.id.tvModel, "field 'tvModel'", TextView.class);
    modelView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Bound as TextView to match the declared field types in the activity.
    target.etVerCode = e_2.f(source, R.id.etVerCode, "field 'etVerCode'", TextView.class);
    target.etSerialNumber = e_2.f(source, R.id.etSerialNumber, "field 'etSerialNumber'", TextView.class);
    target.etIp = e_2.f(source, R.id.etIp, "field 'etIp'", EditText.class);
    target.etPort = e_2.f(source, R.id.etPort, "field 'etPort'", EditText.class);
    target.etLocation = e_2.f(source, R.id.etLocation, "field 'etLocation'", EditText.class);
    view = e_2.e(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
    target.btnOk = e_2.c(view, R.id.btnOk, "field 'btnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.etType = e_2.f(source, R.id.etType, "field 'etType'", EditText.class);
    target.etNet = e_2.f(source, R.id.etNet, "field 'etNet'", EditText.class);
    target.etTong = e_2.f(source, R.id.etTong, "field 'etTong'", EditText.class);
    target.etState = e_2.f(source, R.id.etState, "field 'etState'", EditText.class);
    target.line1 = e_2.f(source, R.id.line1, "field 'line1'", ImageView.class);
    target.line2 = e_2.f(source, R.id.line2, "field 'line2'", ImageView.class);
    target.llNet = e_2.f(source, R.id.llNet, "field 'llNet'", LinearLayout.class);
    target.llTong = e_2.f(source, R.id.llTong, "field 'llTong'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void a() {
    CameraInfoActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null. Network callbacks that arrive later and
    // touch them would fail.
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

    manufacturerView.setOnClickListener(null);
    manufacturerView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
