/*
 * Binds six view fields of HostManagerFragment from its inflated root. Clicks on the add button,
 * the state label and the search button are routed to onViewClick. Those three views are kept in
 * fields so unbind can detach their listeners. unbind also nulls every bound field and may run
 * only once, throwing on a second call.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class HostManagerFragment_ViewBinding implements Unbinder {
  private HostManagerFragment target;

  private View fabAddView;

  private View tvSystemFormView;

  private View btnSearchView;

  @UiThread
  public HostManagerFragment_ViewBinding(HostManagerFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Lookup and cast are split so one view serves both the fabAdd field and the click listener.
    // The description names both in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSystemForm, "field 'tvSystemForm' and method 'onViewClick'");
    target.tvSystemForm = Utils.castView(view, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    tvSystemFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The search button has no field on the fragment, only this listener, so btnSearchView is the
    // only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
    btnSearchView = view;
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
    HostManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.llCount = null;
    target.tvSystemForm = null;

    // Listeners are removed from the stored views so they stop calling into the fragment after
    // unbind.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    tvSystemFormView.setOnClickListener(null);
    tvSystemFormView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
