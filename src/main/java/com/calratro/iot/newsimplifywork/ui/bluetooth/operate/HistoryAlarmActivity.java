/*
 * Runs the history-alarm query screen, which collects a downlink channel, an optional unique id
 * fetched over HTTP for that channel, a date range and a display count of 1 to 20, then sends the
 * query over Bluetooth. The message format depends on queryMode, which comes from the launch
 * intent. Replies arrive through onStatusChanged because initCommon registers the activity with
 * SearchListenerHub, and onDestroy removes it. Matching replies are appended to resultBuilder and
 * shown in tvResult. One shared DatePicker serves both date fields, so pickTarget must be set
 * before each show to route the chosen timestamp.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO5;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.common.SpUtils;
import app.config.IotUrls;
import app.bluetooth.BluetoothManager;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.RequestCallback;
import app.core.lib.module.ui.picker.DatePicker;
import app.core.lib.module.ui.picker.DatePickerUtils;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DateUtils;
import app.util.StringUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 历史告警记录查询
 */
public class HistoryAlarmActivity extends BaseBluetoothActivity implements SearchListener {

    /**
     * View fields are assigned by HistoryAlarmActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tvChannel)
    public TextView tvChannel;
    @BindView(R.id.tvOnlyNo)
    public TextView tvOnlyNo;
    @BindView(R.id.tvDateStart)
    public TextView tvDateStart;
    @BindView(R.id.tvDateEnd)
    public TextView tvDateEnd;
    @BindView(R.id.etShowNum)
    public EditText etShowNum;

    @BindView(R.id.tvResult)
    public TextView tvResult;

    /**
     * Collects every reply across queries until Clear swaps in a new builder.
     */
    private StringBuilder resultBuilder = new StringBuilder();

    /**
     * Read from the mnKey preference in initData, with "" as the default; it is sent to the server
     * and is the ssid fallback in the non-1 query mode.
     */
    private String gateway;

    // 下行通道号
    private int channelIndex;
    // 唯一标识数组
    private String[] uniqueIds;
    // 查询方式，由启动参数传入
    private int queryMode;

    /**
     * startTime is taken from the default start text in initCommon and updated by the picker;
     * endTime starts at the current moment rather than at the end-date text.
     */
    private long startTime;
    private long endTime;

    // 日期选择器
    public DatePicker datePicker;
    /**
     * 日期选择目标
     * 1表示开始时间 2表示结束时间
     */
    private int pickTarget = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_alarm_history;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @OnClick({R.id.tvChannel, R.id.tvOnlyNo, R.id.tvDateStart, R.id.tvDateEnd, R.id.btnQuery, R.id.btnClear})
    public void onViewClicked(View view) {
        // Holds the date string the picker opens on.
        String chooseCurrent = null;
        switch (view.getId()) {
            case R.id.tvChannel:
                // The stored channel count, defaulting to "1", becomes the list of choices.
                String totalChannelNum = SpUtils.get(getContext(), ProtocolKeys.downChannelNumKey, "1"); // 最大通道数目
                showChannelDialog(buildNumberArray(totalChannelNum));
                break;
            case R.id.tvOnlyNo:
                // Unique ids are fetched for one channel, so a channel has to be chosen first.
                if (StringUtil.isBlank(tvChannel.getText().toString())) {
                    showToast("请先选择通道");
                    return;
                }
                // Flag 1 makes the loader open the selection dialog once data arrives.
                loadUniqueIds(1);
                break;
            case R.id.tvDateStart:
                // The shared picker listener reads pickTarget, so it is set before show().
                pickTarget = 1;
                chooseCurrent = DatePickerUtils.defaultStart(false, 1);
                // The field's current text overrides the default, so the picker reopens on the
                // last choice.
                if (StringUtil.isNotBlank(tvDateStart.getText().toString())) {
                    chooseCurrent = tvDateStart.getText().toString();
                }
                datePicker.show(chooseCurrent);
                break;
            case R.id.tvDateEnd:
                pickTarget = 2;
                chooseCurrent = DatePickerUtils.defaultEnd(false);
                if (StringUtil.isNotBlank(tvDateEnd.getText().toString())) {
                    chooseCurrent = tvDateEnd.getText().toString();
                }
                datePicker.show(chooseCurrent);
                break;
            case R.id.btnQuery:
                submitQuery();
                break;
            case R.id.btnClear:
                tvResult.setText("");
                // A new builder stops later replies from showing cleared text again.
                resultBuilder = new StringBuilder();
                break;
            default:
                break;
        }
    }

    // 加载唯一标识数组
    private void loadUniqueIds(int showDialogAfterLoad) {
        // The request carries the gateway and the selected channel text.
        IotBasicParams basicParams = new IotBasicParams();
        basicParams.setGateway(gateway);
        basicParams.setChannelNum(tvChannel.getText().toString());

        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onError(ApiException apiException) {
                showToast(apiException.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success, and any other code shows the server's message.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                // The data is parsed as a JSON array of strings, and a null result ends the
                // callback silently.
                JSONArray jsonArray = JSON.parseArray(resData.getData());
                if (jsonArray == null) {
                    return;
                }
                // Each entry keeps the text before its first "_", so "A1_x" gives "A1". A string
                // made only of underscores splits to an empty array, which the length check
                // handles, and blank entries leave their slot null.
                uniqueIds = new String[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    String terminalAddr = jsonArray.getString(i);
                    if (StringUtil.isNotBlank(terminalAddr)) {
                        String[] terminalAddrArr = terminalAddr.split("_");
                        if (terminalAddrArr.length > 0) {
                            uniqueIds[i] = terminalAddrArr[0];
                        }
                    }
                }
                // With any other flag the ids are only cached, and no dialog opens.
                if (showDialogAfterLoad == 1) {
                    if (uniqueIds.length > 0) {
                        showUniqueIdDialog(uniqueIds);
                    } else {
                        showToast("缺少唯一标识数据");
                    }
                }
            }
        };
        // NO_CACHE makes each tap fetch fresh ids.
        ApiClientFactory.create(getContext()).request(IotUrls.terminalRelationUrl, basicParams.toString(), CacheMode.NO_CACHE, requestCallback);
    }

    @Override
    public void initData() {
        super.initData();
        gateway = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        // Without this extra, queryMode stays 0, which the query and reply code treat as the non-1
        // mode.
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            queryMode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        initDatePicker();
    }


    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // These bounds limit which dates the picker offers.
        long minMillis = DatePickerUtils.parseToMillis("2009/05/01", false);
        long maxMillis = DatePickerUtils.parseToMillis("2100/05/01", false);
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // Any pickTarget other than 1 or 2 drops the selection.
                if (1 == pickTarget) {
                    startTime = timestamp;
                    tvDateStart.setText(DatePickerUtils.formatDate(timestamp, false));
                } else if (2 == pickTarget) {
                    endTime = timestamp;
                    tvDateEnd.setText(DatePickerUtils.formatDate(timestamp, false));
                }
            }
        }, minMillis, maxMillis);
        // The picker is set to show dates only, with no time, looping, animation or title.
        datePicker.setCanShowTime(false);
        datePicker.setCanLoop(false);
        datePicker.setShowAnim(false);
        datePicker.setCanShowTitle(false);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_history_alarm_record);

        // Registering here routes Bluetooth replies to onStatusChanged until onDestroy removes the
        // listener.
        SearchListenerHub.getInstance().addListener(this);

        tvDateStart.setText(DatePickerUtils.defaultStart(false, 1));
        tvDateEnd.setText(DatePickerUtils.defaultEnd(false));

        // With the default text, the range runs from the parsed start date to now.
        startTime = DatePickerUtils.parseToMillis(tvDateStart.getText().toString(), false);
        endTime = System.currentTimeMillis();
    }

    // 提交查询
    private void submitQuery() {
        if (StringUtil.isBlank(tvDateStart.getText().toString())) {
            showToast("请选择开始日期");
            return;
        }
        if (StringUtil.isBlank(tvDateEnd.getText().toString())) {
            showToast("请选择结束日期");
            return;
        }
        // Compares milliseconds, so equal start and end times are rejected as well.
        if (startTime >= endTime) {
            showToast("开始日期不能大于或等于结束日期");
            return;
        }
        if (StringUtil.isBlank(etShowNum.getText().toString())) {
            showToast("请输入展示数量");
            return;
        } else {
            int showNum = Integer.parseInt(etShowNum.getText().toString());
            // For example, 0 and 21 are rejected, while 1 and 20 pass.
            if (showNum < 1 || showNum > 20) {
                showToast("展示数量为1~20，最大一次展示20条");
                return;
            }
        }

        // LinkedHashMap keeps insertion order for the message builder, and blank channel or SN
        // keys are left out.
        Map<String, String> extraMap = new LinkedHashMap<>();
        if (StringUtil.isNotBlank(tvChannel.getText().toString())) {
            extraMap.put("Channelno", tvChannel.getText().toString());
        }
        if (StringUtil.isNotBlank(tvOnlyNo.getText().toString())) {
            extraMap.put("SN", tvOnlyNo.getText().toString());
        }
        // Times go out in DateUtils' compact format, in the same way for both modes.
        extraMap.put("Begintime", DateUtils.formatCompact(startTime));
        extraMap.put("Endtime", DateUtils.formatCompact(endTime));
        extraMap.put("Number", etShowNum.getText().toString());

        // Mode 1 goes through sendCommand, which checks the connection and shows loading. The
        // other mode sends directly, with neither step.
        if (queryMode == 1) {
            // CN=7015 查询指令
            String queryData7015 = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code7015, extraMap);
            sendCommand(queryData7015);
        } else {
            Map<String, String> paramMap = new LinkedHashMap<>();
            // Falls back to the gateway when no unique id was chosen.
            paramMap.put("ssid", StringUtil.isNotBlank(tvOnlyNo.getText().toString()) ? tvOnlyNo.getText().toString() : gateway);
            paramMap.put("channel", tvChannel.getText().toString());
            paramMap.put("beginTime", DateUtils.formatCompact(startTime));
            paramMap.put("endTime", DateUtils.formatCompact(endTime));
            paramMap.put("number", etShowNum.getText().toString());

            String devPid = SpUtils.get(this, ProtocolKeys.pidKey, "");
            String mnNameResultStr = CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devEventHistoryRecordKey, devPid, gateway, paramMap, null);
            BluetoothManager.getInstance().sendMessage(mnNameResultStr);
        }
    }

    // 发送指令
    private void sendCommand(String command) {
        if (!BluetoothManager.getInstance().checkConnection()) {
            SystemApplication.showToast("没有连接");
            return;
        }
        showLoading();
        BluetoothManager.getInstance().sendMessage(command);
    }

    @Override
    public void onStatusChanged(String status) {
        // Replies are ignored while the screen is not resumed. Otherwise any reply dismisses
        // loading.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();

        if (queryMode == 1) {
            // A failed checksum shows a toast unless the reply contains CN=2001. A valid reply
            // that is not CN=7015 is dropped.
            if (!Crc16Util.isChecksumValid(status)) {
                if (!status.contains("CN=2001;")) {
                    showToast("校验失败");
                }
                return;
            }
            if (!status.contains("CN=7015;")) {
                return;
            }
            // Only the text between the "&&" tags is kept, and each entry is followed by a blank
            // line.
            String dataString = StringUtil.substringBetweenSameTag(status, "&&");
            resultBuilder.append(dataString).append("\n\n");
            tvResult.setText(resultBuilder.toString());

        } else {
            showToast(status);
            //处理蓝牙传输数据
            int startLocation = status.indexOf("{\"");
            if (startLocation < 0) {
                return;
            }
            status = status.substring(startLocation, status.length());
            NewBleProtocolVO5 newBleProtocolVO52 = parseJsonObject(status, NewBleProtocolVO5.class);

            if (newBleProtocolVO52 == null) {
                return;
            }
            // A reply is shown only when its elist has at least one entry.
            if (newBleProtocolVO52.getData() != null &&
                    newBleProtocolVO52.getData().getElist() != null &&
                    newBleProtocolVO52.getData().getElist().size() > 0) {
                resultBuilder.append(status).append("\n\r");
                tvResult.setText(resultBuilder);
            }
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    /**
     * 显示通道选择列表
     */
    public void showChannelDialog(final String[] names) {
        // A new channel clears the chosen unique id, since ids are loaded per channel, and
        // channelIndex is 1-based.
        new XPopup.Builder(getContext())
                .autoDismiss(Boolean.TRUE)
                .asCenterList("选择通道", names, new OnSelectListener() {
                    @Override
                    public void onSelect(int which, String item) {
                        tvOnlyNo.setText("");
                        tvChannel.setText(names[which]);
                        channelIndex = which + 1;
                    }
                })
                .show();
    }

    /**
     * Writes the chosen id into tvOnlyNo, and submitQuery sends it as SN or ssid.
     */
    public void showUniqueIdDialog(final String[] names) {
        new XPopup.Builder(getContext())
                .autoDismiss(Boolean.TRUE)
                .asCenterList("选择唯一标识", names, new OnSelectListener() {
                    @Override
                    public void onSelect(int which, String item) {
                        tvOnlyNo.setText(names[which]);
                    }
                })
                .show();
    }
}
