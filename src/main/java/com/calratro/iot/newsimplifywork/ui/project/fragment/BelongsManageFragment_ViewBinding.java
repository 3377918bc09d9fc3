/*
 * Binds BelongsManageFragment's four view fields from the inflated layout by resource id. fabAdd
 * clicks go through a DebouncingOnClickListener to onViewClicked. unbind nulls those fields and
 * detaches the listener, and a second call throws IllegalStateException because target has already
 * been cleared.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BelongsManageFragment_ViewBinding implements Unbinder {
  private BelongsManageFragment target;

  /**
   * Keeps the fabAdd view so that unbind can still remove its click listener after the fragment's
   * field is nulled.
   */
  private View view7f0901e2;

  @UiThread
  public BelongsManageFragment_ViewBinding(final BelongsManageFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout or the view has the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // fabAdd is fetched as a plain View so the same reference serves the cast, the listener and
    // the field used by unbind.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BelongsManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else sends any repeat call into the throw above.
    this.target = null;

    target.recyclerView = null;
    target.tv_name = null;
    target.swipeLayout = null;
    target.fabAdd = null;

    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
  }
}
