/*
 * Drives an on-site gateway installation screen: the launching intent supplies the project, the
 * gateway product number and a JSON payload whose parts fill the list, with five numbered
 * placeholder rows instead when its loop count is 5. The user links each row to a device and the
 * gateway to a gateway device, picks a switch brand from a search dialog, sends that brand to the
 * gateway, and finally posts all rows as a JSON array. One Handler runs three timed messages: a
 * 50-second countdown on the issue button, a 5-second auto-refresh that reloads the gateway's
 * parts only once the issue is confirmed, and a one-shot check of the issue result 5 seconds after
 * sending. The flags issueConfirmed and gatewayLoaded are shared between these messages and the
 * network callbacks. initData fills partAdapter, which initCommon creates, so initCommon must run
 * first.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.ui.SearchDialog;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;
import app.construction.terminal.GatewayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联网安装-自动安装网关
 * 
 */
public class ConstructionGatewayAutoGD70Activity extends BaseActivity implements SearchDialog.SearchDialogListener {

    /**
     * Message codes for messageHandler. Each handler branch removes pending copies of its own code
     * before reposting, so at most one of each is queued.
     */
    public static final int MSG_COUNTDOWN      = 100;   //触发倒计时
    public static final int MSG_AUTO_REFRESH   = 101;   //自动刷新
    public static final int MSG_CHECK_ISSUE    = 102;   //查询下发结果
    
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.tvGateway)
    public TextView tvGateWay;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.tvWangGuanName)
    public TextView tvWangGuanName;
    @BindView(R.id.btIssue)
    public Button btIssue;
    @BindView(R.id.cbAutoRefresh)
    public CheckBox cbAutoRefresh;
    @BindView(R.id.tvName)
    public TextView tvName;

    /**
     * Rows shown in the list; both the device picker results and loadGatewayParts write into this
     * adapter's data.
     */
    private GatewayAdapter partAdapter;
    private ProjectVO project;
    private UniqueCodeVO uniqueCode;
    private int deviceType;
    /**
     * Row index for which the single-device picker was opened, read back in onActivityResult to
     * know which row gets the device.
     */
    private int selectedPosition;

    private View emptyView;

    public final int REQUEST_ONE = 1;
    /**
     * Request codes passed to startActivityForResult2 and matched again in onActivityResult.
     */
    public final int REQUEST_SINGLE_DEVICE = 3;
    public final int REQUEST_MULTI_DEVICE = 4;

    /**
     * Stays empty when the intent carries no gateway number, and every request then sends that
     * empty value.
     */
    private String productNum = "";

    private List<DictionaryVO> brandList = new ArrayList<>();    //品牌型号列表
    private DictionaryVO selectedBrand;    //选择的品牌型号

    /**
     * First entry returned by the multi-device picker; submitDeviceParts copies its device id and
     * name into the submitted data.
     */
    private ScanSaveVO selectedScan;  //选择的网关设备信息


    /**
     * Reads the launch extras; each one is optional and its field keeps its default when the extra
     * is absent.
     */
    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        if(intent.hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        if(intent.hasExtra("key_gateway_productNum")){
            productNum = intent.getStringExtra("key_gateway_productNum");
            tvGateWay.setText(productNum);
        }
        if(intent.hasExtra("extra_data")) {
            uniqueCode = parseJsonObject(getIntent().getStringExtra("extra_data"), UniqueCodeVO.class);
            //添加产品循环报文
            if(uniqueCode != null) {
                // A loop count of exactly 5 replaces the payload's parts with five blank rows
                // numbered "1" to "5"; a null loop count or any other value takes the payload's
                // own part list.
                if(uniqueCode.getLoopCount() != null && uniqueCode.getLoopCount() == 5){
                    List<ScanSaveVO.PartBean> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        ScanSaveVO.PartBean bean = new ScanSaveVO.PartBean();
                        // This short number later becomes the suffix of the full product number
                        // built in submitDeviceParts.
                        bean.setProductNum("" + (i + 1));
                        list.add(bean);
                    }
                    partAdapter.setNewData(list);
                }else{
                    partAdapter.setNewData(uniqueCode.getPartList());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_gateway_gd70;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Handles both picker results; any cancelled or failed result is ignored before the request
     * code is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        //关联终端设备
        if(requestCode == REQUEST_SINGLE_DEVICE){
            if (data != null) {
                DevicesVO deviceVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (deviceVO != null) {
                    // getItem yields null for a position no longer in the data, so the bean is
                    // checked before it is written.
                    ScanSaveVO.PartBean bean = partAdapter.getItem(selectedPosition);
                    if (bean != null) {
                        bean.setDeviceId("" + deviceVO.getId());
                        bean.setDeviceName(deviceVO.getName());
                    }
                    partAdapter.notifyDataSetChanged();
                    // Only the single-device path sets this flag.
                    devicesSelected = true;
                }
            }
        } else if(requestCode == REQUEST_MULTI_DEVICE){
            //关联网关设备
            if(data != null){
                String json = data.getStringExtra("extra_data");
                // The picker answers with a JSON array, but only its first element is kept as the
                // gateway device.
                List<ScanSaveVO> scanSaveVOS = parseJsonArray(json,ScanSaveVO.class);
                if(scanSaveVOS!=null && scanSaveVOS.size()>0){
                    selectedScan = scanSaveVOS.get(0);
                    tvWangGuanName.setText(selectedScan.getDeviceName());
                }
            }
        }
    }

    /**
     * Pending messages are removed so that none of the countdown, refresh or check steps runs
     * after destruction; showIssueFailedDialog checks for the nulled handler because network
     * callbacks can still arrive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler.removeMessages(MSG_COUNTDOWN);
        messageHandler.removeMessages(MSG_AUTO_REFRESH);
        messageHandler.removeMessages(MSG_CHECK_ISSUE);
        messageHandler = null;
    }

    @OnClick({R.id.llSelectDevice,R.id.llSearch, R.id.ivEditGateWayName, R.id.btnComplete, R.id.btRefresh, R.id.btIssue })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This top-level llSelectDevice picks the gateway device using deviceType; the
            // row-level llSelectDevice handled in the adapter listener picks per-row devices
            // instead.
            case R.id.llSelectDevice:
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putInt("key_type", deviceType);
                bundle.putInt("key_finish", 1);
                startActivityForResult2(getContext(), SelectMoreDeviceActivity.class, bundle, REQUEST_MULTI_DEVICE);
                break;
            case R.id.btnComplete:
                    submitDeviceParts();
                break;
            case R.id.btRefresh:
                loadGatewayParts();
                break;
            case R.id.btIssue:
                // Both requestIssue and checkBrandIssue read selectedBrand.getValue(), so issuing
                // is refused until a brand has been chosen.
                if(selectedBrand != null) {
                    startIssueCountdown();
                }else{
                    showToast("请先选择空开型号");
                }
                break;
            case R.id.llSearch:
                loadBrandList();
                break;
            case R.id.ivEditGateWayName:
                showEditGatewayNameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the empty view, the list and its adapter, the row click handling and the
     * auto-refresh timer.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        initEmptyView();

        // When the extra is absent deviceType keeps its default of 0, which is what the gateway
        // picker then receives.
        if (getIntent().hasExtra("extra_type")) {
            deviceType = getIntent().getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        partAdapter = new GatewayAdapter(0);
        recyclerView.setAdapter(partAdapter);

        //选择设备
        partAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llSelectDevice:
                        // The position must be stored before launching, because the result only
                        // carries the device, not the row.
                        selectedPosition = position;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, REQUEST_SINGLE_DEVICE);
                        break;
                    default:
                        break;
                }
            }
        });
        //是否自动刷新
        cbAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Checking re-arms the 5-second refresh from now; unchecking cancels it, and the
                // handler stops reposting because no message is left in the queue.
                if (isCheck) {
                    messageHandler.removeMessages(MSG_AUTO_REFRESH);
                    messageHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 5000);
                } else {
                    messageHandler.removeMessages(MSG_AUTO_REFRESH);
                }
            }
        });

        // Auto-refresh starts once here, whatever state the checkbox is in, and then re-arms
        // itself on every tick.
        messageHandler.removeMessages(MSG_AUTO_REFRESH);
        messageHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 5000);

    }

    /**
     * Cleared by startIssueCountdown and onSelected; set only when checkBrandIssue gets a
     * confirmed answer. The auto-refresh tick reloads parts only while it is true.
     */
    private boolean issueConfirmed = false;   //型号下发已确认
    /**
     * Set when a parts load returns code 201, even with an empty list. The countdown's last tick
     * shows the connection error dialog if it is still false.
     */
    private boolean gatewayLoaded = false;    //网关终端已加载
    private boolean devicesSelected = false;  //已选择终端设备
    
    /**
     * 下发空开型号
     */
    private void requestIssue(){
        ManageParams params = new ManageParams();
        params.setProductNum(productNum);
        params.setValue(selectedBrand.getValue());

        ApiRequests.submitForm(getContext(), "http://iot-server.example/service/simplify/brand_issue", null, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException ex) {
            }

            @Override
            public void onSuccess(ResData data) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Validates that every row has a device and a product number, then builds one or more
     * ScanSaveVO entries and posts them. The screen closes only when the server answers with code
     * 201.
     */
    private void submitDeviceParts() {
        // Works on a copy so the building below does not touch the adapter's list.
        List<ScanSaveVO.PartBean> list = new ArrayList<>(partAdapter.getData());
        boolean existsUnLiked = list.size() == 0;
        if (existsUnLiked) {
            showToast("请先选择对象");
            return;
        }

        boolean allHasLiked = true;
        for (int j = 0; j < list.size(); j++) {
            // Every row needs its own device id and a non-empty product number.
            if (TextUtils.isEmpty(list.get(j).getDeviceId()) || TextUtils.isEmpty(list.get(j).getProductNum())) {
                allHasLiked = false;
                break;
            }
        }

        if(!allHasLiked){
            showToast("请为所有的终端选择设备");
            return;
        }

        // Cached user data may be absent; the agency industry type is set only when it is present.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class)
                .getRunWatchInfo();
        String position = getPrefUtil().getString("position");
        String installPlace = getPrefUtil().getString("address");

        List<ScanSaveVO> arrayList = new ArrayList<>();

        // This reads uniqueCode without a null check, so it expects extra_data to have been parsed
        // in initData. Loop count 5 gives one entry per row with terminal type "1"; otherwise one
        // entry of terminal type "2" carries the whole row list.
        if(uniqueCode.getLoopCount() != null && uniqueCode.getLoopCount() == 5){
            for (int i = 0; i < list.size(); i++) {
                ScanSaveVO vo = new ScanSaveVO();
                vo.setProjectId("" + project.getId());
                vo.setOrgId("" + project.getOrgId());
                vo.setTerminalType("1");
                // The full number is the gateway number, then a fixed run of zeros, then the row's
                // short number; for example gateway "G1" and row "3" give "G1", then the zeros,
                // then "3".
                vo.setProductNum(productNum + "0000000000000000000" + list.get(i).getProductNum());
                vo.setDeviceId(list.get(i).getDeviceId());
                vo.setDeviceName(list.get(i).getDeviceName());
                // The custom name typed in the edit dialog; it is empty if none was entered.
                vo.setName(tvName.getText().toString().trim());         //给网关添加自定义名称

                if (null != runWatchInfoVO) {
                    vo.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
                }

                // 添加关联网关的数据
                if (null != selectedScan && TextUtils.isEmpty(vo.getDeviceId())) {
                    vo.setDeviceId(selectedScan.getDeviceId());
                    vo.setDeviceName(selectedScan.getDeviceName());
                }

                vo.setPosition(position);
                vo.setInstallPlace(installPlace);
                arrayList.add(vo);
            }
        }else{
            ScanSaveVO vo = new ScanSaveVO();
            vo.setProjectId("" + project.getId());
            vo.setOrgId("" + project.getOrgId());
            vo.setTerminalType("2");
            vo.setProductNum(productNum);
            vo.setPartList(list);
            vo.setName(tvName.getText().toString().trim());
            if (null != runWatchInfoVO) {
                vo.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
            }

            // In the single-entry form the linked gateway device, if any, becomes the entry's
            // device.
            if (null != selectedScan) {
                vo.setDeviceId(selectedScan.getDeviceId());
                vo.setDeviceName(selectedScan.getDeviceName());
            }

            vo.setPosition(position);
            vo.setInstallPlace(installPlace);
            arrayList.add(vo);
        }

        // Both branches send a JSON array, even when it holds a single entry.
        final String postData = JSON.toJSONString(arrayList);

        ApiRequests.postData(getContext(), "http://iot-server.example/service/device_parts", postData, new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }
            @Override
            public void onError(ApiException ex) {
                showToast("提交失败，请稍后重试");
            }
            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData data) {
                // The message is shown either way; only code 201 finishes the activity, so any
                // other code leaves the user's rows in place to try again.
                if(data.getCode() == 201) {
                    showLongToast(data.getMessage());
                    finish();
                } else {
                    showLongToast(data.getMessage());
                }
            }
        });
    }



    /**
     * 编辑网关名称
     */
    private void showEditGatewayNameDialog(){
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("网关名称")
                .setPlaceholder("请在此修改网关名称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String name = builder.getEditText().getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            dialog.dismiss();
                            tvName.setVisibility(View.VISIBLE);
                            tvName.setText(name);
                        } else {
                            Toast.makeText(getContext(), "请输入网关名称", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * 加载网关下的终端
     */
    private void loadGatewayParts() {
        ManageParams params = new ManageParams();
        params.setGateway(productNum);
        params.setConstructionType("1");
        // The org id is added only when a project was passed in; otherwise the query goes without
        // it.
        if (null != project) {
            params.setOrgId("" + project.getOrgId());
        }

        ApiRequests.getCached(getContext(), "http://iot-server.example/service/simplify/gateway_part", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    //刷新终端和继电器设备列表
                    gatewayLoaded = true;
                    List<ScanSaveVO.PartBean> parts = parseJsonArray(data.getData(), ScanSaveVO.PartBean.class);//新的网关数据
                    //原来的选中的产品
                    List<ScanSaveVO.PartBean> selectedParts = partAdapter.getData();
                    if (parts != null && parts.size() > 0) {
                        // The count shown comes from the first returned part only.
                        tvCount.setText(parts.get(0).getCount());
                        if (selectedParts == null) {
                            selectedParts = new ArrayList<>();//减少空指针
                        }
                        List<ScanSaveVO.PartBean> existsParts = new ArrayList<>();
                        // Each returned part takes the device id and name of any current row with
                        // the same product number; the last match wins if several share it. Rows
                        // the server no longer returns are dropped. For example, current rows "1"
                        // (device A) and "2" (device B) plus a reply with "2" and "3" give rows
                        // "2" (device B) and "3" (no device).
                        for(int i = 0; i < parts.size(); i++){
                            ScanSaveVO.PartBean newpb = parts.get(i);
                            for (int j = 0; j < selectedParts.size(); j++) {
                                ScanSaveVO.PartBean sp = selectedParts.get(j);
                                if (newpb.getProductNum().equals(sp.getProductNum())) {
                                    newpb.setDeviceId(sp.getDeviceId());
                                    newpb.setDeviceName(sp.getDeviceName());
                                }
                            }
                            existsParts.add(newpb);
                        }
                        partAdapter.setNewData(existsParts);
                    } else {
                        //置空
                        tvCount.setText("0");
                        // Clearing the data with null and attaching the empty view makes the list
                        // show the empty message.
                        partAdapter.setNewData(null);
                        partAdapter.setEmptyView(emptyView);
                    }
                } else {
                    tvCount.setText("0");
                    partAdapter.setNewData(null);
                    partAdapter.setEmptyView(emptyView);
                    // Only a non-201 reply clears the flag; a network error leaves it as it was.
                    gatewayLoaded = false;
                }
            }
            @Override
            public void onError(ApiException ex) {

            }
            @Override
            public void onFinish() {

            }
        }, CacheMode.NO_CACHE);
    }

    private void initEmptyView() {
        // The view is inflated against the list's parent for its layout params but not attached,
        // because the adapter places it itself.
        ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, viewGroup, false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Seconds left on the issue button; reset to 50 by each startIssueCountdown.
     */
    private int countdownSeconds = 50;

    /**
     * 查询下发结果
     */
    private void checkBrandIssue() {

        ManageParams params = new ManageParams();
        params.setProductNum(productNum);
        params.setValue(selectedBrand.getValue());

        ApiRequests.getCached(getContext(), "http://iot-server.example/service/simplify/brand_issue", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {

            }



            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201 && !TextUtils.isEmpty(data.getData()) && data.getData().equals("1")) {
                    issueConfirmed = true;
                    showIssueSuccessDialog();
                } else {
                    issueConfirmed = false;
                    //失败弹出提示
                    showIssueFailedDialog();
                }
            }

            @Override
            public void onError(ApiException ex) {
            }

            @Override
            public void onFinish() {

            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Clears both flags, so refreshes stay idle until this issue is confirmed, then locks the
     * button and shows "50s". Timeline: t=0 send, t=5s check result, then one tick per second
     * until the count drops below 0 at about 51 s and the button is restored.
     */
    private void startIssueCountdown() {

        countdownSeconds = 50;
        gatewayLoaded = false;
        issueConfirmed = false;
        messageHandler.removeMessages(MSG_COUNTDOWN);
        messageHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        btIssue.setText(countdownSeconds + "s");
        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_unabled);
        btIssue.setEnabled(false);

        //向服务器发送请求
        requestIssue();

        //5秒后查询下发结果
        messageHandler.removeMessages(MSG_CHECK_ISSUE);
        messageHandler.sendEmptyMessageDelayed(MSG_CHECK_ISSUE, 5000);

    }

    private void showConnectionErrorDialog(){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage("请检查网关与终端通讯是否正常！")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private void showBrandDialog(){
        SearchDialog searchDialog = new SearchDialog(this, brandList,this);
        searchDialog.show();
        // 打开软键盘
        QMUIKeyboardHelper.showKeyboard(searchDialog.getSearchEditText(), true);
    }



    private void showIssueSuccessDialog(){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage("空开型号下发成功！")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }



    /**
     * 显示弹框
     */
    private void showIssueFailedDialog(){
        // Network callbacks can arrive after onDestroy has nulled the handler; returning early
        // avoids touching it.
        if (messageHandler == null) {
            return;
        }
        // A failed issue stops the countdown at once and re-enables the button, rather than
        // waiting for the count to run out.
        messageHandler.removeMessages(MSG_COUNTDOWN);
        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_style);
        btIssue.setText("下发");
        btIssue.setEnabled(true);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage("空开型号下发失败，请检查网关与终端通讯是否正常")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Fetches the brand list again on each tap, bypassing the cache, replaces brandList in place,
     * and opens the search dialog. A 201 reply that does not parse shows an error dialog, while
     * any other code does nothing.
     */
    private void loadBrandList(){
        ApiRequests.getCached(getContext(), "http://iot-server.example/service/dictionary_datas/switchBrand/data", null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException ex) {
                showToast(ex.getMessage());
            }
            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(data.getData(), DictionaryVO.class);
                    if(list != null){
                        brandList.clear();
                        brandList.addAll(list);
                        showBrandDialog();
                    }else{
                        //弹框提示
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("空开型号获取失败！")
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity and
     * may touch views directly.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // The pending tick is removed so that only the one posted below stays queued.
                    countdownSeconds--;
                    removeMessages(MSG_COUNTDOWN);
                    // Past zero the countdown ends and restores the button. The error dialog
                    // appears unless a parts load has succeeded since the issue started, and that
                    // needs issueConfirmed, because refreshes load only then.
                    if (countdownSeconds < 0) {
                        //还原按钮
                        if(!gatewayLoaded){
                            //显示提示框
                            showConnectionErrorDialog();
                        }


                        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_style);
                        btIssue.setText("下发");
                        btIssue.setEnabled(true);
                    } else {
                        btIssue.setText(countdownSeconds + "s");
                        sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    }
                    break;
                case MSG_AUTO_REFRESH:
                    // Reloads only after a confirmed issue, yet always reposts itself, so polling
                    // continues every 5 seconds until the checkbox is unchecked or the activity is
                    // destroyed.
                    removeMessages(MSG_AUTO_REFRESH);

                    if(issueConfirmed){
                        loadGatewayParts();
                    }

                    sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 5000);
                    break;
                case MSG_CHECK_ISSUE:
                    removeMessages(MSG_CHECK_ISSUE);
                    // A one-shot step: it does not repost itself, so only startIssueCountdown
                    // schedules it again.
                    checkBrandIssue();
                default:
                    break;
            }
        }
    };

    /**
     * A new brand voids any earlier confirmation, so auto-refresh stops reloading parts until this
     * brand is issued and confirmed.
     */
    @Override
    public void onSelected(DictionaryVO dictionaryVO) {
        issueConfirmed = false;
        gatewayLoaded = false;
        selectedBrand = dictionaryVO;
        tvSearch.setText(selectedBrand.getName());
    }
}
