/*
 * Connects ConstructionPartitionActivity to its layout. The constructor finds each required view
 * by id under a root view, casts it to the field's widget type and assigns it to the activity.
 * Clicks on the gateway icon, the add-loop button and the add-partition button all go to the
 * activity's single onClick, which tells them apart by view id. unbind clears the activity's five
 * view fields and detaches the three listeners, and it may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ConstructionPartitionActivity_ViewBinding implements Unbinder {
  private ConstructionPartitionActivity target;

  /**
   * The clickable views are also held here, so unbind can remove their listeners independently of
   * the activity's fields.
   */
  private View ivChangeGatewayView;

  private View btnAddLoopView;

  private View btnAddPartitionView;

  @UiThread
  public ConstructionPartitionActivity_ViewBinding(ConstructionPartitionActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the activity's
    // entire view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionPartitionActivity_ViewBinding(final ConstructionPartitionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tvGateway, "field 'tvGateway'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_gateway, "field 'ivChangeGateway' and method 'onClick'");
    target.ivChangeGateway = Utils.castView(view, R.id.iv_change_gateway, "field 'ivChangeGateway'", ImageView.class);
    ivChangeGatewayView = view;
    // The debouncing listener ignores a repeat tap that lands in the same short window, so one
    // burst of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_loop, "field 'btnAddLoop' and method 'onClick'");
    target.btnAddLoop = Utils.castView(view, R.id.btn_add_loop, "field 'btnAddLoop'", TextView.class);
    btnAddLoopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_partition, "field 'btnAddPartition' and method 'onClick'");
    target.btnAddPartition = Utils.castView(view, R.id.btn_add_partition, "field 'btnAddPartition'", Button.class);
    btnAddPartitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionPartitionActivity target = this.target;
    // A null target means unbind already ran, and a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGateway = null;
    target.ivChangeGateway = null;
    target.btnAddLoop = null;
    target.recyclerView = null;
    target.btnAddPartition = null;

    // Detaching the listeners stops later taps from reaching an activity whose fields are now
    // null.
    ivChangeGatewayView.setOnClickListener(null);
    ivChangeGatewayView = null;
    btnAddLoopView.setOnClickListener(null);
    btnAddLoopView = null;
    btnAddPartitionView.setOnClickListener(null);
    btnAddPartitionView = null;
  }
}
