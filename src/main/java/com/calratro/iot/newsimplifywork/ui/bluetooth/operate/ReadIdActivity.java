/*
 * Screen that reads one device value, chosen by the mode in the intent: unique id, IMEI, ICCID or
 * date-time. In date-time mode it can also write the phone's current time. The operation flag
 * picks the wire format: 1 sends CRC-checked key=value commands and expects such replies, and any
 * other value sends notice messages and parses a JSON reply. For date-time in the first format,
 * the number from DeviceEventParser.getAppVersionCode chooses one of two command pairs. Replies
 * come back asynchronously through the SearchListenerHub registration and are shown in etValue or
 * as a toast.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.util.DateUtils;
import app.util.DeviceEventParser;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 唯一码/IMEI/ICCID/日期时间
 */
public class ReadIdActivity extends BaseBluetoothActivity implements SearchListener {
    /**
     * 唯一码
     */
    public static final int MODE_ONLY_ID = 1;
    /**
     * 获取 IMEI
     */
    public static final int MODE_IMEI = 2;
    /**
     * 获取 ICCID
     */
    public static final int MODE_ICCID = 3;
    /**
     * 日期时间
     */
    public static final int MODE_DATE_TIME = 4;

    /**
     * Shows each value that is read. readValue clears it before each request.
     */
    @BindView(R.id.etValue)
    public EditText etValue;
    @BindView(R.id.btnWrite)
    public Button btnWrite;
    @BindView(R.id.btnRead)
    public Button btnRead;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * 操作类型
     */
    private int mode;
    /**
     * 通讯方式：1 时使用带校验的报文，否则使用 JSON 报文
     */
    private int operation = 1;
    /**
     * 版本值，小于 200 时使用另一组时间命令
     */
    private long timeValue = 100L;
    /**
     * 设备 ID
     */
    private String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_read_id;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // 连接的蓝牙设备
        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        // 操作类型
        if (intent.hasExtra(ProtocolKeys.typeKey)) {
            // The default applies only if the extra holds a value of another type. With no extra
            // at all, mode stays 0 and matches no case below.
            mode = intent.getIntExtra(ProtocolKeys.typeKey, MODE_ONLY_ID);
        }
        // 通讯方式
        if (intent.hasExtra(ProtocolKeys.btClientKey)) {
            // Any value other than 1 selects the JSON format on every send and receive path.
            operation = intent.getIntExtra(ProtocolKeys.btClientKey, 1);
        }
        switch (mode) {
            case MODE_ONLY_ID: { // 唯一码
                setToolbarTitle("唯一码");
                btnWrite.setVisibility(View.GONE);
                tvTitle.setText(R.string.title_activity_only_identity);
                break;
            }
            case MODE_IMEI: { // 获取 IMEI
                setToolbarTitle("IMEI");
                btnWrite.setVisibility(View.GONE);
                tvTitle.setText(R.string.title_activity_imei);
                break;
            }
            case MODE_ICCID: { // 获取 ICCID
                setToolbarTitle("ICCID");
                btnWrite.setVisibility(View.GONE);
                tvTitle.setText(R.string.title_activity_iccid);
                break;
            }
            case MODE_DATE_TIME: { // 日期时间
                // Writing is offered only for date-time in the checksummed format, and the other
                // cases hide the button.
                btnWrite.setVisibility((operation == 1) ? View.VISIBLE : View.GONE);
                setToolbarTitle("日期时间");
                tvTitle.setText(R.string.title_activity_date_time);
                break;
            }
            default:
                break;
        }
        // Replaces the 100 default. Below 200, the 4013 and 4012 time commands are used; otherwise
        // 1011 and 1012 are used.
        timeValue = DeviceEventParser.getAppVersionCode(getContext());
        // Device id from shared preferences, with an empty default, passed to the id-carrying
        // message builders below.
        deviceId = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_only_identity);
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onStatusChanged(String result) {
        // A reply that arrives while the activity is not resumed is ignored, and the loading
        // indicator stays up.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (operation == 1) {
            // In the checksummed format, a failing reply ends here: silently for CN=2001, and with
            // a toast for anything else.
            if (!Crc16Util.isChecksumValid(result)) {
                if (result.contains("CN=2001;")) {
                    return;
                }
                showToast("校验失败");
                return;
            }
            Map<String, String> params = StringUtil.parseRequestParams(result);
            // Codes are matched with their trailing semicolon, so a longer code with the same
            // prefix does not match. A null parameter map leaves the field unchanged.
            if (result.contains("CN=4005;")) { // 获取唯一码
                if (params == null) {
                    return;
                }
                etValue.setText(params.get("ONLYID"));
            } else if (result.contains("CN=4006;")) { // 获取IMEI
                if (params == null) {
                    return;
                }
                etValue.setText(params.get("IMEI"));
            } else if (result.contains("CN=4007;")) { // 获取ICCID
                if (params == null) {
                    return;
                }
                etValue.setText(params.get("ICCID"));
            } else if (result.contains("CN=4012;")) { // 设置-时间
                if ("1".equals(params != null ? params.get("QnRtn") : null)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (result.contains("CN=1012;")) { // 设置-时间
                if ("1".equals(params != null ? params.get("QnRtn") : null)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (result.contains("CN=4013;")) { // 获取-时间
                if (params == null) {
                    return;
                }
                String value = params.get("Datetime");
                if (!StringUtil.isNotBlank(value)) {
                    return;
                }
                etValue.setText(DateUtils.parseToDisplay(value));
            } else if (result.contains("CN=1011;")) { // 获取-时间
                if (params == null) {
                    return;
                }
                String value = params.get("SystemTime");
                if (!StringUtil.isNotBlank(value)) {
                    return;
                }
                etValue.setText(DateUtils.parseToDisplay(value));
            }  else if (result.contains(ProtocolCodes.cn9012Header)) {
                if ("1".equals(params != null ? params.get("QnRtn") : null)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (result.contains("CN=2001;")) {
                // CN=2001 报文不提示
            } else {
                showToast("校验失败");
            }
        } else {
            // 解析 JSON 报文
            int jsonStart = result.indexOf("{\"");
            if (jsonStart < 0) {
                return;
            }
            String json = result.substring(jsonStart, result.length());
            NewBleProtocolVO vo = parseJsonObject(json, NewBleProtocolVO.class);
            if (vo == null) {
                return;
            }
            // The field that is read depends on the current mode, not on the reply: devid for the
            // unique id, and value for IMEI, ICCID and the time, which is reformatted for display.
            switch (mode) {
                case MODE_ONLY_ID: {
                    etValue.setText(vo.getData().getDevid());
                    break;
                }
                case MODE_IMEI:
                case MODE_ICCID: {
                    etValue.setText(vo.getData().getValue());
                    break;
                }
                case MODE_DATE_TIME: {
                    etValue.setText(DateUtils.parseToDisplay(vo.getData().getValue()));
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void readValue() {
        if (BluetoothManager.getInstance().checkConnection()) {
            // Cleared before sending so that only the new reply fills it.
            etValue.setText("");
            showLoading();
            if (operation == 1) {
                switch (mode) {
                    case MODE_ONLY_ID: { // 唯一码
                        // Only this mode re-reads the preference when deviceId is null; the others
                        // use it as it is.
                        if (deviceId == null) {
                            deviceId =  SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
                        }
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessage(ProtocolCodes.code4005, deviceId, null));
                        break;
                    }
                    case MODE_IMEI: {
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code4006, deviceId, null, null));
                        break;
                    }
                    case MODE_ICCID: {
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code4007, deviceId, null, null));
                        break;
                    }
                    case MODE_DATE_TIME: { // 本地时间
                        // Below 200, the 4013 read is sent without a device id; otherwise 1011 is
                        // sent with the id. The matching CN branch in onStatusChanged shows the
                        // reply.
                        if (timeValue < 200) {
                            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.code4013));
                        } else {
                            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessage(ProtocolCodes.code1011, deviceId, null));
                        }
                        break;
                    }
                }
            } else {
                // Only the unique-id notice carries the stored pid; the IMEI, ICCID and time
                // notices pass an empty string in its place.
                String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
                switch (mode) {
                    case MODE_ONLY_ID: { // 唯一码
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devSidReadKey, pid, deviceId, null, null));
                        break;
                    }
                    case MODE_IMEI: {
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.modImeiKey, "", deviceId, null, null));
                        break;
                    }
                    case MODE_ICCID: {
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.modIccidKey, "", deviceId, null, null));
                        break;
                    }
                    case MODE_DATE_TIME: { // 本地时间
                        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devTimeReadKey, "", deviceId, null, null));
                        break;
                    }
                }
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    private void writeValue() {
        if (BluetoothManager.getInstance().checkConnection()) {
            // Modes 1 to 3 share this case, but only mode 4 sends anything, and the loading
            // indicator is shown before that test.
            showLoading();
            switch (mode) {
                case MODE_ONLY_ID:
                case MODE_IMEI:
                case MODE_ICCID:
                case MODE_DATE_TIME: {
                    if (mode == 4) { // 本地时间
                        if (operation == 1) {
                            Map<String, String> params = new LinkedHashMap<>();
                            if (timeValue < 200) {
                                // The phone's current time from DateUtils.nowCompact goes under
                                // Datetime for 4012 or SystemTime for 1012. These match the keys
                                // that onStatusChanged reads back for 4013 and 1011.
                                params.put("Datetime", DateUtils.nowCompact());
                                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code4012, params));
                            } else {
                                params.put("SystemTime", DateUtils.nowCompact());
                                BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code1012, deviceId, null, params));
                            }
                        } else {
                            // The JSON-format write sends only the time-write notice with the pid
                            // and device id; no time value is added here.
                            String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
                            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devTimeWriteKey, pid, deviceId, null, null));
                        }
                    }
                    break;
                }
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @OnClick({R.id.btnWrite, R.id.btnRead})
    public void onViewClicked(View view) {
        // Each called method checks the connection itself and shows a toast when there is none.
        switch (view.getId()) {
            case R.id.btnRead:
                readValue();
                break;
            case R.id.btnWrite:
                writeValue();
                break;
        }
    }

}
