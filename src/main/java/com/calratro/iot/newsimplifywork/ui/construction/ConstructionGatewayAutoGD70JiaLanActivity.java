/*
 * Runs a screen for setting up one gateway and pairing its terminals with project devices, using
 * the gateway product number, project, network type and unique-code data taken from the launching
 * intent. initCommon builds the terminal list adapter, and initData fills it and calls
 * loadGatewayParts; that method fetches the gateway's terminals and merges any device picks
 * already made into the new rows. The issue button sends the chosen brand to the gateway, starts a
 * 120-second countdown on the handler and queues one result query five seconds later. A successful
 * query sets the issuing flag, which lets the handler's auto-refresh case reload the terminal
 * list. Finishing builds save records from the adapter rows, the picked gateway device, the
 * entered name and stored location, then posts them as JSON.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import app.construction.terminal.GatewayAdapter;
import app.util.CachedUserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchDialog.SearchDialogListener so that the brand picked in showBrandPicker's
 * dialog comes back through onSelected.
 */
public class ConstructionGatewayAutoGD70JiaLanActivity extends BaseActivity implements SearchDialog.SearchDialogListener {

    /** 下发倒计时：每秒递减一次，小于0时恢复下发按钮 */
    public static final int MSG_COUNTDOWN_TICK = 100;
    /** 自动刷新：每隔5秒检查一次，下发成功后重新加载列表 */
    public static final int MSG_AUTO_REFRESH   = 101;
    /** 查询品牌是否下发成功 */
    public static final int MSG_BRAND_QUERY    = 102;

    // 控件
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Both gateway labels show productNum, set from the intent in initData.
     */
    @BindView(R.id.tvGateWay)
    public TextView tvGateWay;
    /**
     * Shows the name of the gateway device returned by the multi-device picker.
     */
    @BindView(R.id.tvWangGuanName)
    public TextView tvWangGuanName;
    @BindView(R.id.tvWangGuanGateway)
    public TextView tvWangGuanGateway;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    /**
     * Holds the gateway name typed in the edit dialog; submitDeviceParts reads it as the record
     * name.
     */
    @BindView(R.id.tvName)
    public TextView tvName;
    /**
     * Shows the count field of the first terminal row returned by the server, or "0" when none
     * come back.
     */
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.cardView)
    public CardView cardView;
    @BindView(R.id.ivEditGateWayName)
    public ImageView ivEditGateWayName;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.cbAutoRefresh)
    public CheckBox cbAutoRefresh;
    /**
     * Also serves as the countdown display: its text becomes "Ns" while disabled and returns to
     * "下发" when the countdown ends or the issue fails.
     */
    @BindView(R.id.btIssue)
    public Button btIssue;

    /**
     * Read from the "key_project" extra; its org id filters the terminal query, its id and org id
     * go on every saved record, and it is passed to both device pickers.
     */
    private ProjectVO project;

    /**
     * Inflated once by showEmptyView and handed to the adapter whenever the terminal list is
     * cleared.
     */
    private View emptyView;

    /**
     * Taken from "extra_type" only when present, otherwise left at 0; passed to the gateway picker
     * as its type.
     */
    private int constructionType;

    public final int typeOne = 1;
    /**
     * These request codes tell onActivityResult whether a result came from the single-device
     * picker (one row) or the multi-device picker (the gateway).
     */
    public final int singleDeviceRequest = 3;//选择对象
    public final int multiDeviceRequest = 4;//连接网关

    /**
     * Holds one row per terminal; loadGatewayParts replaces its data, and submitDeviceParts copies
     * it for upload.
     */
    private GatewayAdapter partAdapter;

    /**
     * Remembers which row opened the single-device picker, so the returned device is written back
     * onto that row.
     */
    private int selectedPosition;

    /** 网关产品编号 */
    private String productNum    = "";
    /** 网关唯一码信息 */
    private UniqueCodeVO uniqueCode;
    /** 已选网关设备 */
    private ScanSaveVO selectedScan;
    private android.view.View footerView;
    /** 品牌字典列表 */
    private List<DictionaryVO> dictionaryList = new ArrayList<>();
    /** 已选品牌 */
    private DictionaryVO selectedBrand;
    /** 网关是否已完成品牌下发 */
    private boolean issuing = false;
    /** 网关是否返回了终端数据 */
    private boolean gatewayReady = false;
    /** 用户是否已选择终端设备 */
    private boolean deviceSelected = false;
    /** 自组网类型 */
    private String  adHocNetworkType = "2";
    /** 下发倒计时秒数 */
    private int countdownSeconds = 120;
    /**
     * Created without an explicit looper, so it runs on the thread that builds the activity. Each
     * case first removes any pending copy of its own message before optionally re-posting it, so
     * at most one message of each kind waits in the queue.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_COUNTDOWN_TICK:
                    countdownSeconds--;
                    removeMessages(MSG_COUNTDOWN_TICK);
                    // Worked timing: the count starts at 120 and the first tick shows "119s"; tick
                    // 120 shows "0s" and tick 121 drops it to -1, which restores the button
                    // roughly 121 seconds after the press.
                    if (countdownSeconds < 0) {
                        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_style);
                        btIssue.setText("下发");
                        btIssue.setEnabled(true);
                        return;
                    }
                    btIssue.setText(countdownSeconds + "s");
                    sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
                    break;
                // Re-arms itself every 5 seconds whether or not it reloads; it reloads the
                // terminal list only while issuing is true.
                case MSG_AUTO_REFRESH:
                    removeMessages(MSG_AUTO_REFRESH);
                    if (issuing) {
                        loadGatewayParts();
                    }
                    sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 5000L);
                    break;
                // One-shot: this case does not re-post itself, so each startIssueCountdown
                // produces exactly one query.
                case MSG_BRAND_QUERY:
                    removeMessages(MSG_BRAND_QUERY);
                    queryBrandIssue();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_gateway_gd70_jialan;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Creates the adapter and empty view that initData and loadGatewayParts later fill.
     * showEmptyView reads recyclerView's parent, so the view binding must already be in place.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        showEmptyView();
        if (getIntent().hasExtra("extra_type"))
            constructionType = getIntent().getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        // 列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        partAdapter = new GatewayAdapter(0);
        recyclerView.setAdapter(partAdapter);
        // 点击处理
        partAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId())
                {
                    // A tap on a row's device selector stores the row index and opens the
                    // single-device picker with the project and the DEVICE type; the answer
                    // arrives under singleDeviceRequest.
                    case R.id.llSelectDevice:
                        selectedPosition = position;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type" , SelectDeviceType.DEVICE.getType());
                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, singleDeviceRequest);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving rows and the gateway selection unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == singleDeviceRequest)
            {
                if(data!=null) {
                    // The device id is stored as a string on the remembered row. deviceSelected is
                    // a single flag for the whole screen, set once any row receives a device.
                    DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                    if(devicesVO!=null) {
                        ScanSaveVO.PartBean partBean = partAdapter.getItem(selectedPosition);
                        if(partBean!=null) {
                            partBean.setDeviceId("" + devicesVO.getId());
                            partBean.setDeviceName(devicesVO.getName());
                        }
                        // The whole list is redrawn and the flag set even when the remembered row
                        // no longer exists, for example after a reload shortened the list.
                        partAdapter.notifyDataSetChanged();
                        deviceSelected = true;
                    }
                }
            }
            else if(requestCode == multiDeviceRequest)//选择了网关设备
            {
                if(data!=null)
                {
                    // The gateway picker returns a JSON array of scan records; only the first
                    // element is kept, and an empty or unparseable array leaves the previous
                    // gateway in place.
                    String jsonString = data.getStringExtra("extra_data");
                    List<ScanSaveVO> scanDataList = parseJsonArray(jsonString, ScanSaveVO.class);
                    if(scanDataList!=null && scanDataList.size()>0)
                    {
                        //更新网关名称
                        selectedScan = scanDataList.get(0);
                        tvWangGuanName.setText(selectedScan.getDeviceName());
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent.hasExtra("key_project"))
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");

        // Without this extra productNum stays empty, and every server call and saved record uses
        // that empty number.
        if(intent.hasExtra("key_gateway_productNum"))
        {
            productNum = intent.getStringExtra("key_gateway_productNum");
            tvGateWay.setText(productNum);
            tvWangGuanGateway.setText(productNum);
        }
        //自组网
        if(intent.hasExtra("key_adHocNetworkType"))
        {
            adHocNetworkType = intent.getStringExtra("key_adHocNetworkType");
        }
        // Type "2", the default when the extra is missing, is the only one that shows the issue
        // button.
        if (adHocNetworkType.equals("2")) {
            btIssue.setVisibility(View.VISIBLE);//下发型号按钮可见
        }else{
            btIssue.setVisibility(View.GONE);
        }
        // Types "2" and "3" hide the card and show the name-edit controls; any other type does the
        // reverse.
        if (adHocNetworkType.equals("2") || adHocNetworkType.equals("3")) {
            cardView.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            ivEditGateWayName.setVisibility(View.VISIBLE);//新增修改网关名称按钮可见
        } else {
            cardView.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.INVISIBLE);//新增修改网关名称按钮不可见
            ivEditGateWayName.setVisibility(View.GONE);
        }

        // Seeds the list before the server reply. A loop count of 5 yields five placeholder rows
        // numbered "1" to "5"; otherwise the unique code's own part list is used.
        if(intent.hasExtra("extra_data"))
        {
            uniqueCode = parseJsonObject(getIntent().getStringExtra("extra_data"), UniqueCodeVO.class);
            if(uniqueCode!=null) {
                if(uniqueCode.getLoopCount()!=null && uniqueCode.getLoopCount()==5) {
                    List<ScanSaveVO.PartBean> tempPartList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        ScanSaveVO.PartBean partBean = new ScanSaveVO.PartBean();
                        partBean.setProductNum("" + (i + 1));
                        tempPartList.add(partBean);
                    }
                    partAdapter.setNewData(tempPartList);
                }else{
                    partAdapter.setNewData(uniqueCode.getPartList());
                }
            }
        }

        // 加载网关下的终端
        loadGatewayParts();
    }


    /**
     * Asks the server for the gateway's terminals, using construction type "1" and the project's
     * org id when a project exists, with caching turned off. A network error does nothing, so the
     * current rows stay on screen.
     */
    private void loadGatewayParts() {
        ManageParams manageParams = new ManageParams();
        manageParams.setGateway(productNum);
        manageParams.setConstructionType("1");
        if (project != null)
            manageParams.setOrgId(project.getOrgId() + "");
        ApiRequests.getCached(getContext(), "http://iot-server.example/app/simplify/gateway_part", manageParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData resData) {
                // Any code other than 201 clears the list, shows the empty view and marks the
                // gateway as not ready.
                if (resData.getCode() != 201) {
                    tvCount.setText("0");
                    partAdapter.setNewData(null);
                    partAdapter.setEmptyView(emptyView);
                    gatewayReady = false;
                    return;
                }
                // 网关有数据返回
                gatewayReady = true;

                List<ScanSaveVO.PartBean> partList = parseJsonArray(resData.getData(), ScanSaveVO.PartBean.class);
                List<ScanSaveVO.PartBean> oldPartList = partAdapter.getData();

                // Merge rule: each new row takes deviceId and deviceName from an old row with the
                // same productNum, so device picks survive a refresh. For example, an old row "3"
                // holding device 17 passes it to the new row "3". Old rows missing from the reply
                // are dropped, and if several old rows match, the last one wins.
                if (partList != null && partList.size() > 0) {
                    tvCount.setText(partList.get(0).getCount());
                    // 保留已选择的设备信息
                    if (oldPartList == null) {
                        oldPartList = new ArrayList<>();
                    }
                    List<ScanSaveVO.PartBean> localPartList = new ArrayList<>();
                    for (int i = 0; i < partList.size(); i++) {
                        ScanSaveVO.PartBean newBean = partList.get(i);
                        for (int j = 0; j < oldPartList.size(); j++) {
                            ScanSaveVO.PartBean oldBean = oldPartList.get(j);
                            if (newBean.getProductNum().equals(oldBean.getProductNum())) {
                                newBean.setDeviceId(oldBean.getDeviceId());
                                newBean.setDeviceName(oldBean.getDeviceName());
                            }
                        }
                        localPartList.add(newBean);
                    }
                    partAdapter.setNewData(localPartList);
                }
                else {
                    tvCount.setText("0");
                    partAdapter.setNewData(null);
                    partAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }, CacheMode.NO_CACHE);
    }

    private void showEmptyView() {
        // Inflated against the list's parent for layout parameters but not attached to it; the
        // adapter attaches it when it is set as the empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup)
                recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }


    /**
     * 查询品牌下发是否成功
     */
    private void queryBrandIssue() {
        // Calls the same endpoint as postBrandIssue, but as a GET carrying only the product
        // number; it reads the issue result instead of sending a brand.
        ManageParams manageParams = new ManageParams();
        manageParams.setProductNum(productNum);
        ApiRequests.getCached(getContext(), "http://iot-server.example/app/simplify/brand_issue",
                manageParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) { showToast(e.getMessage()); }
            @Override
            public void onSuccess(ResData resData) {
                // A reply that arrives after onDestroy released the handler is dropped.
                if (countdownHandler == null) return;
                // Success needs reply code 201 and data exactly "1". Any other reply counts as a
                // failed issue and restores the button, while a network error only shows its
                // message and the countdown keeps running.
                if (resData.getCode() == 201
                        && !TextUtils.isEmpty(resData.getData())
                        && resData.getData().equals("1")) {
                    // Success does not stop the countdown: the button stays disabled until the
                    // countdown runs out. Setting issuing also allows later MSG_AUTO_REFRESH
                    // messages to reload the list.
                    issuing = true;
                    showIssueSuccessDialog();
                    loadGatewayParts();
                } else {
                    issuing = false;
                    showIssueFailDialog();
                }
            }
            @Override
            public void onStart() { }
            @Override
            public void onFinish() { }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Handles clicks on views in the activity's own layout; clicks on views inside list rows go
     * through the adapter listener set in initCommon.
     */
    @OnClick({R.id.llSelectDevice, R.id.llSearch, R.id.btIssue, R.id.ivEditGateWayName, R.id.btRefresh, R.id.btnComplete})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivEditGateWayName:
                showEditGatewayNameDialog();
                break;
            case R.id.btRefresh:
                loadGatewayParts();
                break;
            case R.id.btnComplete:
                submitDeviceParts();
                break;
            case R.id.btIssue:
                startIssueCountdown();
                break;
            // Opens the multi-device picker to choose the gateway device, with key_finish set to
            // 1; the result is read under multiDeviceRequest.
            case R.id.llSelectDevice:
                // 跳转连接网关
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putInt("key_type", constructionType);
                bundle.putInt("key_finish", 1);
                startActivityForResult2(getContext(), SelectMoreDeviceActivity.class, bundle, multiDeviceRequest);
                break;
            // The brand list is fetched again on every tap, and the picker opens only after it
            // arrives.
            case R.id.llSearch:
                // 获取字典表
                searchBrands();
                break;
        }
    }

    /**
     * 开始120秒下发倒计时并下发空开型号。
     */
    private void startIssueCountdown() {
        // Clears both flags so the screen counts as not yet issued, removes any pending tick so
        // only one chain runs, and disables the button for the countdown.
        countdownSeconds = 120;
        issuing = false;
        gatewayReady = false;
        countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
        countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
        btIssue.setText("120s");
        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_unabled);
        btIssue.setEnabled(false);
        // The issue request is sent without waiting for a reply; whether it worked is decided only
        // by the query queued on the next line.
        postBrandIssue();
        // One status query runs five seconds after the press, through the MSG_BRAND_QUERY case.
        countdownHandler.sendEmptyMessageDelayed(MSG_BRAND_QUERY, 5000);
    }

    /** 下发成功提示 */
    private void showIssueSuccessDialog() {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("空开型号下发成功！")
                .addAction("确定", (d, i) -> d.dismiss())
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /** 提示检查网关与终端通讯 */
    private void showCheckNetworkDialog() {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("请检查网关与终端通讯是否正常！")
                .addAction("确定", (d, i) -> d.dismiss())
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /** 下发失败：恢复下发按钮并提示检查通讯 */
    private void showIssueFailDialog() {
        // The pending tick is removed first, so the countdown cannot later overwrite the restored
        // "下发" text.
        countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_style);
        btIssue.setText("下发");
        btIssue.setEnabled(true);
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("空开型号下发失败，请检查网关与终端通讯是否正常")
                .addAction("确定", (d, i) -> d.dismiss())
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /** 打开品牌选择对话框 */
    private void showBrandPicker() {
        // The dialog receives dictionaryList itself, which searchBrands has just refilled, and
        // this activity as its listener; the keyboard opens on its search field at once.
        SearchDialog dialog = new SearchDialog(this, dictionaryList, this);
        dialog.show();
        QMUIKeyboardHelper.showKeyboard(dialog.getSearchEditText(), true);
    }

    @Override
    public void onSelected(DictionaryVO dictionary) {
        // Choosing a brand resets both flags, so the auto-refresh case stops reloading until a new
        // issue succeeds.
        issuing = false;
        gatewayReady = false;
        selectedBrand = dictionary;
        tvSearch.setText(dictionary.getName());
    }

    /** 获取品牌字典列表 */
    private void searchBrands() {
        // Sends no parameters, with caching turned off. On success the list is cleared and
        // refilled in place, so the existing field reference stays valid for the picker.
        ApiRequests.getCached(getContext(),
                "http://iot-server.example/app/dictionary_datas/switchBrand/data",
                null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) { showToast(e.getMessage()); }
            @Override
            public void onSuccess(ResData resData) {
                // Replies other than 201 show nothing; a network error shows its message. A 201
                // reply the parser cannot read shows the fetch-failed dialog.
                if (resData.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (list != null) {
                        dictionaryList.clear();
                        dictionaryList.addAll(list);
                        showBrandPicker();
                    } else {
                        new QMUIDialog.MessageDialogBuilder(ConstructionGatewayAutoGD70JiaLanActivity.this.getContext())
                                .setMessage("空开型号获取失败！")
                                .addAction("确定", (d, i) -> d.dismiss())
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /** 下发品牌给网关 */
    private void postBrandIssue() {
        // If no brand has been picked, the form carries only the product number. All callbacks are
        // empty, so the reply is ignored.
        ManageParams manageParams = new ManageParams();
        manageParams.setProductNum(productNum);
        if (selectedBrand != null) manageParams.setValue(selectedBrand.getValue());
        ApiRequests.submitForm(getContext(), "http://iot-server.example/app/simplify/brand_issue",
                null, manageParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) { }
            @Override
            public void onSuccess(ResData resData) { }
            @Override
            public void onStart() { }
            @Override
            public void onFinish() { }
        });
    }

    /** 完成并上传终端-网关配对数据 */
    private void submitDeviceParts() {
        // Works on a copy of the adapter data, so building records cannot change what the list
        // shows.
        List<ScanSaveVO.PartBean> list = new ArrayList<>(partAdapter.getData());

        // An empty list stops the submission with a prompt to select objects first.
        if (list.size() == 0) {
            showToast("请先选择对象");
            return;
        }

        // A row passes only when deviceSelected is set and the row has a product number; the first
        // failing row stops the check and shows a prompt.
        boolean isSelectFinish = true;
        for (int i = 0; i < list.size(); i++) {
            boolean rowReady = deviceSelected && !TextUtils.isEmpty(list.get(i).getProductNum());
            if (!rowReady) {
                isSelectFinish = false;
                break;
            }
        }
        if (!isSelectFinish) {
            showToast("请为所有的终端选择设备");
            return;
        }

        // Industry type comes from the cached user info when it is present; position and address
        // come from stored preferences.
        RunWatchInfoVO infoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        String positionString = this.getPrefUtil().getString("position");
        String streetName = this.getPrefUtil().getString("address");
        List<ScanSaveVO> listLong = new ArrayList<ScanSaveVO>();
        // With a loop count of 5, each row becomes its own record of terminal type "1". Its
        // product number is the gateway number, then a fixed run of zeros, then the row number, so
        // the gateway "G" and row "3" give "G", the zeros and "3".
        if (uniqueCode.getLoopCount() != null && uniqueCode.getLoopCount() == 5) {
            for (ScanSaveVO.PartBean partBean : list) {
                ScanSaveVO scanSaveVO = new ScanSaveVO();
                scanSaveVO.setProjectId(project.getId() + "");
                scanSaveVO.setOrgId(project.getOrgId() + "");
                scanSaveVO.setTerminalType("1");
                scanSaveVO.setProductNum(productNum + "0000000000000000000" + partBean.getProductNum());
                scanSaveVO.setDeviceId(partBean.getDeviceId());
                scanSaveVO.setDeviceName(partBean.getDeviceName());
                scanSaveVO.setName(tvName.getText().toString().trim());
                if (infoVO != null) {
                    scanSaveVO.setAgencyIndustryType(infoVO.getAgencyIndustryType());
                }
                // 填充网关信息
                if(selectedScan!=null && TextUtils.isEmpty(scanSaveVO.getDeviceId())){
                    scanSaveVO.setDeviceId(selectedScan.getDeviceId());
                    scanSaveVO.setDeviceName(selectedScan.getDeviceName());
                }
                scanSaveVO.setPosition(positionString);
                scanSaveVO.setInstallPlace(streetName);
                listLong.add(scanSaveVO);
            }
        } else {
            // In any other case a single record of terminal type "2" carries all rows as its part
            // list; the picked gateway device, if any, sets the record's own device id and name.
            ScanSaveVO scanSaveVO = new ScanSaveVO();
            scanSaveVO.setProjectId(project.getId() + "");
            scanSaveVO.setOrgId(project.getOrgId() + "");
            scanSaveVO.setTerminalType("2");
            scanSaveVO.setProductNum(productNum);
            scanSaveVO.setPartList(list);
            scanSaveVO.setName(tvName.getText().toString().trim());
            if (infoVO != null) {
                scanSaveVO.setAgencyIndustryType(infoVO.getAgencyIndustryType());
            }
            // 填充网关信息
            if(selectedScan!=null){
                scanSaveVO.setDeviceId(selectedScan.getDeviceId());
                scanSaveVO.setDeviceName(selectedScan.getDeviceName());
            }
            scanSaveVO.setPosition(positionString);
            scanSaveVO.setInstallPlace(streetName);
            listLong.add(scanSaveVO);
        }
        // Serialized with fastjson into one JSON array, which is posted as the request body.
        final String jsonString = JSON.toJSONString(listLong);

        ApiRequests.postData(getContext(), "http://iot-server.example/app/device_parts", jsonString, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("提交失败，请稍后重试");
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();

            }

            @Override
            public void onSuccess(ResData resData) {
                // Code 201 closes the screen after showing the server's message.
                if (resData.getCode() == 201) {
                    showLongToast(resData.getMessage());
                    finish();
                }
                showLongToast(resData.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }
        });
    }

    /**
     * Removes every pending message and then drops the handler, so no tick can touch the views
     * after destruction. queryBrandIssue's callback checks for the null handler before doing
     * anything.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
        countdownHandler.removeMessages(MSG_AUTO_REFRESH);
        countdownHandler.removeMessages(MSG_BRAND_QUERY);
        countdownHandler = null;
    }

    /**
     * 修改网关名称对话框，确定后自动更新界面显示
     */
    private void showEditGatewayNameDialog() {
        // Typed text is trimmed. Blank input shows a toast and leaves the dialog open; a valid
        // name shows in tvName and is sent only when the user finishes, through submitDeviceParts.
        QMUIDialog.EditTextDialogBuilder editDialog = new QMUIDialog.EditTextDialogBuilder(getContext());
        editDialog
                .setTitle("网关名称")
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
                        String name = editDialog.getEditText().getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            dialog.dismiss();
                            tvName.setVisibility(View.VISIBLE);
                            tvName.setText(name);
                        } else {
                            Toast.makeText(getContext(), "请输入网关名称", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }
}
