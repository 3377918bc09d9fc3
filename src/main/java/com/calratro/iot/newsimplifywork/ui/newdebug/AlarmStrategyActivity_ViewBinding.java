/*
 * Connects AlarmStrategyActivity's annotated view fields and its onViewClicked handler to the
 * views in its layout, and undoes that connection on unbind. The constructor looks up each view
 * under a root view and stores it into the activity's public fields. It also attaches a debouncing
 * click listener to the tvAlarm, all and fen views, and each listener forwards to onViewClicked.
 * unbind clears both the activity's fields and those listeners, and it may be called only once per
 * binding.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmStrategyActivity_ViewBinding implements Unbinder {
  private AlarmStrategyActivity target;

  /**
   * Kept so unbind can remove the listeners. The all and fen views have no field on the activity,
   * so these references are the only handle to them.
   */
  private View tvAlarmView;

  private View allView;

  private View fenView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity.
   */
  @UiThread
  public AlarmStrategyActivity_ViewBinding(AlarmStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmStrategyActivity_ViewBinding(final AlarmStrategyActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is missing from the layout or has the wrong type.
    // The quoted text names the field or method in that error.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvAlarm, "field 'tvAlarm' and method 'onViewClicked'");
    target.tvAlarm = Utils.castView(view, R.id.tvAlarm, "field 'tvAlarm'", TextView.class);
    tvAlarmView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread's next pass.
    // It then forwards the view to onViewClicked, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.all, "method 'onViewClicked'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fen, "method 'onViewClicked'");
    fenView = view;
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
    AlarmStrategyActivity target = this.target;
    // target also serves as the bound flag: clearing it first makes a second unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tvAlarm = null;
    target.rel = null;
    target.image1 = null;
    target.image2 = null;

    // Removing the listeners drops their references to the activity, since each one calls back
    // into target.
    tvAlarmView.setOnClickListener(null);
    tvAlarmView = null;
    allView.setOnClickListener(null);
    allView = null;
    fenView.setOnClickListener(null);
    fenView = null;
  }
}
