/*
 * Lets a user read and write a device's configured values over a pass-through link, with one list
 * row per configuration item. initView loads the stored device id and scan code and the
 * protocolType and idMode arguments. The item list then comes from an HTTP query by identifier,
 * either at once in number mode or through btnOnlyIdGet in unique-id mode. The Get and Save
 * buttons send read or write commands, and replies come back as sticky EventBus Record events.
 * handleResponse parses each reply and merges the values into the adapter rows by identify code.
 * writeMode, protocolType and idMode are shared state that decide how each reply is read.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.SetValueNetActivity;
import com.calratro.iot.newsimplifywork.vo.IotDevicesVO;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO2;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO3;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.SetValueVO;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.calratro.iot.newsimplifywork.widget.WrapContentLinearLayoutManager;
import com.lxj.xpopup.core.BasePopupView;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.bluetooth.BluetoothManager;
import app.config.IotUrls;
import app.event.Record;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.bluetooth.adapter.BluetoothSetValueEditAdapter;
import app.ui.dialog.DeviceListPopup;
import app.ui.dialog.ProtocolPopup;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.device.dialog.BottomItemAdapter;
import app.util.BleLog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.DividerItemDecoration;
import app.common.SpUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 透传设值
 */
public class SetValueNetFragment extends BaseFragment {

    /**
     * Created on the first call to progressDashboard4 and then reused, so later calls only
     * reconfigure and show the same dialog.
     */
    public ProgressDialog progressDialog4;
    private BluetoothSetValueEditAdapter adapter;
    private List<IotDevicesVO> devices;

    @BindView(R.id.etOnlyId)
    public EditText etOnlyId;

    @BindView(R.id.etDevNo)
    public EditText etDevNo;
    @BindView(R.id.etChannel)
    public EditText etChannel;
    @BindView(R.id.ivOnlyIdDownList)
    public ImageView ivOnlyIdDownList;
    @BindView(R.id.ivDevNoDownList)
    public ImageView ivDevNoDownList;
    @BindView(R.id.ivChannelDownList)
    public ImageView ivChannelDownList;

    private BasePopupView popupView;

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    @BindView(R.id.btnGet)
    public Button btnGet;
    @BindView(R.id.btnOnlyIdGet)
    public Button btnOnlyIdGet;
    @BindView(R.id.btnSave)
    public Button btnSave;

    @BindView(R.id.llChannel)
    public LinearLayout llChannel;
    @BindView(R.id.llOnlyId)
    public LinearLayout llOnlyId;

    /**
     * Set to the number of edited rows that passed the filter in submitEditedValues, just before
     * they are sent.
     */
    private int pendingCount = 0;
    private int pendingIndex = 0;
    /**
     * Rebuilt on each save from a copy of the adapter list, so filtering it never removes rows
     * from the adapter itself.
     */
    private List<SetValueVO> editedValues = new ArrayList<>();
    // 选中的设备id
    private String deviceId;
    /**
     * Stored scan code, sent as the SN field in number mode and also handed to the device list
     * popup.
     */
    private String deviceSn;
    /**
     * Built-in default list; loadProtocolNames replaces it only when the asset yields a non-empty
     * JSON array.
     */
    private String[] protocolNames = new String[]{"adx", "adxold", "ADR303", "LoraAck", "KPL433", "MS899S", "LPM301RTU"};
    // 协议类型
    private int protocolType;
    // 下发方式，0:编号；1：标识符
    private int idMode;
    // 0读取参数;1写入参数
    private int writeMode = 0;
    /**
     * Host activity, set in initData; command sending and the loading indicator are skipped while
     * it is null.
     */
    private SetValueNetActivity activity4;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_set_value;
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to an empty string, and the value editor opens only when this id is exactly 14
        // characters long.
        deviceId = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        deviceSn = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
        loadProtocolNames();
        Bundle bundle = getArguments();
        // With no arguments, protocolType and idMode stay 0, no item list is loaded, and
        // protocolType 0 selects the JSON reply path.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(ProtocolKeys.extraDataKey)) {
            // A value of 1 selects the CN-message path in requestReadValues and handleResponse;
            // any other value selects the JSON notice path.
            protocolType = bundle.getInt(ProtocolKeys.extraDataKey, 1);
        }
        // 下发方式
        if (bundle.containsKey(ProtocolKeys.typeKey)) {
            // idMode also filters replies: onMessageEvent handles only Records whose level equals
            // it.
            idMode = bundle.getInt(ProtocolKeys.typeKey);
            // 编号方式下发
            if (idMode == 0) {
                llOnlyId.setVisibility(View.GONE);
                llChannel.setVisibility(View.GONE);
                // Number mode needs no user input, so the item list is fetched at once using the
                // stored scan code.
                fetchValueByIdentifier(SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, ""));
            } else {
                // 唯一标识方式下发
                llOnlyId.setVisibility(View.VISIBLE);
                llChannel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The fragment must be hosted by SetValueNetActivity, or this cast throws a
        // ClassCastException.
        activity4 = (SetValueNetActivity) getActivity();
        recycleView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // Orientation 1 is vertical, which matches the vertical linear layout manager.
        recycleView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), 1));

        // 分割线
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(),
                0, 1, androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line)));
        adapter = new BluetoothSetValueEditAdapter(0);
        recycleView.setAdapter(adapter);

        // The guard avoids the exception EventBus throws on a second registration; because the
        // subscriber is sticky, the last posted Record is delivered straight after registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SetValueVO itemData = (SetValueVO) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvValue:
                        // Taps on the value cell are ignored silently unless deviceId is non-empty
                        // and exactly 14 characters long.
                        if (!TextUtils.isEmpty(deviceId) && deviceId.length() == 14) {
                            deviceId.substring(6, 10);
                            itemData.getName();
                            showValueInput(itemData, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*
    根据标识符获取设值配置项
     */
    private void fetchValueByIdentifier(String scanCode) {
        IotBasicParams basicParams = new IotBasicParams(1, 5000);
        basicParams.setIdentifier(scanCode);
        // The request uses NO_CACHE, so every call asks the server again instead of reusing an
        // earlier answer.
        ApiClientFactory.create(getContext()).request(IotUrls.configOptionsUrl,
                basicParams.toString(),
                CacheMode.NO_CACHE,
                new RequestCallback() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(getContext(), "ssssssss", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // 查询失败
                        if (resData.getCode() != 201) {
                            showToast(resData.getMessage());
                            return;
                        }
                        List<SetValueVO> valueList = JsonUtils.parseList(resData.getData(), SetValueVO.class);
                        // A null or empty list keeps the previous rows; a non-empty list is sorted
                        // by SetValueVO's natural order and replaces the adapter data.
                        if (valueList != null && valueList.size() > 0) {
                            // 升序排序
                            Collections.sort(valueList);
                            adapter.setNewData(valueList);
                        }

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                }
        );
    }

    /**
     * Each array element is copied with getString, so the new array has the same length and order
     * as the asset's JSON array.
     */
    private void loadProtocolNames() {
        String text = readAssetFile(getContext(), "protocol_south");
        if (text != null) {
            JSONArray array = JSON.parseArray(text);
            if (array != null && array.size() > 0) {
                protocolNames = new String[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    protocolNames[i] = array.getString(i);
                }
            }
        }
    }

    /**
     * Read command. Protocol 1 sends a CN 1001 message through the activity and shows a loading
     * state first. Other protocols send a JSON notice straight through BluetoothManager with no
     * loading state. In unique-id mode both paths stop with a toast when the id field is blank.
     */
    private void requestReadValues() {
        if (protocolType == 1) {
            // LinkedHashMap keeps insertion order, so SN, when present, comes before Dzno in the
            // built message.
            Map<String, String> map = new LinkedHashMap<>();
            String sn = "";
            if (idMode == 0) {
                // In number mode a blank stored SN is left out of the message, and the read is
                // still sent.
                if (StringUtil.isNotBlank(deviceSn)) {
                    sn = deviceSn;
                    map.put("SN", sn);
                }
            } else {
                if (StringUtil.isBlank(etOnlyId.getText().toString())) {
                    showToast("装置唯一标识不能为空");
                    return;
                }
                sn = etOnlyId.getText().toString();
                map.put("SN", sn);
            }

            // Dzno is always the fixed value FF.
            map.put("Dzno", "FF");
            if (activity4 != null) {
                activity4.showLoading("读取中...");
                activity4.sendCommand(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code1001, deviceId, null, map));
            }
        } else {
            Map<String, String> mnMap = new HashMap<>();
            if (idMode == 0) {
                // Number mode asks for every item with no=all; unique-id mode sends the typed id
                // under ssid instead.
                mnMap.put("no", "all");
            } else {
                if (StringUtil.isBlank(etOnlyId.getText().toString())) {
                    showToast("装置唯一标识不能为空");
                    return;
                }
                mnMap.put("ssid", etOnlyId.getText().toString());
            }
            // The pid comes from preferences and defaults to an empty string when none is stored.
            String pid = SpUtils.get(getContext(), ProtocolKeys.pidKey, "");
            String mnMessage = CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devYtReadKey, pid, deviceId, mnMap, null);
            BluetoothManager.getInstance().sendMessage(mnMessage);
        }
    }

    /**
     * 选中通道号
     */
    private void onChannelPicked(String[] choices, int index, String value) {
        // The text shown is taken from choices by index, so index must be within the array the
        // popup was built from.
        etChannel.setText(choices[index]);
    }

    private void submitEditedValues() {
        // Keeps only rows whose edited flag is 1 and whose dzVal is not blank. For example, with 5
        // rows, 2 of them edited and one of those blank, pendingCount becomes 1 and a single item
        // is written; with 0 a toast is shown and nothing is sent.
        editedValues = new ArrayList<>(adapter.getData());
        Iterator<SetValueVO> values = editedValues.iterator();
        while (values.hasNext()) {
            SetValueVO vo = values.next();
            if (vo.getEdited() != 1 || StringUtil.isBlank(vo.getDzVal())) {
                values.remove();
            }
        }
        pendingCount = editedValues.size();
        if (pendingCount > 0) {
            sendWriteRequest(editedValues);
        } else {
            showToast("没有数据被编辑过");
        }
    }

    /*
    按类型弹出底部选项列表
     */
    private void showSpinnerDialog(int type, int index) {
        // Types 1, 2 and 3 each pick their own string array, and any other type falls back to the
        // fourth array.
        Resources resources;
        int arrayId;
        if (type == 1) {
            resources = getResources();
            arrayId = R.array.spinner_array_gd92_2407;
        } else if (type == 2) {
            resources = getResources();
            arrayId = R.array.spinner_array_gd92_2404_1;
        } else if (type == 3) {
            resources = getResources();
            arrayId = R.array.spinner_array_gd92_2404_3;
        } else {
            resources = getResources();
            arrayId = R.array.spinner_array_gd92_2404_4;
        }
        String[] items = resources.getStringArray(arrayId);
        // An empty array only shows a toast; the bottom dialog still opens with no items.
        if (items.length == 0) {
            showToast("暂无数据");
        }
        com.orhanobut.dialogplus.DialogPlus.newDialog(getActivity()).setAdapter(new BottomItemAdapter(items, getActivity())).setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
            @Override
            public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int position) {
                String[] values = (String[]) item;
                // Choosing an item only closes the dialog; the chosen entry is not stored
                // anywhere.
                dialog.dismiss();
            }
        }).setGravity(Gravity.BOTTOM).create().show();
    }

    /**
     * Every call resets the title, message and style, then shows a horizontal, determinate bar
     * that the back key can cancel.
     */
    private void progressDashboard4() {
        if (progressDialog4 == null) {
            progressDialog4 = new ProgressDialog(getContext());
        }
        progressDialog4.setTitle("程序推送中");
        progressDialog4.setMessage("...");
        progressDialog4.setCancelable(true);//设置进度条是否可以按退回键取消
        progressDialog4.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog4.setIndeterminate(false);
        progressDialog4.show();
    }

    /**
     * Lines are joined without separators, so line breaks are dropped, which does not affect JSON
     * content. The reader uses the platform default charset. On an IOException the error is logged
     * and whatever was read so far, possibly an empty string, is returned, so the result is never
     * null. The reader is closed in finally whether or not reading failed.
     */
    public String readAssetFile(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader
                    (new InputStreamReader(assetManager.open(fileName)));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                text.append(mLine);
            }

        } catch (IOException e) {
            e.printStackTrace();
            BleLog.error(e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text.toString();
    }

    public void handleResponse(String body) {
        if (protocolType == 1) {
            // A CN 1001 reply is merged into the rows only when its CRC16 checksum checks out;
            // otherwise only a toast is shown.
            if (body.contains("CN=1001;")) {
                boolean isCheck = Crc16Util.isChecksumValid(body);
                if (isCheck) {
                    Map<String, String> map = StringUtil.parseRequestParams(body);
                    applyGetResult(map);
                    BleLog.debug("get_value:" + body);
                } else {
                    showToast("提取结果校验失败");
                }
            } else if (body.contains("CN=1002;") || body.contains(ProtocolCodes.cn9012Header)) {
                boolean isCheck = Crc16Util.isChecksumValid(body);
                if (isCheck) {
                    Map<String, String> map = StringUtil.parseRequestParams(body);
                    // A null parameter map is treated like QnRtn 0, so it reports failure; only
                    // QnRtn 1 clears every row's edited flag.
                    if ("1".equals(map != null ? map.get("QnRtn") : "0")) {
                        showToast("写入成功");
                        List<SetValueVO> values = adapter.getData();
                        for (int i = 0; i < values.size(); i++) {
                            values.get(i).setEdited(0);
                            adapter.notifyItemChanged(i);
                        }
                    } else {
                        showToast("写入失败");
                    }
                    BleLog.debug("set_value:" + body);
                } else {
                    showToast("设置结果校验失败");
                }
            }
        } else {
            // The reply must contain an opening `{"`. Everything before the first one is dropped
            // and the rest is parsed as JSON. If the marker is absent, the reply is ignored.
            int start = body.indexOf("{\"");
            if (start < 0) {
                return;
            }
            body = body.substring(start, body.length());
            // writeMode is set by the last button pressed: 0 after Get parses the reply as a read
            // result, and 1 after Save parses it as a write result.
            if (writeMode == 0) {
                applyReadResult(parseObject(body, NewBleProtocolVO2.class));
            } else {
                applyWriteResult(parseObject(body, NewBleProtocolVO3.class));
            }
        }
    }

    /**
     * Sticky delivery hands over a Record posted before registration, and MAIN mode runs this on
     * the UI thread, so rows and toasts can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record event) {
        if (ProtocolKeys.setValueNetKey.equals(event.code)) {
            // Replies tagged for the other sending mode are ignored; the reply body travels in
            // label.
            if (idMode == event.level) {
                handleResponse(event.label);
            }
        }
    }

    private void applyReadResult(NewBleProtocolVO2 result) {
        List<SetValueVO> tempVos = new ArrayList<>();
        // A null result or an empty list leaves tempVos empty, so the loop below disables every
        // row.
        if (result != null && result.getData() != null && result.getData().getNoList() != null && result.getData().getNoList().size() > 0) {
            for (int i = 0; i < result.getData().getNoList().size(); i++) {
                SetValueVO vo = new SetValueVO();
                // Single-character numbers are padded to match two-digit identify codes; for
                // example, no "7" becomes "07", while "12" stays as it is.
                vo.setDzName(result.getData().getNoList().get(i).getNo().length() == 1 ? "0" + result.getData().getNoList().get(i).getNo() : result.getData().getNoList().get(i).getNo());
                vo.setDzVal(result.getData().getNoList().get(i).getValue());
                tempVos.add(vo);
            }
        }
        List<SetValueVO> values = adapter.getData();
        // Each row is reset to disabled and unedited, and a row whose identify code matches an
        // entry takes that value and is enabled again. Rows with no match keep their old value but
        // stay disabled. The first match wins.
        for (int j = 0; j < values.size(); j++) {
            SetValueVO jUserItem = values.get(j);
            jUserItem.setEnabled(0);
            jUserItem.setEdited(0);
            for (int k = 0; k < tempVos.size(); k++) {
                if (jUserItem.getIdentifyCode().equals(tempVos.get(k).getDzName())) {
                    jUserItem.setDzVal(tempVos.get(k).getDzVal());
                    jUserItem.setEnabled(1);
                    break;
                }
            }
            adapter.notifyItemChanged(j);
        }

        try {
            // Clears the edited flag on every row a second time and refreshes each one.
            List<SetValueVO> valuesTemp = adapter.getData();
            for (int i = 0; i < valuesTemp.size(); i++) {
                SetValueVO jUserItem = valuesTemp.get(i);
                jUserItem.setEdited(0);
                adapter.notifyItemChanged(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    读取结果填入列表
     */
    private void applyGetResult(Map<String, String> result) {
        // Parameter map from a CN 1001 reply, merged into the rows in the same way as
        // applyReadResult.
        List<SetValueVO> tempVos = new ArrayList<>();
        for (Map.Entry<String, String> item : result.entrySet()) {
            // The match is by substring, so any key that merely contains Channel, Devno, SN or MN
            // is also skipped.
            if (item.getKey().contains("Channel") || item.getKey().contains("Devno") || item.getKey().contains("SN") || item.getKey().contains("MN")) {
                continue;
            }
            // Only item 255 carries hex text; if decoding it fails, the entry is dropped and its
            // row ends up disabled.
            if ("255".equals(item.getKey())) {
                try {
                    //16进制转换为字符串
                    String str = hexToGbkString(item.getValue());
                    SetValueVO vo = new SetValueVO();
                    vo.setDzName(item.getKey());
                    vo.setDzVal(str);
                    tempVos.add(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SetValueVO vo = new SetValueVO();
                vo.setDzName(item.getKey());
                vo.setDzVal(item.getValue());
                tempVos.add(vo);
            }
        }
        List<SetValueVO> values = adapter.getData();
        for (int j = 0; j < values.size(); j++) {
            SetValueVO jUserItem = values.get(j);
            jUserItem.setEnabled(0);
            jUserItem.setEdited(0);
            for (int k = 0; k < tempVos.size(); k++) {
                // Requires every row to have a non-null identify code, since equals is called on
                // it.
                if (jUserItem.getIdentifyCode().equals(tempVos.get(k).getDzName())) {
                    jUserItem.setDzVal(tempVos.get(k).getDzVal());
                    jUserItem.setEnabled(1);
                    break;
                }
            }
            adapter.notifyItemChanged(j);
        }

        try {
            List<SetValueVO> valuesTemp = adapter.getData();
            for (int i = 0; i < valuesTemp.size(); i++) {
                SetValueVO jUserItem = valuesTemp.get(i);
                jUserItem.setEdited(0);
                adapter.notifyItemChanged(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Closes the value popup, if one is open, before the view it is anchored to goes away.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Every two hex digits become one byte, high digit first, and the bytes are then decoded as
     * GBK. For example, "C4E3" gives bytes 0xC4 and 0xE3. Integer division drops a trailing odd
     * digit, and a non-hex digit throws NumberFormatException.
     */
    public static String hexToGbkString(String hexString) throws Exception {
        // 将十六进制字符串转换为字节数组
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each single hex digit parses to 0 to 15, so it fits in a byte; the high digit is
            // shifted left by 4 and combined with the low digit by OR.
            bytes[i] = (byte) (Byte.parseByte(hexString.substring(2 * i, 2 * i + 1), 16) << 4
                    | Byte.parseByte(hexString.substring(2 * i + 1, 2 * i + 2), 16));
        }

        // 将字节数组转换为GBK编码的文本
        return new String(bytes, "gbk");
    }

    public void showChannelList(View view, String[] choices) {
        // Attach list with no dimmed background, anchored to the given view; choosing an entry
        // passes its position on to onChannelPicked.
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(choices, null, (position, value) -> {
                    onChannelPicked(choices, position, value);
                })
                .show();
    }

    public void showIotIdList(View view, List<IotDevicesVO> data) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is limited to two thirds of the screen height using integer math; for example,
        // 2400 pixels gives 2400 / 3 * 2 = 1600.
        int height = dm.heightPixels;
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(view)
                .maxHeight(height / 3 * 2)
                .asCustom(new DeviceListPopup(getContext(), deviceSn, new DeviceListPopup.OnDeviceSelectListener() {
                    @Override
                    public void onSelect(String identifyNo) {
                        // The chosen identifier is written into the unique-id field, where
                        // requestReadValues and sendWriteRequest read it.
                        etOnlyId.setText(identifyNo);
                    }
                }))
                .show();
    }

    @OnClick({R.id.ivOnlyIdDownList, R.id.ivChannelDownList, R.id.btnOnlyIdGet, R.id.btnGet, R.id.btnSave, R.id.ivDevNoDownList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivOnlyIdDownList:
                int deviceSize = devices != null ? devices.size() : 0;
                showIotIdList(ivOnlyIdDownList, devices);
                break;
            case R.id.ivChannelDownList:
                // The stored channel count defaults to "1" and is expanded into choices by the
                // activity; without an activity the list stays empty.
                String channelNum = SpUtils.get(getContext(), ProtocolKeys.downChannelNumKey, "1");
                String[] gps = new String[]{};
                if (activity4 != null) {
                    gps = activity4.buildNumberArray(channelNum);
                }
                // The popup is anchored to the clicked icon's parent row, not to the icon itself.
                showChannelList((View) view.getParent(), gps);
                break;
            case R.id.btnOnlyIdGet:
                if (!StringUtil.isBlank(etOnlyId.getText().toString())) {
                    fetchValueByIdentifier(etOnlyId.getText().toString());
                } else {
                    showToast("请先选择唯一标识");
                }
                break;
            case R.id.btnGet:
                // Reading makes sense only after the item list is loaded, since replies are merged
                // into existing rows; writeMode is set to 0 before sending so the reply is parsed
                // as a read.
                if (adapter.getItemCount() != 0) {
                    writeMode = 0;
                    requestReadValues();
                } else {
                    showToast("请先读取配置项");
                }
                break;
            case R.id.btnSave:
                // Save does not check for rows; with none loaded, submitEditedValues finds nothing
                // edited and shows a toast.
                writeMode = 1;
                submitEditedValues();
                break;
        }
    }

    /**
     * Builds and sends a CN 1002 write through the activity, whatever the protocolType. The SN
     * rules are the same as for a read. The Data field holds each item as code=value, joined by
     * commas and wrapped in braces; for example, rows 01=5 and 02=7 give Data={01=5,02=7}.
     */
    private void sendWriteRequest(List<SetValueVO> dataset) {
        Map<String, String> map = new LinkedHashMap<>();
        String sn = "";
        if (idMode == 0) {
            if (StringUtil.isNotBlank(deviceSn)) {
                sn = deviceSn;
                map.put("SN", sn);
            }
        } else {
            if (StringUtil.isBlank(etOnlyId.getText().toString())) {
                showToast("装置唯一标识不能为空");
                return;
            }
            sn = etOnlyId.getText().toString();
            map.put("SN", sn);
        }
        String paramString = null;
        for (int i = 0; i < dataset.size(); i++) {
            SetValueVO vo = dataset.get(i);
            if ("255".equals(vo.getIdentifyCode())) {
                try {
                    // Item 255 is sent as uppercase hex of its GB2312 bytes; if encoding fails,
                    // that row is left out and the rest are still sent.
                    String hex = bytesToHex(vo.getDzVal().getBytes("GB2312"));

                    if (paramString == null) {
                        paramString = vo.getIdentifyCode() + "=" + hex;
                    } else {
                        paramString = MessageFormat.format("{0},{1}={2}", paramString, vo.getIdentifyCode(), hex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (paramString == null) {
                    paramString = vo.getIdentifyCode() + "=" + vo.getDzVal();
                } else {
                    paramString = MessageFormat.format("{0},{1}={2}", paramString, vo.getIdentifyCode(), vo.getDzVal());
                }
            }
        }
        // When no row contributed, Data is left out of the message and the command is still sent.
        if (paramString != null) {
            map.put("Data", "{" + paramString + "}");
        }

        if (activity4 != null) {
            activity4.showLoading("写入中...");
            activity4.sendCommand(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code1002, deviceId, null, map));
        }
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking makes each byte unsigned, 0 to 255, before it is split into two hex digits;
            // for example, byte -60 becomes 196, and 196 / 16 = 12 and 196 % 16 = 4 give "C4".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v / 16];
            hexChars[j * 2 + 1] = hexArray[v % 16];
        }
        return new String(hexChars);
    }

    private void applyWriteResult(NewBleProtocolVO3 result) {
        // Only the first entry's code is checked, and "0" means success. A null or empty result
        // shows no message at all.
        if (result != null && result.getData() != null && result.getData().getNoList() != null && result.getData().getNoList().size() > 0) {
            if ("0".equals(result.getData().getNoList().get(0).getCode())) {
                showToast("写入成功");
                List<SetValueVO> values = adapter.getData();
                for (int i = 0; i < values.size(); i++) {
                    values.get(i).setEdited(0);
                    adapter.notifyItemChanged(i);
                }
            } else {
                showToast("写入失败");
            }
        }
    }

    /*
    选择配置项
     */
    private void showValueInput(SetValueVO vo, int position) {
        // The value picker is anchored to the channel row and limited to a height of 700 pixels.
        // Choosing a value stores it on the row and sets edited to 1, which is the flag
        // submitEditedValues uses to pick rows for the next write.
        popupView = new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(true)
                .maxHeight(700)
                .atView(llChannel)
                .asCustom(new ProtocolPopup(getContext(), new ProtocolPopup.OnProtocolSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        vo.setDzVal(value);
                        vo.setEdited(1);
                        adapter.notifyItemChanged(position);
                    }
                }))
                .show();
    }
}
