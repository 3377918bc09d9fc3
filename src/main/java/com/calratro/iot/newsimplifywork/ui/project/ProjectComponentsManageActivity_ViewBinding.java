/*
 * Binds the tab strip RecyclerView and the FrameLayout that holds the tab pages into
 * ProjectComponentsManageActivity, looking both up from the window's decor view unless another
 * root is passed. unbind nulls the two fields and throws if it is called again after the bindings
 * are cleared.
 */
package com.calratro.iot.newsimplifywork.ui.project;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ProjectComponentsManageActivity_ViewBinding implements Unbinder {
  private ProjectComponentsManageActivity target;

  @UiThread
  public ProjectComponentsManageActivity_ViewBinding(ProjectComponentsManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectComponentsManageActivity_ViewBinding(ProjectComponentsManageActivity target, View source) {
    this.target = target;

    // Both lookups fail at construction if the layout lacks the id or the view has another class.
    target.recyTabHead = Utils.findRequiredViewAsType(source, R.id.recyTabHead, "field 'recyTabHead'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectComponentsManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTabHead = null;
    target.frameLayout = null;
  }
}
