/*
 * Connects ConstructionGatewayAutoGD70Activity to its layout. The two-argument constructor finds
 * eight views by id and stores them in the activity's fields. It also attaches a debouncing click
 * listener to six views (btIssue, llSearch, btRefresh, btnComplete, ivEditGateWayName,
 * llSelectDevice), each forwarding to onViewClicked. unbind nulls the target, the fields and the
 * listeners; it must be called at most once, and a repeat call throws IllegalStateException.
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

public class ConstructionGatewayAutoGD70Activity_ViewBinding implements Unbinder {
  private ConstructionGatewayAutoGD70Activity target;

  /**
   * Views with listeners are held here so unbind can detach them; of these, only btIssue is also
   * exposed as an activity field.
   */
  private View btIssueView;

  private View llSearchView;

  private View btRefreshView;

  private View btnCompleteView;

  private View ivEditGateWayNameView;

  private View llSelectDeviceView;

  @UiThread
  public ConstructionGatewayAutoGD70Activity_ViewBinding(
      ConstructionGatewayAutoGD70Activity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionGatewayAutoGD70Activity_ViewBinding(
      final ConstructionGatewayAutoGD70Activity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field tvGateWay is bound to the id tvGateway (lower-case w), while the JiaLan binding
    // uses the id tvGateWay for a field of the same name.
    target.tvGateWay = Utils.findRequiredViewAsType(source, R.id.tvGateway, "field 'tvGateWay'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    // btIssue is looked up once as a plain View for the listener, then cast to Button for the
    // field; the cast fails if the layout's view is not a Button.
    view = Utils.findRequiredView(source, R.id.btIssue, "field 'btIssue' and method 'onViewClicked'");
    target.btIssue = Utils.castView(view, R.id.btIssue, "field 'btIssue'", Button.class);
    btIssueView = view;
    // The debouncing listener ignores a click that follows too closely on one already being
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.cbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.cbAutoRefresh, "field 'cbAutoRefresh'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWangGuanName = Utils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
    // llSearch, btRefresh, btnComplete, ivEditGateWayName and llSelectDevice have no field; they
    // are held only to attach and later remove their listener.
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
    view = Utils.findRequiredView(source, R.id.ivEditGateWayName, "method 'onViewClicked'");
    ivEditGateWayNameView = view;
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
    ConstructionGatewayAutoGD70Activity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields, so a second unbind fails at the check above instead of
    // touching the activity again.
    this.target = null;

    target.recyclerView = null;
    target.tvGateWay = null;
    target.tvSearch = null;
    target.btIssue = null;
    target.tvCount = null;
    target.cbAutoRefresh = null;
    target.tvName = null;
    target.tvWangGuanName = null;

    // Removing the listeners stops the views from calling onViewClicked on an activity that is no
    // longer bound.
    btIssueView.setOnClickListener(null);
    btIssueView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btRefreshView.setOnClickListener(null);
    btRefreshView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    ivEditGateWayNameView.setOnClickListener(null);
    ivEditGateWayNameView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
