/*
 * Finds RiskSelectActivity's pager, tab layout and add button under a root view, writes them into
 * its public fields, and routes clicks on the add and OK buttons to onViewClicked. The two
 * clickable views are kept here so that unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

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

/**
 * Binds the views and the add and OK button clicks for RiskSelectActivity. It is single-use,
 * since unbind clears target.
 */
public class RiskSelectActivity_ViewBinding implements Unbinder {
  private RiskSelectActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity also gets this view as fabAdd.
   */
  private View fabAddView;

  private View btnOkView;

  @UiThread
  public RiskSelectActivity_ViewBinding(RiskSelectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskSelectActivity_ViewBinding(final RiskSelectActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has a different type, and the
    // quoted text names the field in that error.
    target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnOk has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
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
    RiskSelectActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpager = null;
    target.tabLayout = null;
    target.fabAdd = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
