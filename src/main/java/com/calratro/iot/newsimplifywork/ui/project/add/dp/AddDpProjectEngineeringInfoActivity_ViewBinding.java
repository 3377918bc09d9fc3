/*
 * Binds etTotalCount on AddDpProjectEngineeringInfoActivity by id and routes btnComplete clicks to
 * onViewClick through a debouncing listener, which drops rapid repeat taps before they can start a
 * second submission. unbind() clears the field, detaches the listener and drops both references. A
 * missing view, or a non-EditText under etTotalCount, fails when the binding is constructed.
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
 * Wires the count field and the complete-button click onto the target; unbind() undoes that once.
 */
public class AddDpProjectEngineeringInfoActivity_ViewBinding implements Unbinder {
  private AddDpProjectEngineeringInfoActivity target;

  /**
   * Retained so unbind can remove the listener it installed.
   */
  private View completeView;

  @UiThread
  public AddDpProjectEngineeringInfoActivity_ViewBinding(AddDpProjectEngineeringInfoActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDpProjectEngineeringInfoActivity_ViewBinding(
      final AddDpProjectEngineeringInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickable) {
        target.onViewClick(clickable);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDpProjectEngineeringInfoActivity target = this.target;
    // A second unbind() call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above instead of touching
    // the already cleared view.
    this.target = null;

    target.etTotalCount = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
