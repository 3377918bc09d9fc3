/*
 * Shows LoRa node states in one of two modes, chosen by the "key_type" intent extra. In "debug"
 * mode it asks the server to issue a node command and, once the reply has code 201, fetches the
 * node list into the debug adapter. Otherwise it sends CN=7035 queries over Bluetooth, first for
 * node "0" and then for any node picked from a 0–20 popup menu, and builds rows from the replies
 * that arrive through onStatusChanged. initData attaches the adapters that initCommon creates, so
 * initCommon has to run first. The activity registers as a SearchListener in initCommon and
 * unregisters in onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraDebugVO;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.LoraStatePamars;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import com.lxj.xpopup.XPopup;
import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog.LoraSignalDialog;
import app.lora.adapter.LoraDebugStateAdapter;
import app.lora.adapter.LoraNetStateAdapter;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.ui.dialog2.PopMenu;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 节点状态
 */
public class NodeStateActivity extends BaseBluetoothActivity implements SearchListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    public TextView etSearch;
    /**
     * Bluetooth-mode adapter, filled from nodeList; tapping a row opens the node detail screen
     * with that row's LoraNetVO.
     */
    private LoraNetStateAdapter nodeAdapter;
    /**
     * Debug-mode adapter, filled from the server's node list.
     */
    private LoraDebugStateAdapter debugAdapter;
    /**
     * Collects rows parsed from CN=7035 replies across messages and is handed to nodeAdapter by
     * reference.
     */
    private List<LoraNetVO> nodeList = new ArrayList<>();
    /**
     * Filled once in initData with "0" to "20"; the popup menu shows these as the node choices.
     */
    private List<PopMenuVO> menuItems = new ArrayList<>();
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    /**
     * Built on first use and then reused, so it keeps the anchor view from that first call.
     */
    private PopMenu popupMenu;
    /**
     * keyType picks the mode, deviceMn (from "extra_data") is the mn sent to the server, and
     * gatewayNo (from preferences, default "") addresses the Bluetooth commands.
     */
    private String keyType, deviceMn, gatewayNo;

    /**
     * Matches the type code with or without a "0x" prefix, and case-sensitively, so "38" and
     * "0x38" both give the smoke label but "3a" matches nothing. A blank or unknown code returns
     * without setting a name.
     */
    private void setNodeTypeName(String value, LoraNetVO netVO) {
        if (StringUtil.isNotBlank(value)) {
            String typeName = "";
            if ("0x38".equals(value) || "38".equals(value)) {
                typeName = "类型：烟感";
            } else if ("0x37".equals(value) || "37".equals(value)) {
                typeName = "类型：气感";
            } else if ("0x36".equals(value) || "36".equals(value)) {
                typeName = "类型：声光";
            } else if ("0x35".equals(value) || "35".equals(value)) {
                typeName = "类型：手报";
            } else if ("0x80".equals(value) || "80".equals(value)) {
                typeName = "类型：A101-R";
            } else if ("0x32".equals(value) || "32".equals(value)) {
                typeName = "类型：温感";
            } else if ("0x3A".equals(value) || "3A".equals(value)) {
                typeName = "类型：烟感(C)";
            } else {
                return;
            }
            netVO.setName(typeName);
        }
    }

    /**
     * Posts mn and channel "1" without caching. Only a reply with code 201 goes on to
     * loadNodeList; any other code does nothing, and a failed request shows a toast.
     */
    private void issueNodeCommand() {
        LoraStatePamars params = new LoraStatePamars();
        params.setMn(deviceMn);
        params.setChannelNo("1");

        ApiRequests.getCached(getContext(), "http://server.example/app/comm_modules/nodeIssue", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        if (response.getCode() != 201) return;
                        loadNodeList();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                }, CacheMode.NO_CACHE);

    }

    /**
     * Replaces the debug adapter's rows with the parsed data array when the code is 201; any other
     * code keeps the old rows.
     */
    private void loadNodeList() {
        LoraStatePamars params = new LoraStatePamars();
        params.setMn(deviceMn);

        ApiRequests.getCached(getContext(), "http://server.example/app/comm_modules/getNodeList", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        // The refresh spinner stops as soon as the request starts, not when it
                        // finishes.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        if (response.getCode() != 201) return;
                        List<LoraDebugVO> data = parseJsonArray(response.getData(), LoraDebugVO.class);
                        debugAdapter.setNewData(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                }, CacheMode.NO_CACHE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_node_state;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * 刷新节点列表
     */
    private void refreshNodes() {
        // In the Bluetooth mode, CN=7035 replies append to nodeList, and only this method and a
        // node picked from the search menu clear it. Clearing first keeps a refresh from
        // duplicating rows.
        if ("debug".equals(keyType)) {
            loadNodeList();
        } else {
            nodeList.clear();
            sendNodeQuery("0");
        }
    }

    /**
     * Channel is fixed at "1"; the LinkedHashMap keeps Channelno ahead of Node in the order the
     * builder receives them.
     */
    private void sendNodeQuery(String node) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Channelno", "1");
        params.put("Node", node);
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7035, gatewayNo, "5", params));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the hub stops delivering status messages to this finished activity.
        SearchListenerHub.getInstance().removeListener(this);
    }

    /**
     * Wired up by NodeStateActivity_ViewBinding through a debouncing click listener.
     */
    @OnClick({R.id.etSearch})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.etSearch) {
            showSearchMenu(v);
        }
    }

    private void showSearchMenu(View v) {
        if (popupMenu == null) {
            popupMenu = new PopMenu(getContext(), menuItems, v);
        }
        // The listener is set again on each call, so it always refers to this activity's current
        // fields.
        popupMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO vo, int position) {
                etSearch.setText(vo.getName());
                // Like refreshNodes, this clears nodeList first, so only the chosen node's rows
                // are listed.
                nodeList.clear();
                sendNodeQuery(vo.getName());
            }
        });
        popupMenu.show();
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
    }

    /**
     * Every status message stops the spinner, even one that fails the CRC check; those are then
     * ignored.
     */
    @Override
    public void onStatusChanged(String json) {
        swipeLayout.setRefreshing(false);
        if (Crc16Util.isChecksumValid(json)) {
            // CN=7033 reports one node's check result and signal.
            if (json.contains("CN=7033;")) {
                Map<String, String> params = StringUtil.parseRequestParams(json);
                LoraNetVO item = new LoraNetVO();
                item.setName(params.get("Type"));
                item.setCheck(params.get("Check"));
                item.setNode(params.get("Node"));
                item.setSingnal(params.get("Singnal"));
                String tempStr = params.get("RSSI");
                if (StringUtil.isNotBlank(tempStr)) {
                    // A non-numeric RSSI makes parseInt throw a NumberFormatException.
                    item.setRssi(Integer.parseInt(tempStr));
                }
                // The signal dialog appears only when Check is exactly "1" and this screen is in
                // front, so the node detail screen opened from here does not get a second one.
                if ("1".equals(item.getCheck()) && isResumed()) {
                    new XPopup.Builder(getContext())
                            .dismissOnBackPressed(Boolean.TRUE)
                            .asCustom(new LoraSignalDialog(this, item.getSingnal(), item.getName(), item.getNode()))
                            .show();
                }
            } else if (json.contains("CN=7035;")) {//LoRa网络状态
                // Map holds comma-separated rows of underscore-separated fields: channel, type
                // code, MAC, state, signal. For example "1_38_AB12_1_-80" gives channel 1, the
                // smoke label, MAC AB12, state 1 and signal -80.
                String mapValue = StringUtil.parseRequestParamsCompact(json).get("Map");
                if (StringUtil.isNotBlank(mapValue)) {
                    if (mapValue.contains(",")) {
                        String[] arrays = mapValue.split(",");
                        if (arrays != null && arrays.length > 0) {
                            for (int i = 0; i < arrays.length; i++) {
                                String[] rowStr = arrays[i].split("_");
                                // Rows with fewer than five fields are skipped; extra fields are
                                // ignored.
                                if (rowStr.length > 4) {
                                    LoraNetVO item = new LoraNetVO();
                                    item.setChannl(rowStr[0]);
                                    setNodeTypeName(rowStr[1], item);
                                    item.setMac(rowStr[2]);
                                    item.setState(rowStr[3]);
                                    if (StringUtil.isNotBlank(rowStr[4])) {
                                        item.setSingnal(rowStr[4]);
                                    }
                                    nodeList.add(item);
                                }
                            }
                        }
                    } else if (mapValue != null && mapValue.length() > 0) {
                        String[] rowStr = mapValue.split("_");
                        if (rowStr.length > 4) {
                            LoraNetVO item = new LoraNetVO();
                            item.setChannl(rowStr[0]);
                            setNodeTypeName(rowStr[1], item);
                            item.setMac(rowStr[2]);
                            item.setState(rowStr[3]);
                            if (StringUtil.isNotBlank(rowStr[4])) {
                                item.setSingnal(rowStr[4]);
                            }
                            nodeList.add(item);
                        }
                    }
                }
                // Runs even when Map is blank, and shows every row collected since nodeList was
                // last cleared.
                nodeAdapter.setNewData(nodeList);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("节点状态");
        Intent intent = getIntent();
        // Without the extra, keyType stays null and the Bluetooth mode is used.
        if (intent.hasExtra("key_type")) {
            keyType = intent.getStringExtra("key_type");
        }
        if (intent.hasExtra("extra_data")) {
            deviceMn = intent.getStringExtra("extra_data");
        }
        gatewayNo = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        if ("debug".equals(keyType)) {
            recyclerView.setAdapter(debugAdapter);
            etSearch.setVisibility(View.GONE);
            issueNodeCommand();
        } else {
            recyclerView.setAdapter(nodeAdapter);
            etSearch.setVisibility(View.VISIBLE);
            // Makes 21 entries, "0" to "20", with "0" preselected to match the first query for
            // node "0".
            for (int i = 0; i < 21; i++) {
                PopMenuVO item = new PopMenuVO();
                item.setName("" + i);
                if (i == 0) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
                menuItems.add(item);
            }
            sendNodeQuery("0");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        SearchListenerHub.getInstance().addListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred,
                R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nodeAdapter = new LoraNetStateAdapter();
        debugAdapter = new LoraDebugStateAdapter();
        nodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LoraNetVO item = (LoraNetVO) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("key_type", "lan");
                bundle.putSerializable("extra_data", item);
                startActivity2(NodeStateInfoActivity.class, bundle);
            }
        });
        // Debug rows pass both the row and deviceMn, since the detail screen is opened with
        // "key_type" "debug".
        debugAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LoraDebugVO item = (LoraDebugVO) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("key_type", "debug");
                bundle.putSerializable("key_part_data", item);
                bundle.putSerializable("key_device", deviceMn);
                startActivity2(NodeStateInfoActivity.class, bundle);
            }
        });
        // Pull-to-refresh reloads whichever mode is active.
        swipeLayout.setOnRefreshListener(() -> refreshNodes());
    }
}
