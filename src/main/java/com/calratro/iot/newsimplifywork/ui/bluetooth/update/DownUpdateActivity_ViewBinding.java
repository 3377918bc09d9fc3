/*
 * Binds DownUpdateActivity's progress ring, start button and six info labels into its fields, and
 * routes clicks on the start button to onViewClick. The one-argument constructor uses the window's
 * decor view as the root for every lookup. unbind clears every field and the click listener, and
 * throws if it is run a second time.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class DownUpdateActivity_ViewBinding implements Unbinder {
  private DownUpdateActivity target;

  /**
   * Kept so unbind can remove the listener after the target's button field has been nulled.
   */
  private View viewBtnStart;

  @UiThread
  public DownUpdateActivity_ViewBinding(DownUpdateActivity target) {
    // The decor view covers the whole window, so each id below is searched across all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownUpdateActivity_ViewBinding(final DownUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClick'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    // Debouncing filters rapid repeat taps, which would otherwise reach onViewClick more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick();
      }
    });
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.tvNetworkProtocol = Utils.findRequiredViewAsType(source, R.id.tvNetworkProtocol, "field 'tvNetworkProtocol'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvVersionOutline = Utils.findRequiredViewAsType(source, R.id.tvVersionOutline, "field 'tvVersionOutline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownUpdateActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.donutProgress = null;
    target.btnStart = null;
    target.tvOrgName = null;
    target.tvNetworkProtocol = null;
    target.tvName = null;
    target.tvUpdateTime = null;
    target.tvVersion = null;
    target.tvVersionOutline = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
