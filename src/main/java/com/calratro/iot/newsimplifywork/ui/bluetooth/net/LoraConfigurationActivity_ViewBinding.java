/*
 * Connects LoraConfigurationActivity's views and click handlers from a root view and undoes that
 * on unbind. The constructor looks up the list container, swipe layout, auto-refresh checkbox and
 * search box and stores them in the activity's fields. It then gives each of the four buttons a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps each button so unbind can
 * detach it. unbind clears the fields and listeners and can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraConfigurationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and null here means the bindings are already released.
   */
  private LoraConfigurationActivity target;

  private View issuedView;

  private View readView;

  private View refreshView;

  private View searchView;

  @UiThread
  public LoraConfigurationActivity_ViewBinding(LoraConfigurationActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraConfigurationActivity_ViewBinding(final LoraConfigurationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here, at bind time.
    target.llRemote = Utils.findRequiredViewAsType(source, R.id.llRemote, "field 'llRemote'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ckbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.ckbAutoRefresh, "field 'ckbAutoRefresh'", CheckBox.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnIssued, "method 'onViewClicked'");
    issuedView = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap runs the action
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    searchView = view;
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
    LoraConfigurationActivity target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRemote = null;
    target.swipeLayout = null;
    target.ckbAutoRefresh = null;
    target.etSearch = null;

    // Removing the listeners stops the buttons from holding the activity through them.
    issuedView.setOnClickListener(null);
    issuedView = null;
    readView.setOnClickListener(null);
    readView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
