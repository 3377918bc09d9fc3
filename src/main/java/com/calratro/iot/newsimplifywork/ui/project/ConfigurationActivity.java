/*
 * Lets the user set up one or two detector slots for a scanned product, then saves the setup and
 * issues it to the server. initData reads the scanned list and the project from the intent. It
 * picks the layout mode and device ids from the first entry's loop list. It then starts, for each
 * slot, a device-part query whose success chains into a measure-point query, and these fill the
 * per-slot first* and second* fields. Picking a detector type fills a slot's units and default
 * values. The next button checks the needed slots, posts a part and a point per slot, and two
 * seconds later issues the config options, whose success leads, five seconds on, to a value read
 * that can open the part list and finish.
 */
package com.calratro.iot.newsimplifywork.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.GalmeTiaVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.calratro.iot.newsimplifywork.vo.params.NetManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;
import app.ui.dialog2.PopMenu;
import app.ui.dialog.ConfigurationDialog;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 参数配置
 */
public class ConfigurationActivity extends BaseActivity {
    /**
     * Slot one views: the title holds the chosen detector type, and the three unit labels follow
     * it. The edit texts hold the point name, maximum, lower and upper values that
     * savePartsAndPoints reads when called with "1".
     */
    @BindView(R.id.tvTitle) public TextView tvTitle;//设备名称1
    @BindView(R.id.tvZui) public TextView tvZui;//最高单位1
    @BindView(R.id.tvLow) public TextView tvLow;//最低单位1
    @BindView(R.id.tvHigh) public TextView tvHigh;//报警上限单位1
    @BindView(R.id.etName) public EditText etName;//采集点名称1
    @BindView(R.id.etSearch) public EditText etSearch;//最大值1
    @BindView(R.id.etLow) public EditText etLow;//最低值1
    @BindView(R.id.etHigh) public EditText etHigh;//报警上限1

    /**
     * Slot two mirrors slot one and is read when savePartsAndPoints is called with "2".
     */
    @BindView(R.id.tvTitle2) public TextView tvTitle2;//设备名称2
    @BindView(R.id.tvZui2) public TextView tvZui2;//最高单位2
    @BindView(R.id.tvLow2) public TextView tvLow2;//最低单位2
    @BindView(R.id.tvHigh2) public TextView tvHigh2;//报警上限单位2
    @BindView(R.id.etName2) public EditText etName2;//采集点名称2
    @BindView(R.id.etSearch2) public EditText etSearch2;//最大值2
    @BindView(R.id.etLow2) public EditText etLow2;//最低值2
    @BindView(R.id.etHigh2) public EditText etHigh2;//报警上限2
    /**
     * These two layouts wrap the two slots. initData shows or hides them from the loop list, and
     * leaves them as inflated when no scanned entry has classification "103".
     */
    @BindView(R.id.layout1) public LinearLayout layout1;
    @BindView(R.id.layout2) public LinearLayout layout2;

    private PopMenu pendingRequestHelper;
    private List<PopMenuVO> popMenuList = new ArrayList<>();

    
    /**
     * Scanned entries from the "key_part_data" extra. Only the loop list of the first entry's
     * first part is read, to pick the layout mode, the device ids and how many slots btnNext
     * saves.
     */
    private List<ScanSaveVO> scanSaveList = new ArrayList<>();
    /**
     * Project from the "key_project" extra. Its org id goes into the queries and saves, and it is
     * handed on to the part list screen.
     */
    private ProjectVO project;
    
    /**
     * Default device id for each slot. It is kept when no loop numbered "01" or "02" replaces it,
     * and both part queries run with whatever value is here when initData ends.
     */
    private String firstDeviceId = "2713239";
    private String secondDeviceId = "2713239";
    
    /**
     * The part and point fields below hold, per slot, the first record that the device-part and
     * measure-point queries returned. They stay null until those queries succeed, and
     * savePartsAndPoints copies them into the bodies it posts.
     */
    private String firstPartSid = null;
    private String secondPartSid = null;
    
    private String firstPointSid = null;
    private String secondPointSid = null;
    
    private String firstPartId = null;
    private String secondPartId = null;

    /**
     * btnNext treats a non-null point id as the sign that the slot's point query finished with at
     * least one point.
     */
    private String firstPointId = null;
    private String secondPointId = null;

    /**
     * The same part id as firstPartId and secondPartId, kept as the Long that DevicePartsVO.setId
     * takes.
     */
    private Long firstPartNumericId = null;
    private Long secondPartNumericId = null;

    private String firstPartName = null;
    private String secondPartName = null;
    
    private String firstPartModel = null;
    private String secondPartModel = null;
    
    /**
     * Product number of the first scanned entry. It is set only for a "103" entry whose first part
     * has a loop list, and submitConfigOptions builds the sid from it.
     */
    private String productNum = null;

    private String firstPartProductNum = null;
    private String secondPartProductNum = null;

    /**
     * Written by the point query and by the type picker, so whichever runs last leaves its value.
     */
    private String firstPointTypeCode = null;
    private String secondPointTypeCode = null;

    /**
     * "0" until initData decides, "1" for both slots, "2" for slot one only (loop "01"), "3" for
     * slot two only (loop "02"). btnNext and submitConfigOptions branch on it.
     */
    private String layoutMode = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_configuration;
    }
    
    /**
     * Each title opens its own slot's type picker. The slot number passed tells the picker which
     * point type field to set.
     */
    @OnClick({
            R.id.tvTitle,
            R.id.tvTitle2,
            R.id.btnNext
    })
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tvTitle: showDeviceTypePicker(tvTitle, tvZui, tvLow, tvHigh, etSearch, etLow, etHigh, etName, 1); break;
            case R.id.tvTitle2: showDeviceTypePicker(tvTitle2, tvZui2, tvLow2, tvHigh2, etSearch2, etLow2, etHigh2, etName2, 2); break;
            case R.id.btnNext:
                // Each saved slot needs its maximum (filled by the detector type picker) and its
                // loaded measure point; without them nothing is saved or issued.
                if (StringUtil.isBlank(etSearch.getText().toString())
                        || "1".equals(layoutMode) && StringUtil.isBlank(etSearch2.getText().toString())) {
                    showToast("请选择装置类型");
                    break;
                }
                // Slot two is required only in mode "1". In every other mode, including "0", only
                // slot one's maximum and point are checked.
                if (firstPointId == null || "1".equals(layoutMode) && secondPointId == null) {
                    showToast("服务数据异常，请稍后重试！");
                    break;
                }
                // Saves run only when the first entry's first part has a loop list. Fewer than two
                // loops saves slot "1" alone, and two or more save both slots, each posting its
                // part and point without waiting on the other.
                if(scanSaveList != null && scanSaveList.size() > 0 && scanSaveList.get(0).getPartList() != null
                        && scanSaveList.get(0).getPartList().size() > 0 && scanSaveList.get(0).getPartList().get(0).getLoopList() != null){
                    if(scanSaveList.get(0).getPartList().get(0).getLoopList().size() < 2){
                        savePartsAndPoints("1");
                    } else if(scanSaveList.get(0).getPartList().get(0).getLoopList().size() > 1){
                        savePartsAndPoints("1");
                        savePartsAndPoints("2");
                    }
                }
                // The issue runs two seconds later on the main thread, whether or not any save ran
                // or has answered. Nothing here waits on the save callbacks.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitConfigOptions();
                    }
                }, 2000);
                break;
        }
    }
    
    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("参数配置");
        Intent intent = getIntent();
        // Without the extras the list stays empty and project stays null, so no layout is chosen
        // and the part queries go out without an org id.
        if ( intent.hasExtra("key_part_data")) {
            scanSaveList = (List<ScanSaveVO>) intent.getSerializableExtra("key_part_data");
        }
        if ( intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if(scanSaveList != null && scanSaveList.size() > 0){
            for(int i = 0; i < scanSaveList.size(); i++){
                // Any entry classed "103" triggers the setup, but the setup reads entry 0 each
                // time, so several such entries only repeat the same work.
                if("103".equals(scanSaveList.get(i).getProductClassification())){
                    if(scanSaveList.get(0).getPartList() != null && scanSaveList.get(0).getPartList().size() > 0 && scanSaveList.get(0).getPartList().get(0).getLoopList() != null){
                        // With more than one loop, both slots show and the mode is "1". Loop "01"
                        // feeds the first device id and "02" the second, while other loop numbers
                        // leave the defaults.
                        if(scanSaveList.get(0).getPartList().get(0).getLoopList().size() > 1){
                            layout1.setVisibility(View.VISIBLE);
                            layout2.setVisibility(View.VISIBLE);
                            layoutMode = "1";
                            for(int i1 = 0; i1 < scanSaveList.get(0).getPartList().get(0).getLoopList().size(); i1++){
                                if("01".equals(scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getLoopNum())){
                                    firstDeviceId = scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getDeviceId();
                                } else if("02".equals(scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getLoopNum())){
                                    secondDeviceId = scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getDeviceId();
                                }
                            }
                            productNum = scanSaveList.get(0).getProductNum();
                        } else {
                            // With at most one loop, a loop "01" shows only slot one (mode "2")
                            // and a loop "02" only slot two (mode "3"). Another loop number keeps
                            // the mode but still sets productNum, and an empty list changes
                            // nothing.
                            for(int i1 = 0; i1 < scanSaveList.get(0).getPartList().get(0).getLoopList().size(); i1++){
                                if("01".equals(scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getLoopNum())){
                                    layout1.setVisibility(View.VISIBLE);
                                    layout2.setVisibility(View.GONE);
                                    layoutMode = "2";
                                    firstDeviceId = scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getDeviceId();
                                } else if("02".equals(scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getLoopNum())){
                                    layout1.setVisibility(View.GONE);
                                    layout2.setVisibility(View.VISIBLE);
                                    layoutMode = "3";
                                    secondDeviceId = scanSaveList.get(0).getPartList().get(0).getLoopList().get(i1).getDeviceId();
                                }
                                productNum = scanSaveList.get(0).getProductNum();
                            }
                        }
                    }
                }
            }
        }
        // Unit labels follow the title text from the layout. The level detector gets "m", and any
        // other text gets "Mpa"; the same rule applies to slot two below.
        if("液位探测器".equals(tvTitle.getText().toString())){
            tvZui.setText("m");
            tvLow.setText("m");
            tvHigh.setText("m");
        } else {
            tvZui.setText("Mpa");
            tvLow.setText("Mpa");
            tvHigh.setText("Mpa");
        }
        if("液位探测器".equals(tvTitle2.getText().toString())){
            tvZui2.setText("m");
            tvLow2.setText("m");
            tvHigh2.setText("m");
        } else {
            tvZui2.setText("Mpa");
            tvLow2.setText("Mpa");
            tvHigh2.setText("Mpa");
        }
        // Both slots are queried even when only one is shown, and a hidden slot uses its default
        // device id. The two chains run independently, so their fields can fill in either order.
        loadFirstDeviceParts();
        loadSecondDeviceParts();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Replaces the navigation click, so the icon only shows the ConfigurationDialog, with this
        // activity passed as both arguments.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new com.lxj.xpopup.XPopup.Builder(getContext())
                        .hasShadowBg(true)
                        .asCustom(new ConfigurationDialog(ConfigurationActivity.this, ConfigurationActivity.this))
                        .show();
            }
        });
    }
    /**
     * Shows the same dialog, then runs the base back action right after it.
     */
    @Override
    public void onBackAction() {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(true)
                .asCustom(new ConfigurationDialog(this, this))
                .show();
        super.onBackAction();

    }
    /**
     * Issues the switch config for the chosen layout. The sid wraps six zeros with productNum, so
     * "A7" gives "A7000000A7" and a null productNum gives "null000000null".
     */
    private void submitConfigOptions(){
        ManageParams p = new ManageParams();
        p.setSid(productNum + "000000" + productNum);
        p.setProductNum(productNum);
        String identifyName = null;
        String identifyCode = null;
        String value = null;
        // In each value the left half is 1 when slot one is shown and the right half is 1 when
        // slot two is shown. For example, mode "2" (slot one only) sends "1_0". Mode "0" matches
        // no branch, so name, code and value go as null.
        if("1".equals(layoutMode)){
            identifyName = "1_2";
            identifyCode = "1_2";
            value = "1_1";
        } else if("2".equals(layoutMode)){
            identifyName = "1_4";
            identifyCode = "1_4";
            value = "1_0";
        } else if("3".equals(layoutMode)){
            identifyName = "2_3";
            identifyCode = "2_3";
            value = "0_1";
        }
        p.setIdentifyName(identifyName);
        p.setIdentifyCode(identifyCode);
        p.setValue(value);
        // The empty onStart and onFinish leave the progress dialog as the saves left it.
        ApiRequests.getCached(getContext(), "http://platform.example/service/config_options/issued",
                p.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        
                    }
                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }
                    @Override
                    public void onFinish() {
                        
                    }
                    @Override
                    public void onSuccess(ResData resData) {
                        // Only code 201 moves on. After five more seconds, the value of the point
                        // keyed by firstPointSid is read, in every mode.
                        if(resData.getCode() == 201){
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String url = MessageFormat.format("http://platform.example/service/device_parts/value/{0}", firstPointSid);
                                    ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            // Dismisses, as soon as the value request starts, the
                                            // progress dialog that a part submit's onFinish
                                            // opened.
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(ApiException e) {
                                            showToast("服务数据异常，请稍后重试！");
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                        }

                                        @Override
                                        public void onSuccess(ResData resData) {
                                            // Only a non-blank message counts as success here. It
                                            // opens the part list with the project and finishes,
                                            // unless the point save already did; otherwise it only
                                            // shows the message.
                                            if(StringUtil.isNotBlank(resData.getMessage()) && !isFinishing()){
                                                showToast(resData.getMessage());
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("key_project", project);
                                                bundle.putString("key_title", "装置数量");
                                                startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                                                finish();
                                            } else {
                                                showToast(resData.getMessage());
                                            }
                                        }
                                    }, CacheMode.NO_CACHE);
                                }
                            }, 5000);
                        } else {
                            // Any code other than 201 shows the server message, and no value read
                            // follows.
                            showToast(resData.getMessage());
                        }
                    }
                }, CacheMode.NO_CACHE);
    }
    /**
     * 加载装置数据
     */
    private void loadFirstDeviceParts(){
        //装置查询参数
        NetManageParams p = new NetManageParams(1, 1000);
        // The org id is added only when a project was passed in. The device id is the slot's own,
        // set by initData or left at the default.
        if( project != null){
            p.setOrgId(project.getOrgId().toString());
        }
        p.setDeviceId(firstDeviceId);
        ApiRequests.getCached(getContext(), "http://platform.example/service/device_parts",p.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Any code other than 201 stops here, so no point query runs and the slot's point
                // id stays null, which btnNext then reports.
                if (resData.getCode() != 201){
                    showToast(resData.getMessage());
                    return;
                }
                List<DevicePartsVO> partsData = parseJsonArray(resData.getData(), DevicePartsVO.class);
                // Only the first part returned is kept. With an empty list the fields keep their
                // old values and the point query still runs with firstPartId as it stands.
                if(partsData != null && partsData.size() > 0){
                    firstPartId = String.valueOf(partsData.get(0).getId());
                    firstPartName = partsData.get(0).getName();
                    firstPartModel = partsData.get(0).getModel();
                    firstPartNumericId = partsData.get(0).getId();
                    firstPartSid = partsData.get(0).getSid();
                    firstPartProductNum = partsData.get(0).getProductNum();
                }
                //传入装置id查询采集点
                ManageParams p1 = new ManageParams();
                p1.setOrgId(project.getOrgId() + "");
                p1.setPartId(firstPartId);
                p1.setCurrentPage("1");
                p1.setPageSize("1000");
                // Chained inside the part callback because the query filters by the part id just
                // stored.
                ApiRequests.getCached(getContext(), "http://platform.example/service/measure_points", p1.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Any code other than 201 leaves the point fields as they were.
                        if(201 != resData.getCode()){
                            showToast(resData.getMessage());
                            return;
                        }
                        List<GalmeTiaVO> pointData = parseJsonArray(resData.getData(), GalmeTiaVO.class);
                        // The first point returned supplies the id, type code and sid.
                        if(pointData != null && pointData.size() > 0){
                            for(int i = 0; i < pointData.size(); i++){
                                firstPointId = pointData.get(0).getId() + "";
                                firstPointTypeCode = pointData.get(0).getPointTypeCode();
                                firstPointSid = pointData.get(0).getSid();
                            }
                        }
                    }
                }, CacheMode.NO_CACHE);
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 加载装置数据
     */
    private void loadSecondDeviceParts(){
        //装置查询参数
        NetManageParams p = new NetManageParams(1, 1000);
        if(project != null){
            p.setOrgId(project.getOrgId().toString());
        }
        p.setDeviceId(secondDeviceId);
        // Same chain for slot two, keyed by secondDeviceId and writing only the second* fields, so
        // it runs alongside the slot one chain.
        ApiRequests.getCached(getContext(), "http://platform.example/service/device_parts",p.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Any code other than 201 stops the chain, and secondPointId stays null.
                if (resData.getCode() != 201){
                    showToast(resData.getMessage());
                    return;
                }
                List<DevicePartsVO> partsData = parseJsonArray(resData.getData(), DevicePartsVO.class);
                if(partsData != null && partsData.size() > 0){
                    secondPartId = String.valueOf(partsData.get(0).getId());
                    secondPartName = partsData.get(0).getName();
                    secondPartModel = partsData.get(0).getModel();
                    secondPartNumericId = partsData.get(0).getId();
                    secondPartSid = partsData.get(0).getSid();
                    secondPartProductNum = partsData.get(0).getProductNum();
                }
                //传入装置id查询采集点
                ManageParams p1 = new ManageParams();
                p1.setOrgId(project.getOrgId() + "");
                p1.setPartId(secondPartId);
                p1.setCurrentPage("1");
                p1.setPageSize("1000");
                ApiRequests.getCached(getContext(), "http://platform.example/service/measure_points", p1.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        if(201 != resData.getCode()){
                            showToast(resData.getMessage());
                            return;
                        }
                        // The first point returned supplies slot two's id, type code and sid.
                        List<GalmeTiaVO> pointData = parseJsonArray(resData.getData(), GalmeTiaVO.class);
                        if(pointData != null && pointData.size() > 0){
                            for(int i = 0; i < pointData.size(); i++){
                                secondPointId = pointData.get(0).getId() + "";
                                secondPointTypeCode = pointData.get(0).getPointTypeCode();
                                secondPointSid = pointData.get(0).getSid();
                            }
                        }
                    }
                }, CacheMode.NO_CACHE);
            }
        }, CacheMode.NO_CACHE);
    }


    /**
     * 装置分项选择
     * @param tv         标题
     * @param tvZui      单位
     * @param tvLow      单位
     * @param tvHigh     单位
     * @param etZui      数值
     * @param etLow
     * @param etHigh
     * @param etName     名称
     */
    private void showDeviceTypePicker(TextView tv, TextView tvZui, TextView tvLow, TextView tvHigh,
                                      EditText etZui, EditText etLow, EditText etHigh, EditText etName, int mode){
        //选择器选项
        List<String> types = new ArrayList<>();
        // The listener maps index i back to this list, so 0 is the level detector and 1 is the
        // pressure detector.
        types.add("液位探测器");
        types.add("压力探测器");
        //选择器监听事件
        com.bigkoo.pickerview.listener.OnOptionsSelectListener listener = new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View v) {
                // Picking a type overwrites the slot's title, units, name and three values with
                // fixed defaults and replaces anything typed. Level gives max 5, low 1 and high 4
                // in m; pressure gives 2.5, 0.25 and 1.25 in Mpa.
                tv.setText(types.get(i));
                if("液位探测器".equals(types.get(i))){
                    tvZui.setText("m");
                    tvLow.setText("m");
                    tvHigh.setText("m");
                    etZui.setText("5");
                    etLow.setText("1");
                    etHigh.setText("4");
                    etName.setText("水位监测");
                    // mode 1 writes the first slot's type code, and any other mode writes the
                    // second's.
                    if(mode == 1){
                        firstPointTypeCode = "11002";
                    } else {
                        secondPointTypeCode = "11002";
                    }
                } else {
                    tvZui.setText("Mpa");
                    tvLow.setText("Mpa");
                    tvHigh.setText("Mpa");
                    etZui.setText("2.5");
                    etLow.setText("0.25");
                    etHigh.setText("1.25");
                    etName.setText("水压监测");
                    if(mode == 1){
                        firstPointTypeCode = "11100";
                    } else {
                        secondPointTypeCode = "11100";
                    }
                }
            }
        };
        //构建选择器
        com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), listener);
        // A new picker is built on each click, with one column of options and its own title.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = builder.build();
        pickerView.setTitleText("装置类型");
        pickerView.setPicker(types);
        pickerView.show();
    }

    /*
    *保存装置数据和采集点数据
    */
    private void savePartsAndPoints(String type){
        //装置参数
        DevicePartsVO vo = new DevicePartsVO();
        // Called once per slot by btnNext. Type "1" reads the first* fields and slot one views,
        // and any other type reads the second* ones. The part post and the point post both start
        // at once, and the point post does not wait for the part's reply.
        vo.setOrgId(project.getOrgId() + "");
        if("1".equals(type)){
            vo.setProductNum(firstPartProductNum);
            vo.setDeviceId(firstDeviceId);
            vo.setName(firstPartName);
            vo.setModel(firstPartModel);
            vo.setDeviceName(tvTitle.getText().toString());
            vo.setId(firstPartNumericId);
            vo.setSid(firstPartSid);
            // Part type "103" is set only when the title holds one of the two detector names; any
            // other title leaves it unset.
            if("液位探测器".equals(tvTitle.getText().toString()) || "压力探测器".equals(tvTitle.getText().toString())){
                vo.setPartTypeCode("103");
            }
        } else {
            vo.setProductNum(secondPartProductNum);
            vo.setDeviceId(secondDeviceId);
            vo.setName(secondPartName);
            vo.setModel(secondPartModel);
            vo.setDeviceName(tvTitle2.getText().toString());
            vo.setId(secondPartNumericId);
            vo.setSid(secondPartSid);
            if("液位探测器".equals(tvTitle2.getText().toString()) || "压力探测器".equals(tvTitle2.getText().toString())){
                vo.setPartTypeCode("103");
            }
        }
        // The part body comes from JSON.toJSONString, while the point body below comes from
        // GalmeTiaVO.toString.
        String vos = JSON.toJSONString(vo);
        // Posts the part as JSON. On any reply code, onSuccess only shows the server message.
        ApiRequests.submitData(getContext(), "http://platform.example/service/device_parts", vos, new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast("服务数据异常，请稍后重试！");
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog appears when the part submit finishes. It is dismissed when
                // the point submit returns 201 or the part submit fails.
                showProgressDialog("正在提交···");
            }
            @Override
            public void onSuccess(ResData resData) {
                if(resData.getCode() == 201){
                    showToast(resData.getMessage());
                }
                showToast(resData.getMessage());
            }
        });
        //采集点参数
        GalmeTiaVO pointVO = new GalmeTiaVO();
        pointVO.setOrgId(project.getOrgId() + "");
        if("1".equals(type)){
            pointVO.setName(etName.getText().toString());
            double scarx= 0;
            // Double.parseDouble throws on an empty or non-numeric maximum, so the max field must
            // hold a number (btnNext holds back a blank one). The ratio to 5000, sent as the
            // coefficient, takes "2.5" to 0.0005 and "5" to 0.001, and "0.#####" prints at most
            // five fractional digits with trailing zeros dropped.
            double sc1= Double.parseDouble(etSearch.getText().toString());
            double scin= 5000.0;
            scarx = sc1 / scin;
            DecimalFormat df2 = new DecimalFormat("0.#####");
            pointVO.setCoefficient(df2.format(scarx));
            // Low and high go as the text typed, unparsed, so they need no number check here.
            pointVO.setLowVal(etLow.getText().toString());
            pointVO.setHighVal(etHigh.getText().toString());
            pointVO.setSid(firstPointSid);
            pointVO.setDeviceId(firstDeviceId);
            pointVO.setPartId(firstPartId);
            // Long.parseLong throws NumberFormatException when firstPointId is still null, so
            // btnNext saves slot "1" only once the first measure point query returned a point.
            pointVO.setId(Long.parseLong(firstPointId));
            // Point type and unit come from the title. Level gets "11001" with "m", and pressure
            // gets "11101" with "Mpa"; any other title leaves part type, unit and point type
            // unset.
            if("液位探测器".equals(tvTitle.getText().toString())){
                pointVO.setPartTypeCode("103");
                pointVO.setUnit("m");
                pointVO.setPointTypeCode("11001");
            }
            if("压力探测器".equals(tvTitle.getText().toString())){
                pointVO.setPartTypeCode("103");
                pointVO.setPointTypeCode("11101");
                pointVO.setUnit("Mpa");
            }
        } else {
            pointVO.setName(etName2.getText().toString());
            double scarx= 0;
            // Slot two computes its coefficient the same way from its own maximum field.
            double sc1= Double.parseDouble(etSearch2.getText().toString());
            double scin= 5000.0;
            scarx = sc1 / scin;
            DecimalFormat df2 = new DecimalFormat("0.#####");
            pointVO.setCoefficient(df2.format(scarx));
            pointVO.setLowVal(etLow2.getText().toString());
            pointVO.setHighVal(etHigh2.getText().toString());
            pointVO.setSid(secondPointSid);
            pointVO.setDeviceId(secondDeviceId);
            pointVO.setPartId(secondPartId);
            // Same rule for slot "2": btnNext waits for the second measure point query to fill
            // secondPointId, or parsing would throw.
            pointVO.setId(Long.parseLong(secondPointId));
            if("液位探测器".equals(tvTitle2.getText().toString())){
                pointVO.setPartTypeCode("103");
                pointVO.setUnit("m");
                pointVO.setPointTypeCode("11001");
            }
            if("压力探测器".equals(tvTitle2.getText().toString())){
                pointVO.setPartTypeCode("103");
                pointVO.setPointTypeCode("11101");
                pointVO.setUnit("Mpa");
            }
        }

        // Every point body carries display flag 1 and the paging fields.
        pointVO.setDisplayFlag(1);
        pointVO.setCurrentPage("1");
        pointVO.setPageSize("1000");
        String pointVOS = pointVO.toString();
        ApiRequests.submitData(getContext(), "http://platform.example/service/measure_points", pointVOS, new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onSuccess(ResData resData) {
                // A 201 dismisses the progress dialog and decides whether to leave. With fewer
                // than two loops it opens the part list and finishes. With two or more, only the
                // slot "2" reply does, so the slot "1" reply returns and the screen stays.
                if(resData.getCode() == 201){
                    dismissProgressDialog();
                    showToast(resData.getMessage());
                    // These reads rely on the loop list that btnNext checked before calling this
                    // method.
                    if(scanSaveList.get(0).getPartList().get(0).getLoopList().size() < 2){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putString("key_title", "装置数量");
                        startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                    } else if(scanSaveList.get(0).getPartList().get(0).getLoopList().size() > 1 && "2".equals(type)){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putString("key_title", "装置数量");
                        startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                    } else {
                        return;
                    }
                    finish();
                 } else {
                    // Any code other than 201 only shows the message, and the screen stays open.
                    showToast(resData.getMessage());
                }
            }
        });
    }

}
