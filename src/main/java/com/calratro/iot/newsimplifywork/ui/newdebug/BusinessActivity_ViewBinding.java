/*
 * Connects the TextViews, the title row, the card and the empty-state panel of BusinessActivity to
 * the views in its layout, and clears them on unbind. Binding must happen on the UI thread after
 * the content view is set, because each view is looked up by id in the live view tree. The fields
 * it sets are exactly the ones initData writes to and whose visibility it switches.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so layout edits
    // that rename an id or change a widget type fail as soon as the activity binds.
    target.tvCurrentDev = Utils.findRequiredViewAsType(source, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    target.tvSystemService = Utils.findRequiredViewAsType(source, R.id.tvSystemService, "field 'tvSystemService'", TextView.class);
    target.tvSystemInstall = Utils.findRequiredViewAsType(source, R.id.tvSystemInstall, "field 'tvSystemInstall'", TextView.class);
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tvSystemTime, "field 'tvSystemTime'", TextView.class);
    target.tvSystemClassify = Utils.findRequiredViewAsType(source, R.id.tvSystemClassify, "field 'tvSystemClassify'", TextView.class);
    target.tvSystemEnd = Utils.findRequiredViewAsType(source, R.id.tvSystemEnd, "field 'tvSystemEnd'", TextView.class);
    target.tvSystemState = Utils.findRequiredViewAsType(source, R.id.tvSystemState, "field 'tvSystemState'", TextView.class);
    target.tvSystemChange = Utils.findRequiredViewAsType(source, R.id.tvSystemChange, "field 'tvSystemChange'", TextView.class);
    target.tvSystemNB = Utils.findRequiredViewAsType(source, R.id.tvSystemNB, "field 'tvSystemNB'", TextView.class);
    target.tvSystemLast = Utils.findRequiredViewAsType(source, R.id.tvSystemLast, "field 'tvSystemLast'", TextView.class);
    target.tvSystemCard = Utils.findRequiredViewAsType(source, R.id.tvSystemCard, "field 'tvSystemCard'", TextView.class);
    target.tvSystemCardState = Utils.findRequiredViewAsType(source, R.id.tvSystemCardState, "field 'tvSystemCardState'", TextView.class);
    target.tvSystemText = Utils.findRequiredViewAsType(source, R.id.tvSystemText, "field 'tvSystemText'", TextView.class);
    // The three containers are bound with their own classes, LinearLayout, CardView and
    // RelativeLayout; changing any of them in the layout also requires changing the field type in
    // BusinessActivity.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.reEmpty = Utils.findRequiredViewAsType(source, R.id.reEmpty, "field 'reEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and clearing the target first makes a second unbind throw "Bindings
    // already cleared." instead of running twice.
    BusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the activity no longer holds them after teardown.
    target.tvCurrentDev = null;
    target.tvDeviceType = null;
    target.tvSystemService = null;
    target.tvSystemInstall = null;
    target.tvSystemTime = null;
    target.tvSystemClassify = null;
    target.tvSystemEnd = null;
    target.tvSystemState = null;
    target.tvSystemChange = null;
    target.tvSystemNB = null;
    target.tvSystemLast = null;
    target.tvSystemCard = null;
    target.tvSystemCardState = null;
    target.tvSystemText = null;
    target.llTitle = null;
    target.cardView = null;
    target.reEmpty = null;
  }
}
