/*
 * Binds the three view fields of Fragment_Facilities by id from a root view, and clears them again
 * on unbind. The constructor looks up swipeLayout, recyclerView and fabAdd with
 * findRequiredViewAsType, which fails if a view is missing or has the wrong type.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Fragment_Facilities_ViewBinding implements Unbinder {
  private Fragment_Facilities target;

  @UiThread
  public Fragment_Facilities_ViewBinding(Fragment_Facilities target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Facilities target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
  }
}
