/*
 * Connects a RemoteUpdateFragment1 to its layout by looking up the content container and the tab
 * bar by id, each of which must exist with the expected type, and nulls both fields in unbind.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class RemoteUpdateFragment1_ViewBinding implements Unbinder {
  private RemoteUpdateFragment1 target;

  @UiThread
  public RemoteUpdateFragment1_ViewBinding(RemoteUpdateFragment1 target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", NormalTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUpdateFragment1 target = this.target;
    // Unbinding twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.tabLayout = null;
  }
}
