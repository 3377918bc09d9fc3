/*
 * Butter Knife binding that finds the fragment's three views by id in the inflated layout and
 * assigns them to its public fields. It fails at once if a required id is missing or has the wrong
 * type, and unbind sets the fields back to null.
 */
package com.calratro.iot.newsimplifywork.ui.construction.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class NotNetworkChannelFragment_ViewBinding implements Unbinder {
  private NotNetworkChannelFragment target;

  @UiThread
  public NotNetworkChannelFragment_ViewBinding(NotNetworkChannelFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewParent = Utils.findRequiredView(source, R.id.viewParent, "field 'viewParent'");
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotNetworkChannelFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewParent = null;
    target.fabAdd = null;
  }
}
