/*
 * Binds StartDiagnoseActivity's tvTime and rel fields and sends clicks on the btn view to its
 * onViewClicked. unbind clears all three and may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartDiagnoseActivity_ViewBinding implements Unbinder {
  private StartDiagnoseActivity target;

  private View btnView;

  @UiThread
  public StartDiagnoseActivity_ViewBinding(StartDiagnoseActivity target) {
    // The decor view serves as root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartDiagnoseActivity_ViewBinding(final StartDiagnoseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    // btn has no field on the activity; btnView is the only reference to it, kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, so a repeat call hits the null check and
    // throws.
    final StartDiagnoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.rel = null;

    // Clearing the listener stops the handler from keeping the unbound activity reachable.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
