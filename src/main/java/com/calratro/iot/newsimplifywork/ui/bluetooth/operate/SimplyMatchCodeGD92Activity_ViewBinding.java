/*
 * Binds the views of SimplyMatchCodeGD92Activity's layout into its fields and sends clicks on five
 * views to its single onViewClicked handler, which tells them apart by the clicked view. The
 * constructor does every lookup at once from a root view. It keeps its own references to the
 * clickable views so that unbind can detach their listeners later. unbind may run at most once,
 * and afterwards the activity's bound fields are null.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimplyMatchCodeGD92Activity_ViewBinding implements Unbinder {
  private SimplyMatchCodeGD92Activity target;

  /**
   * Kept only so unbind can clear the listener; the activity itself reaches this view through
   * tvChannel.
   */
  private View tvChannelView;

  private View btnScanView;

  private View btnSendView;

  private View btnUpdateView;

  private View btnReadView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * before this runs.
   */
  @UiThread
  public SimplyMatchCodeGD92Activity_ViewBinding(SimplyMatchCodeGD92Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimplyMatchCodeGD92Activity_ViewBinding(final SimplyMatchCodeGD92Activity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and puts this description string
    // in the error message.
    view = Utils.findRequiredView(source, R.id.tvChannel, "field 'tvChannel' and method 'onViewClicked'");
    target.tvChannel = Utils.castView(view, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    tvChannelView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first is
    // handled, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only fields are bound by type and get no click listener.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvPartNum = Utils.findRequiredViewAsType(source, R.id.tvPartNum, "field 'tvPartNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btnScan, "field 'btnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // btnRead gets a click handler but no field on the activity, so this stored view is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
    btnReadView = view;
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
    SimplyMatchCodeGD92Activity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity drop its view references; any later access to them
    // from the activity throws NullPointerException.
    target.tvChannel = null;
    target.tvNum = null;
    target.tvPartNum = null;
    target.btnScan = null;
    target.btnSend = null;
    target.btnUpdate = null;
    target.recycleView = null;

    // Listeners are detached so the anonymous handlers, which capture target, no longer keep the
    // activity reachable from the views.
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
  }
}
