/*
 * Shows a debugging screen for one device part. The part and its project arrive as serialized
 * fragment arguments, and one handler routes clicks from five bound views. Three of those clicks
 * send uncached GET requests to a debug API, each keyed by the part's product number: fetch a log
 * entry, send the typed instruction, or open receiving. Fetched log lines build up in logText,
 * which the fetch and the clear-receive action share and which is copied into tvLog. Server
 * messages and request errors are shown as toasts.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RevLogVO;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;

public class DebuggingFragment extends BaseFragment {

    private ProjectVO project;

    private DevicePartsVO devicePart;

    @BindView(R.id.etInstruction)
    public EditText etInstruction;

    @BindView(R.id.tvLog)
    public TextView tvLog;

    /**
     * Holds every fetched log line so each response appends instead of replacing. Starting from
     * the empty string keeps the first concatenation from gaining a "null" prefix.
     */
    private String logText = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_part_debugging;
    }

    @Override
    public void initView() {
        super.initView();
        // Each key is checked on its own, so a field stays null when its argument is absent. The
        // request methods below read devicePart without a null check, so they rely on the
        // "key_device_part" argument having been supplied.
        Bundle b = getArguments();
        if (b != null && b.containsKey("key_project")) {
            this.project = (ProjectVO) b.getSerializable("key_project");
        }
        if (b != null && b.containsKey("key_device_part")) {
            this.devicePart = (DevicePartsVO) b.getSerializable("key_device_part");
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * One handler serves all five ids. The binding class attaches it to each view, and the switch
     * picks the action from the clicked view's id.
     */
    @OnClick({R.id.btnOpenReceive, R.id.tvClearSendArea, R.id.tvSendInstruction, R.id.tvClearReceiveArea, R.id.tvGetLog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetLog:
                requestLog();
                break;
            case R.id.tvClearReceiveArea:
                // The view and the buffer are both cleared. If only tvLog were cleared, the next
                // fetched line would bring the old lines back.
                tvLog.setText("");
                logText = "";
                break;
            case R.id.tvClearSendArea:
                etInstruction.setText("");
                break;
            case R.id.tvSendInstruction:
                sendInstruction();
                break;
            case R.id.btnOpenReceive:
                openReceive();
                break;
        }
    }

    private void requestLog() {
        final ManageParams params = new ManageParams();
        params.setProductNum(devicePart.getProductNum());
        // params.toString() is passed as the request parameters. NO_CACHE at the end makes every
        // tap reach the server instead of replaying an earlier response.
        ApiRequests.getCached(getContext(), "http://server.example/api/debugs", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                dismissProgress();
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Any other code shows the server message and
                // leaves the log untouched.
                if (201 != resData.getCode()) {
                    showToast(resData.getMessage());
                    return;
                }
                RevLogVO revLogVO = parseObject(resData.getData(), RevLogVO.class);
                if (revLogVO != null) {
                    // Each entry becomes one line made of the time, three spaces and the content.
                    // For example, time "10:00" with content "ok" appends "10:00   ok\n". A null
                    // parse result appends nothing.
                    logText += revLogVO.getTime() + "   " + revLogVO.getContent() + "\n";
                    tvLog.setText(logText);
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                showProgress("获取中...");
            }
        }, CacheMode.NO_CACHE);
    }

    private void openReceive() {
        final ManageParams params = new ManageParams();
        params.setProductNum(devicePart.getProductNum());
        ApiRequests.getCached(getContext(), "http://server.example/api/debugs/open_receive", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                dismissProgress();
            }

            @Override
            public void onSuccess(ResData resData) {
                // The server message is toasted whatever the response code, so success and failure
                // look alike here.
                showToast(resData.getMessage());
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                showProgress("打开中...");
            }
        }, CacheMode.NO_CACHE);
    }

    private void sendInstruction() {
        final ManageParams params = new ManageParams();
        params.setProductNum(devicePart.getProductNum());
        // This uses the same endpoint as requestLog, with the instruction text added as the
        // parameter that differs.
        params.setInstruction(etInstruction.getText().toString());
        ApiRequests.getCached(getContext(), "http://server.example/api/debugs", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                dismissProgress();
            }

            @Override
            public void onSuccess(ResData resData) {
                // The input is cleared only on 201, so a failed send keeps the typed instruction
                // for another try. The message is toasted in either case.
                if (201 == resData.getCode()) {
                    etInstruction.setText("");
                }
                showToast(resData.getMessage());
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                showProgress("发送中...");
            }
        }, CacheMode.NO_CACHE);
    }
}
