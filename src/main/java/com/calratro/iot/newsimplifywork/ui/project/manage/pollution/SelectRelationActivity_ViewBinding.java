/*
 * Connects SelectRelationActivity's annotated view fields to the inflated layout and releases them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given source view and fails if a view is missing or has the
 * wrong type. unbind sets the three fields to null and may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class SelectRelationActivity_ViewBinding implements Unbinder {
  private SelectRelationActivity target;

  @UiThread
  public SelectRelationActivity_ViewBinding(SelectRelationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRelationActivity_ViewBinding(SelectRelationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRelationActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_name = null;
    target.swipeLayout = null;
  }
}
