/*
 * Binds AddFacilityActivity's four annotated fields from the source view and sends clicks on the
 * type text and the OK button to okClick, which tells them apart by view id. The one-argument
 * constructor binds against the window's decor view. Both clickable views are kept in fields so
 * unbind can remove their listeners after it clears the activity's fields. A second unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddFacilityActivity_ViewBinding implements Unbinder {
  private AddFacilityActivity target;

  /**
   * Held only so unbind can detach its listener, and btnOkView is kept for the same reason.
   */
  private View facilityTypeView;

  private View btnOkView;

  @UiThread
  public AddFacilityActivity_ViewBinding(AddFacilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFacilityActivity_ViewBinding(final AddFacilityActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvFacilityTypeSid, "field 'tvFacilityTypeSid' and method 'okClick'");
    target.tvFacilityTypeSid = Utils.castView(view, R.id.tvFacilityTypeSid, "field 'tvFacilityTypeSid'", TextView.class);
    facilityTypeView = view;
    // Both listeners call the same method, so the switch on getId in okClick decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'okClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFacilityActivity target = this.target;
    // target doubles as the bound flag; once it is null, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.etName = null;
    target.tvFacilityTypeSid = null;
    target.btnOk = null;

    facilityTypeView.setOnClickListener(null);
    facilityTypeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
