/*
 * Connects ConstructionGatewayAutoActivity to its layout. The constructor looks up the list and
 * the device-name text view by id and assigns them to the activity's fields, then routes clicks on
 * the Complete button and the select-device row to onViewClick through debouncing listeners.
 * unbind clears those fields and listeners; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ConstructionGatewayAutoActivity_ViewBinding implements Unbinder {
  private ConstructionGatewayAutoActivity target;

  private View btnCompleteView;

  private View llSelectDeviceView;

  @UiThread
  public ConstructionGatewayAutoActivity_ViewBinding(ConstructionGatewayAutoActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionGatewayAutoActivity_ViewBinding(final ConstructionGatewayAutoActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout or the view has the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvWangGuanName = Utils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClick'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectDevice, "method 'onViewClick'");
    llSelectDeviceView = view;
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
    ConstructionGatewayAutoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.tvWangGuanName = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
