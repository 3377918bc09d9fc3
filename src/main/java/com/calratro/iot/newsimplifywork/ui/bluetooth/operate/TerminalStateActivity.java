/*
 * Lets the user pick a downstream channel and lists the terminals on it, with each one's state,
 * taken from Bluetooth replies. Picking a channel in the popup sets tvChannel and calls
 * queryChannelState. That method clears the list and hands a request to sendCommand. The reply
 * comes back through onStatusChanged, because the activity is a registered SearchListener, and
 * refills the adapter. mode, read from the launching intent, picks the protocol in both
 * directions: mode 1 sends a CN-coded text command and parses a CRC-checked key/value reply, while
 * any other mode sends a sub-device state notice and parses a JSON reply filtered by channel.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO4;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.bluetooth.adapter.TerminalStateAdapter;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;
import app.common.DividerItemDecoration;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 终端（子设备）状态查询
 */
public class TerminalStateActivity extends BaseBluetoothActivity implements SearchListener {

    /**
     * Static entry point that lets the popup callback reach the private queryChannelState.
     */
    public static void triggerQuery(TerminalStateActivity activity) {
        activity.queryChannelState();
    }

    @BindView(R.id.tvChannel)
    public TextView tvChannel;
    @BindView(R.id.ivChannelDownList)
    public ImageView ivChannelDownList;
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    private TerminalStateAdapter adapter;

    /**
     * 查询模式
     */
    private int mode;

    private String sessionKey;

    private List<MathCodeVO> codeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_terminal_state;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.tvChannel, R.id.ivChannelDownList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChannelDownList:
            case R.id.tvChannel:
                // The channel count comes from shared preferences and defaults to "1" when none is
                // stored.
                String numString = SpUtils.get(getContext(), ProtocolKeys.downChannelNumKey, "1");
                String[] data = buildNumberArray(numString);
                // The popup is anchored to the parent, so both the text and the arrow icon open it
                // in the same place.
                showChannelPicker((View) view.getParent(), data);
                break;
        }
    }

    /**
     * 显示通道选择器
     */
    public void showChannelPicker(View view, final String[] channels) {
        com.lxj.xpopup.XPopup.Builder micBuilder = new com.lxj.xpopup.XPopup.Builder(getContext());
        micBuilder.hasShadowBg(Boolean.FALSE).atView(view).asAttachList(channels, null, new com.lxj.xpopup.interfaces.OnSelectListener() {
            @Override
            public void onSelect(int position, String str) {
                // The chosen text becomes the channel sent in the request and the filter applied
                // to JSON replies.
                tvChannel.setText(channels[position]);
                triggerQuery(TerminalStateActivity.this);
            }
        }).show();
    }

    @Override
    public void initData() {
        super.initData();
        // Without this extra, mode keeps its default of 0, which sendCommand and onStatusChanged
        // treat like any value other than 1.
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            mode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_terminal_state);
        // Registered here and removed in onDestroy; replies are delivered to onStatusChanged while
        // registered.
        SearchListenerHub.getInstance().addListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        //设置item之间的间隔
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 0, 1, androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line));
        recycleView.addItemDecoration(itemDecoration);
        adapter = new TerminalStateAdapter(0);
        recycleView.setAdapter(adapter);
    }

    /**
     * 按所选通道查询终端状态
     */
    private void queryChannelState() {
        // Loaded once: the preference default is an empty string, not null, so later calls reuse
        // the cached value.
        if (sessionKey == null) {
            sessionKey = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        }
        // Example: with channel "2" selected, the map holds Channelno=2, which buildMessage packs
        // into the code7014 command.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Channelno", tvChannel.getText().toString());
        // The list is emptied before sending so that terminals from the previous channel are not
        // shown while waiting.
        adapter.setNewData(null);
        String message = CommandMessageBuilder.buildMessage(ProtocolCodes.code7014, sessionKey, map);
        sendCommand(message);
    }

    private void sendCommand(String message) {
        if (BluetoothManager.getInstance().checkConnection()) {
            showLoading();
            String command;
            // In mode 1 the prepared message is sent unchanged.
            if (mode == 1) {
                command = message;
                // 发送蓝牙数据
                BluetoothManager.getInstance().sendMessage(command);
            } else {
                // Other modes ignore message and send a sub-device state request keyed by the
                // stored pid and sessionKey. The channel is not part of this request, so replies
                // are filtered by channel when they arrive.
                String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
                command = CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.subdeviceStateReqKey, pid, sessionKey, null, null);
                // 发送蓝牙数据
                BluetoothManager.getInstance().sendMessage(command);
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    /**
     * Scan results are not used on this screen; only onStatusChanged reacts to the listener hub.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
    }

    @Override
    public void onStatusChanged(String value) {
        // Replies that reach a paused screen are dropped before the loading dialog is dismissed.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (mode == 1) {
            // A reply that fails its checksum is discarded; a toast appears unless the reply
            // contains CN=2001;.
            if (!Crc16Util.isChecksumValid(value)) {
                if (value.contains("CN=2001;")) {
                } else {
                    showToast("校验失败");
                }
                return;
            }
            Map<String, String> dataMap = StringUtil.parseRequestParams(value);
            // Only 7014 replies that carry a Map field update the list; other valid messages are
            // ignored.
            if (value.contains("CN=7014;")) {
                String mapValue = dataMap.get("Map");
                if (mapValue != null) {
                    List<MathCodeVO> list = DeviceEventParser.parseMathCodes(mapValue);
                    adapter.setNewData(list);
                }
            }
        } else {
            // The JSON body starts at the first {" sequence; text without one is ignored.
            int jsonStart = value.indexOf("{\"");
            if (jsonStart < 0) {
                return;
            }
            NewBleProtocolVO4 entity = parseJsonObject(value.substring(jsonStart, value.length()), NewBleProtocolVO4.class);
            // codeList is reused across replies, so it is emptied before this reply's matches are
            // collected.
            codeList.clear();
            if (entity != null) {
                if (entity.getData() != null) {
                    if (entity.getData().getDeviceList() != null && entity.getData().getDeviceList().size() > 0) {
                        for (int i = 0; i < entity.getData().getDeviceList().size(); i++) {
                            // Only devices whose channel equals the channel text now shown are
                            // kept.
                            if (entity.getData().getDeviceList().get(i).getChannel().equals(tvChannel.getText().toString())) {
                                MathCodeVO vo = new MathCodeVO();
                                vo.setOnlyNo(entity.getData().getDeviceList().get(i).getSsid());
                                vo.setId(entity.getData().getDeviceList().get(i).getAddr());
                                // "online" maps to "0" and anything else maps to "1"; for example,
                                // "offline" becomes "1".
                                vo.setState("online".equals(entity.getData().getDeviceList().get(i).getState()) ? "0" : "1");
                                codeList.add(vo);
                            }
                        }
                        // Reached only when the reply's device list is non-empty; an empty or
                        // missing list leaves the adapter as queryChannelState cleared it.
                        adapter.setNewData(codeList);
                    }
                }

            }
        }
    }
}
