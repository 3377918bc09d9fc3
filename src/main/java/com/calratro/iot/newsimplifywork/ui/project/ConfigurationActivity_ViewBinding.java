/*
 * Binds the views of a ConfigurationActivity layout into the activity's fields and sends clicks on
 * the two title views and the next button to its onViewClick. The constructor looks up each view
 * by id and attaches the click listeners. unbind later nulls those fields and removes the
 * listeners, and it can run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ConfigurationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it and uses it to detect a second call.
   */
  private ConfigurationActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; btnNext has no field on
   * the activity, so this is its only reference.
   */
  private View tvTitleView;

  private View tvTitle2View;

  private View btnNextView;

  @UiThread
  public ConfigurationActivity_ViewBinding(ConfigurationActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window and the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigurationActivity_ViewBinding(final ConfigurationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, naming the field and method in the message, so
    // a layout without tvTitle breaks binding at construction rather than later.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // The listener is debounced, so a second tap that comes before the first click is handled is
    // dropped. The clicked view is passed on so onViewClick can tell the three sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Views bound by type only get no listener; a view of the wrong class makes the cast fail
    // here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.etLow = Utils.findRequiredViewAsType(source, R.id.etLow, "field 'etLow'", EditText.class);
    target.etHigh = Utils.findRequiredViewAsType(source, R.id.etHigh, "field 'etHigh'", EditText.class);
    target.tvZui = Utils.findRequiredViewAsType(source, R.id.tvZui, "field 'tvZui'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tvLow, "field 'tvLow'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tvHigh, "field 'tvHigh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2' and method 'onViewClick'");
    target.tvTitle2 = Utils.castView(view, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.etName2 = Utils.findRequiredViewAsType(source, R.id.etName2, "field 'etName2'", EditText.class);
    target.etSearch2 = Utils.findRequiredViewAsType(source, R.id.etSearch2, "field 'etSearch2'", EditText.class);
    target.etLow2 = Utils.findRequiredViewAsType(source, R.id.etLow2, "field 'etLow2'", EditText.class);
    target.etHigh2 = Utils.findRequiredViewAsType(source, R.id.etHigh2, "field 'etHigh2'", EditText.class);
    target.tvZui2 = Utils.findRequiredViewAsType(source, R.id.tvZui2, "field 'tvZui2'", TextView.class);
    target.tvLow2 = Utils.findRequiredViewAsType(source, R.id.tvLow2, "field 'tvLow2'", TextView.class);
    target.tvHigh2 = Utils.findRequiredViewAsType(source, R.id.tvHigh2, "field 'tvHigh2'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    // btnNext is bound for its click only, so the activity has no field to fill.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigurationActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etSearch = null;
    target.etLow = null;
    target.etHigh = null;
    target.tvZui = null;
    target.tvLow = null;
    target.tvHigh = null;
    target.tvTitle2 = null;
    target.etName2 = null;
    target.etSearch2 = null;
    target.etLow2 = null;
    target.etHigh2 = null;
    target.tvZui2 = null;
    target.tvLow2 = null;
    target.tvHigh2 = null;
    target.layout1 = null;
    target.layout2 = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
