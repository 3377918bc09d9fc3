/*
 * Screen that sends one control command over Bluetooth: it collects channel, device number and
 * value, builds a code6004 message from them and hands it to BluetoothManager, then reports the
 * device's reply. Replies arrive through SearchListenerHub, which the activity joins in initCommon
 * and leaves in onDestroy. onStatusChanged turns an acknowledged reply into a success or failure
 * toast. The connected device comes from the launching intent and is carried across recreation in
 * the saved state bundle.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseSetActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.etChannel)
    public EditText etChannel;

    @BindView(R.id.etDevNo)
    public EditText etDevNo;

    @BindView(R.id.etControlNo)
    public EditText etControlNo;

    @BindView(R.id.etValue)
    public EditText etValue;

    @BindView(R.id.tvResult)
    public TextView tvResult;

    @BindView(R.id.tvControlNoTitle)
    public TextView tvControlNoTitle;

    /**
     * 构建控制参数
     */
    private String buildControlParams() {
        // LinkedHashMap keeps insertion order, so the fields go out as Channel, Devno, Val;
        // etControlNo is not part of the command.
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("Channel", etChannel.getText().toString());
        extra.put("Devno", etDevNo.getText().toString());
        extra.put("Val", etValue.getText().toString());
        return CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code6004, extra);
    }

    /**
     * 发送控制指令
     */
    private void sendControlData() {
        // Nothing is sent without a connection; otherwise the first blank field, checked in the
        // order channel, device number, value, gets its own prompt and stops the send.
        if (BluetoothManager.getInstance().checkConnection()) {
            if (StringUtil.isBlank(etChannel.getText().toString())) {
                showToast("请输入通道号");
            } else if (StringUtil.isBlank(etDevNo.getText().toString())) {
                showToast("请输入设备号");
            } else if (StringUtil.isBlank(etValue.getText().toString())) {
                showToast("请输入值");
            } else {
                BluetoothManager.getInstance().sendMessage(buildControlParams());
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @OnClick(R.id.btnSend)
    public void onViewClicked() {
        sendControlData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_control;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        SearchListenerHub.getInstance().addListener(this);
        // The control number field and its title are hidden because buildControlParams never reads
        // them.
        etControlNo.setVisibility(View.GONE);
        tvControlNoTitle.setVisibility(View.GONE);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the device saved by onSaveInstanceState under the same key; a bundle
            // without that key sets connectedDevice to null.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != connectedDevice) outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // connectedDevice is overwritten only when the intent carries the extra.
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey))
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }


    @Override
    public void onStatusChanged(String message) {
        // Replies that arrive while the screen is not resumed are dropped without feedback.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();

        // Only a checksum-valid reply containing CN=6003; is read as an acknowledgement. A QnRtn
        // of "1" means written, and a missing or other value or unparsable params mean failure.
        // Every other message shows the check-failed toast.
        if (message.contains("CN=6003;") && Crc16Util.isChecksumValid(message)) {
            Map<String, String> params = StringUtil.parseRequestParams(message);
            boolean isRight = params != null && "1".equals(params.get("QnRtn"));
            showToast(isRight ? "写入成功" : "写入失败");
        } else {
            showToast("校验失败");
        }
    }
}
