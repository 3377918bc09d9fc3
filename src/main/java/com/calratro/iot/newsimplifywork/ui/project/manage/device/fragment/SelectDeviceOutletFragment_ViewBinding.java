/*
 * Copies the fragment's list view, swipe layout and empty-data image out of an inflated view into
 * the fragment's fields, and later clears them. The constructor must run first, and unbind may run
 * only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.ImprovedSwipeLayout;

/**
 * @see SelectDeviceOutletFragment
 */
public class SelectDeviceOutletFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. Null afterwards marks the bindings as
   * cleared.
   */
  private SelectDeviceOutletFragment fragment;

  @UiThread
  public SelectDeviceOutletFragment_ViewBinding(SelectDeviceOutletFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup fails at once if source lacks the id or the view has another type, so a layout
    // mismatch surfaces here rather than as a later null.
    fragment.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    fragment.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
    fragment.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceOutletFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the fragment reference makes a second unbind hit the check above. Nulling the fields
    // leaves the fragment holding none of these views.
    this.fragment = null;
    fragment.listView = null;
    fragment.swipeLayout = null;
    fragment.viewDataNull = null;
  }
}
