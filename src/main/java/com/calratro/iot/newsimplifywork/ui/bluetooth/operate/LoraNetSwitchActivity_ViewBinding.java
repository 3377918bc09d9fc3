/*
 * ButterKnife binding for LoraNetSwitchActivity. The constructor finds each view by id under the
 * given root and stores it in the activity's public fields. It also attaches click listeners on
 * the four buttons, and each listener forwards to onViewClicked. unbind reverses this by nulling
 * the activity fields and detaching the listeners, and it may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LoraNetSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private LoraNetSwitchActivity target;

  /**
   * The button views are kept here so unbind can still remove their listeners after the activity
   * fields are nulled.
   */
  private View btnLoraTypeGetView;

  private View btnLoraTypeSetView;

  private View btnResetView;

  private View btnDebugInfoGetView;

  @UiThread
  public LoraNetSwitchActivity_ViewBinding(LoraNetSwitchActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraNetSwitchActivity_ViewBinding(final LoraNetSwitchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using this description in the
    // error message. castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnLoraTypeGet, "field 'btnLoraTypeGet' and method 'onViewClicked'");
    target.btnLoraTypeGet = Utils.castView(view, R.id.btnLoraTypeGet, "field 'btnLoraTypeGet'", Button.class);
    btnLoraTypeGetView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap does not send a command twice. Each listener passes the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etLoraTypeNum = Utils.findRequiredViewAsType(source, R.id.etLoraTypeNum, "field 'etLoraTypeNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLoraTypeSet, "field 'btnLoraTypeSet' and method 'onViewClicked'");
    target.btnLoraTypeSet = Utils.castView(view, R.id.btnLoraTypeSet, "field 'btnLoraTypeSet'", Button.class);
    btnLoraTypeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDebugInfoGet, "field 'btnDebugInfoGet' and method 'onViewClicked'");
    target.btnDebugInfoGet = Utils.castView(view, R.id.btnDebugInfoGet, "field 'btnDebugInfoGet'", Button.class);
    btnDebugInfoGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views need only binding and get no listener.
    target.tvDebugInfo = Utils.findRequiredViewAsType(source, R.id.tvDebugInfo, "field 'tvDebugInfo'", TextView.class);
    target.llCsya = Utils.findRequiredViewAsType(source, R.id.llCsya, "field 'llCsya'", LinearLayout.class);
    target.llCzwl = Utils.findRequiredViewAsType(source, R.id.llCzwl, "field 'llCzwl'", LinearLayout.class);
    target.llTsxx = Utils.findRequiredViewAsType(source, R.id.llTsxx, "field 'llTsxx'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoraNetSwitchActivity target = this.target;
    if (target == null) {
      // A second unbind fails here instead of reaching the view fields, which are already null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnLoraTypeGet = null;
    target.etLoraTypeNum = null;
    target.btnLoraTypeSet = null;
    target.btnReset = null;
    target.btnDebugInfoGet = null;
    target.tvDebugInfo = null;
    target.llCsya = null;
    target.llCzwl = null;
    target.llTsxx = null;

    // Detaching the listeners removes each button's reference back to the activity.
    btnLoraTypeGetView.setOnClickListener(null);
    btnLoraTypeGetView = null;
    btnLoraTypeSetView.setOnClickListener(null);
    btnLoraTypeSetView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnDebugInfoGetView.setOnClickListener(null);
    btnDebugInfoGetView = null;
  }
}
