/*
 * Binds the five views of the wireless channel screen into WirelessActivity and sends clicks on
 * its three layout rows to onViewClicked. It keeps its own references to those clickable views so
 * that unbind can detach their listeners after setting the activity's fields to null.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class WirelessActivity_ViewBinding implements Unbinder {
  private WirelessActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The activity's llAdd field is set to
   * null separately.
   */
  private View llAddView;

  private View llDeleteView;

  private View llView;

  @UiThread
  public WirelessActivity_ViewBinding(WirelessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WirelessActivity_ViewBinding(final WirelessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // LinearLayout. The layout must therefore provide all three rows in that form.
    view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has handled, so a
    // quick double tap does not open two popups or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDelete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvXin = Utils.findRequiredViewAsType(source, R.id.tvXin, "field 'tvXin'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WirelessActivity target = this.target;
    // A second unbind throws instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdd = null;
    target.llDelete = null;
    target.ll = null;
    target.tvXin = null;
    target.iv = null;

    // Removing the listeners drops the anonymous callbacks that hold target, so the views no
    // longer reach the activity through them.
    llAddView.setOnClickListener(null);
    llAddView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}
