/*
 * Binds DpProjectUpdateActivity to its layout: the constructor finds each required view from a
 * root view, stores it in the activity's fields and gives five clickable views a debouncing
 * listener that forwards to the activity's onViewClicked. Private view* fields keep those five
 * clickable views, and unbind uses them to detach the listeners after nulling the activity's
 * eleven view fields. A binding can be unbound only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class DpProjectUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private DpProjectUpdateActivity target;

  private View viewTvArea;

  private View viewTvIndustryCategory;

  private View viewTvIndustrySolution;

  /**
   * The view* fields exist so unbind can remove listeners; for tvSelectAddress and btnSave they
   * are the only reference, since the activity gets no field for those views.
   */
  private View viewTvSelectAddress;

  private View viewBtnSave;

  @UiThread
  public DpProjectUpdateActivity_ViewBinding(DpProjectUpdateActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DpProjectUpdateActivity_ViewBinding(final DpProjectUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout lacking any of these ids fails here instead of
    // leaving a null field.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    // The anonymous listener captures target, which is why unbind must remove it; all clickable
    // views share onViewClicked, so the activity tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIndustryCategory, "field 'tvIndustryCategory' and method 'onViewClicked'");
    target.tvIndustryCategory = Utils.castView(view, R.id.tvIndustryCategory, "field 'tvIndustryCategory'", TextView.class);
    viewTvIndustryCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndustrySolution, "field 'tvIndustrySolution' and method 'onViewClicked'");
    target.tvIndustrySolution = Utils.castView(view, R.id.tvIndustrySolution, "field 'tvIndustrySolution'", TextView.class);
    viewTvIndustrySolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
    target.etOrgLegal = Utils.findRequiredViewAsType(source, R.id.etOrgLegal, "field 'etOrgLegal'", EditText.class);
    target.etOrgLegalPhone = Utils.findRequiredViewAsType(source, R.id.etOrgLegalPhone, "field 'etOrgLegalPhone'", EditText.class);
    target.etOrgTel = Utils.findRequiredViewAsType(source, R.id.etOrgTel, "field 'etOrgTel'", EditText.class);
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "method 'onViewClicked'");
    viewTvSelectAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DpProjectUpdateActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etProjectName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvIndustryCategory = null;
    target.tvIndustrySolution = null;
    target.etCreditCode = null;
    target.etOrgLegal = null;
    target.etOrgLegalPhone = null;
    target.etOrgTel = null;
    target.etTotalCount = null;
    target.tvUserName = null;

    // These fields cannot be null here because the constructor would have thrown before leaving
    // one unset; removing the listeners drops their captured activity reference.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvIndustryCategory.setOnClickListener(null);
    viewTvIndustryCategory = null;
    viewTvIndustrySolution.setOnClickListener(null);
    viewTvIndustrySolution = null;
    viewTvSelectAddress.setOnClickListener(null);
    viewTvSelectAddress = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
