/*
 * Binds NewDebugFragment's six view fields to the inflated layout and routes clicks from eight
 * views to its single onViewClick handler. Each lookup fails if the view is absent. Each clickable
 * view gets its own debouncing listener that passes the clicked view, so onViewClick can switch on
 * its id. The clickable views are held in fields until unbind removes their listeners.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class NewDebugFragment_ViewBinding implements Unbinder {
  private NewDebugFragment target;

  /**
   * These eight fields exist so unbind can reach each clickable view again; they are set in the
   * constructor and nulled in unbind.
   */
  private View baseInfoView;

  private View businessView;

  private View scanView;

  private View setView;

  private View layoutDingView;

  private View ivBianView;

  private View managerView;

  private View productSetView;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public NewDebugFragment_ViewBinding(NewDebugFragment target, View source) {
    this.target = target;

    // Field lookups also check the type, so a layout view of another class fails here instead of
    // at first use.
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    target.tvBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tvBusinessTitle, "field 'tvBusinessTitle'", TextView.class);
    target.tvCurrentDev = Utils.findRequiredViewAsType(source, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    View view;
    // The method name in the description string is only used in the failure message when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.llBaseInfo, "method 'onViewClick'");
    baseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 rather than a fixed id is what lets one handler serve all eight views; the
        // ids here match the @OnClick list in the fragment.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBusiness, "method 'onViewClick'");
    businessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSet, "method 'onViewClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDing, "method 'onViewClick'");
    layoutDingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBian, "method 'onViewClick'");
    ivBianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvManager, "method 'onViewClick'");
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProductSet, "method 'onViewClick'");
    productSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDebugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw above instead of running twice.
    this.target = null;

    target.tvDeviceType = null;
    target.tvSystemForm = null;
    target.tvBusinessTitle = null;
    target.tvCurrentDev = null;
    target.cardView = null;
    target.llTitle = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment even if the views outlive the binding.
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;
    businessView.setOnClickListener(null);
    businessView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    setView.setOnClickListener(null);
    setView = null;
    layoutDingView.setOnClickListener(null);
    layoutDingView = null;
    ivBianView.setOnClickListener(null);
    ivBianView = null;
    managerView.setOnClickListener(null);
    managerView = null;
    productSetView.setOnClickListener(null);
    productSetView = null;
  }
}
