/*
 * Binds AddDpProjectBaseInfoActivity's annotated views and click handler. The constructor looks up
 * each view under the source view and stores it in the matching activity field. It then attaches a
 * debouncing click listener that forwards to onViewClick on five views: area, industry category,
 * industry solution, the address selector and Next. unbind() clears those fields and listeners and
 * can be called only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.dp;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDpProjectBaseInfoActivity_ViewBinding implements Unbinder {
  private AddDpProjectBaseInfoActivity target;

  private View tvAreaView;

  private View tvIndustryCategoryView;

  private View tvIndustrySolutionView;

  private View tvSelectAddressView;

  private View btnNextView;

  @UiThread
  public AddDpProjectBaseInfoActivity_ViewBinding(AddDpProjectBaseInfoActivity target) {
    // With no source given, it searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDpProjectBaseInfoActivity_ViewBinding(final AddDpProjectBaseInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClick'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    // The view is kept here only so unbind() can remove its listener later.
    tvAreaView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the earlier
    // click has been handled, so a quick double tap does not open a picker or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIndustryCategory, "field 'tvIndustryCategory' and method 'onViewClick'");
    target.tvIndustryCategory = Utils.castView(view, R.id.tvIndustryCategory, "field 'tvIndustryCategory'", TextView.class);
    tvIndustryCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndustrySolution, "field 'tvIndustrySolution' and method 'onViewClick'");
    target.tvIndustrySolution = Utils.castView(view, R.id.tvIndustrySolution, "field 'tvIndustrySolution'", TextView.class);
    tvIndustrySolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // tvSelectAddress and btnNext have no activity field; they are looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "method 'onViewClick'");
    tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDpProjectBaseInfoActivity target = this.target;
    // Setting target to null first makes a second unbind() fail with this exception instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etProjectName = null;
    target.etCreditCode = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvIndustryCategory = null;
    target.tvIndustrySolution = null;

    // Removing the listeners drops their reference to the activity through the captured target.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvIndustryCategoryView.setOnClickListener(null);
    tvIndustryCategoryView = null;
    tvIndustrySolutionView.setOnClickListener(null);
    tvIndustrySolutionView = null;
    tvSelectAddressView.setOnClickListener(null);
    tvSelectAddressView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
