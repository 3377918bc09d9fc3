/*
 * Binds AddDpProjectDutyInfoActivity's three EditText fields by id and forwards clicks on btnNext
 * to its next method; unbind() later clears those fields and the listener. Lookups are required,
 * so a layout that lacks any of these ids, or holds a non-EditText under one of them, fails when
 * the binding is constructed.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.dp;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the fields and the next-button click onto the target; unbind() undoes that once.
 */
public class AddDpProjectDutyInfoActivity_ViewBinding implements Unbinder {
  private AddDpProjectDutyInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View nextView;

  @UiThread
  public AddDpProjectDutyInfoActivity_ViewBinding(AddDpProjectDutyInfoActivity target) {
    // Using the decor view as root lets the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDpProjectDutyInfoActivity_ViewBinding(final AddDpProjectDutyInfoActivity target,
      View source) {
    this.target = target;

    target.etOrgLegal = Utils.findRequiredViewAsType(source, R.id.etOrgLegal, "field 'etOrgLegal'", EditText.class);
    target.etOrgLegalPhone = Utils.findRequiredViewAsType(source, R.id.etOrgLegalPhone, "field 'etOrgLegalPhone'", EditText.class);
    target.etOrgTel = Utils.findRequiredViewAsType(source, R.id.etOrgTel, "field 'etOrgTel'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
    nextView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on Next does not start
    // validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickable) {
        target.next(clickable);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDpProjectDutyInfoActivity target = this.target;
    // A second unbind() call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the check above.
    this.target = null;

    target.etOrgLegal = null;
    target.etOrgLegalPhone = null;
    target.etOrgTel = null;

    // Detaching the listener stops the button from calling into the activity after unbinding.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
