/*
 * Reads and writes the server domain and port for one channel of a connected device, in one of two
 * protocols chosen by `mode`. In key/value mode (`mode` 1), the Get and Set buttons send query or
 * set command strings through the host `DomainActivity`. In JSON mode, they send list-based
 * notices through the `BluetoothManager` singleton. Replies arrive as `Record` events with the
 * domain code and a level equal to this fragment's channel index, and `handleResponse` parses
 * them. In JSON mode the parsing also depends on `operation`, which the last button click set, so
 * click and reply share that field.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.DomainActivity;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO4;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO5;

import app.base.BaseFragment;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.event.Record;
import app.util.BleLog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DomainFragment extends BaseFragment {

    @BindView(R.id.etDomain)
    public EditText etDomain;

    @BindView(R.id.etPort)
    public EditText etPort;

    @BindView(R.id.btnGet)
    public Button btnGet;

    @BindView(R.id.btnSet)
    public Button btnSet;

    /**
     * Taken from the host activity in `initData`; while it is null, neither button sends anything.
     */
    private DomainActivity activity2;

    /**
     * One-based text form of `channelIndex`, e.g. index 0 gives "1".
     */
    public String channelNo = "1";

    private int channelIndex;

    private boolean pending = false;

    /**
     * App version code; below 200 the channel key is "Channelno", otherwise "Chno", e.g. 150 gives
     * "Channelno".
     */
    private long version;

    private int mode = 1;// 1:键值协议，其他:JSON协议

    private int operation = 0;// 操作类型，0:查询，1:设置

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_set_domain;
    }

    @Override
    public void initView() {
        super.initView();
        version = DeviceEventParser.getAppVersionCode(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ProtocolKeys.typeKey)) {
                channelIndex = bundle.getInt(ProtocolKeys.typeKey);
                // `mode` is read only when a channel index is present; `Bundle.getInt` returns 0
                // for a missing key, which selects the JSON protocol.
                mode = bundle.getInt(ProtocolKeys.extraDataKey);
                channelNo = String.valueOf(channelIndex + 1);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        activity2 = (DomainActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record event) {
        // The level check lets several instances, one per channel, share the same event code
        // without handling each other's replies.
        if (ProtocolKeys.domainKey.equals(event.code) && channelIndex == event.level) {
            handleResponse(event.label);
        }
    }

    /**
     * 处理返回内容
     *
     * @param response
     */
    public void handleResponse(String response) {
        if (mode == 1) {
            // The checksum is checked before anything is parsed; a bad checksum only shows a
            // toast.
            if (Crc16Util.isChecksumValid(response)) {
                Map<String, String> params = StringUtil.parseRequestParams(response);
                // Set replies count as success only when QnRtn is "1"; a missing map or missing
                // key leaves "0" or null and shows failure.
                if (response.contains("CN=4001;") || response.contains(ProtocolCodes.cn9012Header)) {
                    String qnRtn = "0";
                    if (params != null) {
                        qnRtn = params.get("QnRtn");
                    }
                    showToast("1".equals(qnRtn) ? "设置成功" : "设置失败");
                    BleLog.debug("domain_result:" + response);
                } else if (response.contains("CN=4002;")) {
                    // A query reply fills both fields straight from the Domain and Port keys.
                    if (params != null) {
                        etDomain.setText(params.get("Domain"));
                        etPort.setText(params.get("Port"));
                    }
                } else if (response.contains("CN=2001;")) {

                }
            } else {
                // 协议中存在CN=2001时，不提示
                if (response.contains("CN=2001;")) {

                } else {
                    showToast("校验失败");
                }
            }
            // Returning here keeps key/value replies from reaching the JSON parsing below.
            return;
        }

        // The JSON starts at the first {" and anything before it is dropped. A response without
        // {" is ignored.
        int start = response.indexOf("{\"");
        if (start < 0) return;
        // For example, `ab{"data":[]}` becomes `{"data":[]}`.
        String data = response.substring(start, response.length());
        NoListDataVO4 vo = parseObject(data, NoListDataVO4.class);
        // Only the first element of data is read, and channels "1", "2" and "3" are handled the
        // same way; any other channel value changes nothing.
        if (operation == 0) {
            if (vo != null && vo.getData() != null && vo.getData().size() > 0) {
                if (StringUtil.isNotBlank(vo.getData().get(0).getChannel())) {
                    if ("1".equals(vo.getData().get(0).getChannel())) {
                        if (StringUtil.isNotBlank(vo.getData().get(0).getValue())) {
                            // The value is split at ':', e.g. "host:9000" gives domain "host" and
                            // port "9000", mirroring how `submitDomain` joins them.
                            String[] domainArray = vo.getData().get(0).getValue().split(":");
                            etDomain.setText(domainArray[0]);
                            etPort.setText(domainArray[1]);
                        }
                    } else if ("2".equals(vo.getData().get(0).getChannel())) {
                        if (StringUtil.isNotBlank(vo.getData().get(0).getValue())) {
                            String[] domainArray = vo.getData().get(0).getValue().split(":");
                            etDomain.setText(domainArray[0]);
                            etPort.setText(domainArray[1]);
                        }
                    } else if ("3".equals(vo.getData().get(0).getChannel())) {
                        if (StringUtil.isNotBlank(vo.getData().get(0).getValue())) {
                            String[] domainArray = vo.getData().get(0).getValue().split(":");
                            etDomain.setText(domainArray[0]);
                            etPort.setText(domainArray[1]);
                        }
                    }
                }
            }
        } else {
            if (vo != null && vo.getData() != null && vo.getData().size() > 0) {
                // A write reply counts as success only when the first element's code is "0".
                showToast("0".equals(vo.getData().get(0).getCode()) ? "写入成功" : "写入失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);/*事件销毁*/
    }

    @OnClick({R.id.btnGet, R.id.btnSet})
    public void onViewClicked(View view) {
        // `operation` is set before sending so that `handleResponse` reads the JSON reply as a
        // read or as a write result.
        switch (view.getId()) {
            case R.id.btnGet:
                operation = 0;
                requestDomain();
                break;
            case R.id.btnSet:
                operation = 1;
                submitDomain();
                break;
        }
    }

    private void requestDomain() {
        // Clearing the fields first means any text shown afterwards comes from the new reply.
        etDomain.setText("");
        etPort.setText("");

        if (activity2 != null) {
            // The device's MN comes from shared preferences and defaults to "".
            String mn = SpUtils.get(Objects.requireNonNull(getActivity()), ProtocolKeys.mnKey, "");
            if (mode == 1) {
                // `LinkedHashMap` keeps the channel key in insertion order for the message
                // builder.
                Map<String, String> params = new LinkedHashMap<>();
                params.put(version < 200 ? "Channelno" : "Chno", channelNo);
                String sendData = CommandMessageBuilder.buildMessage(ProtocolCodes.code4002, mn, params);
                activity2.sendData(sendData);
            } else {
                Map<String, Object> params = new HashMap<>();

                List<NoListDataVO5> list = new ArrayList<>();
                NoListDataVO5 vo = new NoListDataVO5();
                // Channel index 0, 1 or 2 maps to channel "1", "2" or "3"; any other index leaves
                // the channel unset.
                if (channelIndex == 0) {
                    vo.setChannel("1");
                } else if (channelIndex == 1) {
                    vo.setChannel("2");
                } else if (channelIndex == 2) {
                    vo.setChannel("3");
                }
                list.add(vo);
                params.put("data", list);

                String pid = SpUtils.get(getContext(), ProtocolKeys.pidKey, "");
                // JSON reads go straight to the `BluetoothManager` singleton, with pid also taken
                // from shared preferences.
                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithList(ProtocolCodes.serverAddressReadKey, pid, mn, list));
            }
        }
    }

    /**
     * Builds the key/value set command with the channel, Domain and Port keys in that order, using
     * the same version rule for the channel key as the query.
     */
    private String buildSetCommand() {
        String mn = SpUtils.get(Objects.requireNonNull(getActivity()), ProtocolKeys.mnKey, "");
        Map<String, String> params = new LinkedHashMap<>(3);
        params.put(version < 200 ? "Channelno" : "Chno", channelNo);
        params.put("Domain", etDomain.getText().toString());
        params.put("Port", etPort.getText().toString());
        return CommandMessageBuilder.buildFullMessage(ProtocolCodes.code4001, mn, null, params);
    }

    private void submitDomain() {
        // Both inputs must be non-blank before anything is sent; otherwise a toast asks for the
        // missing one.
        if (StringUtil.isBlank(etDomain.getText().toString())) {
            showToast("请输入域名");
            return;
        }
        if (StringUtil.isBlank(etPort.getText().toString())) {
            showToast("请输入端口");
            return;
        }

        if (activity2 != null) {
            if (mode == 1) {
                activity2.sendData(buildSetCommand());
            } else {
                String mn = SpUtils.get(Objects.requireNonNull(getActivity()), ProtocolKeys.mnKey, "");
                String pid = SpUtils.get(getContext(), ProtocolKeys.pidKey, "");
                Map<String, Object> params = new HashMap<>();

                List<NoListDataVO5> list = new ArrayList<>();
                NoListDataVO5 vo = new NoListDataVO5();
                if (channelIndex == 0) {
                    vo.setChannel("1");
                } else if (channelIndex == 1) {
                    vo.setChannel("2");
                } else if (channelIndex == 2) {

                    vo.setChannel("3");
                }
                // Domain and port are joined as "domain:port", the form the read branch of
                // `handleResponse` splits apart.
                vo.setValue(etDomain.getText().toString() + ":" + etPort.getText().toString());
                list.add(vo);
                params.put("data", list);

                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithList(ProtocolCodes.serverAddressWriteKey, pid, mn, list));
            }
        }
    }
}
