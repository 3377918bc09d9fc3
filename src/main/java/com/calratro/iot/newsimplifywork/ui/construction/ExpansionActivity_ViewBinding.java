/*
 * Binds ExpansionActivity's views from a root view into its fields and routes clicks on four views
 * to the activity's onViewClicked method; unbind undoes both. The constructor must run after the
 * layout is set, so that each required id can be found, and unbind can succeed only once.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.calratro.iot.newsimplifywork.R;

public class ExpansionActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity's fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private ExpansionActivity target;
  /**
   * These click views are kept only so that unbind can detach their listeners.
   */
  private View viewComplete;
  private View viewNewPart;
  private View viewOldScan;
  private View viewSelectDevice;

  @UiThread
  public ExpansionActivity_ViewBinding(ExpansionActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpansionActivity_ViewBinding(final ExpansionActivity target, View source) {
    this.target = target;
    // Each required lookup fails at once, with the quoted description, if the id is absent or of
    // another type, rather than leaving a null field.
    target.etNetSwitch = Utils.findRequiredViewAsType(source, R.id.etNetSwitch, "field 'etNetSwitch'", EditText.class);
    target.stabChannel = Utils.findRequiredViewAsType(source, R.id.stabChannel, "field 'stabChannel'", SegmentTabLayout.class);
    target.etNewPart = Utils.findRequiredViewAsType(source, R.id.etNewPart, "field 'etNewPart'", EditText.class);
    target.etShortAddress = Utils.findRequiredViewAsType(source, R.id.etShortAddress, "field 'etShortAddress'", EditText.class);
    target.rlShortAdress = Utils.findRequiredViewAsType(source, R.id.rlShortAdress, "field 'rlShortAdress'", RelativeLayout.class);
    // This view both fills a field and carries a click handler, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.tvSelectDevice, "field 'tvSelectDevice' and method 'onViewClicked'");
    target.tvSelectDevice = Utils.castView(view, R.id.tvSelectDevice, "field 'tvSelectDevice'", TextView.class);
    this.viewSelectDevice = view;
    // The debouncing listener drops quick repeat clicks and forwards the view to the activity's
    // shared handler, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    this.viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvListToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvListToolbarTitle, "field 'tvListToolbarTitle'", TextView.class);
    // The two scan buttons get only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.ibtnOldScan, "method 'onViewClicked'");
    this.viewOldScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The source parameter is reused for the last view, so no lookup against the root can follow
    // this line.
    source = Utils.findRequiredView(source, R.id.ibtnNewPart, "method 'onViewClicked'");
    this.viewNewPart = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then cleared first, so a second call finds null and throws.
    ExpansionActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.etNetSwitch = null;
      target.stabChannel = null;
      target.etNewPart = null;
      target.etShortAddress = null;
      target.rlShortAdress = null;
      target.tvSelectDevice = null;
      target.btnComplete = null;
      target.tvListToolbarTitle = null;
      // Listeners are removed before the references are dropped, so the views no longer point back
      // to the activity through the inner classes.
      this.viewSelectDevice.setOnClickListener(null);
      this.viewSelectDevice = null;
      this.viewComplete.setOnClickListener(null);
      this.viewComplete = null;
      this.viewOldScan.setOnClickListener(null);
      this.viewOldScan = null;
      this.viewNewPart.setOnClickListener(null);
      this.viewNewPart = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
