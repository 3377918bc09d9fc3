/*
 * Looks up each view of the node state screen by id inside a root view and stores it in the
 * matching field of a NodeStateInfoActivity, then sets those fields back to null on unbind. The
 * constructors run on the UI thread and need the activity's layout to be in place, because every
 * lookup is required. Each binding can be unbound once. After that the activity's view fields are
 * null and must not be read.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * Holds the activity whose view fields this binding fills. The binding is single-use, because
 * unbind drops this reference and refuses a second call.
 */
public class NodeStateInfoActivity_ViewBinding implements Unbinder {
  private NodeStateInfoActivity target;

  /**
   * Binds against the window's decor view, so the activity must already have set its content view
   * or the required lookups below fail.
   */
  @UiThread
  public NodeStateInfoActivity_ViewBinding(NodeStateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the ids listed below, so the fields can also be filled
   * from a view other than the window's.
   */
  @UiThread
  public NodeStateInfoActivity_ViewBinding(NodeStateInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view there is not of
    // the stated class. The quoted field name only labels that error. No lookup depends on
    // another, so the order of these assignments does not matter.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tvIp, "field 'tvIp'", TextView.class);
    target.tvXin = Utils.findRequiredViewAsType(source, R.id.tvXin, "field 'tvXin'", TextView.class);
    target.tvSoft = Utils.findRequiredViewAsType(source, R.id.tvSoft, "field 'tvSoft'", TextView.class);
    target.tvHard = Utils.findRequiredViewAsType(source, R.id.tvHard, "field 'tvHard'", TextView.class);
    target.tvStaTime = Utils.findRequiredViewAsType(source, R.id.tvStaTime, "field 'tvStaTime'", TextView.class);
    target.tvMo = Utils.findRequiredViewAsType(source, R.id.tvMo, "field 'tvMo'", TextView.class);
    target.tvJie = Utils.findRequiredViewAsType(source, R.id.tvJie, "field 'tvJie'", TextView.class);
    target.tvYanRed = Utils.findRequiredViewAsType(source, R.id.tvYanRed, "field 'tvYanRed'", TextView.class);
    target.tvBenRed = Utils.findRequiredViewAsType(source, R.id.tvBenRed, "field 'tvBenRed'", TextView.class);
    target.tvYanBlue = Utils.findRequiredViewAsType(source, R.id.tvYanBlue, "field 'tvYanBlue'", TextView.class);
    target.tvBenBlue = Utils.findRequiredViewAsType(source, R.id.tvBenBlue, "field 'tvBenBlue'", TextView.class);
    target.tvDian = Utils.findRequiredViewAsType(source, R.id.tvDian, "field 'tvDian'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvWen = Utils.findRequiredViewAsType(source, R.id.tvWen, "field 'tvWen'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvSnr = Utils.findRequiredViewAsType(source, R.id.tvSnr, "field 'tvSnr'", TextView.class);
    target.tvThe = Utils.findRequiredViewAsType(source, R.id.tvThe, "field 'tvThe'", TextView.class);
    target.tvSingnal = Utils.findRequiredViewAsType(source, R.id.tvSingnal, "field 'tvSingnal'", TextView.class);
    // These four ids are cast to LinearLayout rather than TextView, so the layout must declare
    // them as LinearLayout or a subclass of it.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llBag = Utils.findRequiredViewAsType(source, R.id.llBag, "field 'llBag'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tvHuo = Utils.findRequiredViewAsType(source, R.id.tvHuo, "field 'tvHuo'", TextView.class);
    target.tvLing = Utils.findRequiredViewAsType(source, R.id.tvLing, "field 'tvLing'", TextView.class);
    target.tvYa = Utils.findRequiredViewAsType(source, R.id.tvYa, "field 'tvYa'", TextView.class);
    target.tvLiu = Utils.findRequiredViewAsType(source, R.id.tvLiu, "field 'tvLiu'", TextView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tvPin, "field 'tvPin'", TextView.class);
    target.tvYou = Utils.findRequiredViewAsType(source, R.id.tvYou, "field 'tvYou'", TextView.class);
    target.tvWu = Utils.findRequiredViewAsType(source, R.id.tvWu, "field 'tvWu'", TextView.class);
    target.tvShi = Utils.findRequiredViewAsType(source, R.id.tvShi, "field 'tvShi'", TextView.class);
    target.tvGong = Utils.findRequiredViewAsType(source, R.id.tvGong, "field 'tvGong'", TextView.class);
    target.tvDu = Utils.findRequiredViewAsType(source, R.id.tvDu, "field 'tvDu'", TextView.class);
    target.tvDu2 = Utils.findRequiredViewAsType(source, R.id.tvDu2, "field 'tvDu2'", TextView.class);
  }

  /**
   * A subclass that overrides this must call through to it, as CallSuper marks, or the activity's
   * fields are not released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NodeStateInfoActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the activity
    // reachable even while the nulling below runs.
    this.target = null;

    // Setting every view field to null lets the view tree be freed while the activity object
    // itself lives on. Any code that reads these fields afterwards gets null.
    target.tvType = null;
    target.tvMac = null;
    target.tvIp = null;
    target.tvXin = null;
    target.tvSoft = null;
    target.tvHard = null;
    target.tvStaTime = null;
    target.tvMo = null;
    target.tvJie = null;
    target.tvYanRed = null;
    target.tvBenRed = null;
    target.tvYanBlue = null;
    target.tvBenBlue = null;
    target.tvDian = null;
    target.tvText = null;
    target.tvWen = null;
    target.tvNum = null;
    target.tvState = null;
    target.tvSnr = null;
    target.tvThe = null;
    target.tvSingnal = null;
    target.ll = null;
    target.llBag = null;
    target.ll1 = null;
    target.ll2 = null;
    target.tvHuo = null;
    target.tvLing = null;
    target.tvYa = null;
    target.tvLiu = null;
    target.tvPin = null;
    target.tvYou = null;
    target.tvWu = null;
    target.tvShi = null;
    target.tvGong = null;
    target.tvDu = null;
    target.tvDu2 = null;
  }
}
