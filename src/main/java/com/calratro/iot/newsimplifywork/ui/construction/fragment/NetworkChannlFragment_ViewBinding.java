/*
 * Binds the fragment's auto-refresh check box, count text and list to its fields, and routes
 * refresh-button clicks to onViewClicked. The constructor takes the fragment's root view as the
 * search root. unbind clears the fields and the listener, and throws if it is called a second
 * time.
 */
package com.calratro.iot.newsimplifywork.ui.construction.fragment;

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

public class NetworkChannlFragment_ViewBinding implements Unbinder {
  private NetworkChannlFragment target;

  /**
   * Kept only so unbind can detach the refresh button's listener; the fragment has no field for
   * it.
   */
  private View refreshButtonView;

  @UiThread
  public NetworkChannlFragment_ViewBinding(final NetworkChannlFragment target, View source) {
    this.target = target;

    target.cbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.cbAutoRefresh, "field 'cbAutoRefresh'", CheckBox.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The lookup throws if btRefresh is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btRefresh, "method 'onViewClicked'");
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener drops a click that comes too soon after another, so a double tap
        // triggers one request.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkChannlFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAutoRefresh = null;
    target.tvCount = null;
    target.recyclerView = null;

    // The listener captures the fragment, so it is detached before the view reference is dropped.
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
