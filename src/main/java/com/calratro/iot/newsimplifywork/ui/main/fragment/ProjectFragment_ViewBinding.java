/*
 * Connects a ProjectFragment to its layout. Each required view is looked up by id, cast and stored
 * in the fragment's fields. The two toolbar buttons get debounced listeners that both call
 * onViewClicked with the clicked view, and the fragment switches on its id. unbind clears the
 * fields and listeners, and throws if called a second time.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  /**
   * Kept so unbind can detach this listener even after the fragment's ibtnNav field has been
   * nulled.
   */
  private View ibtnNavView;

  private View ibtnMenuView;

  @UiThread
  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw, so the layout must contain
    // every view bound here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvListToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvListToolbarTitle, "field 'tvListToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtnNav, "field 'ibtnNav' and method 'onViewClicked'");
    target.ibtnNav = Utils.castView(view, R.id.ibtnNav, "field 'ibtnNav'", ImageButton.class);
    ibtnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnMenu, "field 'ibtnMenu' and method 'onViewClicked'");
    target.ibtnMenu = Utils.castView(view, R.id.ibtnMenu, "field 'ibtnMenu'", ImageButton.class);
    ibtnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvObject = Utils.findRequiredViewAsType(source, R.id.tvObject, "field 'tvObject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.tvListToolbarTitle = null;
    target.ibtnNav = null;
    target.ibtnMenu = null;
    target.tvObject = null;

    // Listeners are detached from the stored views rather than the fragment fields, which were
    // nulled just above.
    ibtnNavView.setOnClickListener(null);
    ibtnNavView = null;
    ibtnMenuView.setOnClickListener(null);
    ibtnMenuView = null;
  }
}
