/*
 * Binds RiskSelectFragment's three ButterKnife-injected views and clears them again. The
 * constructor looks up each id in the given root view and assigns the matching fragment field, and
 * findRequiredViewAsType fails when an id is missing or has another type. unbind sets these fields
 * back to null.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.ImprovedSwipeLayout;

public class RiskSelectFragment_ViewBinding implements Unbinder {
  private RiskSelectFragment target;

  @UiThread
  public RiskSelectFragment_ViewBinding(RiskSelectFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
    target.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskSelectFragment target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeLayout = null;
    target.viewDataNull = null;
  }
}
