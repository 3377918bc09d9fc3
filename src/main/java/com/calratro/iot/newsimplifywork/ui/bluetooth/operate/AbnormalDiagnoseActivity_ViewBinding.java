/*
 * Binds AbnormalDiagnoseActivity's five text views and its button to views under a root, and sends
 * debounced button clicks to onViewClicked. The one-argument constructor uses the activity's
 * window decor view as the root. unbind clears every bound field and the button's click listener,
 * and throws if it runs a second time.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AbnormalDiagnoseActivity_ViewBinding implements Unbinder {
  private AbnormalDiagnoseActivity target;

  /**
   * Kept so unbind can remove the listener from the button view.
   */
  private View btnView;

  @UiThread
  public AbnormalDiagnoseActivity_ViewBinding(AbnormalDiagnoseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbnormalDiagnoseActivity_ViewBinding(final AbnormalDiagnoseActivity target,
                                              View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tvContent3, "field 'tvContent3'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    View view;
    // findRequiredView fails with a message naming both the field and the method when the btn id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // Each accepted click calls onViewClicked, which acts on the activity's diagnoseState.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbnormalDiagnoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws above instead of nulling the fields again.
    this.target = null;

    target.tvTitle = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.tvText = null;
    target.btn = null;

    // Removing the listener drops its reference to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
