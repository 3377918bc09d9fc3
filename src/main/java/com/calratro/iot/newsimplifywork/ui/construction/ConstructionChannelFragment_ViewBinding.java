/*
 * ButterKnife binding for ConstructionChannelFragment: it finds recyclerView, typed as
 * RecyclerView, and viewParent in the source view and assigns them to the fragment's fields,
 * failing if either view is missing. unbind nulls both fields and can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class ConstructionChannelFragment_ViewBinding implements Unbinder {
  private ConstructionChannelFragment target;

  @UiThread
  public ConstructionChannelFragment_ViewBinding(ConstructionChannelFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewParent = Utils.findRequiredView(source, R.id.viewParent, "field 'viewParent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionChannelFragment target = this.target;
    // Calling unbind again finds target already cleared and throws, so the fields are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewParent = null;
  }
}
