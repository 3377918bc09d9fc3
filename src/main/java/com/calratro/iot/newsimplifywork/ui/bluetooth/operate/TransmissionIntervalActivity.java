/*
 * Reads and writes a per-channel transmission interval on a connected Bluetooth device, using one
 * of three command formats chosen by protocol mode and a version number. initData picks which
 * value widget is visible. Each button click builds a command with CommandMessageBuilder and sends
 * it through the BluetoothManager singleton. Replies arrive later through onStatusChanged, which
 * is registered on SearchListenerHub in initCommon and removed in onDestroy. operationType, set on
 * each button press, tells the JSON reply path whether a reply is a read result or a write
 * acknowledgment. Interval values travel as second counts and are shown as seconds, or as minutes
 * and seconds.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO4;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO5;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.util.CommandMessageBuilder;
import app.util.DeviceEventParser;
import app.util.StringUtil;
import app.common.SpUtils;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.Crc16Util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SearchListener so that device replies reach onStatusChanged while the activity is
 * resumed.
 */
public class TransmissionIntervalActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.etChannel)
    public EditText etChannel;
    @BindView(R.id.ivChannelDownList)
    public ImageView ivChannelDownList;
    @BindView(R.id.tvValueGb)
    public TextView tvValueGb;
    @BindView(R.id.etValueNoGb)
    public EditText etValueNoGb;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnWrite)
    public Button btnWrite;
    @BindView(R.id.btnRead)
    public Button btnRead;

    /**
     * App version code from DeviceEventParser; in protocol 1, values below 200 select the older
     * command set with typed minute entry in etValueNoGb.
     */
    private long deviceVersion;
    /**
     * Serial number from SpUtils, an empty string if none is stored; newer protocol-1 commands
     * send it as the SN parameter and as the device argument of buildFullMessage.
     */
    private String deviceSn;
    private String channelNo = "1";
    /**
     * Picker labels; both write switches map these exact strings to 30, 60, 300, 600 and 900
     * seconds, so a changed label must also be changed in both switch statements.
     */
    private String[] intervalOptions = {"30秒", "1分钟", "5分钟", "10分钟", "15分钟"};
    /**
     * 1 selects the key=value text protocol with CRC checking, and any other value selects the
     * JSON list protocol; it stays 1 when the intent carries no mode extra.
     */
    private int protocolMode = 1;//协议类型
    /**
     * 0 after Read and 1 after Write; only the non-1 reply path reads it, and it reflects the last
     * button pressed, not which command a reply answers.
     */
    private int operationType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_transmission_interval;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_send_interval);
        // Adding this activity to the shared hub is what routes replies to onStatusChanged;
        // onDestroy removes it again.
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the device saved in onSaveInstanceState, so a recreated activity keeps its
            // target; connectedDevice comes from the base class.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.EXTRA_DEVICE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (connectedDevice != null) {
            outState.putParcelable(ProtocolKeys.EXTRA_DEVICE, connectedDevice);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The device extra is optional; without it connectedDevice is left unchanged here.
        if (intent.hasExtra(ProtocolKeys.EXTRA_DEVICE)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.EXTRA_DEVICE);
        }
        if (intent.hasExtra(ProtocolKeys.EXTRA_PROTOCOL_MODE)) {
            protocolMode = intent.getIntExtra(ProtocolKeys.EXTRA_PROTOCOL_MODE, 1);
        }
        // Both values are read once, so a serial number stored after the screen opens is not used
        // until it is opened again.
        deviceVersion = DeviceEventParser.getAppVersionCode(getContext());
        deviceSn = SpUtils.get(getContext(), ProtocolKeys.KEY_DEVICE_SN, "");
        // Protocol 1 below version 200 uses typed entry in etValueNoGb; every other case uses the
        // picker-backed tvValueGb. Read and write branch the same way, because each one reads only
        // the visible widget.
        if (protocolMode == 1) {
            if (deviceVersion < 200) {
                etValueNoGb.setVisibility(View.VISIBLE);
                tvValueGb.setVisibility(View.GONE);
                tvTitle.setText("传输间隔（分）");
            } else {
                etValueNoGb.setVisibility(View.GONE);
                tvValueGb.setVisibility(View.VISIBLE);
                tvTitle.setText("传输间隔（秒）");
            }
        } else {
            etValueNoGb.setVisibility(View.GONE);
            tvValueGb.setVisibility(View.VISIBLE);
            tvTitle.setText("传输间隔");
        }
    }

    @OnClick({R.id.ivChannelDownList, R.id.tvValueGb, R.id.btnWrite, R.id.btnRead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChannelDownList:
                // The stored channel count, "1" when absent, is passed to buildNumberArray to
                // produce the options shown.
                String channels = SpUtils.get(getContext(), ProtocolKeys.KEY_CHANNEL_COUNT, "1");
                String[] channelOptions = buildNumberArray(channels);
                // Anchors the popup on the icon's parent instead of the icon itself.
                showChannelPicker((View) view.getParent(), channelOptions);
                break;
            case R.id.tvValueGb:
                showIntervalPicker(view, intervalOptions);
                break;
            case R.id.btnWrite:
                // operationType is set before sending so that onStatusChanged can tell a write
                // acknowledgment from a read result.
                operationType = 1;
                writeTransmissionInterval();
                break;
            case R.id.btnRead:
                operationType = 0;
                readTransmissionInterval();
                break;
        }
    }

    /**
     * Clears both value widgets so an old value cannot be mistaken for the reply, then sends one
     * of three read commands; the answer is handled in onStatusChanged. A missing connection or an
     * empty channel stops before the loading indicator is shown.
     */
    private void readTransmissionInterval() {
        if (BluetoothManager.getInstance().checkConnection()) {
            tvValueGb.setText("");
            etValueNoGb.setText("");
            if (StringUtil.isEmpty(etChannel.getText().toString())) {
                showToast("请输入通道号");
                return;
            }
            showLoading();
            if (protocolMode == 1) {
                String command;
                Map<String, String> parameterMap = new HashMap<>();
                // Older devices take only the channel, under Channelno, in a short message; newer
                // ones need the serial number as SN and as the device argument, with the channel
                // under Chno.
                if (deviceVersion < 200) {
                    parameterMap.put("Channelno", etChannel.getText().toString());
                    command = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.READ_INTERVAL, parameterMap);
                } else {
                    parameterMap.put("SN", deviceSn);
                    parameterMap.put("Chno", etChannel.getText().toString());
                    command = CommandMessageBuilder.buildFullMessage(ProtocolCodes.READ_RTD_INTERVAL, deviceSn, null, parameterMap);
                }
                BluetoothManager.getInstance().sendMessage(command);
            } else {
                // The JSON protocol sends a one-entry list whose NoListDataVO5 holds only the
                // channel, addressed to the stored monitor number, which is empty if unset.
                String monitorNo = SpUtils.get(getContext(), ProtocolKeys.KEY_MONITOR_NO, "");
                Map<String, String> dataParameters = new HashMap<>();
                List<NoListDataVO5> dataArray = new ArrayList<>();
                NoListDataVO5 vo = new NoListDataVO5();
                vo.setChannel(etChannel.getText().toString());
                dataArray.add(vo);
                String cmd = CommandMessageBuilder.buildNoticeWithList(ProtocolCodes.READ_DATA_INTERVAL, monitorNo, null, dataArray);
                BluetoothManager.getInstance().sendMessage(cmd);
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * Checks the channel and the visible value widget, then sends a write in the same three
     * formats as the read path. The loading indicator is shown only in the protocol-1 branches,
     * and only after their checks pass.
     */
    private void writeTransmissionInterval() {
        if (BluetoothManager.getInstance().checkConnection()) {
            String channelNo;
            if (StringUtil.isEmpty(etChannel.getText().toString())) {
                showToast("请选择通道号");
                return;
            } else {
                channelNo = etChannel.getText().toString();
            }
            if (protocolMode == 1) {
                String value;
                if (deviceVersion < 200) {
                    // Older devices get the etValueNoGb text unchanged under Interval, together
                    // with the channel under Channelno.
                    if (!StringUtil.isEmpty(etValueNoGb.getText().toString())) {
                        showLoading();
                        Map<String, String> parameterMap = new HashMap<>();
                        parameterMap.put("Interval", etValueNoGb.getText().toString());
                        parameterMap.put("Channelno", etChannel.getText().toString());
                        String cmd = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.WRITE_INTERVAL, parameterMap);
                        BluetoothManager.getInstance().sendMessage(cmd);
                    } else {
                        showToast("请输入传输间隔");
                    }
                }else {
                    if (!StringUtil.isEmpty(tvValueGb.getText().toString())) {
                        //发送
                        switch (tvValueGb.getText().toString()) {
                            case "30秒":
                                value = "30";
                                break;
                            case "1分钟":
                                value = "60";
                                break;
                            case "5分钟":
                                value = "300";
                                break;
                            case "15分钟":
                                value = "900";
                                break;
                            case "10分钟":
                            default:
                                value = "600";
                                break;
                        }
                        // The serial number goes into the parameters and is also the device
                        // argument of buildFullMessage, as in the read path.
                        Map<String, String> parameterMap = new HashMap<>();
                        parameterMap.put("SN", deviceSn);
                        parameterMap.put("Chno", channelNo);
                        parameterMap.put("RtdInterval", value);
                        showLoading();
                        String cmd = CommandMessageBuilder.buildFullMessage(ProtocolCodes.WRITE_RTD_INTERVAL, deviceSn, null, parameterMap);
                        BluetoothManager.getInstance().sendMessage(cmd);
                    } else {
                        showToast("请选择传输间隔");
                    }
                }
            } else {
                // The JSON protocol sends one NoListDataVO5 that carries the channel and the
                // interval in seconds to the stored monitor number.
                String monitorNo = SpUtils.get(getContext(), ProtocolKeys.KEY_MONITOR_NO, "");
                Map<String, Object> dataParameters = new HashMap<>();
                List<NoListDataVO5> dataArray = new ArrayList<>();
                NoListDataVO5 vo = new NoListDataVO5();
                vo.setChannel(etChannel.getText().toString());
                String value;
                // An empty label is rejected here rather than reaching the default.
                if (StringUtil.isEmpty(tvValueGb.getText().toString())) {
                    showToast("请选择传输间隔");
                    return;
                }
                // Same label-to-seconds table as the protocol-1 branch; both must stay in step
                // with intervalOptions.
                switch (tvValueGb.getText().toString()) {
                    case "30秒":
                        value = "30";
                        break;
                    case "1分钟":
                        value = "60";
                        break;
                    case "5分钟":
                        value = "300";
                        break;
                    case "15分钟":
                        value = "900";
                        break;
                    case "10分钟":
                    default:
                        value = "600";
                        break;
                }
                vo.setValue(value);
                dataArray.add(vo);
                dataParameters.put("data", dataArray);
                String cmd = CommandMessageBuilder.buildNoticeWithList(ProtocolCodes.WRITE_DATA_INTERVAL, monitorNo, null, dataArray);
                BluetoothManager.getInstance().sendMessage(cmd);
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * Shows an XPopup attach list anchored at view with no dimmed background; picking an entry
     * copies its text into etChannel.
     */
    public void showChannelPicker(View view, String[] options) {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(Boolean.FALSE)
                .atView(view)
                .asAttachList(options, null, (position, option) -> onChannelSelected(options, position, option))
                .show();
    }

    private void onChannelSelected(String[] channels, int position, String value) {
        // Indexes the array by position instead of using the passed value; both refer to the same
        // entry.
        etChannel.setText(channels[position]);
    }

    public void showIntervalPicker(View view, String[] options) {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(Boolean.FALSE)
                .atView(view)
                .asAttachList(options, null, this::onIntervalSelected)
                .show();
    }

    private void onIntervalSelected(int position, String option) {
        // Stores the label itself; the write paths turn it into seconds later.
        tvValueGb.setText(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the hub registration made in initCommon.
        SearchListenerHub.getInstance().removeListener(this);
    }

    /**
     * Connection and device-change events need no handling on this screen; only status replies are
     * used.
     */
    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    /**
     * Handles each reply text from the hub. Replies that arrive while the activity is not resumed
     * are dropped; for every other reply the loading dialog is dismissed. Each recognized branch
     * returns after its own handling, and any branch that falls through ends at the 写入失败 toast.
     */
    @Override
    public void onStatusChanged(String params) {
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (protocolMode == 1) {
            // In protocol 1, a reply that fails the CRC16 check is dropped silently when it
            // contains CN=2001;, and is otherwise reported as a checksum failure.
            if (!Crc16Util.isChecksumValid(params)) {
                if (params.contains("CN=2001;")) {
                    return;
                }
                showToast("校验失败");
                return;
            }
        }
        if (protocolMode == 1) {
            // Each branch below checks paramsMap for null before it reads keys.
            Map<String, String> paramsMap = StringUtil.toMap(params);
            // CN=4014; counts as success only when QnRtn is 1; any other value falls through to
            // the failure toast.
            if (params.contains("CN=4014;")) {
                if ("1".equals(paramsMap == null ? null : paramsMap.get("QnRtn"))) {
                    showToast("写入成功");
                    return;
                }
            } else if (params.contains("CN=4015;")) {
                if (paramsMap == null) {
                    return;
                }
                String interval = paramsMap.get("Interval");
                if (StringUtil.isNotEmpty(interval)) {
                    etValueNoGb.setText(interval);
                    etValueNoGb.setSelection(interval.length());
                }
                return;
            } else if (params.contains("CN=1061;")) {
                if (paramsMap == null) {
                    return;
                }
                String interval = paramsMap.get("RtdInterval");
                String value = "";
                if (StringUtil.isNotEmpty(interval) && TextUtils.isDigitsOnly(interval)) {
                    int totalSeconds = Integer.parseInt(interval);
                    if (totalSeconds < 60) {
                        // Display as seconds
                        value = totalSeconds + "秒";
                    } else {
                        // Display as minutes and seconds
                        int minutes = totalSeconds / 60;
                        int seconds = totalSeconds % 60;
                        if (seconds == 0) {
                            value = MessageFormat.format("{0}分", minutes);
                        } else {
                            value = MessageFormat.format("{0}分{1}秒", minutes, seconds);
                        }
                    }
                }
                tvValueGb.setText(value);
                return;
            } else if (params.contains(ProtocolCodes.EXECUTE_RESULT)) {
                if (paramsMap != null && ("1".equals(paramsMap.get("QnRtn")) || "1".equals(paramsMap.get("ExeRtn")))) {
                    showToast("写入成功");
                    return;
                }
            } else {
                // A protocol-1 reply with a valid CRC that matches none of the above is ignored if
                // it contains CN=2001;, and otherwise reported as a checksum failure.
                if (params.contains("CN=2001;")) {
                    return;
                }
                showToast("校验失败");
                return;
            }
        } else {
            // The JSON is taken from the first {" onward. A reply without that marker is ignored.
            int jsonStart = params.indexOf("{\"");
            if (jsonStart < 0) {
                return;
            }
            // A null parse result is treated below the same way as an empty data list.
            String json = params.substring(jsonStart, params.length());
            NoListDataVO4 noListDataVO4 = parseJsonObject(json, NoListDataVO4.class);
            // After a read, the first data entry's value is taken as seconds and formatted as in
            // the CN=1061; path, so 600 shows as 10分. A reply with no data returns without any
            // toast.
            if (operationType == 0) {
                if (noListDataVO4 != null && noListDataVO4.getData() != null && noListDataVO4.getData().size() > 0) {
                    String interval = noListDataVO4.getData().get(0).getValue();
                    if (StringUtil.isNotEmpty(interval)) {
                        int totalSeconds = Integer.parseInt(interval);
                        String value = "";
                        if (totalSeconds < 60) {
                            // Display as seconds
                            value = totalSeconds + "秒";
                        } else {
                            // Display as minutes and seconds
                            int minutes = totalSeconds / 60;
                            int seconds = totalSeconds % 60;
                            if (seconds == 0) {
                                value = MessageFormat.format("{0}分", minutes);
                            } else {
                                value = MessageFormat.format("{0}分{1}秒", minutes, seconds);
                            }
                        }
                        tvValueGb.setText(value);
                    }
                }
                return;
            } else {
                // After a write, success needs a first data entry whose code is "0". Any other
                // code falls through to the failure toast, and a missing list returns silently.
                if (noListDataVO4 == null || noListDataVO4.getData() == null || noListDataVO4.getData().size() <= 0) {
                    return;
                }
                if ("0".equals(noListDataVO4.getData().get(0).getCode())) {
                    showToast("写入成功");
                    return;
                }
            }
        }
        // Reached only by branches that did not return: a protocol-1 acknowledgment without a
        // success flag, or a JSON write reply whose code is not "0".
        showToast("写入失败");
    }
}
