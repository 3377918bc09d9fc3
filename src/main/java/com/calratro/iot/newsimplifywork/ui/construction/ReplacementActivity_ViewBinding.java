/*
 * Binds the widgets of the ReplacementActivity layout to the activity's fields and sends clicks on
 * seven of them to the activity's single onViewClicked method. The constructor runs each lookup in
 * turn. Each lookup throws if its id is missing or has the wrong widget type, so a layout mismatch
 * fails at bind time rather than on first use. unbind undoes both halves: it clears the activity's
 * fields and detaches every listener. It can run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ReplacementActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private ReplacementActivity target;

  /**
   * Click-target views are kept only so unbind can detach their listeners; the activity itself may
   * have no field for some of them.
   */
  private View replaceTypeView;

  private View netSwitchScanView;

  private View relaceNetSwitchScanView;

  private View newNetSwitchScanView;

  private View oldScanView;

  private View newPartButtonView;

  private View debugButtonView;

  @UiThread
  public ReplacementActivity_ViewBinding(ReplacementActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacementActivity_ViewBinding(final ReplacementActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it between lookup, cast and listener setup.
    View view;
    // The description string appears only in the exception thrown when the id is not found in
    // source.
    view = Utils.findRequiredView(source, R.id.tvReplaceType, "field 'tvReplaceType' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, naming the field from the description.
    target.tvReplaceType = Utils.castView(view, R.id.tvReplaceType, "field 'tvReplaceType'", TextView.class);
    replaceTypeView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven click listeners call the same method, so the activity must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    // For views with no click handler, lookup and cast are done in one call.
    target.etNetSwitch = Utils.findRequiredViewAsType(source, R.id.etNetSwitch, "field 'etNetSwitch'", EditText.class);
    target.etRelaceNetSwitch = Utils.findRequiredViewAsType(source, R.id.etRelaceNetSwitch, "field 'etRelaceNetSwitch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtnRelaceNetSwitchScan, "field 'ibtnRelaceNetSwitchScan' and method 'onViewClicked'");
    target.ibtnRelaceNetSwitchScan = Utils.castView(view, R.id.ibtnRelaceNetSwitchScan, "field 'ibtnRelaceNetSwitchScan'", ImageButton.class);
    relaceNetSwitchScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewNetSwitch = Utils.findRequiredViewAsType(source, R.id.etNewNetSwitch, "field 'etNewNetSwitch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtnNewNetSwitchScan, "field 'ibtnNewNetSwitchScan' and method 'onViewClicked'");
    target.ibtnNewNetSwitchScan = Utils.castView(view, R.id.ibtnNewNetSwitchScan, "field 'ibtnNewNetSwitchScan'", ImageButton.class);
    newNetSwitchScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etReplacePart = Utils.findRequiredViewAsType(source, R.id.etReplacePart, "field 'etReplacePart'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtnOldScan, "field 'ibtnOldScan' and method 'onViewClicked'");
    target.ibtnOldScan = Utils.castView(view, R.id.ibtnOldScan, "field 'ibtnOldScan'", ImageButton.class);
    oldScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPart = Utils.findRequiredViewAsType(source, R.id.etNewPart, "field 'etNewPart'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtnNewPart, "field 'ibtnNewPart' and method 'onViewClicked'");
    target.ibtnNewPart = Utils.castView(view, R.id.ibtnNewPart, "field 'ibtnNewPart'", ImageButton.class);
    newPartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.schElecSwitch = Utils.findRequiredViewAsType(source, R.id.schElecSwitch, "field 'schElecSwitch'", Switch.class);
    target.tvListToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvListToolbarTitle, "field 'tvListToolbarTitle'", TextView.class);
    target.rlNetSwitch = Utils.findRequiredViewAsType(source, R.id.rlNetSwitch, "field 'rlNetSwitch'", RelativeLayout.class);
    target.rlNewNetSwitch = Utils.findRequiredViewAsType(source, R.id.rlNewNetSwitch, "field 'rlNewNetSwitch'", RelativeLayout.class);
    target.rlRelaceNetSwitch = Utils.findRequiredViewAsType(source, R.id.rlRelaceNetSwitch, "field 'rlRelaceNetSwitch'", RelativeLayout.class);
    target.rlRelacePart = Utils.findRequiredViewAsType(source, R.id.rlRelacePart, "field 'rlRelacePart'", RelativeLayout.class);
    target.rlNewPart = Utils.findRequiredViewAsType(source, R.id.rlNewPart, "field 'rlNewPart'", RelativeLayout.class);
    target.llElecSwitch = Utils.findRequiredViewAsType(source, R.id.llElecSwitch, "field 'llElecSwitch'", LinearLayout.class);
    // btnDebug and ibtnNetSwitchScan are bound for clicks only; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btnDebug, "method 'onViewClicked'");
    debugButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnNetSwitchScan, "method 'onViewClicked'");
    netSwitchScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable after this.target is cleared, so its fields can
    // still be nulled below.
    ReplacementActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after its layout is gone.
    target.tvReplaceType = null;
    target.etNetSwitch = null;
    target.etRelaceNetSwitch = null;
    target.ibtnRelaceNetSwitchScan = null;
    target.etNewNetSwitch = null;
    target.ibtnNewNetSwitchScan = null;
    target.etReplacePart = null;
    target.ibtnOldScan = null;
    target.etNewPart = null;
    target.ibtnNewPart = null;
    target.schElecSwitch = null;
    target.tvListToolbarTitle = null;
    target.rlNetSwitch = null;
    target.rlNewNetSwitch = null;
    target.rlRelaceNetSwitch = null;
    target.rlRelacePart = null;
    target.rlNewPart = null;
    target.llElecSwitch = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise the views would keep the activity reachable.
    replaceTypeView.setOnClickListener(null);
    replaceTypeView = null;
    relaceNetSwitchScanView.setOnClickListener(null);
    relaceNetSwitchScanView = null;
    newNetSwitchScanView.setOnClickListener(null);
    newNetSwitchScanView = null;
    oldScanView.setOnClickListener(null);
    oldScanView = null;
    newPartButtonView.setOnClickListener(null);
    newPartButtonView = null;
    debugButtonView.setOnClickListener(null);
    debugButtonView = null;
    netSwitchScanView.setOnClickListener(null);
    netSwitchScanView = null;
  }
}
