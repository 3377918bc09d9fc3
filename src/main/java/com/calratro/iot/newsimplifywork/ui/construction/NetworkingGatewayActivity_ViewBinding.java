/*
 * Binds the activity's views and click handlers. The constructor looks up each required view in
 * the given root, casts it and stores it into the activity's fields. It routes clicks on the issue
 * button, the search row, refresh and complete to onViewClicked through debouncing listeners. It
 * keeps the four clickable views so that unbind can detach their listeners and clear every field.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class NetworkingGatewayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second call.
   */
  private NetworkingGatewayActivity target;

  private View btIssueView;

  private View llSearchView;

  private View btRefreshView;

  private View btnCompleteView;

  @UiThread
  public NetworkingGatewayActivity_ViewBinding(NetworkingGatewayActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkingGatewayActivity_ViewBinding(final NetworkingGatewayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type. The quoted text names the field in that
    // error.
    target.tvGateWay = Utils.findRequiredViewAsType(source, R.id.tvGateWay, "field 'tvGateWay'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    // btIssue needs both a field and a click handler, so it is found once as a View, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btIssue, "field 'btIssue' and method 'onViewClicked'");
    target.btIssue = Utils.castView(view, R.id.btIssue, "field 'btIssue'", Button.class);
    btIssueView = view;
    // Filters rapid repeat clicks before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.cbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.cbAutoRefresh, "field 'cbAutoRefresh'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivEditGateWayName = Utils.findRequiredViewAsType(source, R.id.ivEditGateWayName, "field 'ivEditGateWayName'", TextView.class);
    // The search row only needs a click handler, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRefresh, "method 'onViewClicked'");
    btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkingGatewayActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGateWay = null;
    target.tvSearch = null;
    target.btIssue = null;
    target.tvCount = null;
    target.cbAutoRefresh = null;
    target.recyclerView = null;
    target.ivEditGateWayName = null;

    // Detaching listeners stops these views from holding the activity through the anonymous click
    // handlers.
    btIssueView.setOnClickListener(null);
    btIssueView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btRefreshView.setOnClickListener(null);
    btRefreshView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
