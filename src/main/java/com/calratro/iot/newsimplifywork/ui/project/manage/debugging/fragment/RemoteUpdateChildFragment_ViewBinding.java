/*
 * Binds the four views of RemoteUpdateChildFragment from its inflated layout into the fragment's
 * public fields, and clears them again on unbind. Each lookup uses findRequiredViewAsType, which
 * throws an exception naming the field if the id is missing or the view has another type.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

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

public class RemoteUpdateChildFragment_ViewBinding implements Unbinder {
  private RemoteUpdateChildFragment target;

  @UiThread
  public RemoteUpdateChildFragment_ViewBinding(RemoteUpdateChildFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ibtnSearch = Utils.findRequiredViewAsType(source, R.id.ibtnSearch, "field 'ibtnSearch'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUpdateChildFragment target = this.target;
    // Unbind works once per binding; a second call throws because target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of a layout that is being
    // torn down.
    target.etSearch = null;
    target.ibtnSearch = null;
    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
