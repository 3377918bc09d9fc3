/*
 * Shows one of three diagnosis result screens, picked by the eventTypeKey extra (diagnoseState),
 * and gives its button the matching action. The activity registers with SearchListenerHub in
 * initCommon, leaves it in onDestroy, and receives device messages through onStatusChanged. In
 * state 0 the button sends command 1001; a 1001 reply with no value for keys 15 and 18 reopens
 * this screen in state 1, while a 9012 message opens StartDiagnoseActivity. Device, device mode,
 * channel type and net mode arrive as extras and are passed on to each next screen.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;

import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 异常诊断界面
 */
public class AbnormalDiagnoseActivity extends BaseBluetoothActivity implements SearchListener {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvContent1)
    public TextView tvContent1;
    @BindView(R.id.tvContent2)
    public TextView tvContent2;
    @BindView(R.id.tvContent3)
    public TextView tvContent3;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.btn)
    public Button btn;
    /**
     * Parsed key/value pairs of the last 1001 reply, or the map passed in the objectKey extra.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * 0, 1 or 2 selects the texts in initData and the button action; any other value leaves the
     * layout texts and makes the button do nothing.
     */
    private int diagnoseState = 0;
    /**
     * Defaults used when the matching extra is absent.
     */
    private int channelType = 1;
    private int deviceMode = 1;
    private int netMode = 1;

    /**
     * @Des: 指令下发
     */
    private void requestDiagnoseInfo() {
        Context context = getContext();
        // Throws NullPointerException right away if there is no context.
        Objects.requireNonNull(context);
        String mn = SpUtils.get(context, ProtocolKeys.mnKey, "");
        // The MN field is added only when a non-blank MN is stored, so the command can go out
        // without it.
        Map<String, String> stringStringMap = new LinkedHashMap<>();
        if(StringUtil.isNotBlank(mn)){
            stringStringMap.put("MN", mn);
        }
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code1001, stringStringMap));
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String message) {
        // Messages with a bad CRC are ignored.
        if (Crc16Util.isChecksumValid(message)) {
            Bundle bundle;
            if (message.contains("CN=9012;")) {
                bundle = new Bundle();
                // Hands the connected device and the three mode values to the diagnosis screen.
                bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                bundle.putInt(ProtocolKeys.typeKey, deviceMode);
                bundle.putInt(ProtocolKeys.extraDataKey, channelType);
                bundle.putInt(ProtocolKeys.updateTypeKey, netMode);
                startActivity2(StartDiagnoseActivity.class,bundle);
            } else if (message.contains("CN=1001;")) {//指令下发完成
                // The reply replaces params; an empty result stops below without opening anything.
                params = StringUtil.parseRequestParams(message);
                bundle = new Bundle();
                bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                bundle.putInt(ProtocolKeys.typeKey, deviceMode);
                bundle.putInt(ProtocolKeys.extraDataKey, channelType);
                bundle.putSerializable(ProtocolKeys.objectKey, (Serializable) params);
                bundle.putInt(ProtocolKeys.updateTypeKey, netMode);
                // The bundle is already filled at this point, but it is used only when both checks
                // pass.
                if(params.isEmpty())
                    return;
                String noCtlCmds15 = params.get("15");
                String noCtlCmds18 = params.get("18");
                // Example: {15="", 18=""} goes on to open state 1, while {15="a", 18=""} returns
                // here.
                if(StringUtil.isNotBlank(noCtlCmds15) || StringUtil.isNotBlank(noCtlCmds18))//任一通道有值时不跳转
                    return;
                bundle.putInt(ProtocolKeys.eventTypeKey, 1);//无ctr指令下发提示
                // Opens a new instance of this same activity in state 1 with the parsed params, on
                // top of the current one.
                startActivity2(AbnormalDiagnoseActivity.class,bundle);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_abnormal_diagnose;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();

        if(intent.hasExtra(ProtocolKeys.objectKey)) {
            // Read back as the string map that onStatusChanged stores under this key.
            params = (Map<String, String>) intent.getSerializableExtra(ProtocolKeys.objectKey);
        }
        if (getIntent().hasExtra(ProtocolKeys.eventTypeKey)) {
            diagnoseState = getIntent().getIntExtra(ProtocolKeys.eventTypeKey, 0);
        }
        if(intent.hasExtra(ProtocolKeys.extraDataKey)){
            channelType = intent.getIntExtra(ProtocolKeys.extraDataKey,1);
        }
        if(intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            deviceMode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        if (getIntent().hasExtra(ProtocolKeys.updateTypeKey)) {
            netMode = getIntent().getIntExtra(ProtocolKeys.updateTypeKey, 1);
        }
        if(diagnoseState == 0){
            setToolbarTitle("控制器信息");
            tvTitle.setText("处置建议 :");
            tvContent1.setText("1.请检查网关是否断电");
            tvContent2.setText("2.请检查蓝牙是否断开");
            tvContent3.setText("3.请点击下发\"重新获取\"按钮");
            btn.setText("重新获取");
            tvText.setText("通道信息获取失败");
        }else if(diagnoseState == 1){
            setToolbarTitle("控制器信息");
            tvTitle.setText("处置建议 :");
            tvContent1.setText("1. 请检查网关是否断电请检查蓝牙是否断开请点击下发\"重新获取\"按钮");
            btn.setText("立即配置");
            tvText.setText("通道均未启用");
        }else if(diagnoseState == 2){
            setToolbarTitle("智能诊断");
            tvTitle.setText("处置建议 :");
            tvContent1.setText("1.请检查网关是否断电");
            tvContent2.setText("2.请检查蓝牙是否断开");
            tvContent3.setText("3.请点击下发\"重新获取\"按钮");
            btn.setText("重新下发");
            tvText.setText("诊断指令下发失败");
        }
    }
    @OnClick({R.id.btn})
    public void onViewClicked(View view) {
        if(diagnoseState == 0){
            // Only sends the command; the reply is handled in onStatusChanged.
            requestDiagnoseInfo();
        }else if(diagnoseState == 1){
            String scanCodeInfos = SpUtils.get(this, ProtocolKeys.scanCodeKey, "");
            int level = DeviceEventParser.getCodeLevel(scanCodeInfos);//获取设备等级
            // Terminal setup when the channel type is 1 and the device level is 1, or when the
            // channel type is not 1 and netMode is 1; otherwise net setup. Example: channelType 2
            // with netMode 1 gives terminal; channelType 1 with level 2 gives net.
            boolean setzd = (channelType == 1 && level == 1)|| (channelType != 1 && netMode == 1);
            //设置值
            Bundle bundle = new Bundle();
            bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
            bundle.putInt(ProtocolKeys.typeKey, deviceMode);
            bundle.putInt(ProtocolKeys.extraDataKey, channelType);
            startActivity2(setzd ? SetValueTerminalActivity.class : SetValueNetActivity.class, bundle);
            // Finishes so going back from the setup screen skips this diagnosis screen.
            finish();
        }else if(diagnoseState == 2){
            finish();
        }

    }

    @Override
    public void initCommon() {
        super.initCommon();
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the hub stops calling this activity.
        SearchListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }
}
