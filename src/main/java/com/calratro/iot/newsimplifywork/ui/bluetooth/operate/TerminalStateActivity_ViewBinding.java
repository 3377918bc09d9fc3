/*
 * Connects TerminalStateActivity's fields to its layout and wires two click listeners. It holds
 * its own references to those two views so that unbind can detach them. Construction must happen
 * on the UI thread after the layout is set. unbind clears the three activity fields and may run
 * only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds tvChannel, ivChannelDownList and recycleView. Both clickable views call onViewClicked,
 * which opens the channel picker for either.
 */
public class TerminalStateActivity_ViewBinding implements Unbinder {
  private TerminalStateActivity target;

  private View tvChannelView;

  private View ivChannelDownListView;

  @UiThread
  public TerminalStateActivity_ViewBinding(TerminalStateActivity target) {
    // The decor view is the lookup root, so all three ids must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalStateActivity_ViewBinding(final TerminalStateActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if tvChannel is absent from source; castView likewise throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvChannel, "field 'tvChannel' and method 'onViewClicked'");
    target.tvChannel = Utils.castView(view, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    tvChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChannelDownList, "field 'ivChannelDownList' and method 'onViewClicked'");
    target.ivChannelDownList = Utils.castView(view, R.id.ivChannelDownList, "field 'ivChannelDownList'", ImageView.class);
    ivChannelDownListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // recycleView is bound by type only and gets no listener, so unbind has nothing to detach for
    // it.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalStateActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannel = null;
    target.ivChannelDownList = null;
    target.recycleView = null;

    // Removing the listeners breaks the link from the views back to target through the anonymous
    // handlers.
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    ivChannelDownListView.setOnClickListener(null);
    ivChannelDownListView = null;
  }
}
