/*
 * Connects ConstructionLoraActivity to its layout. The constructor looks up each required view by
 * id under a root view, casts it to the field's widget type and stores it on the activity. Clicks
 * on the complete button and on the device-selection row go to the activity's onViewClick through
 * debouncing listeners. unbind undoes this once: it clears the activity's view fields and detaches
 * both listeners. The activity's fields are only usable between construction and unbind.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

public class ConstructionLoraActivity_ViewBinding implements Unbinder {
  private ConstructionLoraActivity target;

  /**
   * Kept in its own field so unbind can still reach the view and remove its click listener after
   * the activity's field is nulled.
   */
  private View btnCompleteView;

  private View llSelectDeviceView;

  @UiThread
  public ConstructionLoraActivity_ViewBinding(ConstructionLoraActivity target) {
    // Uses the window's decor view as the lookup root, so each id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionLoraActivity_ViewBinding(final ConstructionLoraActivity target, View source) {
    this.target = target;

    View view;
    target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tvGateway, "field 'tvGateway'", TextView.class);
    // Looked up as a plain View first because the same instance is cast into the typed field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onViewClick'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    // The debouncing listener ignores a repeat click that lands in the same short window, so a
    // rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvWangGuanName = Utils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.llSelectDevice, "field 'llSelectDevice' and method 'onViewClick'");
    target.llSelectDevice = Utils.castView(view, R.id.llSelectDevice, "field 'llSelectDevice'", LinearLayout.class);
    llSelectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionLoraActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind fails at once instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGateway = null;
    target.btnComplete = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.tvWangGuanName = null;
    target.cardView = null;
    target.llSelectDevice = null;
    target.tv_name = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
