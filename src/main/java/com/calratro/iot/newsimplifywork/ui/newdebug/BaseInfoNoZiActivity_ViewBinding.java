/*
 * Binds the fifteen text view fields of BaseInfoNoZiActivity to views with matching ids and sets
 * them back to null on unbind. The constructor fills every field in one pass and unbind clears
 * every one of them. The activity's views can therefore be used only between those two calls, and
 * initData relies on all of them being set.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class BaseInfoNoZiActivity_ViewBinding implements Unbinder {
  private BaseInfoNoZiActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be in place before
   * this runs.
   */
  @UiThread
  public BaseInfoNoZiActivity_ViewBinding(BaseInfoNoZiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoNoZiActivity_ViewBinding(BaseInfoNoZiActivity target, View source) {
    this.target = target;

    // Any missing or mistyped id throws during this constructor, with the quoted field name in the
    // message. All three channel rows are bound even when a device has fewer channels, so the
    // layout must always contain them.
    target.tvCurrentDev = Utils.findRequiredViewAsType(source, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    target.tvBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tvBusinessTitle, "field 'tvBusinessTitle'", TextView.class);
    target.tvSystemDescribe = Utils.findRequiredViewAsType(source, R.id.tvSystemDescribe, "field 'tvSystemDescribe'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvSystemClassify = Utils.findRequiredViewAsType(source, R.id.tvSystemClassify, "field 'tvSystemClassify'", TextView.class);
    target.tvSystemEnd = Utils.findRequiredViewAsType(source, R.id.tvSystemEnd, "field 'tvSystemEnd'", TextView.class);
    target.tvSystemNet = Utils.findRequiredViewAsType(source, R.id.tvSystemNet, "field 'tvSystemNet'", TextView.class);
    target.tvSystemloopCount = Utils.findRequiredViewAsType(source, R.id.tvSystemloopCount, "field 'tvSystemloopCount'", TextView.class);
    target.tvSystemchannelCount = Utils.findRequiredViewAsType(source, R.id.tvSystemchannelCount, "field 'tvSystemchannelCount'", TextView.class);
    target.tvSystemchannel1 = Utils.findRequiredViewAsType(source, R.id.tvSystemchannel1, "field 'tvSystemchannel1'", TextView.class);
    target.tvSystemchannel2 = Utils.findRequiredViewAsType(source, R.id.tvSystemchannel2, "field 'tvSystemchannel2'", TextView.class);
    target.tvSystemchannel3 = Utils.findRequiredViewAsType(source, R.id.tvSystemchannel3, "field 'tvSystemchannel3'", TextView.class);
    target.tvSystemCard = Utils.findRequiredViewAsType(source, R.id.tvSystemCard, "field 'tvSystemCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoNoZiActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after unbinding. Any code that
    // reads these fields afterward sees null.
    target.tvCurrentDev = null;
    target.tvDeviceType = null;
    target.tvSystemForm = null;
    target.tvBusinessTitle = null;
    target.tvSystemDescribe = null;
    target.tvType = null;
    target.tvSystemClassify = null;
    target.tvSystemEnd = null;
    target.tvSystemNet = null;
    target.tvSystemloopCount = null;
    target.tvSystemchannelCount = null;
    target.tvSystemchannel1 = null;
    target.tvSystemchannel2 = null;
    target.tvSystemchannel3 = null;
    target.tvSystemCard = null;
  }
}
