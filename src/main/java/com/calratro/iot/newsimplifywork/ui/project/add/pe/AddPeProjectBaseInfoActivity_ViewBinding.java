/*
 * Looks up each view of the project base-info screen by id and stores it in the matching field of
 * the target activity. Clicks on the area, address-picker, industry-solution, category and next
 * views all go to the activity's single onViewClick handler. The constructor must run before the
 * activity reads those fields. unbind reverses the work: it clears the activity's fields and
 * detaches the click listeners. The clickable views are also kept here, so unbind can still reach
 * them after the activity's references are gone.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddPeProjectBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddPeProjectBaseInfoActivity target;

  /**
   * Held only so unbind can remove the click listener; the other view fields below follow the same
   * pattern.
   */
  private View tvAreaView;

  private View tvSelectAddressView;

  private View tvIndustrySolutionView;

  private View tvIndutryCategoryView;

  private View btnNextView;

  @UiThread
  public AddPeProjectBaseInfoActivity_ViewBinding(AddPeProjectBaseInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeProjectBaseInfoActivity_ViewBinding(final AddPeProjectBaseInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the quoted
    // text names the field in that error.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
    // Looked up untyped first because the same view both fills a field and receives a listener;
    // the cast to TextView happens in a separate step.
    view = Utils.findRequiredView(source, R.id.tvArea,
        "field 'tvArea' and method 'onViewClick'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    this.tvAreaView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears it. The debouncing listener drops repeated taps that arrive before the first
    // one has been handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress,
        "field 'tvSelectAddress' and method 'onViewClick'");
    target.tvSelectAddress = Utils.castView(view, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
    this.tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.etYearlyOutputValue = Utils.findRequiredViewAsType(source, R.id.etYearlyOutputValue, "field 'etYearlyOutputValue'", EditText.class);
    target.etYearlyOutput = Utils.findRequiredViewAsType(source, R.id.etYearlyOutput, "field 'etYearlyOutput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvIndustrySolution,
        "field 'tvIndustrySolution' and method 'onViewClick'");
    target.tvIndustrySolution = Utils.castView(view, R.id.tvIndustrySolution, "field 'tvIndustrySolution'", TextView.class);
    this.tvIndustrySolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndutryCategory,
        "field 'tvIndutryCategory' and method 'onViewClick'");
    target.tvIndutryCategory = Utils.castView(view, R.id.tvIndutryCategory, "field 'tvIndutryCategory'", TextView.class);
    this.tvIndutryCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // All five clickable views share onViewClick, so that handler must tell them apart by the view
    // it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    this.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeProjectBaseInfoActivity target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds these views after
    // unbinding.
    target.etProjectName = null;
    target.etCreditCode = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvSelectAddress = null;
    target.etYearlyOutputValue = null;
    target.etYearlyOutput = null;
    target.tvIndustrySolution = null;
    target.tvIndutryCategory = null;
    target.btnNext = null;

    // Removing each listener stops the views from holding the activity through the captured target
    // reference.
    this.tvAreaView.setOnClickListener(null);
    this.tvAreaView = null;
    this.tvSelectAddressView.setOnClickListener(null);
    this.tvSelectAddressView = null;
    this.tvIndustrySolutionView.setOnClickListener(null);
    this.tvIndustrySolutionView = null;
    this.tvIndutryCategoryView.setOnClickListener(null);
    this.tvIndutryCategoryView = null;
    this.btnNextView.setOnClickListener(null);
    this.btnNextView = null;
  }
}
