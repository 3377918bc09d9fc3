/*
 * Screen for sending one on/off control command over Bluetooth and reporting whether the device
 * accepted it. initData reads the device type and gateway identifier from SpUtils, takes the send
 * mode from the intent and prefetches the terminal list, which the identifier picker reuses. On
 * Send, sendControlCommand checks the control number and value, then builds either a text-protocol
 * message (sendMode 1) or a JSON notice and hands it to BluetoothManager. Replies arrive through
 * the SearchListenerHub listener registered in initCommon. onStatusChanged parses each reply
 * according to the same sendMode and shows a success or failure toast.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.bluetooth.BluetoothManager;
import app.config.IotUrls;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.DeviceEventParser;
import app.util.Crc16Util;
import app.util.CommandMessageBuilder;
import app.util.StringUtil;
import app.common.SpUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.IotDevicesVO;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO3;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ControlActivity extends BaseBluetoothActivity implements SearchListener {
    @BindView(R.id.etOnlyId)
    public EditText etOnlyId;
    @BindView(R.id.ivOnlyIdDownList)
    public ImageView ivOnlyIdDownList;
    @BindView(R.id.llOnlyId)
    public LinearLayout llOnlyId;
    @BindView(R.id.etChannel)
    public EditText etChannel;
    @BindView(R.id.ivChannelDownList)
    public ImageView ivChannelDownList;
    @BindView(R.id.etDevNo)
    public EditText etDevNo;
    @BindView(R.id.ivDevNoDownList)
    public ImageView ivDevNoDownList;
    @BindView(R.id.etControlNo)
    public EditText etControlNo;
    @BindView(R.id.etValue)
    public EditText etValue;
    @BindView(R.id.btnSend)
    public Button btnSend;

    //操作的设备类型
    private String deviceType;
    //当前设备的唯一标识
    private String gatewayIdentifier;
    //唯一标识的类型
    private int onlyIdType;
    //发送模式，1-文本协议；其他-JSON协议
    private int sendMode;

    /**
     * Terminals from the last 201 response; null until one arrives, and replaced whole by each
     * later one, so the identifier picker shows whatever the latest fetch returned.
     */
    private List<IotDevicesVO> deviceList;


    /**
     * Fetches the terminal list for the current gateway identifier, with product category "3".
     * With type 1 the identifier picker opens on success. With type 0 the list is only cached in
     * deviceList. A request error shows its message only with type 1.
     */
    private void loadDevices(int type) {
        IotBasicParams iotBasicParams = new IotBasicParams();
        iotBasicParams.setGatewayIdentifier(gatewayIdentifier);
        iotBasicParams.setProductCategory("3");
        ApiClientFactory.create(getContext()).request(IotUrls.terminalsUrl, iotBasicParams.toString(), CacheMode.NO_CACHE, new RequestCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(ApiException e) {
                if (type == 1) {
                    showToast(e.getMessage());
                }
            }


            @Override
            public void onSuccess(ResData data) {
                // Only code 201 counts as success; any other code shows the server message for
                // both types, while onError stays silent for type 0.
                if (data.getCode() == 201) {
                    deviceList = JsonUtils.parseList(data.getData(), IotDevicesVO.class);
                    if (type == 1) {
                        if (deviceList != null && deviceList.size() > 0) {
                            showOnlyIdPicker(ivOnlyIdDownList, deviceList);
                        } else {
                            showToast("缺少唯一标识数据");
                        }
                    }

                } else {
                    showToast(data.getMessage());
                }

            }
        });
    }

    @OnClick({R.id.ivOnlyIdDownList, R.id.ivChannelDownList, R.id.ivDevNoDownList, R.id.btnSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivOnlyIdDownList:
                // Opens the picker from the list prefetched in initData; only when that list is
                // null or empty does it fetch again with type 1, and the picker opens once the
                // response arrives.
                if (deviceList != null && deviceList.size() > 0) {
                    showOnlyIdPicker(ivOnlyIdDownList, deviceList);
                } else {
                    loadDevices(1);
                }
                break;
            case R.id.ivChannelDownList:
                // The stored channel count defaults to "1" when nothing was saved;
                // buildNumberArray supplies the popup's options, and the popup anchors to the
                // icon's parent rather than the icon.
                String pages = SpUtils.get(getContext(), ProtocolKeys.downChannelNumKey, "1");
                String[] buildNums = buildNumberArray(pages);
                showChannelPicker((View) view.getParent(), buildNums);
                break;
            case R.id.ivDevNoDownList:
                break;
            case R.id.btnSend:
                sendControlCommand();
                break;
        }
    }

    private void sendControlCommand() {
        // Checks stop at the first failure, in this order: control number present, value present,
        // value exactly "0" or "1"; for example "2" or " 1" reaches the last branch and only shows
        // the 0/1 hint.
        if (StringUtil.isEmpty(etControlNo.getText().toString())) {
            showToast("请输入控制号");
        } else if (StringUtil.isEmpty(etValue.getText().toString())) {
            showToast("请输入值");
        } else if ("0".equals(etValue.getText().toString()) || "1".equals(etValue.getText().toString())) {
            if (sendMode == 1) {
                // LinkedHashMap keeps insertion order, so the builder receives SN, Kzno and Val in
                // that order.
                Map<String, String> paramsMap = new LinkedHashMap<>();
                // With identifier type 2 the user must have picked or typed an identifier, which
                // becomes SN; every other type uses the cached gateway identifier.
                if (onlyIdType == 2) {
                    if (StringUtil.isEmpty(etOnlyId.getText().toString())) {
                        showToast("请选择唯一标识");
                        return;
                    } else {
                        paramsMap.put("SN", etOnlyId.getText().toString());
                    }

                } else {
                    paramsMap.put("SN", gatewayIdentifier);
                }
                paramsMap.put("Kzno", etControlNo.getText().toString());
                paramsMap.put("Val", etValue.getText().toString());
                String attributeId = CommandMessageBuilder.buildFullMessage(ProtocolCodes.code3003, deviceType, null, paramsMap);

                // Text-mode messages go through sendData, which checks the connection and shows
                // the loading dialog that onStatusChanged later dismisses.
                sendData(attributeId);

            } else {
                String functionCode = ProtocolCodes.devYkKey;

                // The payload holds a single noList entry with the control number and value;
                // onStatusChanged reads the reply's noList back to judge success.
                Map<String, List<NoListDataVO>> dataMap = new HashMap<>();
                NoListDataVO readDataVO = new NoListDataVO();
                List<NoListDataVO> list = new ArrayList<>();
                readDataVO.setNo(etControlNo.getText().toString());
                readDataVO.setValue(etValue.getText().toString());
                list.add(readDataVO);
                dataMap.put("noList", list);
                if (onlyIdType == 2) {
                    if (StringUtil.isEmpty(etOnlyId.getText().toString())) {
                        showToast("请选择唯一标识");
                        return;
                    }
                }
                String onlyId = etOnlyId.getText().toString();
                // The stored pid defaults to an empty string; the target identifier follows the
                // same type-2 rule as text mode.
                String tempOnlyId = SpUtils.get(ControlActivity.this, ProtocolKeys.pidKey, "");
                String radio = CommandMessageBuilder.buildNoticeWithMap(functionCode, tempOnlyId, onlyIdType == 2 ? onlyId : gatewayIdentifier, null, dataMap);
                // This path sends directly, without the connection check or loading dialog that
                // sendData adds.
                BluetoothManager.getInstance().sendMessage(radio);
            }
        } else {
            showToast("值只能输入0，1");
        }
    }

    private void sendData(String data) {
        if (BluetoothManager.getInstance().checkConnection()) {
            showLoading();
            BluetoothManager.getInstance().sendMessage(data);
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    private void fillOnlyId(String[] nums, int num, String showDate) {
        etOnlyId.setText(nums[num]);
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String data) {

        // Replies that arrive while the screen isn't resumed are dropped entirely, including the
        // loading-dialog dismissal.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        // "0" serves twice: as the send state when the reply can't be split into a map, and as the
        // success code in JSON mode.
        String flag = "0";
        if (sendMode == 1) {

            // A text reply is accepted only if it carries CN=3003; or cn9012Header and passes the
            // CRC16 check; QnRtn "1" means success, and any other value or a null map falls
            // through to the failure toast.
            if ((data.contains("CN=3003;") || data.contains(ProtocolCodes.cn9012Header)) && Crc16Util.isChecksumValid(data)) {
                Map<String, String> decomposeMap = StringUtil.splitToMap(data);
                // 是否发送成功标志，1：成功
                String sendState = decomposeMap != null ? decomposeMap.get("QnRtn") : flag;

                if ("1".equals(sendState)) {

                    showToast("发送成功");
                    return;
                }
            } else {
                // Replies that fail the marker or CRC test end here without the failure toast:
                // those containing CN=2001; are ignored silently, all others show the checksum
                // toast.
                if (!data.contains("CN=2001;")) {

                    showToast("校验失败");

                }
                return;
            }
        } else {

            // JSON is parsed from the first {" onward, skipping any prefix; with no such text
            // protocol stays null and the failure toast follows.
            int jsonStart = data.indexOf("{\"");
            NewBleProtocolVO3 protocol = jsonStart >= 0 ? parseJsonObject(data.substring(jsonStart, data.length()), NewBleProtocolVO3.class) : null;

            if (protocol != null && protocol.getData() != null && protocol.getData().getNoList() != null && protocol.getData().getNoList().size() > 0) {
                // Only the first noList entry is checked, and its code must equal "0".
                if (flag.equals(protocol.getData().getNoList().get(0).getCode())) {
                    showToast("发送成功");
                    return;
                }
            }
        }
        showToast("发送失败");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_control;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Removing the listener added in initCommon stops the hub from delivering replies to a
        // destroyed screen.
        super.onDestroy();
        // 移除蓝牙监听器
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores connectedDevice only when the bundle holds it under the same key the intent
            // uses.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        super.initData();
        //从缓存中获取被操作的设备的类型
        deviceType = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        //从缓存中获取当前设备的唯一标识
        gatewayIdentifier = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
        //获取唯一标识的类型
        onlyIdType = DeviceEventParser.getCodeLevel(gatewayIdentifier);
        if (getIntent().hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = getIntent().getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        // Without this extra sendMode keeps its int default of 0, so commands and replies take the
        // JSON path.
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            sendMode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        // Type 1 hides the identifier row; sendControlCommand then uses the gateway identifier for
        // it.
        if (1 == onlyIdType) {
            llOnlyId.setVisibility(View.GONE);
        } else {
            llOnlyId.setVisibility(View.VISIBLE);
        }
        // Prefetches silently so the first tap on the identifier icon can open the picker without
        // waiting.
        loadDevices(0);
    }

    public void showChannelPicker(View v, String[] nums) {
        new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(v)
                .asAttachList(nums, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        etChannel.setText(nums[pos]);
                    }
                })
                .show();

    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_control);
        // Registers for Bluetooth replies; onDestroy removes this same listener.
        SearchListenerHub.getInstance().addListener(this);

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    public void showOnlyIdPicker(View v, List<IotDevicesVO> deviceList) {
        List<String> listTemp = new ArrayList<>();
        // Identifiers keep deviceList's order, so the selected position indexes straight back into
        // this array.
        for (IotDevicesVO iotDevicesVO : deviceList) {
            listTemp.add(iotDevicesVO.getIdentifier());
        }
        final String[] strings = listTemp.toArray(new String[0]);
        new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(v)
                .asAttachList(strings, null, (pos, text) -> fillOnlyId(strings, pos, text))
                .show();
    }
}
