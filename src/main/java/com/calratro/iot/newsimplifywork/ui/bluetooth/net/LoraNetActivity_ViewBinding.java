/*
 * Butter Knife binding for LoraNetActivity: it finds the two rows in the activity's view tree,
 * stores them in the activity's fields and forwards their clicks through debouncing listeners to
 * onViewClicked. unbind clears the fields and listeners, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraNetActivity_ViewBinding implements Unbinder {
  private LoraNetActivity target;

  /**
   * The found views are also kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View llXinView;

  private View llWuView;

  @UiThread
  public LoraNetActivity_ViewBinding(LoraNetActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoraNetActivity_ViewBinding(final LoraNetActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.llXin, "field 'llXin' and method 'onViewClicked'");
    target.llXin = Utils.castView(view, R.id.llXin, "field 'llXin'", LinearLayout.class);
    llXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWu, "field 'llWu' and method 'onViewClicked'");
    target.llWu = Utils.castView(view, R.id.llWu, "field 'llWu'", LinearLayout.class);
    llWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoraNetActivity target = this.target;
    // Guards against unbinding twice; the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llXin = null;
    target.llWu = null;

    llXinView.setOnClickListener(null);
    llXinView = null;
    llWuView.setOnClickListener(null);
    llWuView = null;
  }
}
