/*
 * Binds ElecProjectUpdateActivity to its layout: the constructor finds every required view from a
 * root view, assigns it to the activity's fields and wires eight clickable views, including the
 * ll_advanced row, to onViewClicked through debouncing listeners. Private view* fields remember
 * those eight views so that unbind can detach them after nulling the activity's 22 view fields.
 * The binding holds the activity until unbind clears it, and unbind fails if called twice.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ElecProjectUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; its null state is the only record that
   * bindings were cleared.
   */
  private ElecProjectUpdateActivity target;

  private View viewTvArea;

  private View viewTvIndustryCategory;

  private View viewTvIndustrySolution;

  private View viewTvFireCompanyName;

  private View viewTvFoundingTime;

  private View viewLlAdvanced;

  /**
   * tvSelectAddress and btnSave have no activity field, so these two references are what let
   * unbind reach their listeners.
   */
  private View viewTvSelectAddress;

  private View viewBtnSave;

  @UiThread
  public ElecProjectUpdateActivity_ViewBinding(ElecProjectUpdateActivity target) {
    // Uses the window's decor view as root, so this must run after the activity's content is set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElecProjectUpdateActivity_ViewBinding(final ElecProjectUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class makes these calls throw IllegalStateException with the
    // quoted field description, so layout and activity fields must stay in step.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's posted
    // reset has run, so a fast double tap reaches onViewClicked once; the listener also captures
    // target until unbind removes it.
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
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    // Clickable fields are found once with findRequiredView and then type-checked by castView, so
    // both the missing-id and wrong-type checks still apply.
    view = Utils.findRequiredView(source, R.id.tvFireCompanyName, "field 'tvFireCompanyName' and method 'onViewClicked'");
    target.tvFireCompanyName = Utils.castView(view, R.id.tvFireCompanyName, "field 'tvFireCompanyName'", TextView.class);
    viewTvFireCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edLegalPersonName = Utils.findRequiredViewAsType(source, R.id.edLegalPersonName, "field 'edLegalPersonName'", EditText.class);
    target.edLegalPersonPhone = Utils.findRequiredViewAsType(source, R.id.edLegalPersonPhone, "field 'edLegalPersonPhone'", EditText.class);
    target.etEmployeeAmount = Utils.findRequiredViewAsType(source, R.id.etEmployeeAmount, "field 'etEmployeeAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvFoundingTime, "field 'tvFoundingTime' and method 'onViewClicked'");
    target.tvFoundingTime = Utils.castView(view, R.id.tvFoundingTime, "field 'tvFoundingTime'", TextView.class);
    viewTvFoundingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
    target.etFixedAssets = Utils.findRequiredViewAsType(source, R.id.etFixedAssets, "field 'etFixedAssets'", EditText.class);
    target.etFloorSpace = Utils.findRequiredViewAsType(source, R.id.etFloorSpace, "field 'etFloorSpace'", EditText.class);
    target.etOverallFloorage = Utils.findRequiredViewAsType(source, R.id.etOverallFloorage, "field 'etOverallFloorage'", EditText.class);
    // A whole LinearLayout is clickable here; ll_extend_info and base_info_img below get no
    // listener, so any change to them comes from the activity's own code.
    view = Utils.findRequiredView(source, R.id.ll_advanced, "field 'll_advanced' and method 'onViewClicked'");
    target.ll_advanced = Utils.castView(view, R.id.ll_advanced, "field 'll_advanced'", LinearLayout.class);
    viewLlAdvanced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_extend_info = Utils.findRequiredViewAsType(source, R.id.ll_extend_info, "field 'll_extend_info'", LinearLayout.class);
    target.base_info_img = Utils.findRequiredViewAsType(source, R.id.base_info_img, "field 'base_info_img'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // Only a click target: the lookup still fails if the id is absent, but the activity receives
    // no field.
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
    ElecProjectUpdateActivity target = this.target;
    // Throws on a repeated call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so activity code that touches them after
    // unbind would throw NullPointerException.
    target.etProjectName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvIndustryCategory = null;
    target.tvIndustrySolution = null;
    target.etCreditCode = null;
    target.etOrgLegal = null;
    target.etOrgLegalPhone = null;
    target.etTotalCount = null;
    target.tvFireCompanyName = null;
    target.edLegalPersonName = null;
    target.edLegalPersonPhone = null;
    target.etEmployeeAmount = null;
    target.tvFoundingTime = null;
    target.etPostalCode = null;
    target.etFixedAssets = null;
    target.etFloorSpace = null;
    target.etOverallFloorage = null;
    target.ll_advanced = null;
    target.ll_extend_info = null;
    target.base_info_img = null;
    target.tvUserName = null;

    // Each of these is non-null, since construction throws before leaving one unset; clearing the
    // listeners drops the reference they captured to the activity.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvIndustryCategory.setOnClickListener(null);
    viewTvIndustryCategory = null;
    viewTvIndustrySolution.setOnClickListener(null);
    viewTvIndustrySolution = null;
    viewTvFireCompanyName.setOnClickListener(null);
    viewTvFireCompanyName = null;
    viewTvFoundingTime.setOnClickListener(null);
    viewTvFoundingTime = null;
    viewLlAdvanced.setOnClickListener(null);
    viewLlAdvanced = null;
    viewTvSelectAddress.setOnClickListener(null);
    viewTvSelectAddress = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
