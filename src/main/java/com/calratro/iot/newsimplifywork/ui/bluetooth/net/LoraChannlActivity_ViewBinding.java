/*
 * Connects LoraChannlActivity to its layout: looks up the three views into its fields and routes
 * clicks on rl and sign_in_button to onViewClicked, and unbind undoes both so the views stop
 * referencing the activity.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraChannlActivity_ViewBinding implements Unbinder {
  private LoraChannlActivity target;

  private View rlView;

  private View signInButtonView;

  @UiThread
  public LoraChannlActivity_ViewBinding(LoraChannlActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraChannlActivity_ViewBinding(final LoraChannlActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
    // Kept so unbind can remove the listener.
    rlView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onViewClicked'");
    signInButtonView = view;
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
    LoraChannlActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTime = null;
    target.tvChannel = null;

    // Removing listeners drops the views' references to the activity through the click handlers.
    rlView.setOnClickListener(null);
    rlView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
  }
}
