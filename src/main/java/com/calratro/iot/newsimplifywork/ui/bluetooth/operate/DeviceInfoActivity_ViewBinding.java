/*
 * Connects DeviceInfoActivity to its layout by looking up each view by id in the source view. Ten
 * views, tvCurrentDev and tvBaseInfo among them, get click listeners that all call
 * target.onViewClicked, so that method must tell them apart by view id. Four others (tvTitle,
 * llReal, the ViewPager and llIndicator) are only assigned to fields, with no click handling. The
 * single-argument constructor binds against the activity window's decor view. unbind clears the
 * six fields and all ten listeners once, and throws if called again.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View tvCurrentDevView;

  private View tvBaseInfoView;

  /**
   * Eight clicked views, from this one down, have no field in the activity; this class holds the
   * only reference to them, used solely to detach their listeners.
   */
  private View ivSettingView;

  private View ivBluetoothView;

  private View ivScanView;

  private View tvBaseSetView;

  private View tvCommunicationSetView;

  private View tvUpdateSetView;

  private View tvBusinessSetView;

  private View tvProductSetView;

  /**
   * The decor view holds the window's whole hierarchy, so every id bound below must be present in
   * the activity's layout.
   */
  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView checks only that the id exists; castView then checks the type, so a wrong
    // widget class in the layout fails here with the field description in the message.
    view = Utils.findRequiredView(source, R.id.tvCurrentDev, "field 'tvCurrentDev' and method 'onViewClicked'");
    target.tvCurrentDev = Utils.castView(view, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    tvCurrentDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBaseInfo, "field 'tvBaseInfo' and method 'onViewClicked'");
    target.tvBaseInfo = Utils.castView(view, R.id.tvBaseInfo, "field 'tvBaseInfo'", TextView.class);
    tvBaseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llReal = Utils.findRequiredViewAsType(source, R.id.llReal, "field 'llReal'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    // Click-only binding: the view must exist but is never cast or stored on the activity, so any
    // View type is accepted.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBluetooth, "method 'onViewClicked'");
    ivBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBaseSet, "method 'onViewClicked'");
    tvBaseSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommunicationSet, "method 'onViewClicked'");
    tvCommunicationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateSet, "method 'onViewClicked'");
    tvUpdateSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBusinessSet, "method 'onViewClicked'");
    tvBusinessSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProductSet, "method 'onViewClicked'");
    tvProductSetView = view;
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
    DeviceInfoActivity target = this.target;
    // A null target means unbind already ran; throwing keeps the listener views below from being
    // dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentDev = null;
    target.tvBaseInfo = null;
    target.tvTitle = null;
    target.llReal = null;
    target.viewPager = null;
    target.llIndicator = null;

    // Each listener is detached before its reference is dropped, so no view keeps calling
    // onViewClicked on the released activity.
    tvCurrentDevView.setOnClickListener(null);
    tvCurrentDevView = null;
    tvBaseInfoView.setOnClickListener(null);
    tvBaseInfoView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivBluetoothView.setOnClickListener(null);
    ivBluetoothView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvBaseSetView.setOnClickListener(null);
    tvBaseSetView = null;
    tvCommunicationSetView.setOnClickListener(null);
    tvCommunicationSetView = null;
    tvUpdateSetView.setOnClickListener(null);
    tvUpdateSetView = null;
    tvBusinessSetView.setOnClickListener(null);
    tvBusinessSetView = null;
    tvProductSetView.setOnClickListener(null);
    tvProductSetView = null;
  }
}
