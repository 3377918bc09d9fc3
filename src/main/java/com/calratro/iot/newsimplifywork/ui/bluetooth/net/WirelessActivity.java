/*
 * Drives a wireless channel screen over Bluetooth. It shows the current channel, opens the node
 * screen for adding or deleting nodes, and lets the user change the channel through a warning
 * popup, a password dialog and a 40-entry menu. A chosen channel goes out as a 7030 command built
 * with deviceId, which initData loads from preferences. The activity also receives status strings
 * through SearchListenerHub between initCommon and onDestroy. It updates the shown channel from
 * 7030 replies and pops up a signal dialog for 7033 reports.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.lxj.xpopup.core.BasePopupView;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.ui.PasswordDialog;
import app.ui.dialog.ConfirmPopup;
import app.ui.dialog.LoraSignalDialog;
import app.ui.dialog.NoticePopup;
import app.ui.dialog2.PopMenu;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WirelessActivity extends BaseBluetoothActivity implements SearchListener {

    /**
     * Channel label the caller passes under key_type. It stays null when the extra is absent, and
     * then tvXin keeps its layout text until a reply arrives.
     */
    private String keyType;
    /**
     * Identifier read from preferences under ProtocolKeys.mnKey and placed in every channel
     * command. It is an empty string when nothing was saved.
     */
    private String deviceId;

    //弹出菜单
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    /**
     * Created on the first correct password and reused afterwards. It stays anchored to the view
     * passed the first time.
     */
    private PopMenu popMenu;
    private PasswordDialog passwordDialog;

//--------------------view 变量属性------start--------------------------------------

    @BindView(R.id.llAdd)
    public LinearLayout llAdd;
    @BindView(R.id.llDelete)
    public LinearLayout llDelete;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tvXin)
    public TextView tvXin;
    @BindView(R.id.iv)
    public ImageView iv;

//--------------------view 变量属性------end--------------------------------------


    @Override
    public int getLayoutId() {
        return R.layout.activity_wireless;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("无线信道");

        Intent intent = getIntent();
        if (intent.hasExtra("key_type")) {
            keyType = intent.getStringExtra("key_type");
        }
        deviceId = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");

        // The list is cleared first so that a repeated initData call does not append a second set.
        // Names run from 1 to 40 off the zero-based index: i = 0 gives "1" and i = 39 gives "40".
        // Only the first entry starts selected.
        popMenuItems.clear();
        for (int i = 0; i < 40; i++) {
            PopMenuVO menuVO = new PopMenuVO();
            menuVO.setName(i + 1 + "");
            if (i == 0) {
                menuVO.setSelect(true);
            } else {
                menuVO.setSelect(false);
            }
            popMenuItems.add(menuVO);
        }

        iv.setBackgroundResource(R.drawable.icon_lora_jiesuo);

        if (StringUtils.isNotBlank(keyType)) {
            tvXin.setText(keyType);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // This registration pairs with the removal in onDestroy, so status callbacks reach this
        // screen only while it exists.
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @OnClick({R.id.llAdd, R.id.llDelete, R.id.ll})
    public void onViewClicked(View view) {
        // A new bundle is made per click. The add branch fills it only inside the confirm
        // callback, so the extra is set only if the user confirms.
        Bundle bundle = new Bundle();
        BasePopupView popup;
        switch (view.getId()) {
            case R.id.llAdd:
                popup = new XPopup.Builder(getContext())
                        .hasShadowBg(true)
                        .asCustom(new NoticePopup(getContext(), "节点添加", "正在搜索节点…\n请按下需要配对节点的自检按键\n(请在5分钟内完成)",
                                new NoticePopup.OnNoticeConfirmListener() {
                                    @Override
                                    public void onConfirm(String message) {
                                        // The add path passes "0" and the delete path passes "1"
                                        // to the same NodeDeleteActivity, which is how that screen
                                        // tells the two apart.
                                        bundle.putString("key_type", "0");
                                        startActivity2(NodeDeleteActivity.class, bundle);
                                    }
                                }));
                break;
            case R.id.llDelete:
                bundle.putString("key_type", "1");
                startActivity2(NodeDeleteActivity.class, bundle);
                // The delete case opens no popup, so it returns instead of reaching popup.show() with
                // popup unassigned.
                return;
            case R.id.ll:
                popup = new XPopup.Builder(getContext())
                        .hasShadowBg(true)
                        .asCustom(new ConfirmPopup(getContext(), "提示", "修改信道需重新配对所有节点\n已配对过的节点会进行删除\n请谨慎操作！",
                                new ConfirmPopup.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(String message) {
                                        // The icon switches as soon as the warning is confirmed,
                                        // before the password is checked.
                                        iv.setBackgroundResource(R.drawable.icon_lora_kaisuo);
                                        showPasswordDialog();
                                    }
                                }));
                break;
            // Any other id returns early, so popup.show() below is reached only by the two
            // branches that assigned popup.
            default:
                return;
        }
        popup.show();
    }

    /**
     * Checks the text entered in PasswordDialog. Blank input and a wrong entry each show their own
     * toast and leave the dialog open. Only an exact match with the fixed value compared below
     * dismisses it and opens the channel menu under ll.
     */
    public class PasswordCheckListener implements PasswordDialog.PasswordListener {

        @Override
        public void onConfirm(View view, String message) {
            if (StringUtils.isBlank(message)) {
                showToast("请输入密码");
            } else if ("0000".equals(message)) {
                passwordDialog.dismiss();
                showPopMenu(ll);
            } else {
                showToast("密码错误 ");
            }
        }
    }

    /**
     * Sends a flagged 7030 message for deviceId with Channelno fixed to "1" and Route set to the
     * chosen channel name, for example "12". The LinkedHashMap keeps Channelno ahead of Route when
     * the map is iterated.
     */
    private void requestRoute(String route) {
        Map<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("Channelno", "1");
        requestMap.put("Route", route);
        String command = CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7030, deviceId, "5", requestMap);
        BluetoothManager.getInstance().sendMessage(command);
    }

    private void showPopMenu(View view) {
        if (popMenu == null) {
            popMenu = new PopMenu(getContext(), popMenuItems, view);
        }
        // The listener is replaced on every call. Picking an entry updates tvXin at once, before
        // any device reply, and a later 7030 reply can overwrite it.
        popMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO popMenuVO, int position) {
                tvXin.setText(popMenuVO.getName());
                requestRoute(popMenuVO.getName());
            }
        });
        popMenu.show();
    }

    private void showPasswordDialog() {
        // The dialog is built only once. If it is already on screen, it is dismissed and shown
        // again with a fresh listener instead of a second copy being stacked.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this);
        } else {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
        }
        passwordDialog.setListener(new PasswordCheckListener());
        passwordDialog.show();
    }

    @Override
    public void onStatusChanged(String status) {
        // Strings that fail the CRC check are dropped entirely, so neither the channel label nor
        // the signal dialog reacts to them.
        if (Crc16Util.isChecksumValid(status)) {
            // Replies are matched by searching the text for the command code. A 7030 reply changes
            // the label only when it carries a non-blank Route.
            if (status.contains("CN=7030;")) {
                Map<String, String> responseMap = StringUtil.parseRequestParams(status);
                String route = responseMap.get("Route");
                if (StringUtils.isNotBlank(route)) {
                    tvXin.setText(route);
                }
            } else if (status.contains("CN=7033;")) {
                Map<String, String> responseMap = StringUtil.parseRequestParams(status);
                LoraNetVO loraNetVO = new LoraNetVO();
                loraNetVO.setCheck(responseMap.get("Check"));
                loraNetVO.setName(responseMap.get("Type"));
                loraNetVO.setNode(responseMap.get("Node"));
                loraNetVO.setSingnal(responseMap.get("Singnal"));
                String rssi = responseMap.get("RSSI");
                // RSSI is parsed as a decimal int only when it is present and not blank. Otherwise
                // the value object keeps its default.
                if(StringUtil.isNotBlank(rssi)){
                    loraNetVO.setRssi(Integer.parseInt(rssi));
                }
                // The signal dialog opens only when Check is exactly "1" and this screen is in
                // front, so the node screen opened from here does not get a second one. A null
                // Check does not match.
                if ("1".equals(loraNetVO.getCheck()) && isResumed()) {
                    new XPopup.Builder(getContext())
                            .hasShadowBg(true)
                            .asCustom(new LoraSignalDialog(this, loraNetVO.getSingnal(), loraNetVO.getName(), loraNetVO.getNode()))
                            .show();
                }
            }
        }
    }

    /**
     * Device discovery events are ignored on this screen, and only onStatusChanged acts.
     */
    @Override
    public void onDeviceChanged(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {

    }
}
