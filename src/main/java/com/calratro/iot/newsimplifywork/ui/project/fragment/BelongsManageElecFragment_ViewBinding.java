/*
 * Connects BelongsManageElecFragment to its layout. The constructor finds each required view in
 * source, stores it in the fragment's fields, and routes fabAdd and btnSearch clicks to
 * onViewClick. The two clickable views are also kept here so unbind can detach their listeners and
 * clear every field it set.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;

public class BelongsManageElecFragment_ViewBinding implements Unbinder {
  private BelongsManageElecFragment target;

  /**
   * Held only so unbind can remove the fabAdd listener; the same view is also stored in
   * target.fabAdd.
   */
  private View view2131296446;

  private View view2131296738;

  @UiThread
  public BelongsManageElecFragment_ViewBinding(BelongsManageElecFragment target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Fetched as a plain View first because it serves both as the typed field and as the click
    // source; a missing view throws with the field and method names in the message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = butterknife.internal.Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    view2131296446 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot open two screens or
    // start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tv_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btnSearch has no field in the fragment, so it is looked up only to receive the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    view2131296738 = view;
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
    BelongsManageElecFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.tv_name = null;
    target.tv_title = null;

    // Removing the listeners drops their references to target, so the view tree no longer keeps
    // the fragment reachable.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
