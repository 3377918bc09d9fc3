/*
 * Runs a ten-minute Lora channel test over Bluetooth. initData reads the device id from
 * preferences, fills a 20-entry channel menu and sends a route command for the default channel
 * "1"; picking a menu entry only changes the chosen value, and the sign-in button resends with it.
 * initCommon registers for status strings and starts a one-second Handler countdown that shows
 * mm:ss and finishes the screen at zero. Status strings with a valid checksum either add
 * channel/MAC/time rows to the list or may open a signal dialog, and onDestroy unregisters, stops
 * the countdown and sends the command with Route "0".
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;

import app.bluetooth.BluetoothManager;
import app.lora.adapter.LoraChannelAdapter;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.ui.dialog.LoraSignalDialog;
import app.ui.dialog2.PopMenu;
import app.util.CommandMessageBuilder;
import app.util.StringUtil;
import app.util.Crc16Util;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.common.SpUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoraChannlActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvChannel)
    public TextView tvChannel;


    /**
     * Created on the main thread, so ticks and text updates run there; message 100 is one tick.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    countdown--;
                    if (countdown > 0) {
                        // Example: countdown 599 gives m = 599 / 60 = 9 and s = 59, shown as
                        // "09:59"; when countdown drops to 0 the screen closes.
                        long m = (countdown % 3600) / 60;
                        long s = (countdown % 3600) % 60;
                        tvTime.setText((m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s));
                        // Each tick schedules the next; removeMessages(100) in onDestroy ends the
                        // chain.
                        timerHandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * 600 seconds, matching the "10:00" that initCommon shows first.
     */
    private int countdown = 60 * 10;
    private String agencyId;
    private List<PopMenuVO> menuItems = new ArrayList<>();
    public static final int REQUEST_CODE = 100;
    private PopMenu popMenu;
    /**
     * Route value sent by the sign-in button; starts at "1" to match the first menu entry, which
     * is marked selected.
     */
    private String channelName = "1";
    private LoraChannelAdapter channelAdapter;
    /**
     * Rows parsed from status messages, kept without two rows of the same time.
     */
    public List<LoraNetVO> netList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_lora_channl;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
        // Without this, a pending tick could update the view or call finish after destruction.
        timerHandler.removeMessages(100);

        //关闭信道评估信号
        Map<String, String> par4 = new LinkedHashMap<>();
        // Same command as sendRouteConfig, but with Route "0".
        par4.put("Channelno", "1");
        par4.put("Route", "0");
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7031, agencyId, "5", par4));
        Log.d("SSSSSSS", CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7031, agencyId, "5", par4));
    }


    @OnClick({R.id.rl, R.id.sign_in_button})
    public void onViewClicked(View view) {
        // rl opens the channel menu; sign_in_button resends the route with the currently chosen
        // channel.
        switch (view.getId()) {
            case R.id.rl:
                showPopMenu(view);
                break;
            case R.id.sign_in_button:
                sendRouteConfig(channelName);
                break;
        }
    }


    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("信道测试");
        agencyId = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        // Clearing first keeps repeated initData calls from doubling the menu.
        menuItems.clear();
        // Entries are named "1" to "20"; only the first starts selected.
        for (int i = 0; i < 20; i++) {
            PopMenuVO popMenuVO = new PopMenuVO();
            popMenuVO.setName((i + 1) + "");
            if (i == 0) {
                popMenuVO.setSelect(true);
            } else {
                popMenuVO.setSelect(false);
            }
            menuItems.add(popMenuVO);
        }

        sendRouteConfig(channelName);
    }

    private void sendRouteConfig(String channelNo) {
        // Channelno is fixed at "1" and only Route carries the chosen number; the LinkedHashMap
        // hands the builder the keys in insertion order.
        Map<String, String> par4 = new LinkedHashMap<>();
        par4.put("Channelno", "1");
        par4.put("Route", channelNo);
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7031, agencyId, "5", par4));
        // The log line builds the message a second time.
        Log.d("SSSSSSS", CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7031, agencyId, "5", par4));
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Paired with removeListener in onDestroy.
        SearchListenerHub.getInstance().addListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new LoraChannelAdapter();
        recyclerView.setAdapter(channelAdapter);
        tvTime.setText("10:00");
        //开始计时
        timerHandler.sendEmptyMessageDelayed(100, 1000);

    }


    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onStatusChanged(String message) {
        //Listener方式在这里接收lora端返回的状态
        boolean valid = Crc16Util.isChecksumValid(message);
        if (valid) {
            if (message.contains("CN=8003;")) {
                //两个&之间 是 packageSplit,  信道号,设备Mac,时间
                String packageSplit = StringUtil.substringBetweenSameTag(message, "&&");
                if (StringUtil.isNotBlank(packageSplit)) {
                    // Reads up to three comma-separated fields: channel, MAC and time.
                    String[] split = packageSplit.split(",");
                    // Fields missing from the packet stay unset on the new row.
                    LoraNetVO loraNetVO = new LoraNetVO();
                    if (split.length > 0 && StringUtil.isNotBlank(split[0])) {
                        loraNetVO.setChannl(split[0]);
                    }
                    if (split.length > 1 && StringUtil.isNotBlank(split[1])) {
                        loraNetVO.setMac(split[1]);
                    }
                    if (split.length > 2 && StringUtil.isNotBlank(split[2])) {
                        loraNetVO.setTime(split[2]);
                    }

                    // The new row is added only when no existing row has the same time; for
                    // example rows timed "t1" and "t2" reject a new "t2". A packet without a time
                    // field matches an earlier row that also lacks one.
                    List<String> timeList = new ArrayList<>();
                    if (netList != null && netList.size() > 0) {
                        for (int i = 0; i < netList.size(); i++) {
                            timeList.add(netList.get(i).getTime());
                        }
                        if (!timeList.contains(loraNetVO.getTime())) {
                            netList.add(loraNetVO);
                        }
                    } else {
                        netList.add(loraNetVO);
                    }
                    // The same list instance is handed to the adapter on every update.
                    channelAdapter.setNewData(netList);
                }
            } else if (message.contains("CN=7033;")) {
                // Keys missing from the message come back as null and are stored as null.
                Map<String, String> params = StringUtil.parseRequestParams(message);
                LoraNetVO loraNetVO = new LoraNetVO();
                loraNetVO.setCheck(params.get("Check"));
                loraNetVO.setName(params.get("Type"));
                loraNetVO.setNode(params.get("Node"));
                loraNetVO.setSingnal(params.get("Singnal"));

                String rssi = params.get("RSSI");
                // RSSI is stored as an int only when the field is non-blank.
                if (StringUtil.isNotBlank(rssi)) {
                    loraNetVO.setRssi(Integer.parseInt(rssi));
                }
                // Here the dialog is built from signal, type and node strings, whereas MQTTService
                // passes the whole object.
                if ("1".equals(loraNetVO.getCheck())) {
                    new XPopup.Builder(getContext())
                            .hasShadowBg(Boolean.TRUE)
                            .asCustom(new LoraSignalDialog(this, loraNetVO.getSingnal(), loraNetVO.getName(),
                                    loraNetVO.getNode()))
                            .show();
                }
            }
        }
    }


    private void showPopMenu(View view) {

        // Built once and reused with the anchor from the first click; the listener is set again on
        // every show.
        if (popMenu == null) {
            popMenu = new PopMenu(getContext(), menuItems, view);
        }

        popMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item, int position) {
                // Only the stored value and label change; nothing is sent until the sign-in button
                // is pressed.
                channelName = item.getName();
                tvChannel.setText(item.getName());
            }
        });
        popMenu.show();
    }

}
