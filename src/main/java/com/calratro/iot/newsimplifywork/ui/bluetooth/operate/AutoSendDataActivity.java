/*
 * Turns the connected device's active data upload on or off with two buttons and shows a toast for
 * each reply. sendCommand builds the stop or start message with buildMessageWithExtra and sends it
 * through BluetoothManager. Replies come in through SearchListenerHub, which initCommon registers
 * with and onDestroy leaves. The device comes from the Intent or from saved instance state.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙-主动上传数据
 */
@Deprecated
public class AutoSendDataActivity extends BaseBluetoothActivity implements SearchListener {

    /**
     * 停止数据主动上传
     */
    public final int stopCode = 1;

    /**
     * 开启数据主动上传
     */
    public final int startCode = 2;

    public AutoSendDataActivity() {
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String msg) {
        // Replies that arrive while the screen is not resumed are ignored.
        if (!isResumed()) return;
        // All three matching branches show the same toast. A valid frame that matches none of them
        // shows nothing, while any frame that fails the checksum shows a failure toast.
        if(Crc16Util.isChecksumValid(msg)) {
            Map<String,String> map = StringUtil.parseRequestParams(msg);
            // A null parse result counts as "0", so only a QnRtn of "1" reports success.
            String result = map != null ? map.get("QnRtn") : "0";
            if(msg.contains("CN=5008;")) {
                showToast("1".equals(result) ? "命令发送成功" : "命令发送失败");
            } else if(msg.contains("CN=5009;")) {
                showToast("1".equals(result) ? "命令发送成功" : "命令发送失败");
            }else if (msg.contains(ProtocolCodes.CMD_RESPONSE)){
                showToast("1".equals(result) ? "命令发送成功" : "命令发送失败");
            }
        } else {
            showToast("校验失败");
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_auto_send_data;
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
        // Restores the device saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            // 恢复连接的设备
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.EXTRA_DEVICE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (connectedDevice != null) {
            // 保存连接的设备
            outState.putParcelable(ProtocolKeys.EXTRA_DEVICE, connectedDevice);
        }
    }

    @OnClick({R.id.btnStop, R.id.btnStart})
    public void onViewClicked(View v) {
        // btnStop sends stopCode and btnStart sends startCode.
        switch (v.getId()){
            case R.id.btnStop:
                sendCommand(stopCode);
                break;
            case R.id.btnStart:
                sendCommand(startCode);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent.hasExtra(ProtocolKeys.EXTRA_DEVICE)) {
            // The Intent's device replaces whatever is already set.
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.EXTRA_DEVICE);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        SearchListenerHub.getInstance().addListener(this);
    }

    /**
     * Builds the same stop message as sendCommand(stopCode) and prints it to standard output;
     * nothing is sent to the device.
     */
    public static void printSendPayload(String[] devArray) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("2001", "0");
        map.put("5007", "0");
        String msg = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.CMD_UPLOAD_STOP,map);
        System.out.println(msg);
    }

    /**
     * 发送命令
     */
    private void sendCommand(int type) {
        // With no connection, a toast is shown through SystemApplication and nothing is sent.
        if(!BluetoothManager.getInstance().checkConnection()) {
            SystemApplication.showToast("没有连接");
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        // Stop sets both 2001 and 5007 to 0 and sends CMD_UPLOAD_STOP; start sets both to 1 and
        // sends CMD_UPLOAD_START.
        if(type == stopCode) {
            map = new HashMap<String,String>();
            map.put("2001", "0");
            map.put("5007", "0");
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.CMD_UPLOAD_STOP, map));
        } else if(type == startCode) {
            map = new HashMap<String,String>();
            map.put("2001", "1");
            map.put("5007", "1");
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.CMD_UPLOAD_START, map));
        } else {
            return;
        }
    }

}
