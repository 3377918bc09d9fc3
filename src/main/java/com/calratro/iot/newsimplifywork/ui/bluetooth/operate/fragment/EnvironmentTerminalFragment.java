/*
 * Fragment screen for one zone of a Bluetooth environment terminal that reads and writes two
 * device values, the MN and the Encode value, through the hosting EnvironmentTerminalActivity.
 * Button clicks build a protocol command with CommandMessageBuilder and hand it to the activity's
 * sendData. Replies come back as sticky EventBus Record events, which are filtered by code and
 * zone. handleResponse then checks the CRC and either fills a text field or shows a toast.
 * initView must run first so zoneNo is set, and initData must run so terminalActivity is non-null
 * and the EventBus subscription exists.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.common.SpUtils;
import app.base.BaseFragment;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.event.Record;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.EnvironmentTerminalActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnvironmentTerminalFragment extends BaseFragment {

    /**
     * Zone number sent as Zzno in Encode commands; it is one more than position, and stays null if
     * the arguments carried no type key.
     */
    private String zoneNo;
    /**
     * Zero-based index from the arguments; a reply is accepted only when its Record.level equals
     * this value.
     */
    private int position;

    @BindView(R.id.etMNNum)
    public EditText etMNNum;
    @BindView(R.id.btnMNGet)
    public Button btnMNGet;
    @BindView(R.id.btnMNSet)
    public Button btnMNSet;

    @BindView(R.id.llMN)
    public LinearLayout llMN;

    @BindView(R.id.etEncode)
    public EditText etEncode;
    @BindView(R.id.btnEncodeRead)
    public Button btnEncodeRead;
    @BindView(R.id.btnEncodeSet)
    public Button btnEncodeSet;

    @BindView(R.id.llBmyz)
    public LinearLayout llBmyz;

    /**
     * Selectors passed to requestWrite and requestRead; any other value makes both return without
     * sending.
     */
    public final int modeMn = 1;
    public final int modeEncode = 2;

    private EnvironmentTerminalActivity terminalActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_environment_terminal;
    }

    @Override
    public void initView() {
        super.initView();
        //从Bundle取出点击的区域号
        Bundle bundle = getArguments();
        // Without arguments, position stays 0 and zoneNo stays null.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(ProtocolKeys.typeKey)) {
            position = bundle.getInt(ProtocolKeys.typeKey);
            // Example: a type value of 0 gives zone "1".
            zoneNo = String.valueOf(position + 1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Assumes the host is EnvironmentTerminalActivity; any other host makes this cast throw
        // ClassCastException.
        terminalActivity = (EnvironmentTerminalActivity) getActivity();

        // The guard avoids the EventBus exception for registering the same subscriber twice if
        // initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Because the subscription is sticky, the latest Record posted before registration is
     * delivered at once on register; it runs on the main thread so views can be touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record r) {
        if (ProtocolKeys.environmentKey.equals(r.code) && position == r.level) {
            handleResponse(r.label);
        }
    }

    /**
     * 获取当前界面的返回结果
     *
     * @param data
     */
    public void handleResponse(String data) {
        String result = "";
        // The checksum is checked before parsing; a failed check shows an error toast unless the
        // reply is a CN=2001 message, which is ignored either way.
        if (Crc16Util.isChecksumValid(data)) {
            Map<String, String> map = StringUtil.parseRequestParams(data);
            // Branches match on a CN=...; substring, and the first match wins.
            if (data.contains("CN=4008;")) {
                //写MN
                if ("1".equals(map != null ? map.get("QnRtn") : null)) {
                    result = "写入成功";
                } else {
                    result = "写入失败";
                }
                showToast(result);
            } else if (data.contains("CN=4009;")) {
                //读MN，返回参数SMN
                if (map == null) {
                    // With no map, the field stays as requestRead cleared it.
                    return;
                }
                etMNNum.setText(map.get("SMN"));
            } else if (data.contains("CN=4010;")) {
                //写入编码因子
                if ("1".equals(map != null ? map.get("QnRtn") : null)) {
                    result = "写入成功";
                } else {
                    result = "写入失败";
                }
                showToast(result);
            } else if (data.contains("CN=4011;")) {
                //读取编码因子，返回参数Encode
                if (map == null) {
                    return;
                }
                etEncode.setText(map.get("Encode"));
            } else if (data.contains(ProtocolCodes.cn9012Header)) {
                if ("1".equals(map != null ? map.get("QnRtn") : null)) {
                    result = "写入成功";
                } else {
                    result = "写入失败";
                }
                showToast(result);
            } else if (data.contains("CN=2001;")) {
                //此处无需处理
            }
        } else {
            if (!data.contains("CN=2001;")) {
                showToast("校验失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void requestWrite(int mode) {
        if (terminalActivity == null) {
            return;
        }
        // Stored MN from shared preferences, defaulting to empty; requireNonNull throws if the
        // fragment has no context.
        String mn = SpUtils.get(Objects.requireNonNull(getContext()), ProtocolKeys.mnKey, "");
        // LinkedHashMap keeps insertion order, so SN, Zzno and Encode reach the builder in that
        // order.
        Map<String, String> params = new LinkedHashMap<>();
        String data = "";
        if (mode == modeMn) {
            //写MN
            params.put("SMN", etMNNum.getText().toString());
            data = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code4008, params);
        } else if (mode == modeEncode) {
            //写入编码因子
            if (StringUtil.isNotBlank(mn)) {
                params.put("SN", mn);
            }
            params.put("Zzno", zoneNo);
            params.put("Encode", etEncode.getText().toString());
            data = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code4010, params);
        } else {
            return;
        }
        terminalActivity.sendData(data);
    }

    private void requestRead(int mode) {
        if (terminalActivity == null) {
            return;
        }
        String data = "";
        if (mode == modeMn) {
            // Clearing first means the field stays empty, not stale, if no reply arrives.
            etMNNum.setText("");
            data = CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.code4009);
        } else if (mode == modeEncode) {
            etEncode.setText("");
            String mn = SpUtils.get(Objects.requireNonNull(getContext()), ProtocolKeys.mnKey, "");
            Map<String, String> params = new LinkedHashMap<>();
            if (StringUtil.isNotBlank(mn)) {
                params.put("SN", mn);
            }
            params.put("Zzno", zoneNo);
            data = CommandMessageBuilder.buildMessageWithParams(ProtocolCodes.code4011, params);
        } else {
            return;
        }
        terminalActivity.sendData(data);
    }

    @OnClick({R.id.btnMNGet, R.id.btnMNSet, R.id.btnEncodeRead, R.id.btnEncodeSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnMNGet:
                requestRead(modeMn);
                break;
            case R.id.btnMNSet: {
                // Write buttons send only after a non-blank check; read buttons send without one.
                if (!StringUtil.isBlank(etMNNum.getText().toString())) {
                    requestWrite(modeMn);
                } else {
                    showToast("请输入MN号");
                }
            }
            break;
            case R.id.btnEncodeRead:
                requestRead(modeEncode);
                break;
            case R.id.btnEncodeSet: {
                if (!StringUtil.isBlank(etEncode.getText().toString())) {
                    requestWrite(modeEncode);
                } else {
                    showToast("请输入编码因子");
                }
            }
            break;
        }
    }
}
