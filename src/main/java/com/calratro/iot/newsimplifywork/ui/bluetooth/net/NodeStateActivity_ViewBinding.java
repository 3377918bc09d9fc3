/*
 * Binds NodeStateActivity's views with Butter Knife: the constructor looks up the three views by
 * id in the given root, or in the window's decor view, and throws if one is missing or has the
 * wrong type. Clicks on etSearch are debounced and then passed to onViewClicked. unbind clears the
 * fields and the listener and throws if called a second time.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class NodeStateActivity_ViewBinding implements Unbinder {
  private NodeStateActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field is cleared.
   */
  private View etSearchView;

  @UiThread
  public NodeStateActivity_ViewBinding(NodeStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NodeStateActivity_ViewBinding(final NodeStateActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", TextView.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NodeStateActivity target = this.target;
    // The null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
    target.swipeLayout = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}
