/*
 * Connects ConstructionGatewayAutoGD70JiaLanActivity to its layout. The two-argument constructor
 * binds twelve views by id into the activity's fields and attaches debouncing click listeners to
 * six views, each forwarding to onViewClicked. Two of those views, btIssue and ivEditGateWayName,
 * are both fields and click targets, so each is found once and cast afterwards. unbind clears the
 * target, all twelve fields and the six listeners; it may run only once, and a repeat call throws
 * IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ConstructionGatewayAutoGD70JiaLanActivity_ViewBinding implements Unbinder {
  private ConstructionGatewayAutoGD70JiaLanActivity target;

  /**
   * Views that receive listeners are kept here so unbind can detach them later.
   */
  private View btIssueView;

  private View ivEditGateWayNameView;

  private View llSearchView;

  private View btRefreshView;

  private View btnCompleteView;

  private View llSelectDeviceView;

  @UiThread
  public ConstructionGatewayAutoGD70JiaLanActivity_ViewBinding(
      ConstructionGatewayAutoGD70JiaLanActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionGatewayAutoGD70JiaLanActivity_ViewBinding(
      final ConstructionGatewayAutoGD70JiaLanActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound to the id tvGateWay; the GD70 binding uses tvGateway for a field of the same name.
    target.tvGateWay = Utils.findRequiredViewAsType(source, R.id.tvGateWay, "field 'tvGateWay'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btIssue, "field 'btIssue' and method 'onViewClicked'");
    target.btIssue = Utils.castView(view, R.id.btIssue, "field 'btIssue'", Button.class);
    btIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup fails when the id is missing or the view is not of the requested type.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.cbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.cbAutoRefresh, "field 'cbAutoRefresh'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The field name differs from its id ll_edit, so renaming either side means updating this
    // lookup.
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.tvWangGuanName = Utils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
    target.tvWangGuanGateway = Utils.findRequiredViewAsType(source, R.id.tvWangGuanGateway, "field 'tvWangGuanGateway'", TextView.class);
    // The view must be an androidx CardView, or the typed lookup fails.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // ivEditGateWayName is found as a View, cast to ImageView for the field, and the same view
    // receives the listener; a view of any other type makes the cast fail.
    view = Utils.findRequiredView(source, R.id.ivEditGateWayName, "field 'ivEditGateWayName' and method 'onViewClicked'");
    target.ivEditGateWayName = Utils.castView(view, R.id.ivEditGateWayName, "field 'ivEditGateWayName'", ImageView.class);
    ivEditGateWayNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSearch, btRefresh, btnComplete and llSelectDevice have no field; they are held only for
    // their listener.
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRefresh, "method 'onViewClicked'");
    btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectDevice, "method 'onViewClicked'");
    llSelectDeviceView = view;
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
    ConstructionGatewayAutoGD70JiaLanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second call fail at the check above instead of touching the
    // fields again.
    this.target = null;

    target.recyclerView = null;
    target.tvGateWay = null;
    target.tvSearch = null;
    target.btIssue = null;
    target.tvCount = null;
    target.cbAutoRefresh = null;
    target.tvName = null;
    target.llEdit = null;
    target.tvWangGuanName = null;
    target.tvWangGuanGateway = null;
    target.cardView = null;
    target.ivEditGateWayName = null;

    // Detaching the listeners keeps the views from calling onViewClicked on an unbound activity.
    btIssueView.setOnClickListener(null);
    btIssueView = null;
    ivEditGateWayNameView.setOnClickListener(null);
    ivEditGateWayNameView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btRefreshView.setOnClickListener(null);
    btRefreshView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
