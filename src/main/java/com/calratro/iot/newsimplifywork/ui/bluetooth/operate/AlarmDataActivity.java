/*
 * Shows data that the connected device pushes and turns that push on or off. pageType, taken from
 * the protocol-type extra, picks one of two message formats: 1 uses checksum-checked key=value
 * frames built with buildMessage, any other value uses JSON bodies built with buildNoticeWithMap.
 * onStart turns push on and onStop turns it off through sendCommand, and the two tabs send the
 * same commands. Messages arriving through SearchListenerHub are appended to resultBuffer, which
 * fills tvResult and can be cleared or copied.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙-告警数据推送
 */
public class AlarmDataActivity extends BaseBluetoothActivity implements SearchListener {


    @BindView(R.id.segmentTab)
    public SegmentTabLayout segmentTab;
    @BindView(R.id.btnSend)
    public Button btnSend;
    @BindView(R.id.btnClear)
    public Button btnClear;
    @BindView(R.id.tvResult)
    public TextView tvResult;
    /**
     * Read from SpUtils on the first send and cached afterwards; it is "" if nothing is stored.
     */
    private String deviceCode;

    /**
     * Stays 0 when the extra is missing, and 0 takes the JSON branch just like any value other
     * than 1.
     */
    private int pageType;

    /**
     * Holds all text shown so far; the clear button replaces it with a new builder.
     */
    public StringBuilder resultBuffer = new StringBuilder();

    /**
     * Tab 0 sends stateStop and tab 1 sends stateStart.
     */
    private String[] tabTitles = { "启动", "停止" };

    /**
     * Passed to sendCommand, stateStart sends CMD_UPLOAD_STOP with 2002=0 or a value of off, and
     * stateStop sends CMD_UPLOAD_START with 2002=1 or a value of on.
     */
    public final int stateStart = 1;

    public final int stateStop = 2;

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String msg) {
        // Messages that arrive while the screen is not resumed are dropped and not buffered.
        if (!isResumed()) return;
        // Any incoming message closes the loading dialog, even one that is then ignored.
        dismissLoadingDialog();

        if(pageType == 1){
            // A frame that fails the checksum shows a toast, except when it contains CN=2001;,
            // which is dropped silently; either way it goes no further.
            if(!Crc16Util.isChecksumValid(msg)) {
                if(!msg.contains("CN=2001;")){
                    showToast("校验失败");
                }
                return;
            }
            if(msg.contains("CN=2002;")){
                // Only the text between the two && markers is appended, with no separator, so
                // consecutive frames run together in the view.
                String context = StringUtil.substringBetweenSameTag(msg,"&&");
                resultBuffer.append(context);
                tvResult.setText(resultBuffer.toString());
            }else if (msg.contains(ProtocolCodes.CMD_RESPONSE)){
                Map<String,String> map = StringUtil.parseRequestParams(msg);
                // A null parse result counts as "0"; only a QnRtn of "1" is reported as success.
                String result = map != null ? map.get("QnRtn") : "0";
                showToast("1".equals(result) ? "发送成功" : "发送失败");
            }
        }else {
            // Expects a JSON body starting with {". Everything before it is dropped, and messages
            // without it are ignored.
            int start = msg.indexOf("{\"");
            if (start < 0) return;
            String value = msg.substring(start, msg.length());
            // Bodies that mention data_monitoring_enable are skipped and not shown.
            boolean startCode = value.contains("data_monitoring_enable");
            if (startCode) {
                return;
            }
            // Each JSON body is followed by \n\r, so every message starts on its own line.
            resultBuffer.append(value).append("\n\r");
            tvResult.setText(resultBuffer);
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_alarm_data;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the hub that initCommon registered with.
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

    /**
     * 将文本复制到剪切板
     */
    private void copyToClipboard(String text, String msg) {
        // Any failure, such as a missing clipboard service, is swallowed and no toast is shown.
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(mClipData);
            showToast(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Push is turned on whenever the screen becomes visible, and tab 0 is selected to match.
        sendCommand(stateStop);
        segmentTab.setCurrentTab(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Push is turned off when the screen is no longer visible, so the device only pushes while
        // this screen is started.
        sendCommand(stateStart);
        segmentTab.setCurrentTab(1);
    }

    @OnClick({R.id.btnSend, R.id.btnClear, R.id.btnCopy})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.btnSend:

                break;
            case R.id.btnClear:
                tvResult.setText("");
                // A new builder is assigned here, so text added afterwards starts from empty.
                resultBuffer = new StringBuilder();
                break;
            case R.id.btnCopy:
                copyToClipboard(tvResult.getText().toString(), "已复制报警信息");
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The Intent's device is only used when no device has already been set.
        if(connectedDevice == null && intent.hasExtra(ProtocolKeys.EXTRA_DEVICE)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.EXTRA_DEVICE);
        }

        if(intent.hasExtra(ProtocolKeys.EXTRA_PROTOCOL_TYPE)) {
            // hasExtra guards this, so the default of 1 only applies if the stored value is not an
            // int.
            pageType = intent.getIntExtra(ProtocolKeys.EXTRA_PROTOCOL_TYPE, 1);
        }


    }

    @Override
    public void initCommon() {
        super.initCommon();

        setTitle(R.string.title_activity_alarm_data);

        SearchListenerHub.getInstance().addListener(this);
        // Tab 0 sends stateStop and tab 1 sends stateStart, the same commands onStart and onStop
        // send.
        segmentTab.setTabData(tabTitles);
        segmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                switch (position){
                    case 0:
                        sendCommand(stateStop);
                        break;
                    case 1:
                        sendCommand(stateStart);
                        break;
                }
            }
        });
        // Lets tvResult scroll its own text as the buffer grows.
        tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 发送命令
     */
    private void sendCommand(int type) {
        // With no connection, a toast is shown and nothing is sent.
        if(!BluetoothManager.getInstance().checkConnection()) {
            showToast("没有连接");
            return;
        }
        if(deviceCode == null) deviceCode = SpUtils.get(getContext(), ProtocolKeys.KEY_DEVICE_CODE, "");
        // Format 1 sends an upload command with key 2002 set to 0 or 1.
        if(pageType == 1){
            if(type == stateStart) {
                Map<String,String> map = new HashMap<String,String>();
                map.put("2002", "0");
                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessage(ProtocolCodes.CMD_UPLOAD_STOP, deviceCode,map));
            }else if (type == stateStop){
                Map<String,String> map = new HashMap<String,String>();
                map.put("2002", "1");
                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessage(ProtocolCodes.CMD_UPLOAD_START, deviceCode,map));
            }else {
                return;
            }
        }else {
            // Read on each call; it is "" if nothing is stored.
            String pid =  SpUtils.get(this, ProtocolKeys.KEY_PID,"");
            if(type == stateStart) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("value", "off");
                // The JSON format sends CMD_MONITOR_SWITCH with value off here and on in the
                // stateStop branch; the last argument is null.
                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.CMD_MONITOR_SWITCH, pid, deviceCode, dataMap, null));
            } else if (type == stateStop) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("value", "on");
                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.CMD_MONITOR_SWITCH, pid, deviceCode, dataMap, null));
            } else {
                return;
            }
        }
    }

}
