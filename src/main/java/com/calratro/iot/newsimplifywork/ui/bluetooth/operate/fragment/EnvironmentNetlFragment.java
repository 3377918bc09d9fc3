/*
 * Drives one tab of an environment-network screen that reads and writes an MN number and a list of
 * encoding factors over Bluetooth through the hosting EnvironmentNetActivity. Button clicks set
 * opType and send framed commands with activity.sendData. Replies come back as sticky EventBus
 * Record events, filtered by code and by tab index, and handleResponse dispatches on the CN= tag
 * in each reply. An encoding-factor read rebuilds parsedCodes from keys 26 to 29 of a 1001 reply.
 * A write sends the edited factors one at a time, and moves to the next only after the previous
 * one is acknowledged with QnRtn=1; one ProgressDialog is shared by the read and write flows.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.EnvironmentNetActivity;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;
import com.calratro.iot.newsimplifywork.vo.SetValueVO;

import app.base.BaseFragment;
import app.bluetooth.BluetoothManager;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.adapter.EnvironmentNetAdapter;
import app.event.Record;
import app.util.BleLog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;
import app.common.DividerItemDecoration;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 量码编码-环境网络
 */
public class EnvironmentNetlFragment extends BaseFragment {

    @BindView(R.id.etMNNum)
    public EditText etMNNum;//mn号

    /**
     * Shown only on tab index 1, where shownMnField picks it for reading, checking and sending the
     * MN number.
     */
    @BindView(R.id.etMNNum2)
    public EditText etMNNum2;//mn号

    @BindView(R.id.btnMNGet)
    public Button btnMNGet;//mn号 取

    @BindView(R.id.btnMNSet)
    public Button btnMNSet;//mn号 设置

    @BindView(R.id.llMN)
    public LinearLayout llMN;//mn布局

    @BindView(R.id.btnEncodeRead)
    public Button btnEncodeRead;//编码因子 获取

    @BindView(R.id.btnEncodeSet)
    public Button btnEncodeSet;//编码因子 设置

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    @BindView(R.id.tvYu)
    public TextView tvYu;//预留项

    @BindView(R.id.tvYu2)
    public TextView tvYu2;//预留项

    @BindView(R.id.llBmyz)
    public LinearLayout llBmyz;//编码因子总布局

    private EnvironmentNetActivity activity;
    /**
     * Also compared with each Record's level, so only replies for this tab are handled; it stays 0
     * when the arguments lack the type key.
     */
    private int tabIndex;//第几个tab
    /**
     * Set before each command, but handleResponse tests it only against CMD_ENCODE_READ, which
     * here marks an encoding-factor write sequence; the encode-read button itself sets
     * CMD_MN_READ.
     */
    private int opType;

    private EnvironmentNetAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Reset each time an encoding-factor read starts; readTotal comes from the stored count
     * setting.
     */
    private int readIndex;
    private int readTotal;
    /**
     * Stored count text from SpUtils, "0" when nothing is saved.
     */
    private String encodeCountSetting;
    private String deviceId;//设备id
    private String serialNo;//外设序列号
    /**
     * Tab index plus one as text, e.g. tab 1 gives "2"; it is sent as Northno in every factor
     * write and stays null when the arguments lack the type key.
     */
    private String northNo;//北向管理编号
    /**
     * 命令执行序号
     */
    public final int CMD_MN_READ = 1;
    public final int CMD_ENCODE_READ = 2;
    public final int CMD_MN_WRITE = 3;
    /**
     * Snapshot of the rows to write, in adapter order: only rows with a non-blank factor that are
     * marked edited.
     */
    private List<MathCodeVO> pendingCodes;
    /**
     * Factors rebuilt from 1001 replies; it is cleared only when the encode-read button is pressed
     * and is handed to the adapter as its data list.
     */
    private List<MathCodeVO> parsedCodes = new ArrayList<>();
    /**
     * Position in pendingCodes; with 3 pending codes the acks move it to 1 and 2, sending the next
     * code each time, and the third ack makes it 3, which ends the sequence.
     */
    private int writeIndex;
    private int writeTotal;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_environment_net;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // With no arguments this returns before opType and the stored settings are loaded, leaving
        // deviceId, serialNo and encodeCountSetting null.
        if (bundle == null) {
            return;
        }
        if(bundle.containsKey(ProtocolKeys.typeKey)){
            tabIndex = bundle.getInt(ProtocolKeys.typeKey);
            northNo= String.valueOf(tabIndex+1);
            // Tabs other than 0 and 1 keep the visibility set in the layout.
            if(tabIndex==0){//显示排口1预留项
                etMNNum.setVisibility(View.VISIBLE);
                etMNNum2.setVisibility(View.GONE);
                tvYu.setVisibility(View.VISIBLE);
                tvYu2.setVisibility(View.GONE);
            }else if(tabIndex==1){//显示排口2预留项
                etMNNum.setVisibility(View.GONE);
                etMNNum2.setVisibility(View.VISIBLE);
                tvYu.setVisibility(View.GONE);
                tvYu2.setVisibility(View.VISIBLE);
            }
        }
        opType=CMD_MN_READ;
        encodeCountSetting = SpUtils.get(getContext(), ProtocolKeys.setNumKey, "0");
        //获取设备deviceId
        deviceId = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        //获取外设序列号
        serialNo= SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
    }

    /**
     * Must run after the views are bound, since it configures recycleView; it also caches the
     * activity that sendCommand and the write methods depend on.
     */
    @Override
    public void initData() {
        super.initData();
        activity = (EnvironmentNetActivity) getActivity();
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1, ContextCompat.getColor(getContext(),R.color.sep_line)));
        adapter=new EnvironmentNetAdapter(0);
        recycleView.setAdapter(adapter);
        // The isRegistered guard is needed because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, the last posted Record is delivered right after registration, so a reply
     * posted before this fragment subscribed is still handled, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(Record event) {
        if (ProtocolKeys.environmentKey.equals(event.code)&&tabIndex==event.level) {
            //收到ble信息
            handleResponse(event.label);
        }
    }
    public void handleResponse(String response) {
        if (Crc16Util.isChecksumValid(response)) {
            Map<String, String> map = StringUtil.parseRequestParams(response);
            // Branches test substrings in this order, so a reply holding more than one CN tag is
            // handled by the first match.
            if (response.contains("CN=4008;")) {
                // map may be null or lack QnRtn; both count as failure, because only the exact
                // text "1" passes.
                String ackFlag = map == null ? null : map.get("QnRtn");
               if ("1".equals(ackFlag)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (response.contains("CN=4009;")) {
                if(map!=null){
                    // Writes SMN into the MN field of the current tab, e.g. etMNNum2 on tab 1.
                    shownMnField().setText(map.get("SMN"));
                }
            } else if (response.contains("CN=4010;")) {
                String ackFlag = map == null ? null : map.get("QnRtn");
                if ("1".equals(ackFlag)) {
                    showToast("设置成功");
                } else {
                    showToast("设置失败");
                }
            } else if (response.contains("CN=4011;")) {

            } else if (response.contains("CN=7003;")) {
                if(map!=null){
                    String itemsStr = map.get("Map");
                    if(itemsStr!=null){
                        DeviceEventParser.parseMathCodes(itemsStr);
                    }
                }
            } else if (response.contains("CN=1001;")) {
                // A 1001 reply answers the encoding-factor read, so the read progress dialog is
                // closed before the values are applied.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (Crc16Util.isChecksumValid(response)) {
                    applyReadResult(map);
                    BleLog.debug("get_value:" + response);
                } else {
                    showToast("提取结果校验失败");
                }
            } else if (response.contains("CN=1002;")||response.contains(ProtocolCodes.cn9012Header)) {
                // Write acknowledgements come either as CN=1002 or with the cn9012 header.
                String ackFlag = map == null ? null : map.get("QnRtn");
                if ("1".equals(ackFlag)) {
                    // Only a multi-factor write, marked by CMD_ENCODE_READ, advances writeIndex; a
                    // successful ack for any other opType just shows success.
                    if(opType==CMD_ENCODE_READ){
                        writeIndex++;
                        if(writeIndex<writeTotal){

                            // The dialog shows the count of acknowledged writes, e.g. "1/3" after
                            // the first of three.
                            progressDialog.setMax(writeTotal);
                            progressDialog.setMessage(writeIndex+"/"+writeTotal);
                            progressDialog.setProgress(writeIndex);

                            writeEncodeCode(pendingCodes.get(writeIndex));

                            // Returns so the final handling below runs only after the last code is
                            // acknowledged.
                            return;
                        }
                        progressDialog.dismiss();
                        // Clears the edited flag on every row, so pressing the set button again
                        // finds nothing to write until a row is edited again.
                        List<MathCodeVO> vals=adapter.getData();
                        for(int i=0;i<vals.size();i++){
                            vals.get(i).setEdited(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    showToast("写入成功");
                } else {
                    // A failed ack ends the sequence: writeIndex is not advanced and no further
                    // code is sent.
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    showToast("写入失败");
                }
            } else if (response.contains("CN=2001;")) {
            } else {
                // Any other reply with a valid checksum only closes the progress dialog.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        } else {
            // A CN=2001 reply with a bad checksum is ignored; any other bad reply shows a toast
            // and closes the dialog.
            if (response.contains("CN=2001;")) {

            } else {

                showToast("校验失败");
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 应用命令读取的结果
     *
     * @param valueMap
     */
    private void applyReadResult(@NotNull Map<String, String> valueMap) {
        List<SetValueVO> setValueVOs = new ArrayList<>();
        SetValueVO setValueVO;
        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            setValueVO=new SetValueVO();
            setValueVO.setDzName(entry.getKey());
            setValueVO.setDzVal(entry.getValue());
            setValueVOs.add(setValueVO);
        }
        for(int i=0;i<setValueVOs.size();i++){
            if("13".equals(setValueVOs.get(i).getDzName())){
               tvYu.setText(setValueVOs.get(i).getDzVal());
            }else if("14".equals(setValueVOs.get(i).getDzName())){
                tvYu2.setText(setValueVOs.get(i).getDzVal());
            } else if("24".equals(setValueVOs.get(i).getDzName())){
                etMNNum.setText(setValueVOs.get(i).getDzVal());
            } else if("25".equals(setValueVOs.get(i).getDzName())){
                etMNNum2.setText(setValueVOs.get(i).getDzVal());
            }else if("26".equals(setValueVOs.get(i).getDzName())){//编码因子
                    if(StringUtil.isNotBlank(setValueVOs.get(i).getDzVal())){
                        // Items are split on "~" and each item on "@", and the second piece is
                        // kept; e.g. "a@X~b@Y" appends factors X and Y to parsedCodes.
                        String[] itemStr = setValueVOs.get(i).getDzVal().split("~");
                        if(itemStr!=null&&itemStr.length>0){
                            for (int j=0;j<itemStr.length;j++){//一个编码因子数据
                                String[] valStr=itemStr[j].split("@");
                                // Items without an "@" are skipped, so later positional keys can
                                // line up with different items.
                                if(valStr!=null&&valStr.length>1){
                                    MathCodeVO mathCodeVO=new MathCodeVO();
                                    mathCodeVO.setCodefactor(valStr[1]);
                                    parsedCodes.add(mathCodeVO);
                                }
                            }
                        }
                    }
            }else if("27".equals(setValueVOs.get(i).getDzName())){//编码因子状态
                if(StringUtil.isNotBlank(setValueVOs.get(i).getDzVal())){
                    String[] itemStr = setValueVOs.get(i).getDzVal().split("~");
                    if(itemStr!=null&&itemStr.length>0){
                        try{
                            // Keys 27 to 29 fill only codes already created from key 26, so they
                            // take effect only when key 26's entry comes earlier in the map's
                            // iteration order.
                            if(parsedCodes!=null&&parsedCodes.size()>0){
                                for (int j=0;j<parsedCodes.size();j++){//一个编码因子数据
                                    // Matching is by position. When there are fewer items than
                                    // codes, itemStr[j] throws and the catch leaves the remaining
                                    // codes unchanged; e.g. 3 codes and 2 status items set the
                                    // state of the first two only.
                                    String[] valStr=itemStr[j].split("@");
                                    if(valStr!=null&&valStr.length>1){
                                        parsedCodes.get(j).setState(valStr[1]);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }else if("28".equals(setValueVOs.get(i).getDzName())){//编码因子id
                if(StringUtil.isNotBlank(setValueVOs.get(i).getDzVal())){
                    String[] itemStr = setValueVOs.get(i).getDzVal().split("~");
                    if(itemStr!=null&&itemStr.length>0){
                        try{
                            if(parsedCodes!=null&&parsedCodes.size()>0){
                                for (int j=0;j<parsedCodes.size();j++){//一个编码因子数据
                                    String[] valStr=itemStr[j].split("@");
                                    if(valStr!=null&&valStr.length>1){
                                        parsedCodes.get(j).setId(valStr[1]);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }else if("29".equals(setValueVOs.get(i).getDzName())){//唯一编码
                if(StringUtil.isNotBlank(setValueVOs.get(i).getDzVal())){
                    String[] itemStr = setValueVOs.get(i).getDzVal().split("~");
                    if(itemStr!=null&&itemStr.length>0){
                        try{
                            if(parsedCodes!=null&&parsedCodes.size()>0){
                                for (int j=0;j<parsedCodes.size();j++){//一个编码因子数据
                                    String[] valStr=itemStr[j].split("@");
                                    if(valStr!=null&&valStr.length>1){
                                        parsedCodes.get(j).setOnlyNo(valStr[1]);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Runs once per entry and passes the same parsedCodes list each time, so the adapter
            // shows the codes built so far.
            adapter.setNewData(parsedCodes);
        }



    }

    @OnClick({R.id.btnMNGet, R.id.btnMNSet, R.id.btnEncodeRead, R.id.btnEncodeSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnMNGet://MN号读取
                opType = CMD_MN_READ;
                sendCommand(CMD_MN_READ);
                break;
            case R.id.btnMNSet://MN号保存
                // The check and the write use the MN field the tab shows.
                if (!StringUtil.isBlank(shownMnField().getText().toString())) {
                    // Keeps opType away from CMD_ENCODE_READ, so the MN-set ack is not taken for a
                    // factor write.
                    opType = CMD_MN_READ;
                    writeMnNumber();
                } else {
                    showToast("请输入MN号");
                }
                break;
            case R.id.btnEncodeRead:
                opType = CMD_MN_READ;
                // Digit-only text is parsed, e.g. "12" gives 12, while text such as "1a" falls
                // back to 0.
                readTotal = Integer.parseInt(TextUtils.isDigitsOnly(encodeCountSetting) ? encodeCountSetting : "0");
                readIndex = 0;
                adapter.setNewData(null);
                // The progress dialog is shown only when the activity exists and Bluetooth is
                // connected.
                if (activity != null && BluetoothManager.getInstance().checkConnection()) {
                    showProgress2("读取中");
                }
                // Cleared before sending, so the coming 1001 reply rebuilds the factor list from
                // scratch and does not append to the old one.
                parsedCodes.clear();
                sendCommand(CMD_ENCODE_READ);
                break;
            case R.id.btnEncodeSet:
                // Copying keeps iterator.remove from changing the adapter's own list; the
                // MathCodeVO objects themselves are shared.
                pendingCodes = new ArrayList<>(adapter.getData());
                for (Iterator<MathCodeVO> iterator = pendingCodes.iterator(); iterator.hasNext(); ) {
                    MathCodeVO vo = iterator.next();
                    // A row stays only when its factor is non-blank and it is edited; e.g. an
                    // edited "X", an unedited "Y" and an edited blank row leave only "X".
                    if (!StringUtil.isBlank(vo.getCodefactor())) {
                        if (vo.isEdited()) {
                            continue;
                        }
                    }
                    iterator.remove();
                }
                if (pendingCodes.size() == 0) {
                    showToast("请先编辑编码因子");
                    break;
                }
                opType = CMD_ENCODE_READ;
                writeTotal = pendingCodes.size();
                writeIndex = 0;
                if (activity != null && BluetoothManager.getInstance().checkConnection()) {
                    showProgress2("写入中");
                }
                // Only the first code is sent here; each later one is sent from handleResponse
                // after the previous ack.
                writeEncodeCode(pendingCodes.get(writeIndex));
                break;
        }
    }
    /** Tab 1 (排口2) shows etMNNum2, the other tabs etMNNum. */
    private EditText shownMnField() {
        return tabIndex == 1 ? etMNNum2 : etMNNum;
    }

    /**
     * 写入mn号
     */
    private void writeMnNumber() {
        // Does nothing when the fragment is not attached to an EnvironmentNetActivity.
        if (activity != null) {
            // LinkedHashMap keeps the parameters in insertion order when iterated.
            Map<String, String> paramMap = new LinkedHashMap<>(10);
            paramMap.put("SMN", shownMnField().getText().toString());
            activity.sendData(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.mnSetCode, paramMap));
        }
    }

    /**
     * 写入编码因子值
     */
    private void writeEncodeCode(MathCodeVO value) {
        if (activity != null) {
            Map<String, String> paramMap = new LinkedHashMap<>();
            // SN and Zzno come from the onlyNo and id that a read filled in, so rows never filled
            // by keys 28 and 29 send whatever those fields hold.
            paramMap.put("Northno",northNo);
            paramMap.put("SN", value.getOnlyNo());
            paramMap.put("Zzno", value.getId());
            paramMap.put("Encode", value.getCodefactor());

            activity.sendData(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.encodeSetCode,paramMap));
        }
    }
    private void showProgress2(String title) {
        // One dialog is reused for reads and writes. It is cancelable, so the user can close it
        // while acks keep driving a write sequence.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage("...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * 启动读取命令
     *
     * @param cmd 命令
     */
    private void sendCommand(int cmd) {
        // With no cached activity nothing is sent and nothing is logged.
        if (activity == null) {
            return;
        }
        String str = "";
        switch (cmd) {
            case CMD_MN_READ:
                // Clearing the shown MN field first keeps an old number from passing for the new
                // reply; showLoading is called on the activity as well.
                shownMnField().setText("");
                activity.showLoading();
                activity.sendData(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.mnGetCode));
                // The same message is built a second time only for the debug log below.
                str=CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.mnGetCode);
                break;
            case CMD_ENCODE_READ:
                Map<String, String> paramMap = new HashMap<>();
                // The read request carries Dzno "FF", the stored serial number and the stored
                // deviceId.
                paramMap.put("Dzno", "FF");
                paramMap.put("SN",serialNo);
                activity.sendData(CommandMessageBuilder.buildFullMessage(ProtocolCodes.valueGetCode,deviceId,null,paramMap));
                str=CommandMessageBuilder.buildFullMessage(ProtocolCodes.valueGetCode,deviceId,null,paramMap);
                break;
            case CMD_MN_WRITE:
                activity.sendData(CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.reservedGetCode));
                // Returns before the log, so this command is never logged.
                return;
            default:
                return;
        }
        Log.d("SSSSSSSS",str);
    }

}
