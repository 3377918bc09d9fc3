/*
 * Binds views from a ConstructionTerminalActivity layout to the activity's fields and wires its
 * click handling, following ButterKnife's Unbinder contract. The constructor finds each required
 * view under a source root and casts it to its field's type. It routes clicks on the complete
 * button and on the device-selection row to the activity's onViewClick. unbind reverses this by
 * clearing the fields and listeners, and may run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ConstructionTerminalActivity_ViewBinding implements Unbinder {
  private ConstructionTerminalActivity target;

  private View btnCompleteView;

  private View llSelectDeviceView;

  @UiThread
  public ConstructionTerminalActivity_ViewBinding(ConstructionTerminalActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be in the
    // window, since every lookup here is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionTerminalActivity_ViewBinding(final ConstructionTerminalActivity target,
      View source) {
    this.target = target;

    target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tvGateway, "field 'tvGateway'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The view is fetched untyped first because it both fills a field and gets a listener; it is
    // also kept in btnCompleteView so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onViewClick'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    // Both anonymous listeners call the same onViewClick, which must tell the two views apart by
    // the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llChannel = Utils.findRequiredViewAsType(source, R.id.llChannel, "field 'llChannel'", LinearLayout.class);
    target.tvWangGuanName = Utils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // llSelectDevice has no field on the activity; only this binding keeps it, so its listener can
    // be removed later.
    llSelectDeviceView = Utils.findRequiredView(source, R.id.llSelectDevice, "method 'onViewClick'");
    llSelectDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionTerminalActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGateway = null;
    target.recyclerView = null;
    target.btnComplete = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.llChannel = null;
    target.tvWangGuanName = null;
    target.cardView = null;
    target.tv_name = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // classes, which capture target.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
