/*
 * Finds MaintenanceActivity's device name and code text views and its complete button under a root
 * view. Debounced button clicks go to onViewClick with the clicked view, which switches on its id.
 * unbind clears the three fields, detaches the listener from the stored button, and throws
 * IllegalStateException on a second call.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {
  private MaintenanceActivity target;

  private View viewComplete;

  @UiThread
  public MaintenanceActivity_ViewBinding(MaintenanceActivity target) {
    // The decor view root means the ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceActivity_ViewBinding(final MaintenanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    // The button is fetched as a plain View first, so the same reference is cast into btnComplete,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onViewClick'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvCode = null;
    target.btnComplete = null;

    // Detaching the listener drops the button's reference to the activity held by the anonymous
    // listener.
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
