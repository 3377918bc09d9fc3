/*
 * Lets the user send battery-replacement state commands to the connected Bluetooth device and
 * reports the reply. Each button opens a confirmation dialog. Confirming calls sendBatteryState,
 * which builds a code8001 message with a battery flag, sends it and shows a loading dialog. The
 * reply arrives through onStatusChanged from the search listener hub, which the activity joins in
 * initCommon and leaves in onDestroy. The connected device comes from the launching intent and is
 * kept across recreation through the saved instance state.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.lxj.xpopup.XPopup;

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

/**
 * 高压温度测试
 */
public class HighPressureTempActivity extends BaseBluetoothActivity implements SearchListener {

    /**
     * These are the values the buttons pass to sendBatteryState, not the wire values: 1 sends
     * battery=1 and 2 sends battery=0.
     */
    private final int startValue = 1;
    private final int endValue = 2;

    /**
     * 设置电池状态
     *
     * @param battery 1表示开始更换电池 2表示更换电池完成
     */
    private void sendBatteryState(int battery) {
        // With no connection only a toast is shown, and no loading dialog or message follows.
        if (BluetoothManager.getInstance().checkConnection()) {
            Map<String, String> extras = null;
            if (battery == startValue) {
                extras = new LinkedHashMap<>();
                extras.put("battery", "1");
            } else if (battery == endValue) {
                extras = new LinkedHashMap<>();
                extras.put("battery", "0");
            } else {
                // Any value other than the two constants sends nothing and leaves no loading
                // dialog open.
                return;
            }
            showLoading("设置中...");
            BluetoothManager.getInstance().sendMessage(
                    CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code8001, extras));
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_high_pressure_temp;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.btnStart, R.id.btnEnd})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnStart:

                // The primary color is set on XPopup as a whole before each dialog is built.
                XPopup.setPrimaryColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                XPopup.Builder startBatteryBuilder =
                        new XPopup.Builder(getContext());
                // The command is sent only from the confirm action; cancelling sends nothing.
                startBatteryBuilder.asConfirm("提示", "确定要发送开始更换电池命令吗？",
                        "取消", "确定", () -> sendBatteryState(startValue), null, false)
                        .show();
                break;

            case R.id.btnEnd:

                XPopup.setPrimaryColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                XPopup.Builder endBatteryBuilder =
                        new XPopup.Builder(getContext());
                endBatteryBuilder.asConfirm("提示", "确定要发送完成更换电池命令吗？",
                        "取消", "确定", () -> sendBatteryState(endValue), null, false)
                        .show();

                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_high_pressure_temp_measurement);
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String message) {
        // Replies while this screen is not resumed are dropped without dismissing the dialog or
        // showing a toast.
        if (!isResumed()) {
            return;
        }
        // Dismissed for every reply that passes the resumed check, including the ones ignored
        // below.
        dismissLoadingDialog();
        if (Crc16Util.isChecksumValid(message)) {
            Map<String, String> map = StringUtil.parseRequestParams(message);
            // A reply with a valid checksum that contains the cn9012Header marker and QnRtn=1
            // shows a success toast, while QnRtn=0 or a missing key shows failure. Replies
            // containing CN=2001; are ignored whether or not the checksum passes. Any other reply
            // ends in the checksum-failure toast.
            if (message.contains(ProtocolCodes.cn9012Header)) {
                String battery = map == null ? null : map.get("QnRtn");
                showToast("1".equals(battery) ? "设置成功" : "设置失败");
                return;
            } else if (message.contains("CN=2001;")) {
                return;
            }
        } else if (message.contains("CN=2001;")) {
            return;
        }
        showToast("校验失败");
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Takes the device stored by onSaveInstanceState, and yields null if none was stored.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when a device is known.
        if (connectedDevice != null) {
            outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
    }
}
