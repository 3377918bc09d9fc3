/*
 * Connects a RemoteConfigFragment1 instance to the views of its inflated layout. The constructor
 * looks up four views by id into the fragment's fields. It also wires four buttons to the
 * fragment's single onViewClicked handler and keeps each button so unbind can detach it. unbind
 * must run at most once after binding: it clears the fragment's view fields and the button
 * listeners, so the fragment no longer holds the layout's views.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RemoteConfigFragment1_ViewBinding implements Unbinder {
  private RemoteConfigFragment1 target;

  /**
   * Button references kept only so unbind can remove their listeners; the constructor sets each
   * one.
   */
  private View viewBtnIssued;

  private View viewBtnRead;

  private View viewBtnRefresh;

  private View viewBtnSearch;

  @UiThread
  public RemoteConfigFragment1_ViewBinding(final RemoteConfigFragment1 target, View source) {
    this.target = target;

    // Reused for each button lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    target.llRemote = Utils.findRequiredViewAsType(source, R.id.llRemote, "field 'llRemote'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ckbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.ckbAutoRefresh, "field 'ckbAutoRefresh'", CheckBox.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // All four buttons share onViewClicked, which receives the clicked view and can tell the
    // buttons apart by its id; the debouncing wrapper suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btnIssued, "method 'onViewClicked'");
    viewBtnIssued = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onViewClicked'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    viewBtnSearch = view;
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
    RemoteConfigFragment1 target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRemote = null;
    target.swipeLayout = null;
    target.ckbAutoRefresh = null;
    target.etSearch = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the fragment.
    viewBtnIssued.setOnClickListener(null);
    viewBtnIssued = null;
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
