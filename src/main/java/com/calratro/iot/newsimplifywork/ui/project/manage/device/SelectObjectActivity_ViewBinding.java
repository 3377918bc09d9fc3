package com.calratro.iot.newsimplifywork.ui.project.manage.device;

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
 * Binds the views and click handlers of SelectObjectActivity. unbind may be called only once.
 */
public class SelectObjectActivity_ViewBinding implements Unbinder {
  private SelectObjectActivity target;

  private View fabAddView;

  private View btnOkView;

  @UiThread
  public SelectObjectActivity_ViewBinding(SelectObjectActivity target) {
    // Looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectObjectActivity_ViewBinding(SelectObjectActivity target, View source) {
    this.target = target;

    View view;
    target.vpager = e_2.f(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
    target.tabLayout = e_2.f(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    view = e_2.e(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = e_2.c(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // fabAdd and btnOk share one handler; onViewClick tells them apart by view id.
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = e_2.e(source, R.id.btnOk, "method 'onViewClick'");
    btnOkView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectObjectActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpager = null;
    target.tabLayout = null;
    target.fabAdd = null;

    // The listeners are dropped so the views no longer reach back into the activity.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
