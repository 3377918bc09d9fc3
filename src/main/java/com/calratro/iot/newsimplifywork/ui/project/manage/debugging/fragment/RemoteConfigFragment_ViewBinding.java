/*
 * Connects RemoteConfigFragment's annotated fields and click handler to views in its inflated
 * layout. The constructor looks up four required views by id and type, and gives each of four
 * buttons a debouncing listener that forwards to onViewClicked. unbind clears those fields and
 * listeners and works only once; a second call throws IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class RemoteConfigFragment_ViewBinding implements Unbinder {
  private RemoteConfigFragment target;

  private View btnIssuedView;

  private View btnReadView;

  private View btnRefreshView;

  private View btnSearchView;

  /**
   * Must run on the UI thread, after the layout is inflated, because each lookup searches source
   * for its id.
   */
  @UiThread
  public RemoteConfigFragment_ViewBinding(final RemoteConfigFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, naming the
    // field in the message.
    target.llRemote = Utils.findRequiredViewAsType(source, R.id.llRemote, "field 'llRemote'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ckbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.ckbAutoRefresh, "field 'ckbAutoRefresh'", CheckBox.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The same local is reused for each button, and each button is also kept in its own field so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnIssued, "method 'onViewClicked'");
    btnIssuedView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onViewClicked'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above instead of touching
    // cleared fields.
    this.target = null;

    target.llRemote = null;
    target.swipeLayout = null;
    target.ckbAutoRefresh = null;
    target.etSearch = null;

    // Removing the listeners releases the buttons' references to the fragment.
    btnIssuedView.setOnClickListener(null);
    btnIssuedView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
