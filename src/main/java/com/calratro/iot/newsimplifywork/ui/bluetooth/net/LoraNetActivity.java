/*
 * Node-management screen that asks the device for its node settings over Bluetooth and opens the
 * channel or wireless setup screens. initData reads the device serial from preferences and sends a
 * 7030 request, while initCommon registers this activity with the search listener hub so reply
 * frames reach onStatusChanged. A 7030 reply stores its Route value, which later decides whether
 * tapping the wireless row first shows a first-configuration notice. A 7033 reply is parsed into a
 * LoraNetVO and may open a signal dialog. The listener is removed again in onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.lxj.xpopup.XPopup;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.ui.dialog.LoraSignalDialog;
import app.ui.dialog.NoticePopup;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 无线相关设置
 */
public class LoraNetActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.llXin)
    public LinearLayout llXin;
    @BindView(R.id.llWu)
    public LinearLayout llWu;

    /**
     * Serial read from preferences under ProtocolKeys.mnKey, or an empty string when none is
     * stored; it addresses the 7030 request.
     */
    private String deviceSn;

    /**
     * Null until a 7030 reply arrives; the value "0" makes the wireless row show the
     * first-configuration notice.
     */
    private String route;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lora_net;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister so the hub stops delivering frames to this destroyed screen.
        SearchListenerHub.getInstance().removeListener(this);
    }

    @OnClick({R.id.llXin, R.id.llWu,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llXin:
                startActivity2(LoraChannlActivity.class, null);
                break;
            case R.id.llWu:
                // Comparing against the literal also covers a null route: before any 7030 reply
                // this branch is skipped and WirelessActivity opens with a null key_type.
                if ("0".equals(route)) {
                    new XPopup.Builder(getContext()).hasShadowBg(Boolean.TRUE)
                            .asCustom(new NoticePopup(getContext(), "首次配置", "请配置无线信道值，范围（1-20）尽量避免与周围的网关信道值一致否则可能导致节点上报的数据发生碰撞产生丢包", new NoticePopup.OnNoticeConfirmListener() {
                                @Override
                                public void onConfirm(String data) {

                                    // The confirm callback runs later, so it passes whatever route
                                    // holds at the moment the user confirms.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key_type", route);
                                    startActivityWithBundle(LoraNetActivity.this, WirelessActivity.class, bundle);

                                }
                            })).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_type", route);
                    startActivity2(WirelessActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(String data) {
        // Frames that fail the CRC check are dropped; the command is recognised by its "CN=...;"
        // substring.
        if (Crc16Util.isChecksumValid(data)) {
            if (data.contains("CN=7030;")) {
                Map<String, String> params = StringUtil.parseRequestParams(data);
                // Only Route is kept from a 7030 reply, and each new reply overwrites the previous
                // value.
                route = params.get("Route");

            } else if (data.contains("CN=7033;")) {
                Map<String, String> params = StringUtil.parseRequestParams(data);
                LoraNetVO loraNetVO = new LoraNetVO();
                loraNetVO.setCheck(params.get("Check"));
                loraNetVO.setName(params.get("Type"));
                loraNetVO.setNode(params.get("Node"));
                loraNetVO.setSingnal(params.get("Singnal"));

                // RSSI is left unset when blank or absent; non-numeric text makes Integer.parseInt
                // throw NumberFormatException.
                String RSSI=params.get("RSSI");

                if (StringUtil.isNotBlank(RSSI)) {
                    loraNetVO.setRssi(Integer.parseInt(RSSI));
                }

                // The signal dialog opens only when Check is "1" and this screen is in front, so a
                // LoRa screen opened from here does not get a second one. Other 7033 frames are
                // parsed and discarded.
                if ("1".equals(loraNetVO.getCheck()) && isResumed()) {

                    new XPopup.Builder(getContext()).hasShadowBg(Boolean.TRUE)
                            .asCustom(new LoraSignalDialog(LoraNetActivity.this, loraNetVO.getSingnal(), loraNetVO.getName(), loraNetVO.getNode())).show();


                }

            }
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("节点管理");


        // Empty string when no serial has been saved.
        deviceSn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");


        requestNodeList();


    }


    @Override
    public void initCommon() {
        super.initCommon();
        SearchListenerHub.getInstance().addListener(this);

    }

    /**
     * Builds a flagged 7030 command with flag "5" and the options Channelno=1 and Route=0, kept in
     * insertion order by the LinkedHashMap; the same message is built again for the debug log.
     */
    private void requestNodeList() {
        Map<String, String> optional = new LinkedHashMap<>();
        optional.put("Channelno", "1");
        optional.put("Route", "0");
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7030, deviceSn, "5", optional));
        Log.d("SSSSSSS",CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7030, deviceSn, "5", optional));
    }


    /**
     * Static helper that lets the anonymous confirm listener call startActivity2 on the given
     * activity.
     */
    public static void startActivityWithBundle(LoraNetActivity context, Class<?> cls, Bundle bundle) {
        context.startActivity2(cls, bundle);
    }

    /**
     * Returns the last Route received, or null before any 7030 reply.
     */
    public static String getRoute(LoraNetActivity context) {
        return context.route;
    }
}
