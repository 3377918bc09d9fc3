/*
 * Binds PartDetailActivity's view fields to the views in its layout and routes clicks on the OK
 * button, device name and device type views to onViewClicked. The one-argument constructor binds
 * against the activity window's decor view. unbind clears both the fields and the listeners and
 * can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class PartDetailActivity_ViewBinding implements Unbinder {
  private PartDetailActivity target;

  /**
   * These three views are held so unbind can remove their click listeners.
   */
  private View btnOkView;

  private View tvDeviceNameView;

  private View tvDeviceXingView;

  @UiThread
  public PartDetailActivity_ViewBinding(PartDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartDetailActivity_ViewBinding(final PartDetailActivity target, View source) {
    this.target = target;

    // Fails with an exception naming this field if the layout lacks the view or it has another
    // type.
    target.etPartName = Utils.findRequiredViewAsType(source, R.id.etPartName, "field 'etPartName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener drops a repeat click that comes before the previous one is handled,
    // so a quick double tap does not validate or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName' and method 'onViewClicked'");
    target.tvDeviceName = Utils.castView(view, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    tvDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tvDeviceNum, "field 'tvDeviceNum'", TextView.class);
    target.tvStateName = Utils.findRequiredViewAsType(source, R.id.tvStateName, "field 'tvStateName'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvDeviceXing, "field 'tvDeviceXing' and method 'onViewClicked'");
    target.tvDeviceXing = Utils.castView(view, R.id.tvDeviceXing, "field 'tvDeviceXing'", TextView.class);
    tvDeviceXingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartDetailActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPartName = null;
    target.btnOk = null;
    target.tvDeviceName = null;
    target.tvDeviceNum = null;
    target.tvStateName = null;
    target.line1 = null;
    target.tvDeviceXing = null;
    target.layout1 = null;

    // Removing the listeners drops the views' references to the activity through these callbacks.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvDeviceNameView.setOnClickListener(null);
    tvDeviceNameView = null;
    tvDeviceXingView.setOnClickListener(null);
    tvDeviceXingView = null;
  }
}
