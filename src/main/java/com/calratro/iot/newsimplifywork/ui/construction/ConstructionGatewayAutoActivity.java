/*
 * Screen for recording a gateway installation. It reads the project, gateway number and a JSON
 * unique-code description from the launching intent, fills a list of loop parts, lets the user
 * pick a device for each row or one device for the whole gateway, and posts the result as JSON.
 * initCommon builds the header, the list and its row-click listener; initData then fills them, so
 * it needs initCommon to have run first. Row picks come back through onActivityResult keyed by
 * clickedPosition. The batch pick sets selectedDevice, which submitDevices applies to each record
 * it builds when it is set.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectMoreDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.zhouyou.http.exception.ApiException;

import app.util.CachedUserInfoStore;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.construction.terminal.GatewayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工-网关
 */
public class ConstructionGatewayAutoActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Shows the name of the device chosen through the batch picker; it is written only in
     * onActivityResult.
     */
    @BindView(R.id.tvWangGuanName)
    public TextView tvWangGuanName;

    /**
     * 列表空视图和头部
     */
    private View emptyView;
    /**
     * Inflated in addHeaderView; headerTitleView inside it receives the gateway number in
     * initData.
     */
    private View headerView;
    private TextView headerTitleView;
    /**
     * 适配器
     */
    private GatewayAdapter adapter;
    /**
     * 数据及参数
     */
    public final int requestCodeDefault = 1;
    /**
     * Request codes that tell the row-level single pick apart from the gateway-level batch pick
     * when results reach onActivityResult, so the two values must differ.
     */
    public final int requestCodeSelectDevice = 3;
    public final int requestCodeSelectMoreDevice = 4;

    /**
     * Project from the intent; its id and orgId go into every submitted record, so submitDevices
     * needs it to be set.
     */
    private ProjectVO project;
    /**
     * Construction type from extra_type, forwarded to the batch picker as key_type; it stays 0
     * when the extra is absent.
     */
    private int constructionType;
    /**
     * Gateway product number: header title, productNum of the single record, and prefix of each
     * per-loop productNum.
     */
    private String gatewayProductNum;
    /**
     * Row index of the last row-level device pick; onActivityResult writes the returned device
     * into that row.
     */
    private int clickedPosition;

    /**
     * Parsed from extra_data. Its loopCount picks both the list shape and the submit mode, and
     * submitDevices reads it, so it must be set before Complete is pressed.
     */
    private UniqueCodeVO uniqueCode;
    /**
     * First device returned by the batch picker; when set, it overrides the device id and name on
     * every record built by submitDevices.
     */
    private ScanSaveVO selectedDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_gateway;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the list and the
        // selection unchanged.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == requestCodeSelectDevice) { //选择对象
                if(data != null) {
                    // The single picker returns a DevicesVO under key_device; its numeric id is
                    // turned into a string for the part.
                    DevicesVO device = (DevicesVO) data.getSerializableExtra("key_device");
                    if(device != null) {
                        // clickedPosition was stored when the row's select view was clicked, so
                        // the device lands in that row.
                        ScanSaveVO.PartBean part = adapter.getItem(clickedPosition);
                        if(part != null) {
                            part.setDeviceId(device.getId() + "");
                            part.setDeviceName(device.getName());
                        }
                        // Refreshes the whole list so the row's new device name is drawn.
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if(requestCode == requestCodeSelectMoreDevice) {//批量选择
                if(data != null) {
                    // The batch picker returns a JSON array of ScanSaveVO under extra_data.
                    String devicesJson = data.getStringExtra("extra_data");
                    List<ScanSaveVO> list = parseJsonArray(devicesJson, ScanSaveVO.class);
                    if(list != null && list.size() > 0) {
                        // Only the first selected device is kept and later entries are ignored; a
                        // null or empty list leaves the previous selection in place.
                        selectedDevice = list.get(0);
                        tvWangGuanName.setText(selectedDevice.getDeviceName());
                    }
                }
            }
        }
    }

    @OnClick({R.id.btnComplete, R.id.llSelectDevice})
    public void onViewClick(View v) {
        int id = v.getId();
        // Complete validates and posts; the gateway-level select row opens the multi-device
        // picker.
        if(id == R.id.btnComplete) {
            submitDevices();
        } else if(id == R.id.llSelectDevice) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            bundle.putInt("key_type", constructionType);
            bundle.putInt("key_finish", 1);
            // The result returns with requestCodeSelectMoreDevice and is handled in the batch
            // branch of onActivityResult.
            startActivityForResult2(getContext(), SelectMoreDeviceActivity.class, bundle, requestCodeSelectMoreDevice);
        }
    }

    private void addEmptyView() {
        // Inflated against the RecyclerView's parent only for layout params; attachToRoot is
        // false, so it is not added to that parent here.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void addHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_recycle_head_title, (ViewGroup) recyclerView.getParent(), false);
        // initData writes the gateway number into this view, so this method must run before
        // initData.
        headerTitleView = headerView.findViewById(R.id.tvRecycleTitle);
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra is optional; a missing one leaves its field null.
        if(intent.hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        if(intent.hasExtra("key_gateway_productNum")) {
            gatewayProductNum = intent.getStringExtra("key_gateway_productNum");
            // Relies on headerTitleView from initCommon; if initCommon has not run yet, this call
            // would throw.
            headerTitleView.setText(gatewayProductNum);
        }
        if(intent.hasExtra("extra_data")) {
            uniqueCode = parseJsonObject(getIntent().getStringExtra("extra_data"), UniqueCodeVO.class);
            if(uniqueCode != null) {
                // loopCount is a boxed Integer, so it is null-checked before the comparison. A
                // count of 5 builds five placeholder rows whose productNum runs from "1" (i = 0)
                // to "5" (i = 4); any other count shows the parts supplied in the unique code.
                if(uniqueCode.getLoopCount() != null && uniqueCode.getLoopCount() == 5) {
                    List<ScanSaveVO.PartBean> partList = new ArrayList<>();
                    for(int i = 0; i < 5; i++) {
                        ScanSaveVO.PartBean part = new ScanSaveVO.PartBean();
                        part.setProductNum((i + 1) + "");
                        partList.add(part);
                    }
                    // The adapter must already exist from initCommon.
                    adapter.setNewData(partList);
                } else {
                    List<ScanSaveVO.PartBean> partList = uniqueCode.getPartList();
                    adapter.setNewData(partList);
                }
            }
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Header and empty views are built first so that headerTitleView exists when initData sets
        // its text.
        addEmptyView();
        addHeaderView();
        if(getIntent().hasExtra("extra_type")) {
            // Read with TERMINAL as the fallback value; without the extra, the field keeps 0.
            constructionType = getIntent().getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GatewayAdapter(0);
        recyclerView.setAdapter(adapter);

        // For row child clicks, only the row's llSelectDevice view reacts: it remembers the row
        // and opens the single-device picker with the DEVICE type.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if(id == R.id.llSelectDevice) {
                    // Kept in a field because the result arrives later in onActivityResult, which
                    // gets no row position of its own.
                    clickedPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                    startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestCodeSelectDevice);
                }
            }
        });
    }

    /**
     * 提交对象的装置
     */
    private void submitDevices() {
        // Copies the list, but the PartBean objects are shared, so values set by row picks are
        // included.
        List<ScanSaveVO.PartBean> list = new ArrayList<>(adapter.getData());
        if(list.size() == 0) {
            showToast("请先选择对象");
            return;
        }
        // Despite its name, the flag is set when any part has a null or empty productNum; the loop
        // stops at the first such part.
        boolean noDeviceId = false; //是否有对象的装置尚未扫码
        for(int index = 0; index < list.size(); index++) {
            ScanSaveVO.PartBean part = list.get(index);
            String productNum = part.getProductNum();
            if(TextUtils.isEmpty(productNum)) {
                noDeviceId = true;
                break;
            }
        }
        if(noDeviceId) {
            showToast("请先将所有选择对象的装置扫码");
            return;
        }

        // Position and install address are read from stored preferences and copied onto every
        // record.
        String position = getPrefUtil().getString("position");
        String address = getPrefUtil().getString("address");
        // May be null, in which case agencyIndustryType stays unset on the records.
        RunWatchInfoVO info = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();

        List<ScanSaveVO> modelList = new ArrayList<>();
        // With five loops, each part becomes its own record with terminal type "1"; otherwise a
        // single record of type "2" carries the whole part list.
        if(uniqueCode.getLoopCount() != null && uniqueCode.getLoopCount() == 5) { //回路数为5时每个回路单独提交
            for(ScanSaveVO.PartBean part : list) {
                ScanSaveVO saveModel = new ScanSaveVO();
                saveModel.setProjectId(project.getId() + "");
                saveModel.setOrgId(project.getOrgId() + "");
                saveModel.setTerminalType("1");
                // Example: gateway "G7" and part "3" give "G7", then the fixed run of zeros, then
                // "3".
                String productNum = gatewayProductNum + "0000000000000000000" + part.getProductNum();
                saveModel.setProductNum(productNum);
                // The row's own device is set first and replaced below when a gateway-level device
                // was chosen.
                saveModel.setDeviceId(part.getDeviceId());
                saveModel.setDeviceName(part.getDeviceName());
                if(info != null) {
                    saveModel.setAgencyIndustryType(info.getAgencyIndustryType());
                }
                if(selectedDevice != null) {
                    saveModel.setDeviceId(selectedDevice.getDeviceId());
                    saveModel.setDeviceName(selectedDevice.getDeviceName());
                }
                saveModel.setPosition(position);
                saveModel.setInstallPlace(address);
                modelList.add(saveModel);
            }
        } else {
            ScanSaveVO saveModel = new ScanSaveVO();
            saveModel.setProjectId(project.getId() + "");
            saveModel.setOrgId(project.getOrgId() + "");
            saveModel.setTerminalType("2");
            saveModel.setProductNum(gatewayProductNum);
            // The part list is sent as it is; the record's own device fields come only from
            // selectedDevice.
            saveModel.setPartList(list);
            if(info != null) {
                saveModel.setAgencyIndustryType(info.getAgencyIndustryType());
            }
            if(selectedDevice != null) {
                saveModel.setDeviceId(selectedDevice.getDeviceId());
                saveModel.setDeviceName(selectedDevice.getDeviceName());
            }
            saveModel.setPosition(position);
            saveModel.setInstallPlace(address);
            modelList.add(saveModel);
        }

        // All records go out in one JSON array: one element in the type "2" case, one per part in
        // the type "1" case.
        String json = JSON.toJSONString(modelList);
        ApiRequests.postData(getContext(), "http://server.example/scaw/device_parts", json, new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                // Failure only shows a toast; the screen stays open so the user can submit again.
                showToast("提交失败，请稍后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData response) {
                // Only code 201 finishes the activity; with any other code the screen stays open
                // and the server message is shown.
                if(response.getCode() == 201) {
                    showLongToast(response.getMessage());
                    finish();
                }
                showLongToast(response.getMessage());
            }
        });
    }

}
