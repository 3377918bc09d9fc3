/*
 * Binds ExpansionTerminalActivity's gateway label, auto-refresh check box and list into its
 * fields, and sends clicks on the refresh and submit buttons to its onViewClicked method. unbind
 * clears those fields and listeners, and it throws if called a second time.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ExpansionTerminalActivity_ViewBinding implements Unbinder {
  private ExpansionTerminalActivity target;
  private View viewRefresh;
  private View viewComplete;

  @UiThread
  public ExpansionTerminalActivity_ViewBinding(ExpansionTerminalActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpansionTerminalActivity_ViewBinding(final ExpansionTerminalActivity target, View source) {
    this.target = target;
    target.tvGateWay = Utils.findRequiredViewAsType(source, R.id.tvGateWay, "field 'tvGateWay'", TextView.class);
    target.cbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.cbAutoRefresh, "field 'cbAutoRefresh'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btRefresh, "method 'onViewClicked'");
    this.viewRefresh = view;
    // Both buttons share one debounced handler; the activity picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Reusing source for the last button means the root is no longer reachable after this line.
    source = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClicked'");
    this.viewComplete = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpansionTerminalActivity target = this.target;
    if (target != null) {
      // Clearing the target first makes a repeated unbind reach the exception branch.
      this.target = null;
      target.tvGateWay = null;
      target.cbAutoRefresh = null;
      target.recyclerView = null;
      // Listeners are removed before the references, so the buttons stop pointing back at the
      // activity.
      this.viewRefresh.setOnClickListener(null);
      this.viewRefresh = null;
      this.viewComplete.setOnClickListener(null);
      this.viewComplete = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
