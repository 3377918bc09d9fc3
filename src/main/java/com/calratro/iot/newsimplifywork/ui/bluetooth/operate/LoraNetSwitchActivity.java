/*
 * Screen for three device operations over the Bluetooth link: reading and writing a LoRa
 * transmission-plan number, resetting the network, and reading debug text. initData shows only the
 * sections whose command codes appear in the supported-command string passed in the intent. A
 * button click either sends a query at once or first opens a confirmation dialog, and every send
 * shows a loading indicator. Replies arrive asynchronously through the SearchListenerHub
 * registration made in initCommon and removed in onDestroy. onStatusChanged dismisses the
 * indicator and routes each reply by its CN code.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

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

public class LoraNetSwitchActivity extends BaseBluetoothActivity implements SearchListener {
    @BindView(R.id.llCsya)
    public LinearLayout llCsya;
    @BindView(R.id.btnLoraTypeGet)
    public Button btnLoraTypeGet;
    @BindView(R.id.etLoraTypeNum)
    public EditText etLoraTypeNum;
    @BindView(R.id.btnLoraTypeSet)
    public Button btnLoraTypeSet;
    @BindView(R.id.llCzwl)
    public LinearLayout llCzwl;
    @BindView(R.id.btnReset)
    public Button btnReset;
    @BindView(R.id.llTsxx)
    public LinearLayout llTsxx;
    @BindView(R.id.btnDebugInfoGet)
    public Button btnDebugInfoGet;
    @BindView(R.id.tvDebugInfo)
    public TextView tvDebugInfo;

    /**
     * Raw string of the command codes the device supports. Sections are shown by substring search
     * in it, and it is carried across recreation through the saved-instance bundle.
     */
    private String supportedCommands;

    /**
     * Action ids shared by onViewClicked, sendQuery and showConfirmDialog. They are final with
     * constant initialisers, so Java treats them as constant variables and allows them as case
     * labels. actionLoraType means a 5003 read in sendQuery but a 5002 write in showConfirmDialog.
     */
    private final int actionLoraType = 1;
    private final int actionReset = 2;
    private final int actionDebugInfo = 3;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so replies no longer reach this activity; it pairs with the addListener call
        // in initCommon.
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the device stored by onSaveInstanceState. If the key is absent,
            // getParcelable returns null and that null replaces the current value.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(ProtocolKeys.codeListKey)) {
            supportedCommands = savedInstanceState.getString(ProtocolKeys.codeListKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (connectedDevice != null) {
            outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
        // A blank command list is not stored, so a later restore finds no codeListKey and leaves
        // supportedCommands unset.
        if (StringUtil.isNotBlank(supportedCommands)) {
            outState.putString(ProtocolKeys.codeListKey, supportedCommands);
        }
    }

    @OnClick({R.id.btnLoraTypeGet, R.id.btnLoraTypeSet, R.id.btnReset, R.id.btnDebugInfoGet})
    public void onViewClicked(View view) {
        // Set and reset change the device, so they go through showConfirmDialog; the two reads are
        // sent straight away.
        switch (view.getId()) {
            case R.id.btnLoraTypeGet: {
                sendQuery(actionLoraType);
                break;
            }
            case R.id.btnLoraTypeSet: {
                showConfirmDialog(actionLoraType);
                break;
            }
            case R.id.btnReset: {
                showConfirmDialog(actionReset);
                break;
            }
            case R.id.btnDebugInfoGet: {
                sendQuery(actionDebugInfo);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_lora_net_switch;
    }

    @Override
    public void initData() {
        super.initData();
        // 连接的蓝牙设备
        Intent intent = getIntent();
        // Without this extra, connectedDevice keeps its current value.
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        // 设备支持的命令
        if (intent.hasExtra(ProtocolKeys.codeListKey)) {
            supportedCommands = intent.getStringExtra(ProtocolKeys.codeListKey);
            // The bound layouts must already exist here because their visibility is set directly.
            // If the extra is absent or null, every section keeps the visibility given in the
            // layout.
            if (supportedCommands != null) {
                // 传输预案
                if (supportedCommands.contains(ProtocolCodes.code5002) || supportedCommands.contains(ProtocolCodes.code5003)) {
                    llCsya.setVisibility(View.VISIBLE);
                } else {
                    llCsya.setVisibility(View.GONE);
                }
                // 重置网络
                if (supportedCommands.contains(ProtocolCodes.code5004)) {
                    llCzwl.setVisibility(View.VISIBLE);
                } else {
                    llCzwl.setVisibility(View.GONE);
                }
                // 调试信息
                if (supportedCommands.contains(ProtocolCodes.code5007)) {
                    llTsxx.setVisibility(View.VISIBLE);
                } else {
                    llTsxx.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_lora_net_switch);
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onStatusChanged(String result) {
        // A reply that arrives while the activity is not resumed is ignored entirely, and the
        // loading indicator is left as it is.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        // Only a reply that passes the CRC16 check is parsed. A failing reply produces the
        // checksum-failure toast, unless it carries CN=2001, which is never reported.
        if (Crc16Util.isChecksumValid(result)) {
            Map<String, String> params = StringUtil.parseRequestParams(result);
            // Codes are matched with the trailing semicolon, so CN=5002; does not also match a
            // longer code such as CN=50021;. A set reply counts as success only when its QnRtn
            // parameter is exactly "1"; a missing map or key counts as failure.
            if (result.contains("CN=5002;")) { // 设置
                if ("1".equals(params != null ? params.get("QnRtn") : null)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (result.contains("CN=5003;")) { // 获取
                if (params != null) {
                    // The value is read under the key Loratype. A missing key passes null, which
                    // clears the field.
                    etLoraTypeNum.setText(params.get("Loratype"));
                }
            } else if (result.contains("CN=5004;")) { // 重置
                showToast("1".equals(params != null ? params.get("QnRtn") : null) ? "重置网络成功" : "重置网络失败");
            } else if (result.contains("CN=5007;")) { // 调试信息
                // The debug text is taken from between two && markers, not from the parsed
                // parameters.
                String msg = StringUtil.substringBetweenSameTag(result, "&&");
                tvDebugInfo.setText(msg);
            } else if (result.contains(ProtocolCodes.cn9012Header)) {
                if ("1".equals(params != null ? params.get("QnRtn") : null)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (result.contains("CN=2001;")) {
                // CN=2001 报文不提示
            } else {
                // A reply with a valid checksum but an unrecognised CN still produces the
                // checksum-failure toast.
                showToast("校验失败");
            }
        } else {
            if (result.contains("CN=2001;")) {
                // CN=2001 报文不提示
            } else {
                showToast("校验失败");
            }
        }
    }

    /**
     * 读取已设置的值
     */
    private void sendQuery(int action) {
        if (BluetoothManager.getInstance().checkConnection()) {
            switch (action) {
                case actionLoraType: {
                    // The field is cleared first, so a reply without a value leaves it empty
                    // instead of showing the previous reading. actionReset has no case here and
                    // sends nothing.
                    etLoraTypeNum.setText("");
                    showLoading();
                    BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.code5003));
                    break;
                }
                case actionDebugInfo: {
                    tvDebugInfo.setText("");
                    showLoading();
                    BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.code5007));
                    break;
                }
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * Runs from the dialog's positive button. The field's text is sent as typed under LoraType,
     * and the LinkedHashMap hands the parameters to the message builder in insertion order.
     */
    private void sendLoraTypeSetting(final DialogInterface dialog, int which) {
        showLoading();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("LoraType", etLoraTypeNum.getText().toString());
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code5002, params));
        dialog.dismiss();
    }

    /**
     * Runs from the reset dialog's positive button and sends 5004 with no parameters. The CN=5004
     * branch of onStatusChanged reports the result.
     */
    private void sendReset(final DialogInterface dialog, int which) {
        showLoading();
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.code5004));
        dialog.dismiss();
    }

    /**
     * 显示确认对话框
     *
     * @param action 操作类型
     */
    private void showConfirmDialog(int action) {
        // The connection is checked before the dialog opens; without one, only a toast is shown.
        // actionDebugInfo has no case here, so it opens nothing.
        if (BluetoothManager.getInstance().checkConnection()) {
            switch (action) {
                case actionLoraType: { // 传输预案
                    new AlertDialog.Builder(getContext())
                        .setMessage("确定要设置传输预案吗？")
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton("确定", (dialog, which) -> {
                            sendLoraTypeSetting(dialog, which);
                        })
                        .create().show();
                    break;
                }
                case actionReset: { // 重启
                    new AlertDialog.Builder(getContext())
                        .setMessage("确定要重启吗？")
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton("确定", (dialog, which) -> {
                            sendReset(dialog, which);
                        })
                        .create().show();
                    break;
                }
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

}
