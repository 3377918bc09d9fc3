/*
 * Debug screen for a host device: it reads the project and device from the fragment arguments,
 * then lets the user open receiving, send a typed instruction, or fetch debug log entries. Each of
 * these is a server request keyed by the device's sid. Fetched log entries are appended to a
 * running string that backs tvLog, so the text view shows the whole history since the last clear.
 * Buttons reach the private request methods only through onViewClicked, and all three methods need
 * deviceVo to have been set by initView first.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RevLogVO;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;

/**
 * Description: 调试主机
 */
public class DebuggingFragment1 extends BaseFragment {

    private ProjectVO project;

    /**
     * Supplies the product number sent with every request; it is set only when the arguments carry
     * key_device_part.
     */
    private HostManageVO deviceVo;

    @BindView(R.id.etInstruction)
    public EditText etInstruction;

    @BindView(R.id.tvLog)
    public TextView tvLog;

    /**
     * Holds every log line received since the last clear; tvLog is always given this whole string
     * rather than being appended to directly.
     */
    private String receiveLog = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_part_debugging;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // Both values come from the arguments as Serializable and are cast, so a missing key
        // leaves the field null rather than failing here.
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }

        if (bundle != null && bundle.containsKey("key_device_part")) {
            deviceVo = (HostManageVO) bundle.getSerializable("key_device_part");
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 获取调试日志
     */
    private void requestLog() {
        ManageParams params = new ManageParams();
        params.setProductNum(deviceVo.getSid());

        // NO_CACHE makes each tap reach the server, so repeated fetches can return new log
        // entries.
        ApiRequests.getCached(getContext(), "http://server.example/app/debugs", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        hideLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        showLoading("获取中...");
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // The server's success code here is 201; any other code shows the server
                        // message and leaves the log unchanged.
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            return;
                        }
                        RevLogVO revLog = parseData(resData.getData(), RevLogVO.class);

                        if (revLog != null) {
                            String logContent = revLog.getTime() + "   " + revLog.getContent();
                            receiveLog = receiveLog + logContent + "\n";
                            tvLog.setText(receiveLog);
                        }

                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 打开接收
     */
    private void openReceive() {
        ManageParams params = new ManageParams();
        params.setProductNum(deviceVo.getSid());

        ApiRequests.getCached(getContext(), "http://server.example/app/debugs/open_receive", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        hideLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        showLoading("打开中...");
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // The message is shown whatever the code, so the user sees success and
                        // failure the same way.
                        showToast(resData.getMessage());
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 发送指令
     */
    private void sendInstruction() {

        ManageParams params = new ManageParams();
        params.setProductNum(deviceVo.getSid());
        // The typed text is sent as-is, including an empty string when the box is blank.
        params.setInstruction(etInstruction.getText().toString());

        // Uses the same request path as requestLog; the only difference in the request is the
        // instruction parameter.
        ApiRequests.getCached(getContext(), "http://server.example/app/debugs", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        hideLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        showLoading("发送中...");
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // The input is cleared only on code 201, so a failed instruction stays in
                        // the box for a retry; the message is shown either way.
                        if (201 == resData.getCode()) {
                            etInstruction.setText("");
                        }
                        showToast(resData.getMessage());
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * One handler serves all five views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btnOpenReceive, R.id.tvClearSendArea, R.id.tvSendInstruction, R.id.tvClearReceiveArea, R.id.tvGetLog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOpenReceive: // 打开接收
                openReceive();
                break;
            case R.id.tvClearSendArea:
                etInstruction.setText("");
                break;
            case R.id.tvSendInstruction: // 发送指令
                sendInstruction();
                break;
            case R.id.tvClearReceiveArea:
                tvLog.setText("");
                // Both the view and receiveLog are reset; clearing only the view would let the
                // next fetched entry bring the old lines back.
                receiveLog = "";
                break;
            case R.id.tvGetLog: // 获取调试日志
                requestLog();
                break;
        }
    }

}
