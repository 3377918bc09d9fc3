/*
 * Connects each TextView field of BaseInfoZiActivity to the view with the matching id, and later
 * releases those references. The constructor must run on the UI thread after the content view is
 * set, because it looks the views up in the live view tree. unbind may be called only once.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class BaseInfoZiActivity_ViewBinding implements Unbinder {
  private BaseInfoZiActivity target;

  @UiThread
  public BaseInfoZiActivity_ViewBinding(BaseInfoZiActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoZiActivity_ViewBinding(BaseInfoZiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // change that drops or retypes one of these ids fails here at bind time rather than later in
    // initData.
    target.tvCurrentDev = Utils.findRequiredViewAsType(source, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    target.tvBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tvBusinessTitle, "field 'tvBusinessTitle'", TextView.class);
    target.tvSystemDescribe = Utils.findRequiredViewAsType(source, R.id.tvSystemDescribe, "field 'tvSystemDescribe'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvSystemClassify = Utils.findRequiredViewAsType(source, R.id.tvSystemClassify, "field 'tvSystemClassify'", TextView.class);
    target.tvSystemEnd = Utils.findRequiredViewAsType(source, R.id.tvSystemEnd, "field 'tvSystemEnd'", TextView.class);
    target.tvSystemNet = Utils.findRequiredViewAsType(source, R.id.tvSystemNet, "field 'tvSystemNet'", TextView.class);
    target.tvSystemCard = Utils.findRequiredViewAsType(source, R.id.tvSystemCard, "field 'tvSystemCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is kept so the target can be cleared first; a second call then finds null and
    // throws instead of silently nulling fields again.
    BaseInfoZiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the views once the screen is torn down.
    target.tvCurrentDev = null;
    target.tvDeviceType = null;
    target.tvSystemForm = null;
    target.tvBusinessTitle = null;
    target.tvSystemDescribe = null;
    target.tvType = null;
    target.tvSystemClassify = null;
    target.tvSystemEnd = null;
    target.tvSystemNet = null;
    target.tvSystemCard = null;
  }
}
