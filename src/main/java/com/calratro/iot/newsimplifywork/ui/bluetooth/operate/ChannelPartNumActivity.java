/*
 * Reads and writes the number of devices attached to one channel. With mode 1 it uses Bluetooth
 * code4000/code4003 messages; with any other mode from the launching intent it uses cloud-platform
 * notices that also carry the stored PID and MN. Read and write buttons validate the inputs, show
 * a loading dialog and send through BluetoothManager. Replies come back through SearchListenerHub
 * into onStatusChanged, which closes the dialog and either reports the write result or fills in
 * and stores the read count. The mode and the last button pressed decide how a request is built
 * and how its reply is read.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO2;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO3;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 查询 / 设置下挂设备数
 */
public class ChannelPartNumActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.etChannel)
    public EditText etChannel;

    @BindView(R.id.ivChannelDownList)
    public ImageView ivChannelDownList;

    @BindView(R.id.etValue)
    public EditText etValue;

    private String channelNo = "1";

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    // 1-蓝牙方式 其他-云平台方式
    private int mode = 1;

    //标记点击写是还是点击读的按钮 0-读 1-写
    private int writeFlag = 0;

    /**
     * Builds the cloud-mode read notice from the channel input plus the PID and MN saved in
     * SpUtils, each defaulting to an empty string when not stored.
     */
    private String buildDevice() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", etChannel.getText().toString());
        Context context = getContext();
        Objects.requireNonNull(context);
        String mnStr = SpUtils.get(context, ProtocolKeys.mnKey, "");
        String pidStr = SpUtils.get(ChannelPartNumActivity.this, ProtocolKeys.pidKey, "");
        return CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.subdeviceNumbersReadKey, pidStr, mnStr, params, null);
    }

    private String buildReadParams() {
        Map<String, String> extra = new LinkedHashMap<>();
        // A Bluetooth read sends only the channel, under Channelno with code4000; the reply's
        // Setnum fills the value field.
        extra.put("Channelno", etChannel.getText().toString());
        return CommandMessageBuilder.buildMessageWithParams(ProtocolCodes.code4000, extra);
    }

    private String buildWriteParams() {
        Context context = getContext();
        Objects.requireNonNull(context);
        String mnStr = SpUtils.get(context, ProtocolKeys.mnKey, "");
        Map<String, String> extra = new LinkedHashMap<>();
        // SN is added only when an MN is stored, and LinkedHashMap keeps the order SN, Channelno,
        // Setnum. For example, with an MN stored, channel 2 and value 5, the extras are SN,
        // Channelno=2, Setnum=5.
        if (StringUtil.isNotBlank(mnStr)) extra.put("SN", mnStr);
        extra.put("Channelno", etChannel.getText().toString());
        extra.put("Setnum", etValue.getText().toString());
        return CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code4003, extra);
    }

    /**
     * Cloud-mode write: sends channel and value with the stored PID and MN as a
     * subdeviceNumbersWriteKey notice straight to BluetoothManager, whereas the Bluetooth path
     * returns a string for the caller to send.
     */
    private void writeDevice() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", etChannel.getText().toString());
        params.put("value", etValue.getText().toString());
        Context context = getContext();
        Objects.requireNonNull(context);
        String mnStr = SpUtils.get(context, ProtocolKeys.mnKey, "");
        String pidStr = SpUtils.get(this, ProtocolKeys.pidKey, "");
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.subdeviceNumbersWriteKey, pidStr, mnStr, params, null));
    }

    private void readChannel() {
        // Without a connection only a toast is shown; a blank channel stops the read before the
        // loading dialog appears.
        if (BluetoothManager.getInstance().checkConnection()) {
            if (StringUtil.isBlank(etChannel.getText().toString())) {
                showToast("请输入通道号");
            } else {
                showLoading();
                // The old count is cleared first so a failed or missing reply cannot leave a stale
                // value on screen.
                etValue.setText("");
                if (mode == 1){
                    BluetoothManager.getInstance().sendMessage(buildReadParams());
                } else {
                    // In cloud mode the read also needs channelNo to be non-blank, although the
                    // notice itself takes the channel from the input.
                    if (StringUtil.isBlank(channelNo)) {
                        showToast("请输入通道号");
                    } else {
                        BluetoothManager.getInstance().sendMessage(buildDevice());
                    }
                }
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    private void writeChannel() {
        if (BluetoothManager.getInstance().checkConnection()) {
            // Both the channel and the attached-device count must be filled in before a write
            // starts; the loading dialog appears only once both checks pass.
            if (StringUtil.isBlank(etChannel.getText().toString())) {
                showToast("请选择通道号");
            } else if (StringUtil.isBlank(etValue.getText().toString())) {
                showToast("请输入挂接装置数");
            } else {
                showLoading();
                if (mode == 1){
                    BluetoothManager.getInstance().sendMessage(buildWriteParams());
                } else {
                    writeDevice();
                }
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }


    @OnClick({R.id.ivChannelDownList, R.id.btnWrite, R.id.btnRead,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChannelDownList:
                // The picker lists numbers derived by buildNumberArray from the stored channel
                // count, defaulting to "1" when none is saved, and is anchored to the icon's
                // parent row.
                String[] items = buildNumberArray(SpUtils.get(getContext(), ProtocolKeys.channelCountKey, "1"));
                showChannelPicker((View) view.getParent(), items);
                break;
            case R.id.btnWrite:
                // writeFlag is set before validation, so it records the last button pressed even
                // when nothing is sent; cloud replies are read according to it.
                writeFlag = 1;
                //写
                writeChannel();
                break;
            case R.id.btnRead:
                writeFlag = 0;
                //读
                readChannel();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_channel;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    public void showChannelPicker(View view, String[] items) {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(Boolean.FALSE)
                .atView(view)
                .asAttachList(items, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int i, String o) {
                        etChannel.setText(items[i]);
                    }
                })
                .show();
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey))
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        // mode keeps its default of 1 (Bluetooth) unless the intent carries typeKey.
        if (getIntent().hasExtra(ProtocolKeys.typeKey)){
            mode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_part_num);
        // Joining the hub here and leaving it in onDestroy limits replies to this activity's
        // lifetime.
        SearchListenerHub.getInstance().addListener(this);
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
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != connectedDevice) outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStatusChanged(String message) {
        // Replies are ignored unless the screen is resumed.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (mode == 1){ //蓝牙方式 写操作和读操作共用一个消息回调
            if (Crc16Util.isChecksumValid(message)) {
                Map<String, String> params = StringUtil.parseRequestParams(message);
                // Write acknowledgements come as CN=4003; or with the cn9012Header. A QnRtn of "1"
                // is success; anything else, including unparsable params, is failure.
                if (message.contains("CN=4003;") || message.contains(ProtocolCodes.cn9012Header)) {
                    boolean isRight = params != null && "1".equals(params.get("QnRtn"));
                    showToast(isRight ? "写入成功" : "写入失败");
                } else if (message.contains("CN=4000;")) {
                    if (params != null) {
                        // A read reply fills the value field with Setnum and persists it under
                        // setNumKey.
                        etValue.setText(params.get("Setnum"));
                        SpUtils.put(getContext(), ProtocolKeys.setNumKey, params.get("Setnum"));
                    }
                } else if (message.contains("CN=4003;") || message.contains("CN=4000;")) {
                    showToast("校验失败");
                }
            } else if (message.contains("CN=4003;") || message.contains("CN=4000;")) {
                showToast("校验失败");
            }
        } else {//云平台方式 写操作和读操作分两个消息回调
            // Cloud mode first shows the raw reply as a toast, then interprets its JSON according
            // to writeFlag.
            showToast(message);
            // The JSON part starts at the first {"; a message without it is ignored.
            int start = message.indexOf("{\"");
            if (start < 0) return;
            // For example, for reply text followed by {"code":"0"}, start is the index of the
            // opening brace and jsonMsg runs from it to the end.
            String jsonMsg = message.substring(start,message.length());
            if (writeFlag == 1){
                //写操作
                NoListDataVO3 noListDataVO = parseJsonObject(jsonMsg, NoListDataVO3.class);
                if (noListDataVO != null){
                    // A write counts as successful only when the parsed code is "0"; a null parse
                    // or any other code falls through to the failure toast.
                    if ("0".equals(noListDataVO.getCode())){
                        showToast("写入成功");
                        return;
                    }
                }
                showToast("写入失败");
            } else {
                //读操作
                NoListDataVO2 noListDataVO = parseJsonObject(jsonMsg, NoListDataVO2.class);
                // A read result is shown and saved only when it parsed and has a non-blank value;
                // otherwise the field stays empty from readChannel.
                if (noListDataVO != null && StringUtil.isNotBlank(noListDataVO.getValue())) {
                    etValue.setText(noListDataVO.getValue());
                    SpUtils.put(getContext(), ProtocolKeys.setNumKey, noListDataVO.getValue());
                }
            }
        }
    }
}
