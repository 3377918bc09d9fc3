/*
 * Connects the duty-info screen to its layout: fills its five EditText fields by id and sends Next
 * button clicks to next. Only the button is kept as a field here, because it is the one view with
 * a listener to remove. unbind nulls the activity's fields, detaches that listener and refuses to
 * run twice.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddPeProjectDutyInfoActivity_ViewBinding implements Unbinder {
  private AddPeProjectDutyInfoActivity target;

  private View btnNextView;

  @UiThread
  public AddPeProjectDutyInfoActivity_ViewBinding(AddPeProjectDutyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeProjectDutyInfoActivity_ViewBinding(final AddPeProjectDutyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.etOrgLegal = Utils.findRequiredViewAsType(source, R.id.etOrgLegal, "field 'etOrgLegal'", EditText.class);
    target.etOrgLegalPhone = Utils.findRequiredViewAsType(source, R.id.etOrgLegalPhone, "field 'etOrgLegalPhone'", EditText.class);
    target.etOrgTel = Utils.findRequiredViewAsType(source, R.id.etOrgTel, "field 'etOrgTel'", EditText.class);
    target.etPeName = Utils.findRequiredViewAsType(source, R.id.etPeName, "field 'etPeName'", EditText.class);
    target.etPePhone = Utils.findRequiredViewAsType(source, R.id.etPePhone, "field 'etPePhone'", EditText.class);
    // The activity has no field for this button, so it is looked up only to attach the listener; a
    // missing id throws with the text "method 'next'".
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
    this.btnNextView = view;
    // Debounced, so repeated quick taps start validation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeProjectDutyInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOrgLegal = null;
    target.etOrgLegalPhone = null;
    target.etOrgTel = null;
    target.etPeName = null;
    target.etPePhone = null;

    // Removing the listener ends the view's hold on the activity captured by the anonymous class.
    this.btnNextView.setOnClickListener(null);
    this.btnNextView = null;
  }
}
