/*
 * Shows one project's basic information and chooses which rows appear from the industry type held
 * in the cached RunWatchInfo. initView first reads the serialized ProjectVO from the arguments and
 * the industry type. It then shows or hides rows through configureFieldsByType and starts a
 * request by project id. On a 201 response the parsed ProjectVO replaces the field `project`, and
 * refreshViews copies its non-blank values into the bound TextViews. A sticky EventBus Record with
 * code "event_refrsh_project" triggers the same reload; the fragment registers in initView and
 * unregisters in onDestroyView.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DateUtil;
import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;
import app.util.PollutantNameMapper;
import app.util.StringUtil;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目基础信息
 */

public class ProjectBaseInfoFragment extends BaseFragment {

    @BindView(R.id.tvOrgName)
    public TextView tvOrgName;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @BindView(R.id.tvAdress)
    public TextView tvAdress;
    @BindView(R.id.tvPosition)
    public TextView tvPosition;
    @BindView(R.id.tvOrgCategory)
    public TextView tvOrgCategory;
    @BindView(R.id.tvIndustryCategory)
    public TextView tvIndustryCategory;
    @BindView(R.id.tvCreditCode)
    public TextView tvCreditCode;
    @BindView(R.id.tvLegal)
    public TextView tvLegal;
    @BindView(R.id.tvLegalPhone)
    public TextView tvLegalPhone;
    @BindView(R.id.tvOrgTel)
    public TextView tvOrgTel;
    @BindView(R.id.tvFireCustodianName)
    public TextView tvFireCustodianName;
    @BindView(R.id.tvFireCustodianId)
    public TextView tvFireCustodianId;
    @BindView(R.id.tvFireCustodianPhone)
    public TextView tvFireCustodianPhone;
    @BindView(R.id.tvMaintenanceName)
    public TextView tvMaintenanceName;
    @BindView(R.id.tvMaintenanceId)
    public TextView tvMaintenanceId;
    @BindView(R.id.tvMaintenancePhone)
    public TextView tvMaintenancePhone;
    @BindView(R.id.tvProEnvironmentName)
    public TextView tvProEnvironmentName;
    @BindView(R.id.tvProEnvironmentPhone)
    public TextView tvProEnvironmentPhone;
    @BindView(R.id.tvFoundingTime)
    public TextView tvFoundingTime;
    @BindView(R.id.tvMonitorCenter)
    public TextView tvMonitorCenter;
    @BindView(R.id.tvOrgLevel)
    public TextView tvOrgLevel;
    @BindView(R.id.tvEmployeeAmount)
    public TextView tvEmployeeAmount;
    @BindView(R.id.tvPostalCode)
    public TextView tvPostalCode;
    @BindView(R.id.tvFixedAssets)
    public TextView tvFixedAssets;
    @BindView(R.id.tvFloorSpace)
    public TextView tvFloorSpace;
    @BindView(R.id.tvBuildingArea)
    public TextView tvBuildingArea;
    @BindView(R.id.tvPollutantsDischargeLicence)
    public TextView tvPollutantsDischargeLicence;
    @BindView(R.id.tvIsCityControlEnterprise)
    public TextView tvIsCityControlEnterprise;

    /**
     * Pollution values; configureFieldsByType shows their rows only for type "2", hides them for
     * "0", "1" and "4", and leaves them at the layout default in every other case.
     */
    @BindView(R.id.tvPollutionType)
    public TextView tvPollutionType;
    @BindView(R.id.tvPollutionDivisor)
    public TextView tvPollutionDivisor;
    @BindView(R.id.tvPollutionNum)
    public TextView tvPollutionNum;
    @BindView(R.id.tvOutletNum)
    public TextView tvOutletNum;
    @BindView(R.id.tvAnnualWasteDischarge)
    public TextView tvAnnualWasteDischarge;
    @BindView(R.id.tvAnnualElectricityConsumption)
    public TextView tvAnnualElectricityConsumption;
    /**
     * No row visibility is set for these views here; refreshViews fills them, and tvProjectManager
     * gets the same leader value as tvLegal.
     */
    @BindView(R.id.tvTotalCount)
    public TextView tvTotalCount;
    @BindView(R.id.tvProjectManager)
    public TextView tvProjectManager;
    @BindView(R.id.tvManagerPhone)
    public TextView tvManagerPhone;
    @BindView(R.id.tvBuilderName)
    public TextView tvBuilderName;
    @BindView(R.id.tvBuilderPhone)
    public TextView tvBuilderPhone;

    /**
     * Title labels whose text configureFieldsByType rewrites per type; the address, floor-space
     * and building-area titles change only in the "4" branch and otherwise keep the layout's text.
     */
    @BindView(R.id.tvAddressTitle)
    public TextView tvAddressTitle;
    @BindView(R.id.tvBuildingAreaTitle)
    public TextView tvBuildingAreaTitle;
    @BindView(R.id.tvLegalTitle)
    public TextView tvLegalTitle;
    @BindView(R.id.tvLegalPhoneTitle)
    public TextView tvLegalPhoneTitle;
    @BindView(R.id.tvFloorSpaceTitle)
    public TextView tvFloorSpaceTitle;

    /**
     * Receives the same org category text as tvOrgCategory.
     */
    @BindView(R.id.tvOrgType)
    public TextView tvOrgType;

    /**
     * Row containers shown or hidden as whole units by configureFieldsByType, so a hidden field
     * takes its label with it.
     */
    @BindView(R.id.llFireCustodianName)
    public LinearLayout llFireCustodianName;
    @BindView(R.id.llFireCustodianId)
    public LinearLayout llFireCustodianId;
    @BindView(R.id.llFireCustodianPhone)
    public LinearLayout llFireCustodianPhone;
    @BindView(R.id.llMaintenanceMame)
    public LinearLayout llMaintenanceMame;
    @BindView(R.id.llMaintenanceId)
    public LinearLayout llMaintenanceId;
    @BindView(R.id.llMaintenancePhone)
    public LinearLayout llMaintenancePhone;
    @BindView(R.id.llProEnvironmentName)
    public LinearLayout llProEnvironmentName;
    @BindView(R.id.llProEnvironmentPhone)
    public LinearLayout llProEnvironmentPhone;
    @BindView(R.id.llFountdingTime)
    public LinearLayout llFountdingTime;
    @BindView(R.id.llMonitorCenter)
    public LinearLayout llMonitorCenter;
    @BindView(R.id.llOrgLevel)
    public LinearLayout llOrgLevel;
    @BindView(R.id.llEmployeeAmount)
    public LinearLayout llEmployeeAmount;
    @BindView(R.id.llPostalCode)
    public LinearLayout llPostalCode;
    @BindView(R.id.llFixedAssets)
    public LinearLayout llFixedAssets;
    @BindView(R.id.llFloorSpace)
    public LinearLayout llFloorSpace;
    @BindView(R.id.llBuildingArea)
    public LinearLayout llBuildingArea;
    @BindView(R.id.llPollutantsDischargeLicence)
    public LinearLayout llPollutantsDischargeLicence;
    @BindView(R.id.llIsCityControlEnterprise)
    public LinearLayout llIsCityControlEnterprise;
    @BindView(R.id.llPollutionType)
    public LinearLayout llPollutionType;
    @BindView(R.id.llPollutionDivisor)
    public LinearLayout llPollutionDivisor;
    @BindView(R.id.llPollutionNum)
    public LinearLayout llPollutionNum;
    @BindView(R.id.llOutletNum)
    public LinearLayout llOutletNum;
    @BindView(R.id.llAnnualWasteDischarge)
    public LinearLayout llAnnualWasteDischarge;
    @BindView(R.id.llAnnualElectricityConsumption)
    public LinearLayout llAnnualElectricityConsumption;

    /**
     * Starts as the copy passed in the arguments and is replaced by the server's version after
     * each successful load; while it is null, loadProjectInfo sends nothing.
     */
    private ProjectVO project;

    /**
     * 运维平台的行业类别
     */
    private String agencyIndustryType;

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in this class, including the ones declared
        // further down.
        return R.layout.fragment_project_base_info;
    }

    @Override
    public void initView() {
        // Order matters: project and agencyIndustryType must be set before configureFieldsByType
        // and loadProjectInfo read them.
        super.initView();
        Bundle arguments = getArguments();
        // With no arguments or no "key_project" entry, project stays null and no request is made.
        if (null != arguments && arguments.containsKey("key_project")) {
            project = (ProjectVO) arguments.getSerializable("key_project");
        }
        // With no cached RunWatchInfo, agencyIndustryType stays null and configureFieldsByType
        // falls into its last branch.
        CachedUserInfoStore store = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO runwatchInfo = store.getRunWatchInfo();
        if (null != runwatchInfo) {
            agencyIndustryType = runwatchInfo.getAgencyIndustryType();
        }
        configureFieldsByType();
        loadProjectInfo();
        // Registration here, once the views exist, is what lets onRefreshEvent receive Record
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws if one subscriber registers
            // twice. Since the subscription is sticky, registering also delivers any Record
            // already posted sticky, which can start a second load right away.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 根据不同的类型，改变不同的UI
     */
    private void configureFieldsByType() {
        // Four layouts by industry type: "0" and "1" share one, then "2", then "4", and any other
        // value, null included, uses the last branch. Example: "2" sets the leader titles, shows
        // the pollution rows and hides the fire custodian and maintenance rows.
        if ("0".equals(agencyIndustryType) ||
                "1".equals(agencyIndustryType)) {
            // Sets the heading of the extra info section, which this branch shows.
            tvExtraInfo.setText(getString(R.string.project_fire_info));
            tvLegalTitle.setText(getString(R.string.project_duty_info_legal));
            tvLegalPhoneTitle.setText(getString(R.string.project_duty_info_legal_phone));
            // The fire custodian, maintenance, founding-time and llCode rows appear only in this
            // branch.
            setViewsVisible(true, llOrgCategory, llFireCustodianName, llFireCustodianId, llFireCustodianPhone,
                    llMaintenanceMame, llMaintenanceId, llMaintenancePhone, llExtraInfo, llFountdingTime,
                    llMonitorCenter, llOrgLevel, llEmployeeAmount, llPostalCode, llFixedAssets, llFloorSpace,
                    llBuildingArea, llCode);
            // The legal person, fire company and org telephone rows are hidden only here.
            setViewsVisible(false, llOrgTel, llProEnvironmentName, llProEnvironmentPhone, llPollutantsDischargeLicence,
                    llIsCityControlEnterprise, llPollutionType, llPollutionDivisor, llPollutionNum, llOutletNum,
                    llAnnualWasteDischarge, llAnnualElectricityConsumption,
                    lllegalPersonName, lllegalPersonNamePhone, llFireCompany);
        } else if ("2".equals(agencyIndustryType)) {
            // For type "2" the legal labels name the org leader instead of the legal person.
            tvExtraInfo.setText(getString(R.string.project_extra_info));
            tvLegalTitle.setText(getString(R.string.project_duty_info_org_leader));
            tvLegalPhoneTitle.setText(getString(R.string.project_duty_info_org_leader_phone));
            setViewsVisible(false, llOrgCategory,
                    llFireCustodianName, llFireCustodianId, llFireCustodianPhone,
                    llMaintenanceMame, llMaintenancePhone, llMaintenanceId,
                    llFountdingTime,
                    llMonitorCenter, llOrgLevel,
                    llEmployeeAmount, llPostalCode,
                    llFixedAssets, llFloorSpace, llBuildingArea, llCode);
            // The only branch that shows the pollution rows.
            setViewsVisible(true, llExtraInfo, llOrgTel, llProEnvironmentName, llProEnvironmentPhone,
                    llPollutantsDischargeLicence,
                    llIsCityControlEnterprise,
                    llPollutionType,
                    llPollutionDivisor,
                    llPollutionNum,
                    llOutletNum,
                    llAnnualWasteDischarge,
                    llAnnualElectricityConsumption,
                    lllegalPersonName, lllegalPersonNamePhone, llFireCompany);
        } else if ("4".equals(agencyIndustryType)) {
            // This branch leaves llExtraInfo untouched, so its visibility is the layout default.
            tvExtraInfo.setText(getString(R.string.project_extra_info));
            // The fire company row is shown here and in the "2" branch.
            setViewsVisible(true, llFireCompany);
            setViewsVisible(false, llOrgCategory,
                    llMonitorCenter, llOrgLevel,
                    llPollutantsDischargeLicence,
                    llIsCityControlEnterprise,
                    llPollutionType,
                    llPollutionDivisor,
                    llPollutionNum,
                    llOutletNum,
                    llAnnualWasteDischarge,
                    llAnnualElectricityConsumption,llCode);
            // Size and founding rows are shown here as in "0"/"1", but their titles are replaced
            // just below.
            setViewsVisible(true,
                    llFountdingTime,
                    llEmployeeAmount,
                    llPostalCode,
                    llFixedAssets,
                    llFloorSpace,
                    llBuildingArea);
            // Fixed literal titles are set only in this branch instead of string resources, so
            // they do not follow resource changes.
            tvFloorSpaceTitle.setText("单位占地总面积");
            tvBuildingAreaTitle.setText("总建筑面积");
            tvAddressTitle.setText("企业地址");
            tvLegalTitle.setText("供配电责任人");
            tvLegalPhoneTitle.setText("供配电责任人电话");
            // The only branch that sets llLegal and llLegalPhone visible; the others leave them at
            // the layout default.
            setViewsVisible(true, llLegal, llLegalPhone, lllegalPersonName, lllegalPersonNamePhone);
            setViewsVisible(false,
                    llOrgTel,
                    llFireCustodianName,
                    llFireCustodianId,
                    llFireCustodianPhone,
                    llMaintenanceMame,
                    llMaintenanceId,
                    llMaintenancePhone,
                    llProEnvironmentName,
                    llProEnvironmentPhone);
        } else {
            // Default layout for any type other than "0", "1", "2" or "4", including a null type.
            // The pollution, size and founding rows are not touched here.
            tvExtraInfo.setText(getString(R.string.project_extra_info));
            tvLegalTitle.setText(getString(R.string.project_duty_info_org_leader));
            tvLegalPhoneTitle.setText(getString(R.string.project_duty_info_org_leader_phone));
            setViewsVisible(true, llOrgTel);
            setViewsVisible(false, llExtraInfo, llOrgCategory,
                    llFireCustodianName, llFireCustodianId, llFireCustodianPhone,
                    llMaintenanceMame, llMaintenanceId, llMaintenancePhone,
                    llProEnvironmentName, llProEnvironmentPhone,
                    lllegalPersonName, lllegalPersonNamePhone, llCode);
        }
    }

    /**
     * 设置控件的可见性
     *
     * @param isVisible 是否可见
     * @param views     要设置的控件
     */
    private void setViewsVisible(boolean isVisible, View... views) {
        // GONE rather than INVISIBLE collapses the row so the rows below move up. Passing no views
        // does nothing, and every view passed must be non-null.
        for (View view : views) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // Only delegates; the load starts in initView, not here.
        super.initData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final Record record) {
        // Any other code is ignored. Delivery is on the main thread, so the reload starts from the
        // UI thread.
        if ("event_refrsh_project".equals(record.code)) {
            loadProjectInfo();
        }
    }

    /**
     * More bound views; llCode is shown only for types "0" and "1" and carries the press number.
     */
    @BindView(R.id.tvCode)
    public TextView tvCode;
    @BindView(R.id.llCode)
    public LinearLayout llCode;
    @BindView(R.id.tvFireCompany)
    public TextView tvFireCompany;
    @BindView(R.id.llFireCompany)
    public LinearLayout llFireCompany;
    /**
     * Legal person rows are shown for types "2" and "4" and hidden otherwise.
     */
    @BindView(R.id.tvlegalPersonName)
    public TextView tvlegalPersonName;
    @BindView(R.id.lllegalPersonName)
    public LinearLayout lllegalPersonName;
    @BindView(R.id.tvlegalPersonNamePhone)
    public TextView tvlegalPersonNamePhone;
    @BindView(R.id.lllegalPersonNamePhone)
    public LinearLayout lllegalPersonNamePhone;
    @BindView(R.id.tvExtraInfo)
    public TextView tvExtraInfo;
    @BindView(R.id.llExtraInfo)
    public LinearLayout llExtraInfo;
    @BindView(R.id.llOrgCategory)
    public LinearLayout llOrgCategory;
    @BindView(R.id.llOrgTel)
    public LinearLayout llOrgTel;
    @BindView(R.id.llLegal)
    public LinearLayout llLegal;
    @BindView(R.id.llLegalPhone)
    public LinearLayout llLegalPhone;
    /**
     * Neither the llSystemForms row nor tvSystemForms is changed by configureFieldsByType;
     * refreshViews only fills the text.
     */
    @BindView(R.id.llSystemForms)
    public LinearLayout llSystemForms;
    @BindView(R.id.tvSystemForms)
    public TextView tvSystemForms;

    /**
     * 加载项目详情
     */
    private void loadProjectInfo() {
        // With no project there is no id to request, e.g. when the fragment was opened without
        // "key_project".
        if (null == project) {
            return;
        }
        // The id is concatenated to a String before formatting, so MessageFormat inserts it as
        // plain text; passed as a number, 12345 would come out as "12,345" in a grouping locale.
        String url = MessageFormat.format("http://api.example/app/projects/{0}", "" + project.getId());
        // 使用拼接参数的方式
        BaseParams formData = new ManageParams();
        // The industry type goes along with the request and can be null when no RunWatchInfo was
        // cached.
        formData.setAgencyIndustryType(agencyIndustryType);
        // CacheMode.NO_CACHE asks the HTTP library to skip its cache, so each call goes to the
        // network.
        ApiRequests.getCached(getContext(), url,
                formData.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showLoading("加载中···");
                    }

                    @Override
                    public void onSuccess(ResData resultData) {
                        // Only code 201 counts as success. Any other code leaves project and the
                        // views as they were, with no message shown.
                        int resultCode = resultData.getCode();
                        if (resultCode == 201) {
                            // 视图展示
                            project = parseObject(resultData.getData(), ProjectVO.class);
                            refreshViews();
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // On failure the message is shown as a toast and the views keep their
                        // previous text.
                        showToast(exception.getMessage());
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 重新显示项目信息
     */
    private void refreshViews() {
        // Most values are written only when non-blank, so a value that becomes blank on the server
        // keeps its old text after a refresh. Example: leader "Li" and then "" leaves tvLegal
        // showing "Li". Calling this while project is null does nothing.
        if (null != project) {
            if (StringUtil.isNotBlank(project.getName())) {
                tvOrgName.setText(project.getName());
            }
            if (StringUtil.isNotBlank(project.getLoginName())) {
                tvUserName.setText(project.getLoginName());
            }
            if (StringUtil.isNotBlank(project.getAreaName())) {
                tvArea.setText(project.getAreaName());
            }
            if (StringUtil.isNotBlank(project.getAddress())) {
                tvAdress.setText(project.getAddress());
            }
            if (StringUtil.isNotBlank(project.getPosition())) {
                tvPosition.setText(project.getPosition());
            }
            // One value fills two views, tvOrgType and tvOrgCategory.
            if (StringUtil.isNotBlank(project.getOrgCategory())) {
                tvOrgType.setText(project.getOrgCategory());
                tvOrgCategory.setText(project.getOrgCategory());
            }
            // The check uses the category field, but the text shown is its name.
            if (StringUtil.isNotBlank(project.getIndustryCategory())) {
                tvIndustryCategory.setText(project.getIndustryCategoryName());
            }
            // Written with no blank check; a null certificate number shows as empty text.
            tvCreditCode.setText(project.getCertificateNum());
            if (StringUtil.isNotBlank(project.getLeader())) {
                tvLegal.setText(project.getLeader());
            }
            if (StringUtil.isNotBlank(project.getLeaderPhone())) {
                tvLegalPhone.setText(project.getLeaderPhone());
            }
            if (StringUtil.isNotBlank(project.getTelephone())) {
                tvOrgTel.setText(project.getTelephone());
            }
            if (StringUtil.isNotBlank(project.getFireCustodianName())) {
                tvFireCustodianName.setText(project.getFireCustodianName());
            }
            if (StringUtil.isNotBlank(project.getFireCustodianId())) {
                tvFireCustodianId.setText(project.getFireCustodianId());
            }
            if (StringUtil.isNotBlank(project.getFireCustodianPhone())) {
                tvFireCustodianPhone.setText(project.getFireCustodianPhone());
            }
            if (StringUtil.isNotBlank(project.getMaintenanceName())) {
                tvMaintenanceName.setText(project.getMaintenanceName());
            }
            if (StringUtil.isNotBlank(project.getMaintenanceId())) {
                tvMaintenanceId.setText(project.getMaintenanceId());
            }
            if (StringUtil.isNotBlank(project.getMaintenancePhone())) {
                tvMaintenancePhone.setText(project.getMaintenancePhone());
            }
            if (StringUtil.isNotBlank(project.getProEnvironmentName())) {
                tvProEnvironmentName.setText(project.getProEnvironmentName());
            }
            if (StringUtil.isNotBlank(project.getProEnvironmentPhone())) {
                tvProEnvironmentPhone.setText(project.getProEnvironmentPhone());
            }
            if (null != project.getFoundingTime()) {
                // Founding time is not a String, so it is checked for null and formatted with the
                // shared DateUtil.dateFormat.
                tvFoundingTime.setText(DateUtil.dateFormat.format(project.getFoundingTime()));
            }
            // Each refresh hides and clears the monitor center row, even though the "0"/"1" branch
            // of configureFieldsByType showed it.
            llMonitorCenter.setVisibility(View.GONE); // 监管中心
            tvMonitorCenter.setText("");
            if (StringUtil.isNotBlank(project.getSupervisionLevelName())) {
                tvOrgLevel.setText(project.getSupervisionLevelName());
            }
            if (StringUtil.isNotBlank(project.getEmployeeAmount())) {
                tvEmployeeAmount.setText(project.getEmployeeAmount());
            }
            if (StringUtil.isNotBlank(project.getPostalCode())) {
                tvPostalCode.setText(project.getPostalCode());
            }
            if (StringUtil.isNotBlank(project.getFixedAssets())) {
                tvFixedAssets.setText(project.getFixedAssets());
            }
            if (StringUtil.isNotBlank(project.getFloorSpace())) {
                tvFloorSpace.setText(project.getFloorSpace());
            }
            if (StringUtil.isNotBlank(project.getOverallFloorage())) {
                tvBuildingArea.setText(project.getOverallFloorage());
            }
            if (StringUtil.isNotBlank(project.getSystemForms())) {
                tvSystemForms.setText(project.getSystemForms());
            }
            if (StringUtil.isNotBlank(project.getWasteEmissionNum())) {
                tvPollutantsDischargeLicence.setText(project.getWasteEmissionNum());
            }
            if (StringUtil.isNotBlank(project.getControlledFlag())) {
                // 受控标志：1 为受控，其他为不受控
                tvIsCityControlEnterprise.setText(
                        "1".equals(project.getControlledFlag()) ? "受控" : "不受控");
            }
            if (StringUtil.isNotBlank(project.getPollutionType())) {
                // The stored pollution type codes are turned into display names by
                // PollutantNameMapper.
                tvPollutionType.setText(PollutantNameMapper.pollutionTypesToNames(project.getPollutionType()));
            }

            if (StringUtil.isNotBlank(project.getPollutionFactor())) {
                // The pollution factor is mapped with gasTypesToNames, unlike the type above.
                tvPollutionDivisor.setText(PollutantNameMapper.gasTypesToNames(project.getPollutionFactor()));
            }
            if (StringUtil.isNotBlank(project.getPollutionSourceCount())) {
                tvPollutionNum.setText(project.getPollutionSourceCount());
            }
            if (StringUtil.isNotBlank(project.getOutletCount())) {
                tvOutletNum.setText(project.getOutletCount());
            }
            if (StringUtil.isNotBlank(project.getAnnualEmissions())) {
                tvAnnualWasteDischarge.setText(project.getAnnualEmissions());
            }
            if (StringUtil.isNotBlank(project.getAnnualElectricity())) {
                tvAnnualElectricityConsumption.setText(project.getAnnualElectricity());
            }
            if (StringUtil.isNotBlank(project.getTotalCount())) {
                tvTotalCount.setText(project.getTotalCount());
            }
            // The leader values are written again into the project manager views, so both pairs
            // always show the same leader data.
            if (StringUtil.isNotBlank(project.getLeader())) {
                tvProjectManager.setText(project.getLeader());
            }
            if (StringUtil.isNotBlank(project.getLeaderPhone())) {
                tvManagerPhone.setText(project.getLeaderPhone());
            }
            if (StringUtil.isNotBlank(project.getBuilderName())) {
                tvBuilderName.setText(project.getBuilderName());
            }
            if (StringUtil.isNotBlank(project.getBuilderPhone())) {
                tvBuilderPhone.setText(project.getBuilderPhone());
            }
            if (StringUtil.isNotBlank(project.getParentName())) {
                // The parent name fills the fire company row, which is visible only for types "2"
                // and "4".
                tvFireCompany.setText(project.getParentName());
            }
            if (StringUtil.isNotBlank(project.getLegalPersonName())) {
                tvlegalPersonName.setText(project.getLegalPersonName());
            }
            if (StringUtil.isNotBlank(project.getLegalPersonPhone())) {
                tvlegalPersonNamePhone.setText(project.getLegalPersonPhone());
            }
            if (StringUtil.isNotBlank(project.getPressNum())) {
                // The press number fills tvCode, whose row appears only for types "0" and "1".
                tvCode.setText(project.getPressNum());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the view built by the base class; this class adds nothing at this step.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView. It stops Record events from reaching views that
        // no longer exist, and the next initView registers the fragment again.
        EventBus.getDefault().unregister(this);
    }
}
