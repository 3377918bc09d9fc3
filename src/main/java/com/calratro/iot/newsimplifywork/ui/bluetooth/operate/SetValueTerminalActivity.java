/*
 * Shows the settable parameters for a Bluetooth device, reads their current values from the
 * device, lets the user change values and writes the changed ones back. The row list comes from a
 * server request in fetchValues, and device replies only update rows already in that list,
 * matching on identify code. The mode field picks one of two protocols. In mode 1, text commands
 * 1001 (read) and 1002 (write) are sent and replies are CRC-checked. Any other mode sends JSON
 * notices and parses JSON replies. Replies arrive through onStatusChanged once initCommon
 * registers with the search hub, and the operation field set by the last button press decides how
 * a JSON reply is read.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO2;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO3;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.SetValueVO;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.calratro.iot.newsimplifywork.widget.WrapContentLinearLayoutManager;
import com.lxj.xpopup.core.BasePopupView;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.config.IotUrls;
import app.bluetooth.adapter.BluetoothSetValueEditAdapter;
import app.ui.dialog.ProtocolPopup;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.BleLog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.DividerItemDecoration;
import app.common.SpUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置值参数
 */
public class SetValueTerminalActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.llOnlyId)
    public LinearLayout llOnlyId;
    @BindView(R.id.btnGet)
    public Button btnGet;
    @BindView(R.id.btnSave)
    public Button btnSave;
    @BindView(R.id.etChannel)
    public EditText etChannel; //下行信道号
    @BindView(R.id.etDevNo)
    public EditText etDevNo; //设备号
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    @BindView(R.id.ivChannelDownList)
    public ImageView ivChannelDownList;
    @BindView(R.id.ivDevNoDownList)
    public ImageView ivDevNoDownList;

    /**
     * Both come from SpUtils in initData and are empty if nothing was stored. mn addresses every
     * command and must be 14 characters before a row can be edited; sn is added as the "SN" field
     * only when it is not blank.
     */
    private String mn;
    private String sn;
    /**
     * A value of 1 selects the text protocol. Any other value selects JSON, including the field
     * default 0 when the intent carries no type extra.
     */
    private int mode;

    private BluetoothSetValueEditAdapter adapter;

    /**
     * Set by submitEdited to the number of rows that passed its filter.
     */
    private int editCount = 0;

    private int retryCount = 0;

    /**
     * submitEdited replaces this on each save with a filtered copy of the adapter rows.
     */
    private List<SetValueVO> editedList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_set_value;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
        super.onDestroy();
        // After this the hub no longer passes device replies to this activity.
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Gets back the device that onSaveInstanceState stored when the activity is recreated.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (connectedDevice != null) {
            outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
    }

    @OnClick({R.id.ivChannelDownList, R.id.ivDevNoDownList,
            R.id.btnGet, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChannelDownList: {
                // The stored channel count is kept as a string and defaults to "1" when none is
                // saved. buildNumberArray turns it into the dropdown entries.
                String channelNum = SpUtils.get(getContext(), ProtocolKeys.downChannelNumKey, "1");
                String[] channelList = buildNumberArray(channelNum);
                // The dropdown is anchored to the parent row, not to the small icon.
                showChannelDropdown((View) view.getParent(), channelList);
            }
            break;
            case R.id.ivDevNoDownList: {

            }
            break;
            case R.id.btnGet: { //读取
                showLoading();
                // This must be set before sending. In JSON mode, onStatusChanged reads it to
                // choose between read and write parsing.
                operation = 0;
                sendGetRequest();
                break;
            }
            case R.id.btnSave: { //保存
                // No loading dialog is shown here; saveValues shows one only if at least one
                // edited row exists.
                operation = 1;
                submitEdited();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 0 means the last action was a read and 1 means a write. JSON replies are parsed according to
     * this value, not according to their content.
     */
    private int operation = 0; // 0:读取，1:写入

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        mn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        sn = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            // The default of 1 passed to getIntExtra matters only if the extra has a type other
            // than int.
            this.mode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        // Read results only update rows already in the list from adapter.getData(), so a read reply that
        // arrives before this list has loaded changes no row.
        fetchValues();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_set_value);
        llOnlyId.setVisibility(View.GONE);

        RecyclerView.LayoutManager recyclerViewlayoutManager = new WrapContentLinearLayoutManager(getContext());
        recycleView.setLayoutManager(recyclerViewlayoutManager);
        recycleView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), 1));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(),
                0, 1,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line_blooth)));
        // The adapter starts empty and gets rows only after fetchValues succeeds.
        adapter = new BluetoothSetValueEditAdapter(0);
        recycleView.setAdapter(adapter);

        // 蓝牙搜索回调监听注册
        SearchListenerHub.getInstance().addListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                //点击这一行打开dialog
                SetValueVO item = (SetValueVO) adapter.getItem(i);
                int id = view.getId();
                if (id == R.id.tvValue) {
                    // 仅当mn为14位时才允许编辑
                    if (!TextUtils.isEmpty(mn) && mn.length() == 14) {
                        String mnEnd = mn.substring(6, 10);
                        String name = item.getName();
                        showEditDialog(item, i);
                    }
                }
            }
        });
    }

    /**
     * 显示下拉菜单
     */
    public void showChannelDropdown(View view, String[] items) {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(Boolean.FALSE)
                .atView(view) //设置弹窗的参照View
                .asAttachList(items, null,
                        (position, text) -> {
                            onChannelSelected(items, position, text);
                        })
                .show();
    }

    /**
     * 选择了下行信道号
     */
    private void onChannelSelected(String[] items, int position, String text) {
        // The text comes from items by position, so the array shown in the dropdown must be the
        // one passed here.
        etChannel.setText(items[position]);
    }

    /**
     * 获取参数
     */
    private void fetchValues() {
        IotBasicParams params = new IotBasicParams(1, 5000);
        String identifier = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
        // The identifier is the scanned code, the same stored value used for sn.
        params.setIdentifier(identifier);
        ApiClientFactory.create(getContext()).request(
                IotUrls.configOptionsUrl,
                params.toString(),
                CacheMode.NO_CACHE,
                new RequestCallback() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Only code 201 counts as success. Any other code shows the server message
                        // and leaves the current rows unchanged.
                        if (resData.getCode() != 201) {
                            showToast(resData.getMessage());
                            return;
                        }
                        List list = JsonUtils.parseList(resData.getData(), SetValueVO.class);
                        // A null or empty result keeps whatever rows are already shown.
                        if (list != null && !list.isEmpty()) {
                            // Rows are ordered by SetValueVO's natural ordering before display, so
                            // adapter positions follow that order.
                            Collections.sort(list);
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * 发送读取信号
     */
    private void sendGetRequest() {
        // Mode 1 sends a 1001 read for all values, with Dzno "FF". Other modes send a devYtRead
        // notice with no "all", addressed by the stored pid and mn.
        if (mode == 1) {
            // LinkedHashMap keeps insertion order, so SN comes before Dzno in the built message.
            Map<String, String> params = new LinkedHashMap<String, String>();
            if (StringUtil.isNotBlank(this.sn)) {
                params.put("SN", this.sn);
            }
            params.put("Dzno", "FF");
            sendCommand(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code1001, mn, null, params));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("no", "all");
            String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
            BluetoothManager.getInstance().sendMessage(
                    CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devYtReadKey, pid, mn, params, null));
        }
    }

    /**
     * 保存编辑后的数据
     */
    private void submitEdited() {
        // Works on a copy, so removing entries below does not touch the list returned by
        // adapter.getData().
        editedList = new ArrayList<>(adapter.getData());
        //先将没有编辑过的数据区去掉
        Iterator<SetValueVO> it = editedList.iterator();
        while (it.hasNext()) {
            SetValueVO _setValueVO = it.next();
            // A row is kept only if it was edited and has a non-blank value. An edited row whose
            // value is blank is dropped and is not written.
            if (_setValueVO.getEdited() == 1 && !StringUtil.isBlank(_setValueVO.getDzVal())) {

            } else {
                it.remove();
            }
        }
        editCount = editedList.size();
        // With no rows left, nothing is sent and no loading dialog is shown, only the toast.
        if (editCount > 0) {
            saveValues(editedList);
        } else {
            showToast("没有数据被编辑过");
        }
    }

    /**
     * 设置数值
     */
    private void saveValues(List<SetValueVO> list) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (StringUtil.isNotBlank(this.sn)) {
            params.put("SN", this.sn);
        }
        String dzTag = null;
        // The rows are joined as identify code and value pairs. For example, rows A with 1 and B
        // with 2 give "A=1,B=2", sent below as Data "{A=1,B=2}".
        for (int i = 0; i < list.size(); i++) {
            SetValueVO _data = list.get(i);
            if (dzTag == null) {
                dzTag = _data.getIdentifyCode() + "=" + _data.getDzVal();
            } else {
                dzTag = MessageFormat.format("{0},{1}={2}", dzTag, _data.getIdentifyCode(), _data.getDzVal());
            }
        }
        // dzTag stays null only for an empty list, which submitEdited never passes in.
        if (dzTag != null) {
            params.put("Data", "{" + dzTag + "}");
        }
        // The dialog stays up until onStatusChanged receives a reply, or until sendCommand finds
        // no connection.
        showLoading("写入中...");
        if (mode == 1) {
            sendCommand(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code1002, this.mn, null, params));
        } else {
            // The JSON path sends the same pairs as a noList of no and value objects. It does not
            // use the Data string.
            Map<String, List<NoListDataVO>> params2 = new HashMap<>();
            List<NoListDataVO> noList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NoListDataVO noListDataVO = new NoListDataVO();
                noListDataVO.setNo(list.get(i).getIdentifyCode());
                noListDataVO.setValue(list.get(i).getDzVal());
                noList.add(noListDataVO);
            }
            params2.put("noList", noList);
            String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
            BluetoothManager.getInstance().sendMessage(
                    CommandMessageBuilder.buildNoticeWithMap(ProtocolCodes.devYtWriteKey, pid, mn, null, params2));
        }
    }

    /**
     * 从包含所有类型的参数的键值对中筛选出结果。
     */
    private void applyGetResult(Map<String, String> results) {
        // Parses the text-protocol reply, already split into key and value pairs by
        // parseRequestParams.
        List<SetValueVO> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : results.entrySet()) {
            // These checks use contains, not equals. Any key with one of these substrings is
            // skipped, so a key such as "XSN1" would be skipped along with "SN".
            if (entry.getKey().contains("Channel")) continue;
            if (entry.getKey().contains("Devno")) continue;
            if (entry.getKey().contains("MN")) continue;
            if (entry.getKey().contains("SN")) continue;
            SetValueVO setValueVO = new SetValueVO();
            setValueVO.setDzName(entry.getKey());
            setValueVO.setDzVal(entry.getValue());
            list.add(setValueVO);
        }
        // Every row is first reset to disabled and unedited. A row becomes enabled and takes the
        // device value only when its identify code equals a reply key. A row missing from the
        // reply stays disabled and keeps its old value.
        List<SetValueVO> localEnterpriseOptions = adapter.getData();
        for (int i = 0; i < localEnterpriseOptions.size(); i++) {
            SetValueVO localEnterpriseOption = localEnterpriseOptions.get(i);
            localEnterpriseOption.setEnabled(0);
            localEnterpriseOption.setEdited(0);
            for (int j = 0; j < list.size(); j++) {
                if (localEnterpriseOption.getIdentifyCode().equals(list.get(j).getDzName())) {
                    localEnterpriseOption.setDzVal(list.get(j).getDzVal());
                    localEnterpriseOption.setEnabled(1);
                    break;
                }
            }
            adapter.notifyItemChanged(i);
        }
        try {
            List<SetValueVO> tempList = adapter.getData();
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setEdited(0);
                adapter.notifyItemChanged(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送蓝牙信号
     */
    private void sendCommand(String command) {
        // When the connection check fails, nothing is sent.
        if (BluetoothManager.getInstance().checkConnection()) {
            BluetoothManager.getInstance().sendMessage(command);
        } else {
            SystemApplication.showToast("没有连接");
            // No reply will come to dismiss the loading dialog shown before sending.
            dismissLoadingDialog();
        }
    }

    @Override
    public void onStatusChanged(String status) {
        // A reply that arrives while another screen is in front is dropped, including a write
        // result, and its loading dialog is not dismissed here.
        if (!isResumed()) {
            // 页面不在最前端
            return;
        }
        // The dialog is dismissed for every reply received while resumed, even one that matches
        // neither branch.
        dismissLoadingDialog();
        if (mode == 1) {
            // A read reply is recognised by the "CN=1001;" substring and parsed only after its CRC
            // checks out.
            if (status.contains("CN=1001;")) {//读取
                if (Crc16Util.isChecksumValid(status)) {
                    Map<String, String> results = StringUtil.parseRequestParams(status);
                    applyGetResult(results);
                    BleLog.debug("get_value:" + status);
                    return;
                }
                showToast("提取结果校验失败");
                return;
            } else if (status.contains("CN=1002;")
                    || status.contains(ProtocolCodes.CN9012_HEADER)) {//设置
                if (Crc16Util.isChecksumValid(status)) {
                    Map<String, String> maps = StringUtil.parseRequestParams(status);
                    // Only QnRtn "1" counts as success. A missing QnRtn, or a null map that
                    // defaults to "0", leads to the failure toast.
                    String QnRtn = (maps != null) ? maps.get("QnRtn") : "0";
                    dismissLoadingDialog();
                    if ("1".equals(QnRtn)) {
                        showToast("写入成功");
                        // Clearing every edited flag stops the next save from resending values the
                        // device has already accepted.
                        List<SetValueVO> tempList = adapter.getData();
                        for (int i = 0; i < tempList.size(); i++) {
                            tempList.get(i).setEdited(0);
                            adapter.notifyItemChanged(i);
                        }
                    } else {
                        showToast("写入失败");
                    }
                    BleLog.debug("set_value:" + status);
                    return;
                }
                showToast("设置结果校验失败");
                return;
            }
        } else {
            // 获取{"之后的字符串
            int start = status.indexOf("{\"");
            if (start < 0) return;
            String JsonStr = status.substring(start, status.length());
            // A JSON reply is parsed as a read result if the last button pressed was Get, and as a
            // write result otherwise.
            if (operation == 0) {
                NewBleProtocolVO2 vo = parseJsonObject(JsonStr, NewBleProtocolVO2.class);
                handleGetResponse(vo);
            } else {
                NewBleProtocolVO3 vo = parseJsonObject(JsonStr, NewBleProtocolVO3.class);
                handleWriteResult(vo);
            }
        }
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    private BasePopupView popupView;

    /**
     * The picked value is stored straight into the row object and marked edited. pos is the
     * position captured when the dialog opened and is used to refresh that row.
     */
    private void showEditDialog(SetValueVO item, int pos) {
        popupView = new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(Boolean.TRUE)
                .maxHeight(700)
                .asCustom(new ProtocolPopup(getContext(), new ProtocolPopup.OnProtocolSelectListener() {
                    @Override
                    public void onSelect(String protocol) {
                        item.setDzVal(protocol);
                        item.setEdited(1);
                        adapter.notifyItemChanged(pos);
                    }
                }))
                .show();
    }

    public ProgressDialog progressDialog2;

    private void showProgress() {
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialog(getContext());
        }
        progressDialog2.setTitle("数据写入中");
        progressDialog2.setMessage("...");
        progressDialog2.setCancelable(true);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog2.setIndeterminate(false);
        progressDialog2.show();
    }

    /**
     * 处理蓝牙返回的GET命令信息
     */
    private void handleGetResponse(NewBleProtocolVO2 vo) {
        dismissLoadingDialog();
        List<SetValueVO> list = new ArrayList<>();
        // A null reply, or one with no entries, leaves list empty, so the loop below disables
        // every row.
        if (vo != null && vo.getData() != null && vo.getData().getNoList() != null && vo.getData().getNoList().size() > 0) {
            for (int i = 0; i < vo.getData().getNoList().size(); i++) {
                SetValueVO setValueVO = new SetValueVO();
                // One-character numbers are zero-padded so they match two-character identify
                // codes. For example, "5" becomes "05", while "12" stays as it is.
                setValueVO.setDzName(vo.getData().getNoList().get(i).getNo().length() == 1 ? "0" + vo.getData().getNoList().get(i).getNo() : vo.getData().getNoList().get(i).getNo());
                setValueVO.setDzVal(vo.getData().getNoList().get(i).getValue());
                list.add(setValueVO);
            }
        }
        // The matching here follows the same rules as applyGetResult: every row is reset, and only
        // matched rows are enabled and take the device value.
        List<SetValueVO> localEnterpriseOptions = adapter.getData();
        for (int i = 0; i < localEnterpriseOptions.size(); i++) {
            SetValueVO localEnterpriseOption = localEnterpriseOptions.get(i);
            localEnterpriseOption.setEnabled(0);
            localEnterpriseOption.setEdited(0);
            for (int j = 0; j < list.size(); j++) {
                if (localEnterpriseOption.getIdentifyCode().equals(list.get(j).getDzName())) {
                    localEnterpriseOption.setDzVal(list.get(j).getDzVal());
                    localEnterpriseOption.setEnabled(1);
                    break;
                }
            }
            adapter.notifyItemChanged(i);
        }

        try {
            List<SetValueVO> temp = adapter.getData();
            for (int i = 0; i < temp.size(); i++) {
                temp.get(i).setEdited(0);
                adapter.notifyItemChanged(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理蓝牙返回的WRITE命令信息
     */
    private void handleWriteResult(NewBleProtocolVO3 vo) {
        dismissLoadingDialog();
        // A null reply or an empty noList shows no toast at all. The dialog was still dismissed
        // above.
        if (vo != null && vo.getData() != null && vo.getData().getNoList() != null && vo.getData().getNoList().size() > 0) {
            // Only the first entry's code is checked, and "0" means success. The codes of any
            // later entries are not looked at.
            if ("0".equals(vo.getData().getNoList().get(0).getCode())) {
                showToast("写入成功");
                List<SetValueVO> tempList = adapter.getData();
                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setEdited(0);
                    adapter.notifyItemChanged(i);
                }
            } else {
                showToast("写入失败");
            }
        }
    }
}
