/*
 * Binds the nine text view fields of BaseInfoMainActivity to views with the same ids in its
 * layout, and clears them again on unbind. There are no click handlers here, so binding is only
 * lookup and unbinding is only nulling. The fields are valid from the end of the constructor until
 * unbind runs.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class BaseInfoMainActivity_ViewBinding implements Unbinder {
  private BaseInfoMainActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public BaseInfoMainActivity_ViewBinding(BaseInfoMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoMainActivity_ViewBinding(BaseInfoMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or is not a TextView, and the message names the
    // field. A layout missing any one of these ids therefore fails at bind time rather than later,
    // when initData writes text.
    target.tvCurrentDev = Utils.findRequiredViewAsType(source, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    target.tvBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tvBusinessTitle, "field 'tvBusinessTitle'", TextView.class);
    target.tvSystemDescribe = Utils.findRequiredViewAsType(source, R.id.tvSystemDescribe, "field 'tvSystemDescribe'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvSystemClassify = Utils.findRequiredViewAsType(source, R.id.tvSystemClassify, "field 'tvSystemClassify'", TextView.class);
    target.tvSystemEnd = Utils.findRequiredViewAsType(source, R.id.tvSystemEnd, "field 'tvSystemEnd'", TextView.class);
    target.tvSystemCard = Utils.findRequiredViewAsType(source, R.id.tvSystemCard, "field 'tvSystemCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoMainActivity target = this.target;
    // target is cleared before the fields, so a second call reaches this check and throws instead
    // of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after it is unbound.
    target.tvCurrentDev = null;
    target.tvDeviceType = null;
    target.tvSystemForm = null;
    target.tvBusinessTitle = null;
    target.tvSystemDescribe = null;
    target.tvType = null;
    target.tvSystemClassify = null;
    target.tvSystemEnd = null;
    target.tvSystemCard = null;
  }
}
