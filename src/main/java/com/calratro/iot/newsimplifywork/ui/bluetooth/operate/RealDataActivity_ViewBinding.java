/*
 * Binds a RealDataActivity's nine layout views into its public fields and sends clicks on the
 * arrow, send, clear and copy views to its onViewClicked. unbind clears the fields and those four
 * listeners, and throws if run a second time.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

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

import com.flyco.tablayout.SegmentTabLayout;
import com.calratro.iot.newsimplifywork.R;

public class RealDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private RealDataActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners after the activity's
   * own fields are nulled.
   */
  private View view2131296847;

  private View view2131296448;

  private View view2131296415;

  private View view2131296418;

  @UiThread
  public RealDataActivity_ViewBinding(RealDataActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealDataActivity_ViewBinding(final RealDataActivity target, View source) {
    this.target = target;

    View view;
    target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
    // findRequiredView throws when the id is missing from the layout, so every bound id must exist
    // in the inflated view tree.
    view = Utils.findRequiredView(source, R.id.ivDownList, "field 'ivDownList' and method 'onViewClicked'");
    target.ivDownList = Utils.castView(view, R.id.ivDownList, "field 'ivDownList'", ImageView.class);
    view2131296847 = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etDevNo = Utils.findRequiredViewAsType(source, R.id.etDevNo, "field 'etDevNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The tab, result text and field container get no listener here; the activity attaches its own
    // tab listener in initCommon.
    target.segmentTab = Utils.findRequiredViewAsType(source, R.id.segmentTab, "field 'segmentTab'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.llField = Utils.findRequiredViewAsType(source, R.id.llField, "field 'llField'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCopy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btnCopy, "field 'btnCopy'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealDataActivity target = this.target;
    // A second call finds target already null and fails instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChannel = null;
    target.ivDownList = null;
    target.etDevNo = null;
    target.btnSend = null;
    target.segmentTab = null;
    target.btnClear = null;
    target.tvResult = null;
    target.llField = null;
    target.btnCopy = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity.
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
