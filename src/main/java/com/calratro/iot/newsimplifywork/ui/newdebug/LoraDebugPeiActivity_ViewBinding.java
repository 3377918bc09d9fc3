/*
 * Connects LoraDebugPeiActivity to its layout: it looks up the required RecyclerView by id and
 * stores it in the activity's field. unbind clears that field once; a second call throws
 * IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraDebugPeiActivity_ViewBinding implements Unbinder {
  private LoraDebugPeiActivity target;

  @UiThread
  public LoraDebugPeiActivity_ViewBinding(LoraDebugPeiActivity target) {
    // Searches the window's decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraDebugPeiActivity_ViewBinding(LoraDebugPeiActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoraDebugPeiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
