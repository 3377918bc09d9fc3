/*
 * Drives a screen where the user picks a switch model (a dictionary entry) for one gateway, sends
 * it to that gateway, then watches and submits the parts mounted on it. Pressing issue with a
 * model chosen starts a 50-second countdown on the button and sends the model once, ignoring the
 * reply. Five seconds later it sends the model again and reads that reply to set issueSucceeded.
 * One Handler carries the countdown ticks, a five-second refresh loop that reloads parts only
 * after a successful issue, and the delayed second send. The two boolean flags are shared between
 * those messages and the network callbacks. Completing posts the intent's extra data, opens the
 * parts management screen and closes this one.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.construction.terminal.NetworkingTerminalAdapter;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.SearchDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 施工-空开型号下发及组网
 */
public class NetworkingGatewayActivity extends BaseActivity implements SearchDialog.SearchDialogListener{
    /**
     * Values of Message.what that the handler switches on. Each type is removed before it is
     * resent, so at most one of each is pending at a time.
     */
    public static final int MSG_COUNTDOWN = 100;
    public static final int MSG_AUTO_REFRESH = 101;
    public static final int MSG_ISSUE_TIMEOUT = 102;

    @BindView(R.id.tvGateWay)
    public TextView tvGateWay;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.btIssue)
    public Button btIssue;
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.cbAutoRefresh)
    public CheckBox cbAutoRefresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ivEditGateWayName)
    public TextView ivEditGateWayName;
    private NetworkingTerminalAdapter adapter;
    //空视图
    private View emptyView;

    /**
     * Empty rather than null when the intent has no gateway extra, so the request parameters
     * always get a string.
     */
    private String productNum = "";// 网关编号
    private ProjectVO project;
    private DictionaryVO dictionary;//选中的空开字典
    private String extraData;
    private List<DictionaryVO> dictionaries = new ArrayList<>();     //空开型号列表
    /**
     * Set only by the reply to the second issue request; while false, the refresh loop skips
     * loading parts.
     */
    private boolean issueSucceeded = false;
    /**
     * Set by any parts query that returns code 201, even an empty list. It is read when the
     * countdown runs out to decide whether to show the gateway error.
     */
    private boolean partsLoaded = false;
    /**
     * Seconds shown on the issue button. startCountdown resets it to 50, and each MSG_COUNTDOWN
     * tick lowers it by one.
     */
    private int countdown = 50;
    /**
     * Built while the activity is constructed on the main thread, so every message runs on the UI
     * thread and can touch views directly.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_COUNTDOWN:
                    // Trace: it starts at 50. Tick 1 shows 49s and tick 50 shows 0s. Tick 51 makes
                    // it -1 and ends the countdown, about 51 seconds after the press.
                    countdown--;
                    removeMessages(MSG_COUNTDOWN);
                    // Ending returns without rescheduling, so ticks stop. The button is re-enabled
                    // whether or not the issue succeeded.
                    if(countdown<0){
                        // No parts query returned 201 during the whole countdown, which is taken
                        // as the gateway not answering.
                        if(!partsLoaded){
                            showGatewayIssueError();
                        }
                        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_style);
                        btIssue.setText("下发");
                        btIssue.setEnabled(true);
                        return;
                    }
                    btIssue.setText(countdown+"s");
                    sendEmptyMessageDelayed(MSG_COUNTDOWN,1000);
                    break;
                case MSG_AUTO_REFRESH:
                    removeMessages(MSG_AUTO_REFRESH);
                    if(issueSucceeded){
                        loadGatewayParts();
                    }
                    // Reschedules even when nothing was loaded. The loop stops only when the
                    // checkbox is unchecked or the activity is destroyed.
                    sendEmptyMessageDelayed(MSG_AUTO_REFRESH,5000);
                    break;
                case MSG_ISSUE_TIMEOUT:
                    removeMessages(MSG_ISSUE_TIMEOUT);
                    // Fires five seconds after startCountdown. dictionary is non-null here because
                    // startCountdown is only reached with a model selected.
                    sendBrandIssue();
                    break;
            }
        }
    };

    private void showEmptyView(){
        // Inflated with the RecyclerView's parent for layout params but not attached. The adapter
        // shows it whenever a parts query yields nothing.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(),
                false);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelected(DictionaryVO dictionary) {
        this.dictionary = dictionary;
        tvSearch.setText(dictionary.getName());
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_gateway_gd70;
    }

    @OnClick(value = {R.id.llSearch,R.id.btIssue,R.id.btRefresh,R.id.btnComplete})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.btIssue:
                // Both issue requests read dictionary.getValue(), so issuing is refused until a
                // model is picked.
                if(dictionary!=null){
                    startCountdown();
                }else{
                    showToast("请先选择空开型号");
                }
                break;
            case R.id.btRefresh:
                loadGatewayParts();
                break;
            case R.id.btnComplete:
                submitParts();
                break;
            case R.id.llSearch:
                loadDictionaries();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }

        if (intent.hasExtra("key_gateway_productNum")) {
            productNum = intent.getStringExtra("key_gateway_productNum");
            tvGateWay.setText(productNum);
        }

        if (intent.hasExtra("extra_data")) {
            extraData = getIntent().getStringExtra("extra_data");
        }

    }

    @Override
    public void initCommon() {
        super.initCommon();
        initViews();
    }
    private void initViews(){
        showEmptyView();
        ivEditGateWayName.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NetworkingTerminalAdapter();
        recyclerView.setAdapter(adapter);
        cbAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    handler.removeMessages(MSG_AUTO_REFRESH);
                    handler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH,5000);
                }else{
                    handler.removeMessages(MSG_AUTO_REFRESH);
                }
            }
        });
        // Starts the refresh loop at setup whatever the checkbox shows. The listener above only
        // reacts to later changes.
        handler.removeMessages(MSG_AUTO_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH,5000);
    }

    /**
     * 提交空开型号下发
     */
    private void sendBrandIssueSilently(){
        ManageParams manageParams = new ManageParams();
        manageParams.setProductNum(productNum);
        manageParams.setValue(dictionary.getValue());
        ApiRequests.submitForm(getContext(), "http://api.example/service/simplify/brand_issue",
                null,
                manageParams.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onFinish() {

                    }
                    @Override
                    public void onError(ApiException e) {

                    }
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(ResData resData) {

                    }
                });
    }
    /**
     * 提交空开型号下发
     */
    private void sendBrandIssue(){
        ManageParams manageParams = new ManageParams();
        manageParams.setProductNum(productNum);
        manageParams.setValue(dictionary.getValue());
        // Same gateway number and model value as the silent send, always fetched fresh. Errors
        // fall into the empty onError, which leaves issueSucceeded false and the countdown
        // running.
        ApiRequests.getCached(getContext(),
                "http://api.example/service/simplify/brand_issue",
                manageParams.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Only code 201 with data exactly "1" counts as success. Any other 201
                        // payload, or any other code, is a failure.
                        if(resData.getCode() == 201 && !TextUtils.isEmpty(resData.getData()) && resData.getData().equals("1")) {
                            issueSucceeded = true;
                            showIssueSuccess();
                        }else{
                            issueSucceeded = false;
                            // A failed reply stops the countdown and restores the button at once
                            // instead of waiting out the 50 seconds.
                            showTerminalIssueError();
                        }
                    }
                }, CacheMode.NO_CACHE);
    }
    private void loadDictionaries(){
        // Non-201 replies do nothing and errors show a message. A 201 whose data does not parse to
        // a list shows a failure dialog instead of the picker.
        ApiRequests.getCached(getContext(), "http://api.example/service/dictionary_datas/switchBrand/data",
                null,
                new ApiCallback<ResData>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        if(resData.getCode() == 201) {
                            List<DictionaryVO> list = parseJsonArray(resData.getData(),DictionaryVO.class);
                            if(list!=null){
                                // Replaces the list rather than appending, so tapping the search
                                // row again does not duplicate entries.
                                dictionaries.clear();
                                dictionaries.addAll(list);
                                showDictionaryPicker();
                            }else{
                                new QMUIDialog.MessageDialogBuilder(getContext())
                                        .setMessage("空开型号列表获取失败！")
                                        .addAction("确定", (dialog, index) -> dialog.dismiss())
                                        .create(R.style.QMUI_Dialog)
                                        .show();
                            }
                        }
                    }
                },CacheMode.NO_CACHE);
    }
    private void showDictionaryPicker(){
        SearchDialog dialog = new SearchDialog(this, dictionaries,this);
        dialog.show();
        // Opens the soft keyboard on the dialog's search field right after it is shown.
        QMUIKeyboardHelper.showKeyboard(dialog.getSearchEditText(), true);
    }

    /**
     * 每隔5秒刷新一次网关下挂载的设备信息
     */
    private void loadGatewayParts(){
        // Queries parts by gateway number with construction type fixed at "2". The org id is added
        // only when a project was passed in.
        ManageParams manageParams = new ManageParams();
        manageParams.setGateway(productNum);
        manageParams.setConstructionType("2");
        if(project!=null){
            manageParams.setOrgId(project.getOrgId()+"");
        }
        ApiRequests.getCached(getContext(), "http://api.example/service/simplify/gateway_part",
                manageParams.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        if(resData.getCode() == 201) {
                            partsLoaded = true;
                            List<ScanSaveVO.PartBean> list = parseJsonArray(resData.getData(), ScanSaveVO.PartBean.class);
                            if(list!=null && list.size()>0){
                                // The count shown comes from the first element's count field, not
                                // from the list size.
                                tvCount.setText(list.get(0).getCount());
                                adapter.setNewData(list);
                            }else{
                                // An empty 201 result still leaves partsLoaded true, so the
                                // countdown end shows no gateway error.
                                tvCount.setText("0");
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }else{
                            // A non-201 reply clears the list like the empty case, but also resets
                            // partsLoaded.
                            tvCount.setText("0");
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                            partsLoaded = false;
                        }
                    }
                }, CacheMode.NO_CACHE);
    }

    private void startCountdown(){
        // Flags are reset before any request is sent, so the countdown's end check and the refresh
        // loop reflect only this press.
        countdown = 50;
        issueSucceeded = false;
        partsLoaded = false;
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN,1000);
        btIssue.setText("50s");
        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_unabled);
        // The disabled button cannot start a second countdown until this one ends or a terminal
        // error restores it.
        btIssue.setEnabled(false);
        sendBrandIssueSilently();
        handler.removeMessages(MSG_ISSUE_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_ISSUE_TIMEOUT,5000);
    }
    /**
     * 提交空开安装信息
     */
    private void submitParts(){
        ApiRequests.getCached(getContext(), "http://api.example/service/device_parts/replace",
                extraData, new ApiCallback<ResData>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        if(resData.getCode() == 201) {
                            showToast(resData.getMessage());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_project", project);
                            startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                            // Broadcasts a Record keyed "key_finish" on the default EventBus to
                            // any subscribers, then closes this screen.
                            EventBus.getDefault().post(new Record("key_finish"));
                            finish();
                        }else{
                            showToast(resData.getMessage());
                        }
                    }
                }, CacheMode.NO_CACHE);
    }
    private void showGatewayIssueError(){
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("空开型号下发失败，请检查网关通讯是否正常！")
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .create(R.style.QMUI_Dialog)
                .show();
    }
    private void showTerminalIssueError(){
        // Stopping the ticks also keeps the countdown's end from showing the gateway error dialog
        // on top of this one.
        handler.removeMessages(MSG_COUNTDOWN);
        btIssue.setBackgroundResource(R.drawable.btn_roundedcorners_default_style);
        btIssue.setText("下发");
        btIssue.setEnabled(true);
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("空开型号下发失败，请检查网关与终端通讯是否正常")
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .create(R.style.QMUI_Dialog)
                .show();
    }
    @Override
    protected void onDestroy() {
        // Drops every pending tick, refresh and delayed send, so none runs against this activity's
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void showIssueSuccess(){
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("空开型号下发成功！")
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
