/*
 * Attaches click listeners for the three menu rows of LoraDebugActivity, each of which forwards
 * the tapped view to onViewClicked. The row views are kept in fields so unbind can detach the
 * listeners later. Binding runs on the UI thread after the layout is set, and unbind may be called
 * only once.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraDebugActivity_ViewBinding implements Unbinder {
  private LoraDebugActivity target;

  /**
   * Each row view is stored because the activity has no field for it, and unbind needs the
   * reference to remove its listener.
   */
  private View llStateView;

  private View llInfoView;

  private View llPeiView;

  @UiThread
  public LoraDebugActivity_ViewBinding(LoraDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraDebugActivity_ViewBinding(final LoraDebugActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the row id is missing from the layout, naming the onViewClicked method in the
    // message.
    view = Utils.findRequiredView(source, R.id.llState, "method 'onViewClicked'");
    llStateView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap should not
    // start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInfo, "method 'onViewClicked'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPei, "method 'onViewClicked'");
    llPeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind throw; removing each listener then stops
    // taps from reaching a finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llStateView.setOnClickListener(null);
    llStateView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    llPeiView.setOnClickListener(null);
    llPeiView = null;
  }
}
