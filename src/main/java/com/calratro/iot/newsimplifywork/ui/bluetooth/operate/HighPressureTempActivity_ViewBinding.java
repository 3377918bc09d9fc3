/*
 * Wires the start and end buttons of HighPressureTempActivity to its onViewClicked method through
 * debounced click listeners, and binds no fields. unbind detaches both listeners and fails if it
 * is called a second time.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class HighPressureTempActivity_ViewBinding implements Unbinder {
  private HighPressureTempActivity target;

  private View startView;

  private View endView;

  @UiThread
  public HighPressureTempActivity_ViewBinding(HighPressureTempActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighPressureTempActivity_ViewBinding(final HighPressureTempActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btnStart. The view is kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onViewClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnd, "method 'onViewClicked'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighPressureTempActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
