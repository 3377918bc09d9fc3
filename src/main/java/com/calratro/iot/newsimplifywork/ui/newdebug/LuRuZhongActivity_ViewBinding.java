/*
 * Wires LuRuZhongActivity to its layout: it fills the recyclerView and fabAdd fields by id. Clicks
 * on fabAdd and llBtn go to onViewClicked through debouncing listeners that drop rapid repeat
 * clicks. Both views are kept here so unbind can detach their listeners, clear the activity's
 * fields and drop its own references. unbind throws IllegalStateException if it is called twice.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LuRuZhongActivity_ViewBinding implements Unbinder {
  private LuRuZhongActivity target;

  private View fabAddView;

  private View llBtnView;

  @UiThread
  public LuRuZhongActivity_ViewBinding(LuRuZhongActivity target) {
    // Searches the window's decor view for every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuRuZhongActivity_ViewBinding(final LuRuZhongActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The message names both the field and the method, so a missing view fails with a description
    // of what needed it.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // llBtn has no field in the activity; only its click is bound, so the view reference exists
    // only here for unbind.
    view = Utils.findRequiredView(source, R.id.llBtn, "method 'onViewClicked'");
    llBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LuRuZhongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fabAdd = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
    llBtnView.setOnClickListener(null);
    llBtnView = null;
  }
}
