/*
 * Shows a live data stream from a Bluetooth-connected device and lets the user send a one-off
 * query for a channel and device number. The screen sends a switch-on command when it starts and a
 * switch-off command when it stops, and the segment tab sends the same commands by hand. dataMode
 * picks the command format and also decides how status strings from the listener hub are parsed.
 * Accepted replies are appended to resultBuffer and shown in tvResult, where the user can clear or
 * copy them.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.lxj.xpopup.XPopup;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.util.BleLog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;

import java.util.HashMap;
import java.util.Map;

public class RealDataActivity extends BaseBluetoothActivity implements SearchListener {
    @BindView(R.id.etChannel)
    public EditText etChannel;
    @BindView(R.id.ivDownList)
    public ImageView ivDownList;
    @BindView(R.id.etDevNo)
    public EditText etDevNo;
    @BindView(R.id.btnSend)
    public Button btnSend;
    @BindView(R.id.segmentTab)
    public SegmentTabLayout segmentTab;
    @BindView(R.id.btnClear)
    public Button btnClear;
    @BindView(R.id.tvResult)
    public TextView tvResult;
    @BindView(R.id.llField)
    public LinearLayout llField;
    @BindView(R.id.btnCopy)
    public Button btnCopy;
    /**
     * Read from the intent's typeKey extra. Exactly 1 selects the key-value message path in both
     * sendSwitchCommand and onStatusChanged. Any other value, including 0 when the extra is
     * absent, selects the notice/JSON path.
     */
    private int dataMode;//查询模式
    /**
     * Compared against the status argument of sendSwitchCommand; a status other than modeOff or
     * modeOn sends nothing.
     */
    public final int modeOff = 1;//关闭实时数据
    public final int modeOn = 2;//打开实时数据
    /**
     * Holds every displayed reply for the life of the screen until btnClear replaces it.
     */
    public StringBuilder resultBuffer = new StringBuilder();
    /**
     * Index 0 is the start tab and index 1 the stop tab; onTabSelect, onStart and onStop depend on
     * this order.
     */
    private String[] tabTitles = {"启动", "停止"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_real_data;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_real_data);
        SearchListenerHub.getInstance().addListener(this);
        segmentTab.setTabData(tabTitles);
        segmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to modeOn and position 1 to modeOff; any other position returns
                // without sending.
                if (position == 0) {
                    sendSwitchCommand(modeOn);
                } else {
                    if (position != 1) {
                        return;
                    }
                    sendSwitchCommand(modeOff);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        cachedDeviceKey = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        if (getIntent().hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = getIntent().getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            dataMode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        // Only a stored gateway mode other than "0" shows the channel/device-number fields and the
        // send button. With the default "0" they are hidden and only the live stream is usable.
        if ("0".equals(SpUtils.get(getContext(), ProtocolKeys.gatewayModeKey, "0"))) {
            llField.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        } else {
            llField.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Streaming is switched on each time the screen becomes visible and off again in onStop.
        // The tab is moved to match the command just sent.
        sendSwitchCommand(modeOn);
        segmentTab.setCurrentTab(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        sendSwitchCommand(modeOff);
        segmentTab.setCurrentTab(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            // Restores the device stored by onSaveInstanceState, so a recreated activity keeps its
            // connected device.
            connectedDevice = bundle.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (connectedDevice != null) {
            bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
        finish();
    }

    @OnClick({R.id.ivDownList, R.id.btnSend, R.id.btnClear, R.id.btnCopy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivDownList://下拉通道
                // The channel count stored in preferences (default "1") becomes the list of
                // choices in the popup.
                showChannelPopup(view, buildNumberArray(SpUtils.get(getContext(), ProtocolKeys.downChannelNumKey, "1")));
                break;
            case R.id.btnSend://查询
                sendCommandIfReady(connectedDevice);
                break;
            case R.id.btnClear://清空
                tvResult.setText("");
                // A new builder is needed as well as clearing the text; otherwise the next reply
                // would re-append all earlier output.
                resultBuffer = new StringBuilder();
                break;
            case R.id.btnCopy://复制
                copyToClipboard(tvResult.getText().toString(), "已复制实时信息");
                break;
        }
    }

    /**
     * Starts empty and is filled in initData; sendSwitchCommand reloads it only if it is null.
     */
    private String cachedDeviceKey = "";//缓存设备序列号

    /**
     * 发送实时数据开关命令
     *
     * @param status 开关
     */
    private void sendSwitchCommand(int status) {
        if (BluetoothManager.getInstance().checkConnection()) {
            String command = "";
            if (dataMode == 1) {
                if (cachedDeviceKey == null) {
                    cachedDeviceKey = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
                }
                Map<String, String> map = new HashMap<>();
                // In mode 1, off sends code5008 with key "2001" set to "0", and on sends code5009
                // with "2001" set to "1". Both carry the cached device key.
                if (status == modeOff) {//停止
                    map.put("2001", "0");
                    command = CommandMessageBuilder.buildMessage(ProtocolCodes.code5008, cachedDeviceKey, map);
                    BluetoothManager.getInstance().sendMessage(command);
                } else if (status == modeOn) {//启动
                    map.put("2001", "1");
                    command = CommandMessageBuilder.buildMessage(ProtocolCodes.code5009, cachedDeviceKey, map);
                    BluetoothManager.getInstance().sendMessage(command);
                }
            } else {
                // The notice path also needs the stored pid. On and off both use
                // dataMonitoringEnableKey and differ only in the "value" parameter.
                String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
                Map<String, String> params = new HashMap<>();
                if (status == modeOff) {
                    params.put("value", "off");
                    command = CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.dataMonitoringEnableKey, pid, cachedDeviceKey, params, null);
                } else if (status == modeOn) {
                    params.put("value", "on");
                    command = CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.dataMonitoringEnableKey, pid, cachedDeviceKey, params, null);
                } else {
                    return;
                }
                BluetoothManager.getInstance().sendMessage(command);
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * 显示通道
     */
    public void showChannelPopup(View view, String[] number) {
        // The list is anchored to the clicked arrow with no dimmed background, and picking an
        // entry writes its text into etChannel.
        new XPopup.Builder(getContext()).hasShadowBg(false).atView(view)
                .asAttachList(number, null, (position, text) -> etChannel.setText(number[position]))
                .show();
    }

    /**
     * 复制到剪贴板并提示
     */
    private void copyToClipboard(String text, String tip) {
        try {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", text));
            showToast(tip);
        } catch (Exception e) {
        }
    }

    /**
     * 发命令
     */
    private void sendCommandIfReady(BluetoothDevice device) {
        if (BluetoothManager.getInstance().checkConnection()) {
            // Both fields must be non-blank. The channel is checked first, so when both are empty
            // only the channel prompt shows.
            if (StringUtil.isBlank(etChannel.getText().toString())) {
                showToast("请选择通道号");
            } else if (StringUtil.isBlank(etDevNo.getText().toString())) {
                showToast("请输入设备号");
            } else {
                String command = buildDeviceCommand();
                BluetoothManager.getInstance().sendMessage(command);
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * 构建命令
     */
    private String buildDeviceCommand() {
        Map<String, String> map = new HashMap<>();
        String mn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        map.put("Channel", etChannel.getText().toString());
        map.put("Devno", etDevNo.getText().toString());
        // Uses the mn key read fresh from preferences here, not cachedDeviceKey.
        String command = CommandMessageBuilder.buildFullMessage(ProtocolCodes.code2001, mn, null, map);
        return command;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        // Runs the same checks and query as the send button, built from the text fields.
        sendCommandIfReady(device);// 找到蓝牙设备
    }

    @Override
    public void onStatusChanged(String status) {
        // Replies that arrive while the screen is not resumed are dropped, not buffered.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (dataMode == 1) {
            // For a checksum-valid message, "CN=2001;" marks live data, and a message containing
            // switchReplyCode gives a result toast. Anything else is ignored.
            if (Crc16Util.isChecksumValid(status)) {
                Map<String, String> allParams = StringUtil.parseRequestParams(status);
                if (status.contains("CN=2001;")) {//实时信息
                    String data = StringUtil.substringBetweenSameTag(status, "&&");
                    if (StringUtil.isNotBlank(data)) {
                        // Example: the segment "data={a=1;b=2}" becomes "a=1;\nb=2", one field per
                        // line.
                        data = data.replace(";", ";\n").replace("data={", "").replace("}", "");
                    }
                    resultBuffer.append(data).append("\n\n");
                    tvResult.setText(resultBuffer.toString());
                    BleLog.debug("real_info:" + status);
                    return;
                } else if (status.contains(ProtocolCodes.switchReplyCode)) {
                    // Success needs QnRtn equal to "1"; when parsing returns null, the fallback
                    // "0" makes it a failure toast.
                    showToast("1".equals(allParams != null ? allParams.get("QnRtn") : "0") ? "发送成功" : "发送失败");
                    return;
                } else {
                    return;
                }
            }
            // A live-data message that fails the checksum is dropped silently; any other failing
            // message shows the checksum-failure toast.
            if (status.contains("CN=2001;")) {
                return;
            }
            showToast("校验失败");
        } else {
            // On this path the JSON follows a prefix. For xx{"k":1}, start is 2 and data becomes
            // {"k":1}. A message without {" is ignored.
            int start = status.indexOf("{\"");
            if (start < 0) {
                return;
            }
            String data = status.substring(start, status.length());
            // Replies to the on/off notice contain data_monitoring_enable and are kept out of the
            // displayed log.
            if (!data.contains("data_monitoring_enable")) {
                resultBuffer.append(data).append("\n\r");
                tvResult.setText(resultBuffer);
            }
        }
    }

}
