/*
 * Lists LoRa nodes in one of two modes, chosen by the "key_type" intent extra. With "0" it sends a
 * 7032 command with Add=1, runs a five-minute countdown and adds one row per 7033 message
 * received. Any other value sends 7035 and builds rows from the returned Map field, for deletion.
 * Incoming Bluetooth messages reach onStatusChanged through the SearchListenerHub registration
 * made in initCommon. Confirming a row's delete popup stores its index and sends 7034, and a later
 * 9012 reply with QnRtn=1 removes that row.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;

import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.lora.adapter.LoraNodeAdapter;
import app.ui.dialog.ConfirmPopup;
import app.ui.dialog.LoraSignalDialog;
import app.util.Crc16Util;
import app.util.CommandMessageBuilder;
import app.util.StringUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙
 * 节点删除
 */
public class NodeDeleteActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.ll)
    public LinearLayout ll;
    /**
     * "0" selects add mode; any other value, including a missing extra (null), selects delete
     * mode.
     */
    private String keyType;

    public static final int MSG_TICK = 100;
    /**
     * Lowered by one on each tick, and the activity closes when it reaches zero.
     */
    private int countdown = 300; // 倒计时300秒


    private LoraNodeAdapter adapter;
    private String MN;

    private List<LoraNetVO> data = new ArrayList<>();
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so ticks run
     * on the thread that owns tvTime.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                countdown--;
                if (countdown > 0) {
                    // Example: countdown 299 gives minutes 4 and seconds 59, shown as "04:59". The
                    // % 3600 changes nothing while the value stays under an hour.
                    long minutes = countdown % 3600 / 60;
                    long seconds = countdown % 3600 % 60;
                    tvTime.setText((minutes < 10 ? "0" + minutes : minutes) + ":" +
                            (seconds < 10 ? "0" + seconds : seconds));
                    // 继续发送倒计时消息
                    mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                } else {
                    // 倒计时结束的逻辑
                    NodeDeleteActivity.this.finish();
                }
            }
        }
    };
    /**
     * Row index of the node whose deletion was sent, -1 when none is waiting. It is removed when a
     * 9012 reply with QnRtn=1 arrives (add mode's 7032 is acknowledged with a 9012 too).
     */
    private int position = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_node_delete;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops hub callbacks from reaching a destroyed activity, and removing
        // MSG_TICK keeps a pending tick from calling finish or touching tvTime afterwards.
        SearchListenerHub.getInstance().removeListener(this);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TICK);
        }
        // Only add mode sends this Add=0 command, which pairs with the Add=1 command sent from
        // initData.
        if ("0".equals(keyType)) {
            Map<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("Channelno", "1");
            paramsMap.put("Add", "0");
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7032, MN, "5", paramsMap));
        }
    }

    @Override
    public void initData() {
        super.initData();

        // MN is read through SpUtils with an empty default and is passed to every command this
        // screen sends.
        MN = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        keyType = getIntent().getStringExtra("key_type");
        if ("0".equals(keyType)) {
            setToolbarTitle("节点添加");
            ll.setVisibility(View.VISIBLE);
            tvTime.setText("5:00");
            // The first tick fires one second later, and each tick schedules the next.
            mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        } else {
            setToolbarTitle("节点删除");
            ll.setVisibility(View.GONE);
        }
        // This call must come after keyType is set, because sendAddModeCommand branches on it.
        sendAddModeCommand();
    }


    @Override
    public void initCommon() {
        super.initCommon();
        // Without this registration onStatusChanged would never be called, and the list would stay
        // empty.
        SearchListenerHub.getInstance().addListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoraNodeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // The row comes from the adapter's own data at the tapped position. The index is
                // stored only when the user confirms, so cancelling leaves any earlier pending
                // index in place.
                LoraNetVO item = (LoraNetVO) adapter1.getData().get(position);
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(true)
                        .asCustom(new ConfirmPopup(getContext(), "节点删除", "您确定对编号:" + item.getChannl() + "类型:" + item.getName() + "\n进行删除操作么？", new ConfirmPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm(String inputContent) {
                                // 发送删除节点指令
                                NodeDeleteActivity.this.position = position;
                                sendNodeDeleteCommand(item.getChannl());
                            }
                        }))
                        .show();
            }
        });

    }


    /**
     * Maps a type code, with or without a "0x" prefix, to a display label, so "38" and "0x38" give
     * the same label. Blank or unknown codes leave the name untouched.
     */
    private void setNodeTypeName(String node, LoraNetVO loraVO) {
        if (StringUtil.isNotBlank(node)) {
            String name = "";
            if ("0x38".equals(node) || "38".equals(node)) {
                name = "类型：烟感";
            } else if ("0x37".equals(node) || "37".equals(node)) {
                name = "类型：气感";
            } else if ("0x36".equals(node) || "36".equals(node)) {
                name = "类型：声光";
            } else if ("0x35".equals(node) || "35".equals(node)) {
                name = "类型：手报";
            } else if ("0x80".equals(node) || "80".equals(node)) {
                name = "类型：A101-R";
            } else if ("0x3A".equals(node) || "3A".equals(node)) {
                name = "类型：烟感(C)";
            } else if ("0x32".equals(node) || "32".equals(node)) {
                name = "类型：温感";
            } else {
                // Returning here skips setName, so an unrecognised code keeps whatever name the
                // object already has.
                return;
            }
            loraVO.setName(name);
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    /**
     * 蓝牙状态改变
     */
    @Override
    public void onStatusChanged(String status) {
        // Messages that fail the CRC check are ignored entirely.
        if (Crc16Util.isChecksumValid(status)) {
            if (status.contains("CN=7033;")) {
                Map<String, String> fields = StringUtil.parseRequestParams(status);
                LoraNetVO vo = new LoraNetVO();
                vo.setChannl(fields.get("Node"));
                vo.setFlag("0");
                setNodeTypeName(fields.get("Type"), vo);
                vo.setMac(fields.get("MAC"));
                vo.setState(fields.get("Sta"));
                vo.setAdd(fields.get("Add"));
                vo.setStaDatetime(fields.get("StaDatetime"));
                vo.setType("0");
                // Rows are appended to the shared data list, which the 9012 branch indexes by
                // position.
                data.add(vo);
                adapter.setNewData(data);

                // This second object only feeds the signal dialog and is never added to the list.
                // Its name holds the raw Type code, not a label.
                LoraNetVO bean = new LoraNetVO();
                bean.setName(fields.get("Type"));
                bean.setCheck(fields.get("Check"));
                bean.setNode(fields.get("Node"));
                bean.setSingnal(fields.get("Singnal"));
                String rssi = fields.get("RSSI");
                if (StringUtil.isNotBlank(rssi)) {
                    // A non-numeric RSSI makes Integer.parseInt throw NumberFormatException.
                    bean.setRssi(Integer.parseInt(rssi));
                }
                // The signal dialog opens only when Check is exactly "1".
                if ("1".equals(bean.getCheck())) {
                    // 显示信号强度框
                    new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(true)
                            .asCustom(new LoraSignalDialog(this, bean.getSingnal(), bean.getName(), bean.getNode()))
                            .show();
                }
            } else if (status.contains("CN=7035;")) {
                // This branch uses the compact parser, while the 7033 and 9012 branches use
                // parseRequestParams.
                Map<String, String> fields = StringUtil.parseRequestParamsCompact(status);
                String mapStr = fields.get("Map");
                if (StringUtil.isNotBlank(mapStr)) {
                    // Map holds comma-separated entries, each split on "_" into channel, type code
                    // and MAC. For example, "5_37_X1,6_80_X2" yields two rows. Entries with fewer
                    // than three parts are skipped.
                    if (mapStr.contains(",")) {
                        String[] arr = mapStr.split(",");
                        if (arr != null && arr.length > 0) {
                            for (int i = 0; i < arr.length; i++) {
                                String[] strings = arr[i].split("_");
                                if (strings.length > 2) {
                                    LoraNetVO vo = new LoraNetVO();
                                    vo.setChannl(strings[0]);
                                    setNodeTypeName(strings[1], vo);
                                    vo.setMac(strings[2]);
                                    vo.setType("1");
                                    data.add(vo);
                                }
                            }
                        }
                    } else {
                        // A Map with no comma is handled as a single entry, using the same
                        // three-part rule.
                        if (StringUtil.isNotBlank(mapStr)) {
                            String[] strings = mapStr.split("_");
                            if (strings.length > 2) {
                                LoraNetVO vo = new LoraNetVO();
                                vo.setChannl(strings[0]);
                                setNodeTypeName(strings[1], vo);
                                vo.setMac(strings[2]);
                                vo.setType("1");
                                data.add(vo);
                            }
                        }
                    }
                }
                // 刷新设备信息
                adapter.setNewData(data);
            } else if (status.contains("CN=9012;")) {
                Map<String, String> fields = StringUtil.parseRequestParams(status);
                String qnRtn = fields.get("QnRtn");
                // Only a QnRtn of "1" for a sent deletion removes the row.
                if ("1".equals(qnRtn) && position >= 0) {
                    // position is the adapter index recorded when the user confirmed, and it is
                    // used here as an index into data.
                    data.remove(position);
                    // Clearing the index means a later 9012 reply cannot remove another row.
                    position = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sends 7034 on channel 1 for the given node number. The reply is handled in the 9012 branch
     * of onStatusChanged.
     */
    private void sendNodeDeleteCommand(String node) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("Channelno", "1");
        paramsMap.put("Node", node);
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7034, MN, "5", paramsMap));
    }


    private void sendAddModeCommand() {
        if ("0".equals(keyType)) {
            Map<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("Channelno", "1");
            paramsMap.put("Add", "1");
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7032, MN, "5", paramsMap));
            // The message is built a second time here only for the log line.
            Log.d("SSSSSSS", CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7032, MN, "5", paramsMap));
        } else {
            Map<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("Channelno", "1");
            // Delete mode asks for the node list, and the reply fills the list through the 7035
            // branch.
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7035, MN, "5", paramsMap));
        }

    }
}
