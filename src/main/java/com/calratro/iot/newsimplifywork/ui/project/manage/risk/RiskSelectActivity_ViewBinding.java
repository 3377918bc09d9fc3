package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.c.c_2;
import d.c.e_2;

/**
 * Binds the views and the add-button click for RiskSelectActivity. It is single-use, since unbind
 * clears target.
 */
public class RiskSelectActivity_ViewBinding implements Unbinder {
  private RiskSelectActivity target;

  private View fabAddView;

  @UiThread
  public RiskSelectActivity_ViewBinding(RiskSelectActivity target) {
    // Looks views up from the window's decor view, so the ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskSelectActivity_ViewBinding(final RiskSelectActivity target, View source) {
    this.target = target;

    target.vpager = e_2.f(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
    target.tabLayout = e_2.f(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    View view;
    view = e_2.e(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = e_2.c(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    // Kept so unbind can detach the click listener.
    fabAddView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        // Passes the clicked view through, so onViewClicked sees the fabAdd id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskSelectActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpager = null;
    target.tabLayout = null;
    target.fabAdd = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
