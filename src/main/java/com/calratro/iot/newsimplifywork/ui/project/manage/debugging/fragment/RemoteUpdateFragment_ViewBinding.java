/*
 * Binds the content frame and the tab layout of RemoteUpdateFragment into its public fields,
 * throwing an exception that names the field if an id is missing or has the wrong type, and clears
 * them on unbind.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class RemoteUpdateFragment_ViewBinding implements Unbinder {
  private RemoteUpdateFragment target;

  @UiThread
  public RemoteUpdateFragment_ViewBinding(RemoteUpdateFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", NormalTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUpdateFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the fragment from holding on to views of a destroyed layout.
    target.content = null;
    target.tabLayout = null;
  }
}
