/*
 * Connects a RemoteUpdateChildFragment1 to its layout by looking up the search box, search button,
 * list and refresh container by id into the fragment's fields, and clears those fields again in
 * unbind. Each lookup throws if the layout lacks the view or the view has a different type.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class RemoteUpdateChildFragment1_ViewBinding implements Unbinder {
  private RemoteUpdateChildFragment1 target;

  @UiThread
  public RemoteUpdateChildFragment1_ViewBinding(RemoteUpdateChildFragment1 target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ibtnSearch = Utils.findRequiredViewAsType(source, R.id.ibtnSearch, "field 'ibtnSearch'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUpdateChildFragment1 target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ibtnSearch = null;
    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
