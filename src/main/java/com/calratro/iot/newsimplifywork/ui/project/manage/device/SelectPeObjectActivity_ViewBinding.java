/*
 * Binds SelectPeObjectActivity's pager, tab strip and add button by view id, and sends clicks on
 * the add and OK buttons to onViewClick. The one-argument constructor searches the activity's
 * window decor view. unbind clears the fields and listeners and may be called only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectPeObjectActivity_ViewBinding implements Unbinder {
  private SelectPeObjectActivity target;

  private View fabAddView;

  private View btnOkView;

  @UiThread
  public SelectPeObjectActivity_ViewBinding(SelectPeObjectActivity target) {
    // Searching from the decor view reaches every view in the window, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPeObjectActivity_ViewBinding(SelectPeObjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the field if the id is missing or the
    // view has the wrong type.
    target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a rapid
    // double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // OK has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClick'");
    btnOkView = view;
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
    SelectPeObjectActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpager = null;
    target.tabLayout = null;
    target.fabAdd = null;

    // The listeners are removed so the views no longer hold references to this binding and the
    // activity.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
