/*
 * Binds the views of a ProjectBaseInfoFragment layout to that fragment's public fields, and later
 * releases them. The constructor runs once per inflated view tree. It looks up each id under
 * source, checks the view's type, and writes the view straight into the matching field on target,
 * keeping target for later. unbind may then be called only once; afterwards the binder holds no
 * fragment and every field it filled is null again. Both methods must list the same fields, so
 * adding a view means adding a line to each.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import static butterknife.internal.Utils.findRequiredViewAsType;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

/**
 * Implements ButterKnife's Unbinder so the owner can keep one handle and call unbind when the view
 * is torn down. The only state is the target reference.
 */
public class ProjectBaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind treats null here as the sign that
   * the bindings were already cleared.
   */
  private ProjectBaseInfoFragment target;

  /**
   * Must run on the main thread because it touches views. source is the inflated root, and every
   * id looked up below must exist somewhere beneath it.
   */
  @UiThread
  public ProjectBaseInfoFragment_ViewBinding(ProjectBaseInfoFragment target, View source) {
    // Each following line writes to the fragment immediately. If a later lookup throws, the fields
    // assigned before it stay set on target.
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class. A
    // missing id or a view of another type raises an exception whose message names the field
    // through the quoted description string, so that string should match the field name.
    target.tvOrgName = findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.tvArea = findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAdress = findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
    target.tvOrgType = findRequiredViewAsType(source, R.id.tvOrgType, "field 'tvOrgType'", TextView.class);
    target.tvIndustryCategory = findRequiredViewAsType(source, R.id.tvIndustryCategory, "field 'tvIndustryCategory'", TextView.class);
    target.tvCreditCode = findRequiredViewAsType(source, R.id.tvCreditCode, "field 'tvCreditCode'", TextView.class);
    target.tvLegalTitle = findRequiredViewAsType(source, R.id.tvLegalTitle, "field 'tvLegalTitle'", TextView.class);
    target.tvLegal = findRequiredViewAsType(source, R.id.tvLegal, "field 'tvLegal'", TextView.class);
    // Most rows come as a value TextView paired with its enclosing LinearLayout, so the fragment
    // can reach both the text and the whole row container separately.
    target.llLegal = findRequiredViewAsType(source, R.id.llLegal, "field 'llLegal'", LinearLayout.class);
    target.tvLegalPhoneTitle = findRequiredViewAsType(source, R.id.tvLegalPhoneTitle, "field 'tvLegalPhoneTitle'", TextView.class);
    target.tvLegalPhone = findRequiredViewAsType(source, R.id.tvLegalPhone, "field 'tvLegalPhone'", TextView.class);
    target.llLegalPhone = findRequiredViewAsType(source, R.id.llLegalPhone, "field 'llLegalPhone'", LinearLayout.class);
    target.tvOrgTel = findRequiredViewAsType(source, R.id.tvOrgTel, "field 'tvOrgTel'", TextView.class);
    target.llOrgTel = findRequiredViewAsType(source, R.id.llOrgTel, "field 'llOrgTel'", LinearLayout.class);
    target.tvFireCustodianName = findRequiredViewAsType(source, R.id.tvFireCustodianName, "field 'tvFireCustodianName'", TextView.class);
    target.llFireCustodianName = findRequiredViewAsType(source, R.id.llFireCustodianName, "field 'llFireCustodianName'", LinearLayout.class);
    target.tvFireCustodianId = findRequiredViewAsType(source, R.id.tvFireCustodianId, "field 'tvFireCustodianId'", TextView.class);
    target.llFireCustodianId = findRequiredViewAsType(source, R.id.llFireCustodianId, "field 'llFireCustodianId'", LinearLayout.class);
    target.tvFireCustodianPhone = findRequiredViewAsType(source, R.id.tvFireCustodianPhone, "field 'tvFireCustodianPhone'", TextView.class);
    target.llFireCustodianPhone = findRequiredViewAsType(source, R.id.llFireCustodianPhone, "field 'llFireCustodianPhone'", LinearLayout.class);
    target.tvMaintenanceName = findRequiredViewAsType(source, R.id.tvMaintenanceName, "field 'tvMaintenanceName'", TextView.class);
    target.llMaintenanceMame = findRequiredViewAsType(source, R.id.llMaintenanceMame, "field 'llMaintenanceMame'", LinearLayout.class);
    target.tvMaintenanceId = findRequiredViewAsType(source, R.id.tvMaintenanceId, "field 'tvMaintenanceId'", TextView.class);
    target.llMaintenanceId = findRequiredViewAsType(source, R.id.llMaintenanceId, "field 'llMaintenanceId'", LinearLayout.class);
    target.tvMaintenancePhone = findRequiredViewAsType(source, R.id.tvMaintenancePhone, "field 'tvMaintenancePhone'", TextView.class);
    target.llMaintenancePhone = findRequiredViewAsType(source, R.id.llMaintenancePhone, "field 'llMaintenancePhone'", LinearLayout.class);
    target.tvProEnvironmentName = findRequiredViewAsType(source, R.id.tvProEnvironmentName, "field 'tvProEnvironmentName'", TextView.class);
    target.llProEnvironmentName = findRequiredViewAsType(source, R.id.llProEnvironmentName, "field 'llProEnvironmentName'", LinearLayout.class);
    target.tvProEnvironmentPhone = findRequiredViewAsType(source, R.id.tvProEnvironmentPhone, "field 'tvProEnvironmentPhone'", TextView.class);
    target.llProEnvironmentPhone = findRequiredViewAsType(source, R.id.llProEnvironmentPhone, "field 'llProEnvironmentPhone'", LinearLayout.class);
    // tvExtraInfo is bound here while its container llExtraInfo is bound further down. Lookup
    // order has no effect on the result, since each call is independent of the others.
    target.tvExtraInfo = findRequiredViewAsType(source, R.id.tvExtraInfo, "field 'tvExtraInfo'", TextView.class);
    target.tvFoundingTime = findRequiredViewAsType(source, R.id.tvFoundingTime, "field 'tvFoundingTime'", TextView.class);
    target.llFountdingTime = findRequiredViewAsType(source, R.id.llFountdingTime, "field 'llFountdingTime'", LinearLayout.class);
    target.tvOrgCategory = findRequiredViewAsType(source, R.id.tvOrgCategory, "field 'tvOrgCategory'", TextView.class);
    target.llOrgCategory = findRequiredViewAsType(source, R.id.llOrgCategory, "field 'llOrgCategory'", LinearLayout.class);
    target.tvMonitorCenter = findRequiredViewAsType(source, R.id.tvMonitorCenter, "field 'tvMonitorCenter'", TextView.class);
    target.llMonitorCenter = findRequiredViewAsType(source, R.id.llMonitorCenter, "field 'llMonitorCenter'", LinearLayout.class);
    target.tvOrgLevel = findRequiredViewAsType(source, R.id.tvOrgLevel, "field 'tvOrgLevel'", TextView.class);
    target.llOrgLevel = findRequiredViewAsType(source, R.id.llOrgLevel, "field 'llOrgLevel'", LinearLayout.class);
    target.tvEmployeeAmount = findRequiredViewAsType(source, R.id.tvEmployeeAmount, "field 'tvEmployeeAmount'", TextView.class);
    target.llEmployeeAmount = findRequiredViewAsType(source, R.id.llEmployeeAmount, "field 'llEmployeeAmount'", LinearLayout.class);
    target.tvPostalCode = findRequiredViewAsType(source, R.id.tvPostalCode, "field 'tvPostalCode'", TextView.class);
    target.llPostalCode = findRequiredViewAsType(source, R.id.llPostalCode, "field 'llPostalCode'", LinearLayout.class);
    target.tvFixedAssets = findRequiredViewAsType(source, R.id.tvFixedAssets, "field 'tvFixedAssets'", TextView.class);
    target.llFixedAssets = findRequiredViewAsType(source, R.id.llFixedAssets, "field 'llFixedAssets'", LinearLayout.class);
    target.tvFloorSpace = findRequiredViewAsType(source, R.id.tvFloorSpace, "field 'tvFloorSpace'", TextView.class);
    target.llFloorSpace = findRequiredViewAsType(source, R.id.llFloorSpace, "field 'llFloorSpace'", LinearLayout.class);
    target.tvBuildingArea = findRequiredViewAsType(source, R.id.tvBuildingArea, "field 'tvBuildingArea'", TextView.class);
    target.llBuildingArea = findRequiredViewAsType(source, R.id.llBuildingArea, "field 'llBuildingArea'", LinearLayout.class);
    target.tvSystemForms = findRequiredViewAsType(source, R.id.tvSystemForms, "field 'tvSystemForms'", TextView.class);
    target.llSystemForms = findRequiredViewAsType(source, R.id.llSystemForms, "field 'llSystemForms'", LinearLayout.class);
    target.tvPollutantsDischargeLicence = findRequiredViewAsType(source, R.id.tvPollutantsDischargeLicence, "field 'tvPollutantsDischargeLicence'", TextView.class);
    target.llPollutantsDischargeLicence = findRequiredViewAsType(source, R.id.llPollutantsDischargeLicence, "field 'llPollutantsDischargeLicence'", LinearLayout.class);
    target.tvIsCityControlEnterprise = findRequiredViewAsType(source, R.id.tvIsCityControlEnterprise, "field 'tvIsCityControlEnterprise'", TextView.class);
    target.llIsCityControlEnterprise = findRequiredViewAsType(source, R.id.llIsCityControlEnterprise, "field 'llIsCityControlEnterprise'", LinearLayout.class);
    target.tvPollutionType = findRequiredViewAsType(source, R.id.tvPollutionType, "field 'tvPollutionType'", TextView.class);
    target.llPollutionType = findRequiredViewAsType(source, R.id.llPollutionType, "field 'llPollutionType'", LinearLayout.class);
    target.tvPollutionDivisor = findRequiredViewAsType(source, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor'", TextView.class);
    target.llPollutionDivisor = findRequiredViewAsType(source, R.id.llPollutionDivisor, "field 'llPollutionDivisor'", LinearLayout.class);
    target.tvPollutionNum = findRequiredViewAsType(source, R.id.tvPollutionNum, "field 'tvPollutionNum'", TextView.class);
    target.llPollutionNum = findRequiredViewAsType(source, R.id.llPollutionNum, "field 'llPollutionNum'", LinearLayout.class);
    target.tvOutletNum = findRequiredViewAsType(source, R.id.tvOutletNum, "field 'tvOutletNum'", TextView.class);
    target.llOutletNum = findRequiredViewAsType(source, R.id.llOutletNum, "field 'llOutletNum'", LinearLayout.class);
    target.tvAnnualWasteDischarge = findRequiredViewAsType(source, R.id.tvAnnualWasteDischarge, "field 'tvAnnualWasteDischarge'", TextView.class);
    target.llAnnualWasteDischarge = findRequiredViewAsType(source, R.id.llAnnualWasteDischarge, "field 'llAnnualWasteDischarge'", LinearLayout.class);
    target.tvAnnualElectricityConsumption = findRequiredViewAsType(source, R.id.tvAnnualElectricityConsumption, "field 'tvAnnualElectricityConsumption'", TextView.class);
    target.llAnnualElectricityConsumption = findRequiredViewAsType(source, R.id.llAnnualElectricityConsumption, "field 'llAnnualElectricityConsumption'", LinearLayout.class);
    target.llExtraInfo = findRequiredViewAsType(source, R.id.llExtraInfo, "field 'llExtraInfo'", LinearLayout.class);
    target.tvTotalCount = findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvProjectManager = findRequiredViewAsType(source, R.id.tvProjectManager, "field 'tvProjectManager'", TextView.class);
    target.tvManagerPhone = findRequiredViewAsType(source, R.id.tvManagerPhone, "field 'tvManagerPhone'", TextView.class);
    target.tvBuilderName = findRequiredViewAsType(source, R.id.tvBuilderName, "field 'tvBuilderName'", TextView.class);
    target.tvBuilderPhone = findRequiredViewAsType(source, R.id.tvBuilderPhone, "field 'tvBuilderPhone'", TextView.class);
    // From here the bindings are mostly single views without a paired container, such as title
    // labels and the project manager and builder fields.
    target.llFireCompany = findRequiredViewAsType(source, R.id.llFireCompany, "field 'llFireCompany'", LinearLayout.class);
    target.tvFloorSpaceTitle = findRequiredViewAsType(source, R.id.tvFloorSpaceTitle, "field 'tvFloorSpaceTitle'", TextView.class);
    target.tvBuildingAreaTitle = findRequiredViewAsType(source, R.id.tvBuildingAreaTitle, "field 'tvBuildingAreaTitle'", TextView.class);
    target.tvAddressTitle = findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
    // These lll and tvlegal fields are separate from tvLegal and llLegal above; each set is bound
    // and cleared on its own.
    target.lllegalPersonName = findRequiredViewAsType(source, R.id.lllegalPersonName, "field 'lllegalPersonName'", LinearLayout.class);
    target.lllegalPersonNamePhone = findRequiredViewAsType(source, R.id.lllegalPersonNamePhone, "field 'lllegalPersonNamePhone'", LinearLayout.class);
    target.tvFireCompany = findRequiredViewAsType(source, R.id.tvFireCompany, "field 'tvFireCompany'", TextView.class);
    target.tvlegalPersonName = findRequiredViewAsType(source, R.id.tvlegalPersonName, "field 'tvlegalPersonName'", TextView.class);
    target.tvlegalPersonNamePhone = findRequiredViewAsType(source, R.id.tvlegalPersonNamePhone, "field 'tvlegalPersonNamePhone'", TextView.class);
    target.tvCode = findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.llCode = findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.tvUserName = findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The fragment's fields are all populated only once the constructor returns without an
    // exception.
    target.tvPosition = findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the resets below can still reach the
    // fragment.
    ProjectBaseInfoFragment target = this.target;
    // A second call finds the field already null and throws instead of silently returning, so
    // callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets, so the binder stops referencing the fragment even if a reset
    // below were interrupted.
    this.target = null;

    // Each field set in the constructor is reset to null here, so the fragment no longer holds the
    // views of a torn-down layout. Any read of these fields after unbind gets null.
    target.tvOrgName = null;
    target.tvArea = null;
    target.tvAdress = null;
    target.tvOrgType = null;
    target.tvIndustryCategory = null;
    target.tvCreditCode = null;
    target.tvLegalTitle = null;
    target.tvLegal = null;
    target.llLegal = null;
    target.tvLegalPhoneTitle = null;
    target.tvLegalPhone = null;
    target.llLegalPhone = null;
    target.tvOrgTel = null;
    target.llOrgTel = null;
    target.tvFireCustodianName = null;
    target.llFireCustodianName = null;
    target.tvFireCustodianId = null;
    target.llFireCustodianId = null;
    target.tvFireCustodianPhone = null;
    target.llFireCustodianPhone = null;
    target.tvMaintenanceName = null;
    target.llMaintenanceMame = null;
    target.tvMaintenanceId = null;
    target.llMaintenanceId = null;
    target.tvMaintenancePhone = null;
    target.llMaintenancePhone = null;
    target.tvProEnvironmentName = null;
    target.llProEnvironmentName = null;
    target.tvProEnvironmentPhone = null;
    target.llProEnvironmentPhone = null;
    target.tvExtraInfo = null;
    target.tvFoundingTime = null;
    target.llFountdingTime = null;
    target.tvOrgCategory = null;
    target.llOrgCategory = null;
    target.tvMonitorCenter = null;
    target.llMonitorCenter = null;
    target.tvOrgLevel = null;
    target.llOrgLevel = null;
    target.tvEmployeeAmount = null;
    target.llEmployeeAmount = null;
    target.tvPostalCode = null;
    target.llPostalCode = null;
    target.tvFixedAssets = null;
    target.llFixedAssets = null;
    target.tvFloorSpace = null;
    target.llFloorSpace = null;
    target.tvBuildingArea = null;
    target.llBuildingArea = null;
    target.tvSystemForms = null;
    target.llSystemForms = null;
    target.tvPollutantsDischargeLicence = null;
    target.llPollutantsDischargeLicence = null;
    target.tvIsCityControlEnterprise = null;
    target.llIsCityControlEnterprise = null;
    target.tvPollutionType = null;
    target.llPollutionType = null;
    target.tvPollutionDivisor = null;
    target.llPollutionDivisor = null;
    target.tvPollutionNum = null;
    target.llPollutionNum = null;
    target.tvOutletNum = null;
    target.llOutletNum = null;
    target.tvAnnualWasteDischarge = null;
    target.llAnnualWasteDischarge = null;
    target.tvAnnualElectricityConsumption = null;
    target.llAnnualElectricityConsumption = null;
    // llExtraInfo is reset apart from tvExtraInfo above, mirroring the constructor's order. What
    // matters is only that both get reset.
    target.llExtraInfo = null;
    target.tvTotalCount = null;
    target.tvProjectManager = null;
    target.tvManagerPhone = null;
    target.tvBuilderName = null;
    target.tvBuilderPhone = null;
    target.llFireCompany = null;
    target.tvFloorSpaceTitle = null;
    target.tvBuildingAreaTitle = null;
    target.tvAddressTitle = null;
    target.lllegalPersonName = null;
    target.lllegalPersonNamePhone = null;
    target.tvFireCompany = null;
    target.tvlegalPersonName = null;
    target.tvlegalPersonNamePhone = null;
    target.tvCode = null;
    target.llCode = null;
    target.tvUserName = null;
    // This last reset matches the last lookup in the constructor. A field bound there but missing
    // here would keep its view after unbind.
    target.tvPosition = null;
  }
}
