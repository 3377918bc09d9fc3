/*
 * Hosts a two-tab pager where the user picks devices and important parts (or places, when the
 * cached agency industry type is "4") of one project, then returns the picks to the caller as
 * JSON. initCommon stores the fragment manager and sets the add button's visibility. initData then
 * reads the project from the launching intent and builds the tabs, each a SelectDeviceImpFragment
 * given the project and a SelectDeviceType code. Picks build up in selectedDevices through
 * addDevice and removeDevice, which are called from outside this class. Pressing OK turns them
 * into ScanSaveVO and PartBean lists, writes them into the result intent with fastjson, and
 * finishes.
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
import com.calratro.iot.newsimplifywork.ui.project.manage.device.fragment.SelectDeviceImpFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.imp.AddImportantPartActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.place.AddPlaceActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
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
 * 选择设备or重要部位
 * <p>
 */
public class SelectObjectActivity extends BaseActivity {

    /**
     * These views are filled in by SelectObjectActivity_ViewBinding, which is why they are public;
     * unbind sets them back to null.
     */
    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    /**
     * Set in initCommon and handed to the pager adapter in initData, so initCommon must already
     * have run when initData builds the tabs.
     */
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Read from the "key_project" extra; supplies the org and project ids to the tab arguments and
     * to every submitted entry.
     */
    private ProjectVO project;
    /**已选中的设备*/
    private List<DevicesVO> selectedDevices;
    /**施工类型*/
    private int constructionType;
    /**
     * String form of the project's org id, set in initData only when a project was passed.
     */
    private String orgIdText;
    @Override
    public void onPause2() {
        super.onPause2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_object;
    }

    /**
     * Creates the list on first use, stamps the item with its SelectDeviceType code so
     * submitSelection can sort it, and appends it; adding the same item twice keeps two entries.
     */
    public void addDevice(DevicesVO devicesVO, int type){
        if(selectedDevices == null){
            selectedDevices = new ArrayList<>();
        }
        devicesVO.setType(type);
        selectedDevices.add(devicesVO);
    }

    /**
     * Removes the first entry that DevicesVO.equals matches; on a fresh or empty list this does
     * nothing beyond creating the list.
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

    /**
     * fabAdd opens an editor that matches the visible tab, always with request code 0; btnOk
     * submits the selection.
     */
    @OnClick({R.id.fabAdd, R.id.btnOk})
    public void onViewClick(View view) {
        if (view.getId() == R.id.fabAdd) {
            Bundle extras = new Bundle();
            extras.putSerializable("key_project", project);
            // User info is fetched on every click, so the editor chosen follows the stored value
            // at the time of the click.
            RunWatchInfoVO userInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
            // Tab 0 is devices and tab 1 is important parts or places, matching the order in which
            // initData adds the tabs.
            if (vpager.getCurrentItem() == 0) {
                extras.putInt("key_type", SelectDeviceType.DEVICE.getType());
                // Agency industry type "4" selects the electrical device editor; any other value,
                // or no user info, uses the generic device editor.
                if (userInfo != null && userInfo.getAgencyIndustryType().equals("4")) {
                    startActivityForResult2(getContext(), AddElecDeviceActivity.class, extras, 0);
                } else {
                    startActivityForResult2(getContext(), AddDeviceActivity.class, extras, 0);
                }
            } else if (vpager.getCurrentItem() == 1) {
                extras.putInt("key_type", SelectDeviceType.IMPORT_PART.getType());
                // Type "4" selects the place editor, matching the place tab title that initData
                // chooses for the same type.
                if (userInfo != null && userInfo.getAgencyIndustryType().equals("4")) {
                    startActivityForResult2(getContext(), AddPlaceActivity.class, extras, 0);
                } else {
                    startActivityForResult2(getContext(), AddImportantPartActivity.class, extras, 0);
                }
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
        // Without the "key_project" extra, project stays null and the tab fragments receive a null
        // project argument.
        if(intent.hasExtra("key_project")){
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        // Because hasExtra was checked, the fallback applies only when the extra is not an int;
        // when the extra is missing, constructionType keeps its default of 0.
        if(intent.hasExtra("extra_type")){
            constructionType = intent.getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        }
        if(project != null){
            orgIdText = String.valueOf(project.getOrgId());
        }
        RunWatchInfoVO userInfo =   BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // Both branches build the same two tabs with the same fragment class and type codes; only
        // the second tab's title differs, reading place instead of important part for type "4".
        if(userInfo != null && userInfo.getAgencyIndustryType().equals("4")) {
            pagerAdapter = new FragmentPagerItemAdapter(
                    fragmentManager, FragmentPagerItems.with(this)
                    .add(R.string.construction_select_device, SelectDeviceImpFragment.class, createArguments(SelectDeviceType.DEVICE.getType()))
                    .add(R.string.construction_select_place, SelectDeviceImpFragment.class, createArguments(SelectDeviceType.IMPORT_PART.getType()))
                    .create());
        }else {
            pagerAdapter = new FragmentPagerItemAdapter(
                    fragmentManager, FragmentPagerItems.with(this)
                    .add(R.string.construction_select_device, SelectDeviceImpFragment.class, createArguments(SelectDeviceType.DEVICE.getType()))
                    .add(R.string.construction_select_imp, SelectDeviceImpFragment.class, createArguments(SelectDeviceType.IMPORT_PART.getType()))
                    .create());
        }
        vpager.setAdapter(pagerAdapter);
        // A limit of two keeps both tab fragments alive, so switching tabs does not destroy either
        // one or its selection state.
        vpager.setOffscreenPageLimit(2);
        // The tab strip is linked only after the adapter is set, so it can read the page titles.
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Must run before initData, which passes this manager to the pager adapter.
        fragmentManager = getSupportFragmentManager();

        CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO userInfoVO = cachedUserInfoStore.getRunWatchInfo();
        // Agency industry type "6" hides the add button, so those users can only pick existing
        // items; missing user info leaves the button visible.
        if(userInfoVO != null && "6".equals(userInfoVO.getAgencyIndustryType())) {
            fabAdd.setVisibility(View.GONE);
        }else{
            fabAdd.setVisibility(View.VISIBLE);
        }

        vpager.setNoScroll(false);
    }

    /**
     * Each tab fragment receives its SelectDeviceType code under "key_type" and the project under
     * "key_project"; this is called from initData after project has been read.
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
                // Items without a type, or whose type is neither DEVICE nor IMPORT_PART, go into
                // neither list.
                if(d.getType() != null){
                    if(d.getType().intValue() == SelectDeviceType.DEVICE.getType()){
                        // Ids are turned into strings by concatenation; for a device the item's
                        // own id is sent as the object id, so id 15 becomes "15".
                        ScanSaveVO scanSaveVO = new ScanSaveVO(project.getOrgId()+"",
                                project.getId()+"",
                                d.getId()+"",
                                d.getName());
                        scanSaveVO.setType(1);
                        scanSaveVO.setId(d.getId());

                        result.add(scanSaveVO);
                        ScanSaveVO.PartBean bean = new ScanSaveVO.PartBean(d.getId()+"", d.getName());
                        part.add(bean);
                    }else if(d.getType().intValue() == SelectDeviceType.IMPORT_PART.getType()) {
                        // For an important part the object id is the item's device id, while setId
                        // still records the item's own id; a part with id 7 on device 15 sends
                        // "15" and id 7.
                        ScanSaveVO scanSaveVO = new ScanSaveVO(project.getOrgId()+"",
                                project.getId()+"",
                                d.getDeviceId()+"",
                                d.getName());
                        scanSaveVO.setType(2);
                        scanSaveVO.setId(d.getId());
                        result.add(scanSaveVO);
                        // The part entry always uses the item's own id, so it can differ from the
                        // object id above.
                        ScanSaveVO.PartBean bean = new ScanSaveVO.PartBean(d.getId()+"", d.getName());
                        part.add(bean);
                    }
                }
            }
            Intent intent = new Intent();
            // Both lists grow together, one entry per accepted item, so they have the same length
            // and order.
            intent.putExtra("extra_data", JSON.toJSONString(result));
            //选中对象的部位信息
            intent.putExtra("key_part_data", JSON.toJSONString(part));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
