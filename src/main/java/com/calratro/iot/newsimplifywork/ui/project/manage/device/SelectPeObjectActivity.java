/*
 * Lets the user pick devices and outlets of one project, then returns the picks as JSON using the
 * same result keys as SelectObjectActivity. initCommon stores the fragment manager and sets the
 * add button's visibility; initData then reads the project and construction type and builds the
 * pages as SelectDeviceOutletFragment instances. For construction type CARD only the device page
 * exists and the tab bar is hidden. Picks build up in selectedDevices through addDevice and
 * removeDevice, and OK turns them into ScanSaveVO and PartBean lists before finishing.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.fragment.SelectDeviceOutletFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.AddOutletsActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.OutletsVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.widget.NoScrollViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.CachedUserInfoStore;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择设备or出水口
 * <p>
 */
public class SelectPeObjectActivity extends BaseActivity {

    /**
     * These views are filled in by SelectPeObjectActivity_ViewBinding, which is why they are
     * public; unbind sets them back to null.
     */
    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    /**
     * Set in initCommon and used by initData for the pager adapter, so initCommon must run first.
     */
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Read from "key_project"; supplies ids to the tabs, the outlet editor and every submitted
     * entry.
     */
    private ProjectVO project;
    /**已选中的设备*/
    private List<DevicesVO> selectedDevices;
    /**施工类型*/
    private int constructionType;
    private String orgIdText;
    @Override
    public void onPause2() {
        super.onPause2();
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with SelectObjectActivity, so both bindings look up the same view ids.
        return R.layout.activity_select_object;
    }

    /**
     * Stamps the item with its SelectDeviceType code, which submitSelection uses to choose the
     * entry type; duplicates are kept.
     */
    public void addDevice(DevicesVO devicesVO, int type){
        if(selectedDevices == null){
            selectedDevices = new ArrayList<>();
        }
        devicesVO.setType(type);
        selectedDevices.add(devicesVO);
    }

    /**
     * Removes the first entry that DevicesVO.equals matches; an empty list is left unchanged.
     */
    public void removeDevice(DevicesVO devicesVO){
        if(selectedDevices == null){
            selectedDevices = new ArrayList<>();
        }
        selectedDevices.remove(devicesVO);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.fabAdd, R.id.btnOk})
    public void onViewClick(View view) {
        // fabAdd opens the editor for the visible tab with request code 0; tab 1 exists only when
        // two pages were built.
        if (view.getId() == R.id.fabAdd) {
            Bundle extras = new Bundle();
            extras.putSerializable("key_project", project);
            if (vpager.getCurrentItem() == 0) {
                extras.putInt("key_type", SelectDeviceType.DEVICE.getType());
                startActivityForResult2(getContext(), AddDeviceActivity.class, extras, 0);
            } else if (vpager.getCurrentItem() == 1) {
                // The outlet editor receives, under "extra_data", a new OutletsVO preset with the
                // project's org id, along with the project itself.
                OutletsVO vo = new OutletsVO();
                vo.setOrgId(project.getOrgId());
                extras.putSerializable("extra_data", vo);
                startActivityForResult2(getContext(), AddOutletsActivity.class, extras, 0);
            }
        }else if(view.getId() == R.id.btnOk){
            submitSelection();
        }
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra, project stays null.
        if(intent.hasExtra("key_project")){
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        // The construction type is read from "key_type", the same key that the tab arguments use
        // for the SelectDeviceType code; if the extra is missing, it stays 0.
        if(intent.hasExtra("key_type")){
            constructionType = intent.getIntExtra("key_type", ConstructionType.TERMINAL.getTypeInt());
        }
        if(project != null){
            orgIdText = String.valueOf(project.getOrgId());
        }

        // CARD hides the tab bar and builds only the device page, so the pager has a single page
        // and tab 1 cannot be reached.
        if(constructionType == ConstructionType.CARD.getTypeInt()) {
            tabLayout.setVisibility(View.GONE);
            pagerAdapter = new FragmentPagerItemAdapter(
                    fragmentManager, FragmentPagerItems.with(this)
                    .add(R.string.construction_select_device, SelectDeviceOutletFragment.class, createArguments(SelectDeviceType.DEVICE.getType()))
                    .create());
        }else{
            tabLayout.setVisibility(View.VISIBLE);
            pagerAdapter = new FragmentPagerItemAdapter(
                    fragmentManager, FragmentPagerItems.with(this)
                    .add(R.string.construction_select_device, SelectDeviceOutletFragment.class, createArguments(SelectDeviceType.DEVICE.getType()))
                    .add(R.string.construction_select_pe_outlet, SelectDeviceOutletFragment.class, createArguments(SelectDeviceType.OUTLETS.getType()))
                    .create());
        }
        vpager.setAdapter(pagerAdapter);
        // A limit of two keeps both pages alive when two exist, so their fragments are not
        // recreated when switching.
        vpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();

        CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO userInfoVO = cachedUserInfoStore.getRunWatchInfo();
        // Agency industry type "6" hides the add button; any other value shows it.
        if("6".equals(userInfoVO.getAgencyIndustryType())) {
            fabAdd.setVisibility(View.GONE);
        }else{
            fabAdd.setVisibility(View.VISIBLE);
        }

        vpager.setNoScroll(false);
    }

    /**
     * Each page receives its SelectDeviceType code under "key_type" and the project under
     * "key_project".
     */
    private Bundle createArguments(int type) {
        Bundle extras = new Bundle();
        extras.putInt("key_type", type);
        extras.putSerializable("key_project", project);
        return extras;
    }

    private void submitSelection() {
        // With nothing selected, OK does nothing: no result is set and the activity stays open.
        if(selectedDevices != null && selectedDevices.size() > 0){
            List<ScanSaveVO> result = new ArrayList<>();
            List<ScanSaveVO.PartBean> part = new ArrayList<>();
            for(int i=0; i<selectedDevices.size(); i++){
                DevicesVO d = selectedDevices.get(i);
                // Items without a type, or typed as anything other than DEVICE or OUTLETS, go into
                // neither list.
                if(d.getType() != null){
                    if(d.getType().intValue() == SelectDeviceType.DEVICE.getType()){
                        ScanSaveVO scanSaveVO = new ScanSaveVO(project.getOrgId()+"",
                                project.getId()+"",
                                d.getId()+"",
                                d.getName());
                        scanSaveVO.setType(1);
                        scanSaveVO.setId(d.getId());

                        result.add(scanSaveVO);
                        ScanSaveVO.PartBean bean = new ScanSaveVO.PartBean(d.getId()+"", d.getName());
                        part.add(bean);
                    }else if(d.getType().intValue() == SelectDeviceType.OUTLETS.getType()) {
                        ScanSaveVO scanSaveVO = new ScanSaveVO(project.getOrgId()+"",
                                project.getId()+"",
                                d.getId()+"",
                                d.getName());
                        scanSaveVO.setType(3);
                        scanSaveVO.setId(d.getId());
                        result.add(scanSaveVO);
                        ScanSaveVO.PartBean bean = new ScanSaveVO.PartBean(d.getId()+"", d.getName());
                        part.add(bean);
                    }
                }
            }
            Intent intent = new Intent();
            // Both lists receive one entry per accepted item, so they match in length and order.
            intent.putExtra("extra_data", JSON.toJSONString(result));
            //选中对象的部位信息
            intent.putExtra("key_part_data", JSON.toJSONString(part));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
