/*
 * Binds FireProjectUpdateActivity to its layout: the constructor finds each required view from a
 * root view, assigns 28 activity fields and gives ten clickable views a debouncing listener that
 * forwards to the activity's onViewClicked. Private view* fields hold those ten views so that
 * unbind, after nulling the activity's fields, can detach their listeners. The constructor must
 * succeed completely before unbind is used, and unbind may run only once, because the first call
 * clears target.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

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

public class FireProjectUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null value means the binding is already cleared.
   */
  private FireProjectUpdateActivity target;

  private View viewTvArea;

  private View viewTvAddress;

  private View viewTvIndustryCategory;

  private View viewTvIndustrySolution;

  private View viewTvFoundingTime;

  private View viewTvSupervisionLevelCode;

  private View viewTvSystemForms;

  /**
   * One private field per clickable view; viewTvSelectAddress is the only one without a matching
   * activity field, so unbind has no other way to reach that listener.
   */
  private View viewTvunBind;

  private View viewBtnSave;

  private View viewTvSelectAddress;

  @UiThread
  public FireProjectUpdateActivity_ViewBinding(FireProjectUpdateActivity target) {
    // Starts the search at the window's decor view, so the activity's content must be set first or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FireProjectUpdateActivity_ViewBinding(final FireProjectUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not of the given class, so every id listed here must exist in the layout.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    // All clickable views share onViewClicked, so the activity tells them apart by the view it
    // receives; the listener captures target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    // castView checks tvAddress as an EditText, unlike the TextView checks on the other tv fields,
    // so the layout must supply an EditText or subclass at this id.
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", EditText.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound without a listener, so it is only read or updated by the activity's own code.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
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
    target.etLegal = Utils.findRequiredViewAsType(source, R.id.etLegal, "field 'etLegal'", EditText.class);
    target.etLegalPhone = Utils.findRequiredViewAsType(source, R.id.etLegalPhone, "field 'etLegalPhone'", EditText.class);
    target.etFireCustodianName = Utils.findRequiredViewAsType(source, R.id.etFireCustodianName, "field 'etFireCustodianName'", EditText.class);
    target.etFireCustodianId = Utils.findRequiredViewAsType(source, R.id.etFireCustodianId, "field 'etFireCustodianId'", EditText.class);
    target.etFireCustodianPhone = Utils.findRequiredViewAsType(source, R.id.etFireCustodianPhone, "field 'etFireCustodianPhone'", EditText.class);
    target.etMaintenanceName = Utils.findRequiredViewAsType(source, R.id.etMaintenanceName, "field 'etMaintenanceName'", EditText.class);
    target.etMaintenanceId = Utils.findRequiredViewAsType(source, R.id.etMaintenanceId, "field 'etMaintenanceId'", EditText.class);
    target.etMaintenancePhone = Utils.findRequiredViewAsType(source, R.id.etMaintenancePhone, "field 'etMaintenancePhone'", EditText.class);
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
    // Like the other picker-style fields, it is found once, type-checked by castView and then made
    // clickable.
    view = Utils.findRequiredView(source, R.id.tvSupervisionLevelCode, "field 'tvSupervisionLevelCode' and method 'onViewClicked'");
    target.tvSupervisionLevelCode = Utils.castView(view, R.id.tvSupervisionLevelCode, "field 'tvSupervisionLevelCode'", TextView.class);
    viewTvSupervisionLevelCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSystemForms, "field 'tvSystemForms' and method 'onViewClicked'");
    target.tvSystemForms = Utils.castView(view, R.id.tvSystemForms, "field 'tvSystemForms'", TextView.class);
    viewTvSystemForms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    // Stored on the activity and also clickable, so it has both a field cleared in unbind and a
    // view reference for listener removal.
    view = Utils.findRequiredView(source, R.id.tvunBind, "field 'tvunBind' and method 'onViewClicked'");
    target.tvunBind = Utils.castView(view, R.id.tvunBind, "field 'tvunBind'", TextView.class);
    viewTvunBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    // Here btnSave is also stored on the activity as a Button, so the type check applies and the
    // activity can reach the button directly.
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound last and only as a click target; the lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "method 'onViewClicked'");
    viewTvSelectAddress = view;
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
    FireProjectUpdateActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that reads these fields gets null and would throw
    // NullPointerException on use.
    target.etProjectName = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvPosition = null;
    target.tvIndustryCategory = null;
    target.tvIndustrySolution = null;
    target.etCreditCode = null;
    target.etLegal = null;
    target.etLegalPhone = null;
    target.etFireCustodianName = null;
    target.etFireCustodianId = null;
    target.etFireCustodianPhone = null;
    target.etMaintenanceName = null;
    target.etMaintenanceId = null;
    target.etMaintenancePhone = null;
    target.etEmployeeAmount = null;
    target.tvFoundingTime = null;
    target.etPostalCode = null;
    target.etFixedAssets = null;
    target.etFloorSpace = null;
    target.etOverallFloorage = null;
    target.tvSupervisionLevelCode = null;
    target.tvSystemForms = null;
    target.etTotalCount = null;
    target.tvCode = null;
    target.tvunBind = null;
    target.tvUserName = null;
    target.btnSave = null;

    // None of these is null here, because construction throws before leaving one unset; removing
    // each listener drops the activity reference it captured.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvIndustryCategory.setOnClickListener(null);
    viewTvIndustryCategory = null;
    viewTvIndustrySolution.setOnClickListener(null);
    viewTvIndustrySolution = null;
    viewTvFoundingTime.setOnClickListener(null);
    viewTvFoundingTime = null;
    viewTvSupervisionLevelCode.setOnClickListener(null);
    viewTvSupervisionLevelCode = null;
    viewTvSystemForms.setOnClickListener(null);
    viewTvSystemForms = null;
    viewTvunBind.setOnClickListener(null);
    viewTvunBind = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTvSelectAddress.setOnClickListener(null);
    viewTvSelectAddress = null;
  }
}
