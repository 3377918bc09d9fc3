/*
 * Shows three tabs of RiskSelectFragment, one each for static, job and device risk points, and
 * returns the risk points held in riskPoints to the caller as JSON. initData reads the project and
 * scanSave from the intent and then builds each tab's arguments from them. initCommon gets the
 * fragment manager that the pager adapter is built with, and shows or hides the add button based
 * on the cached user info. addRiskPoint and removeRiskPoint are public and are not called within
 * this class; they fill the list that submitSelection converts. The add button opens
 * AddRiskPointActivity for the risk type of the visible tab.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment.RiskSelectFragment;
import com.calratro.iot.newsimplifywork.vo.DpRiskManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.widget.NoScrollViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.CachedUserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险点选择主页面
 */
public class RiskSelectActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;
    private ProjectVO project;
    /** 已经选中扫描点（非必须） */
    private String scanSave;
    private String redisArray;
    /** 已选择的风险点（非必须） */
    private List<DpRiskManageVO> riskPoints;

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_manage;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Creates the list on first use. There is no duplicate check, so a point added twice is stored
     * and returned twice.
     */
    public void addRiskPoint(DpRiskManageVO point) {
        if (riskPoints == null) {
            riskPoints = new ArrayList<>();
        }
        riskPoints.add(point);
    }

    /**
     * List.remove drops only the first element equal to point. Removing from an absent or empty
     * list does nothing beyond creating the list.
     */
    public void removeRiskPoint(DpRiskManageVO point) {
        if (riskPoints == null) {
            riskPoints = new ArrayList<>();
        }
        riskPoints.remove(point);
    }

    @OnClick({R.id.fabAdd, R.id.btnOk})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fabAdd) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            RiskType riskType;
            // Tab index maps to type as 0 static, 1 job and 2 device. Any other index returns
            // without starting a page.
            if (vpager.getCurrentItem() == 0) {
                riskType = RiskType.RISK_POINT_STATIC;
            } else if (vpager.getCurrentItem() == 1) {
                riskType = RiskType.RISK_POINT_JOB;
            } else if (vpager.getCurrentItem() == 2) {
                riskType = RiskType.RISK_POINT_DEVICE;
            } else {
                return;
            }
            bundle.putInt("key_type", riskType.getType());
            // Passes the current project and the tab's type code to AddRiskPointActivity, using
            // request code 0.
            startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
        } else if (id == R.id.btnOk) {
            submitSelection();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if(intent.hasExtra("key_scan_save")) {
            this.scanSave = intent.getStringExtra("key_scan_save");
        }
        if(intent.hasExtra("key_redis_array")) {
            this.redisArray = intent.getStringExtra("key_redis_array");
        }
        // fragmentManager is assigned in initCommon, so that must run before this. Each tab's
        // bundle copies project and scanSave, which is why the intent extras are read above first.
        pagerAdapter = new FragmentPagerItemAdapter(
                fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_dp_static_risk, RiskSelectFragment.class,
                        createFragmentBundle(RiskType.RISK_POINT_STATIC.getType()))
                .add(R.string.tab_dp_job_risk, RiskSelectFragment.class,
                        createFragmentBundle(RiskType.RISK_POINT_JOB.getType()))
                .add(R.string.tab_dp_device_risk, RiskSelectFragment.class,
                        createFragmentBundle(RiskType.RISK_POINT_DEVICE.getType()))
                .create());
        vpager.setAdapter(pagerAdapter);
        // With three tabs, a limit of 2 keeps both other pages alive, so all three fragments stay
        // created while switching tabs.
        vpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();
        // 机构行业类型为 "6" 时隐藏新增按钮
        String agencyIndustryType = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo().getAgencyIndustryType();
        boolean conditionForJob = "6".equals(agencyIndustryType);
        if(conditionForJob) {
            fabAdd.setVisibility(View.GONE);
        } else {
            fabAdd.setVisibility(View.VISIBLE);
        }
        vpager.setNoScroll(false);
    }

    /**
     * 提交选择结果给父层页面。
     */
    private void submitSelection() {
        // With nothing selected, OK does nothing and the page stays open.
        if(this.riskPoints != null && this.riskPoints.size() > 0) {
            List<ScanSaveVO> data = new ArrayList<>();
            List<ScanSaveVO.PartBean> parts = new ArrayList<>();
            for (int i = 0; i < this.riskPoints.size(); i++) {
                DpRiskManageVO point = this.riskPoints.get(i);
                // Example: two selected points produce two ScanSaveVO entries and two PartBean
                // entries, in list order. Numeric ids become strings by concatenating with "".
                ScanSaveVO saveVO = new ScanSaveVO(project.getOrgId() + "", project.getId() + "", point.getDeviceId() + "", point.getName());
                saveVO.setId(point.getId());
                // 4 表示风险点
                saveVO.setType(4);
                data.add(saveVO);

                parts.add(new ScanSaveVO.PartBean(point.getId() + "", point.getName()));
            }
            Intent intent = new Intent();
            // Both lists are serialized as JSON arrays and returned with RESULT_OK just before the
            // page closes.
            intent.putExtra("extra_data", JSON.toJSONString(data));
            intent.putExtra("key_part_data", JSON.toJSONString(parts));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reads project and scanSave at call time, so later changes to them do not reach the tab
     * arguments. scanSave is a String stored through putSerializable.
     */
    private Bundle createFragmentBundle(int riskPointType) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", riskPointType);
        bundle.putSerializable("key_project", project);
        bundle.putSerializable("key_scan_save", scanSave);
        return bundle;
    }

}
