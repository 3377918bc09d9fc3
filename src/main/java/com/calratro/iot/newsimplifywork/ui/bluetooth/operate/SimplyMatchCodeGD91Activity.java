/*
 * Reads the list of match codes from a connected Bluetooth device and asks the device to apply
 * them. The two buttons go through sendCommand, which checks the connection, shows a loading
 * dialog and sends a simple protocol command. Replies arrive in onStatusChanged: CN=7003 replies
 * add codes to the adapter and add MapNum to a running count, while CN=7004 and CN=9012 replies
 * report whether the set succeeded. A read also starts DataRefresher, and onStop stops it with the
 * adapter's data.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

import app.bluetooth.BluetoothManager;
import lib.iot.app.module.device.DataRefresher;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.adapter.MathCodeAdapter;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;
import app.common.DividerItemDecoration;
import app.common.SpUtils;

import java.util.List;
import java.util.Map;

/**
 * GD91蓝牙配码
 */
public class SimplyMatchCodeGD91Activity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.tvNum)
    public TextView tvNum;

    @BindView(R.id.tvPartNum)
    public TextView tvPartNum;

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    /**
     * Holds the codes parsed from CN=7003 replies; it is cleared on each read and grows with every
     * later reply.
     */
    private MathCodeAdapter adapter;
    public final int scanRequestCode = 1;
    /**
     * Local selectors for sendCommand; they are not sent to the device.
     */
    public final int readCommand = 2;
    public final int setCommand = 3;
    /**
     * Running sum of MapNum across the CN=7003 replies of one read; it is reset to 0 when btnRead
     * is pressed.
     */
    public int totalCount = 0;

    @OnClick({R.id.btnRead, R.id.btnSet})
    public void onViewClicked(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.btnRead:
                // Clears the count and the list before a new read, so codes from an earlier read
                // are not mixed with the new ones.
                tvNum.setText("0");
                totalCount = 0;
                adapter.setNewData(null);
                type = readCommand;
                DataRefresher.getInstance().start();
                break;
            case R.id.btnSet:
                type = setCommand;
                break;
            // Any other id returns here, so nothing is sent.
            default:
                return;
        }
        sendCommand(type);
    }

    private void sendCommand(int type) {
        // The connection is checked before showLoading, so no spinner is left up when there is no
        // link.
        if (!BluetoothManager.getInstance().checkConnection()) {
            SystemApplication.showToast("没有连接");
            return;
        }
        showLoading();
        if (type == readCommand) {
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.readMatchCodeCmd));
        } else if (type == setCommand) {
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.setMatchCodeCmd));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        if (inState != null) {
            connectedDevice = inState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (connectedDevice != null) {
            outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_match_code_gd91;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Intent extras supply the device and an optional title; a blank title keeps the default.
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        if (intent.hasExtra(ProtocolKeys.titleKey)) {
            String title = intent.getStringExtra(ProtocolKeys.titleKey);
            if (StringUtil.isNotBlank(title)) {
                setToolbarTitle(title);
            }
        }
        // Shows the saved count under setNumKey, or "0" if nothing has been saved.
        String num = SpUtils.get(getContext(), ProtocolKeys.setNumKey, "0");
        tvPartNum.setText(num);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_mactch_code_gd91);

        // Registered in initCommon and removed in onDestroy, after super.onDestroy.
        SearchListenerHub.getInstance().addListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line)));

        adapter = new MathCodeAdapter(0);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {}

    @Override
    public void onDeviceChanged(BluetoothDevice device) {}

    @Override
    public void onStatusChanged(String status) {
        // Statuses arriving while the activity is not resumed are ignored entirely, including the
        // loading-dialog dismissal.
        if (!this.isResumed()) {
            return;
        }
        dismissLoadingDialog();
        String message = "";
        boolean crcValid = Crc16Util.isChecksumValid(status);
        if (crcValid) {
            Map<String, String> params = StringUtil.parseRequestParams(status);
            // Example: two replies with MapNum=5 and MapNum=3 make totalCount 8, and each reply's
            // Map is parsed and appended to the list. A null parameter map toasts 获取失败.
            if (status.contains("CN=7003;")) {
                if (params != null) {
                    String mnum = params.get("MapNum");
                    if (StringUtil.isNotBlank(mnum)) {
                        // isDigitsOnly keeps parseInt away from non-numeric text; such a MapNum
                        // adds nothing, but the count label is still refreshed.
                        boolean flag = TextUtils.isDigitsOnly(mnum);
                        if (flag) {
                            int num = Integer.parseInt(mnum);
                            totalCount = num + totalCount;
                        }
                    }
                    tvNum.setText("" + totalCount);
                    String map = params.get("Map");
                    if (map != null) {
                        List<MathCodeVO> list = DeviceEventParser.parseMathCodes(map);
                        adapter.addData(list);
                    }
                } else {
                    message = "获取失败";
                    showToast(message);
                }
            } else if (status.contains("CN=7004;")) {
                if (params != null) {
                    String qnRtn = params.get("QnRtn");
                    if ("1".equals(qnRtn)) {
                        message = "更新成功";
                        showToast(message);
                        return;
                    } else {
                        message = "更新失败";
                        showToast(message);
                        return;
                    }
                } else {
                    message = "更新失败";
                    showToast(message);
                    return;
                }
            } else if (status.contains(ProtocolCodes.cn9012Header)) {
                if (params != null) {
                    String qnRtn = params.get("QnRtn");
                    if ("1".equals(qnRtn)) {
                        message = "更新成功";
                        showToast(message);
                        return;
                    } else {
                        message = "更新失败";
                        showToast(message);
                        return;
                    }
                } else {
                    message = "更新失败";
                    showToast(message);
                    return;
                }
            }
        } else {
            // CRC failures on CN=2001 statuses are ignored silently; every other CRC failure shows
            // 校验失败.
            if (status.contains("CN=2001;")) {
                return;
            }
            message = "校验失败";
            showToast(message);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hands the current adapter list to DataRefresher when it stops, pairing with the start on
        // btnRead.
        DataRefresher.getInstance().stop(adapter.getData());
    }
}
