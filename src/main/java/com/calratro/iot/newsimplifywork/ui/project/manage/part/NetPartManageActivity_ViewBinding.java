/*
 * Connects NetPartManageActivity's annotated view fields to views found in a root view, and routes
 * clicks on the search button to onViewClick. The constructor must run before those fields are
 * used, and unbind nulls them and removes the click listener.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class NetPartManageActivity_ViewBinding implements Unbinder {
  private NetPartManageActivity target;

  private View view2131296446;

  @UiThread
  public NetPartManageActivity_ViewBinding(NetPartManageActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetPartManageActivity_ViewBinding(final NetPartManageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    view2131296446 = view;
    // The debouncing listener drops a second click that comes too soon after the first before
    // passing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetPartManageActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.tvSystemForm = null;
    // Removing the listener stops the button from holding a reference to the activity.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
