/*
 * Shows the details of one wireless node, loaded from one of two sources chosen by the "key_type"
 * intent extra. In "lan" mode it sends a query built with ProtocolCodes.code7033 over the shared
 * Bluetooth connection. The reply comes back in onStatusChanged, which parses the key-value text
 * into a LoraNetVO, adds type-specific readings through fillVoByType and renders the result with
 * showNodeInfo. In "debug" mode it asks an HTTP endpoint for the node details and renders them
 * straight from the success callback. Bluetooth replies arrive because the activity registers
 * itself with the SearchListenerHub singleton in initCommon, and it unregisters in onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraDebugVO;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.LoraStatePamars;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.common.DateUtil;
import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog.LoraSignalDialog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class NodeStateInfoActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvMac)
    public TextView tvMac;
    @BindView(R.id.tvIp)
    public TextView tvIp;
    @BindView(R.id.tvSnr)
    public TextView tvSnr;
    @BindView(R.id.tvSingnal)
    public TextView tvSingnal;
    @BindView(R.id.tvThe)
    public TextView tvThe;
    @BindView(R.id.tvXin)
    public TextView tvXin;
    @BindView(R.id.tvSoft)
    public TextView tvSoft;
    @BindView(R.id.tvHard)
    public TextView tvHard;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvStaTime)
    public TextView tvStaTime;
    @BindView(R.id.tvMo)
    public TextView tvMo;
    @BindView(R.id.tvState)
    public TextView tvState;
    @BindView(R.id.tvJie)
    public TextView tvJie;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvYanRed)
    public TextView tvYanRed;
    @BindView(R.id.tvBenRed)
    public TextView tvBenRed;
    @BindView(R.id.tvYanBlue)
    public TextView tvYanBlue;
    @BindView(R.id.tvBenBlue)
    public TextView tvBenBlue;
    @BindView(R.id.tvDian)
    public TextView tvDian;
    @BindView(R.id.tvWen)
    public TextView tvWen;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.ll1)
    public LinearLayout ll1;
    @BindView(R.id.ll2)
    public LinearLayout ll2;
    @BindView(R.id.tvLiu)
    public TextView tvLiu;
    @BindView(R.id.tvHuo)
    public TextView tvHuo;
    @BindView(R.id.tvLing)
    public TextView tvLing;
    @BindView(R.id.tvGong)
    public TextView tvGong;
    @BindView(R.id.tvYa)
    public TextView tvYa;
    @BindView(R.id.tvYou)
    public TextView tvYou;
    @BindView(R.id.tvPin)
    public TextView tvPin;
    @BindView(R.id.tvWu)
    public TextView tvWu;
    @BindView(R.id.tvShi)
    public TextView tvShi;
    @BindView(R.id.tvDu2)
    public TextView tvDu2;
    @BindView(R.id.tvDu)
    public TextView tvDu;
    @BindView(R.id.llBag)
    public LinearLayout llBag;

    /**
     * Selects the data source in initData: "lan" queries over Bluetooth and "debug" queries over
     * HTTP. Any other value, or a missing extra, loads nothing.
     */
    private String openType;

    /**
     * Session token read from shared preferences in initData, with an empty string as the
     * fallback. It is passed into each Bluetooth request message.
     */
    private String token;
    /**
     * Address taken from the "key_device" extra and sent as the Mn parameter of the debug HTTP
     * request.
     */
    private String deviceAddress;

    /**
     * Node chosen on the previous screen. Only its channel is used, as the Node value of the
     * Bluetooth query. Replies are rendered from new objects and are never written back into this
     * field.
     */
    private LoraNetVO nodeVo;

    /**
     * Required in "debug" mode: loadDebugDetails reads its terminal number, type and num without a
     * null check.
     */
    private LoraDebugVO debugVo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_node_state_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the hub singleton so the hub stops calling back into this destroyed
        // screen.
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("节点详情");
        Intent intent = getIntent();
        if (intent.hasExtra("key_type")) {
            openType = intent.getStringExtra("key_type");
        }
        if (intent.hasExtra("extra_data")) {
            nodeVo = (LoraNetVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("key_part_data")) {
            debugVo = (LoraDebugVO) intent.getSerializableExtra("key_part_data");
        }
        if (intent.hasExtra("key_device")) {
            deviceAddress = intent.getStringExtra("key_device");
        }
        token = SpUtils.get(getContext(), ProtocolKeys.KEY_TOKEN, "");
        // A "lan" open without a node extra sends no query, so the screen stays empty.
        if ("lan".equals(openType)) {
            if (nodeVo != null) {
                requestLanNodeState(nodeVo.getChannl());
            }
        } else if ("debug".equals(openType)) {
            loadDebugDetails();
        }
    }

    /**
     * Copies the type-specific readings from a parsed Bluetooth reply into the given object and
     * sets the display name that showNodeInfo later uses to choose which sections to show.
     */
    private void fillVoByType(Map<String, String> resultData, LoraNetVO vo) {
        String type = resultData.get("Type");
        if (StringUtil.isNotBlank(type)) {
            // Each type is matched with and without the "0x" prefix, so "0x38" and "38" behave the
            // same. An unknown or blank type leaves the name unset, and showNodeInfo then stops
            // after the common fields.
            switch (type) {
                case "0x38":
                case "38":
                    vo.setName("烟感");
                    vo.setYanRed(resultData.get("1"));
                    vo.setBenRed(resultData.get("2"));
                    vo.setYanBlue(resultData.get("3"));
                    vo.setBenBlue(resultData.get("4"));
                    vo.setDian(resultData.get("5"));
                    vo.setWen(resultData.get("6"));
                    break;
                // Reads the same six numbered keys as the plain smoke type. Only the name differs,
                // and showNodeInfo treats both names alike.
                case "0x3A":
                case "3A":
                    vo.setName("烟感(C)");
                    vo.setYanRed(resultData.get("1"));
                    vo.setBenRed(resultData.get("2"));
                    vo.setYanBlue(resultData.get("3"));
                    vo.setBenBlue(resultData.get("4"));
                    vo.setDian(resultData.get("5"));
                    vo.setWen(resultData.get("6"));
                    break;
                case "0x37":
                case "37":
                    //气感
                    vo.setName("气感");
                    vo.setDian(resultData.get("1"));
                    vo.setWen(resultData.get("2"));
                    break;
                case "0x36":
                case "36":
                    //声光
                    vo.setName("声光");
                    vo.setDian(resultData.get("1"));
                    vo.setWen(resultData.get("2"));
                    break;
                case "0x35":
                case "35":
                    //手报
                    vo.setName("手报");
                    vo.setDian(resultData.get("1"));
                    vo.setWen(resultData.get("2"));
                    break;
                // This type reads numbered keys that are not in sequence, for example "128" into
                // the Huo value and "166" into Du2. A missing key stores null.
                case "0x80":
                case "80":
                    vo.setName("A101-R");
                    vo.setStringHuo(resultData.get("128"));
                    vo.setStringLing(resultData.get("131"));
                    vo.setStringYa(resultData.get("138"));
                    vo.setStringLiu(resultData.get("144"));
                    vo.setStringPin(resultData.get("133"));
                    vo.setStringYou(resultData.get("150"));
                    vo.setStringWu(resultData.get("154"));
                    vo.setStringShi(resultData.get("158"));
                    vo.setStringGong(resultData.get("137"));
                    vo.setStringDu(resultData.get("162"));
                    vo.setStringDu2(resultData.get("166"));
                    break;
                // The key order is the reverse of the types above: "1" holds the Wen value and "2"
                // holds the Dian value.
                case "0x32":
                case "32":
                    vo.setName("温感");
                    vo.setWen(resultData.get("1"));
                    vo.setDian(resultData.get("2"));
                    break;
            }
        }
    }

    /**
     * Builds the query from the device address and the debug record, with the channel fixed at
     * "1". It fetches the result without using the cache, and errors appear only as a toast.
     */
    private void loadDebugDetails() {
        LoraStatePamars param = new LoraStatePamars();
        param.setMn(deviceAddress);
        param.setTerminalNum(debugVo.getTerminalNum());
        param.setType(debugVo.getType());
        param.setChannelNo("1");
        param.setNum(debugVo.getNum());
        ApiRequests.getCached(getContext(), "http://iot.example/api/comm_modules/getNodeDetails", param.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only a response code of 201 is treated as data. Any other code returns without
                // touching the views and without showing a message.
                if (resData.getCode() != 201) {
                    return;
                }
                // If parsing returns null, the screen is left unchanged.
                LoraNetVO lora = parseData(resData.getData(), LoraNetVO.class);
                if (lora != null) {
                    tvType.setText(lora.getType());
                    tvMac.setText(lora.getMac());
                    tvIp.setText(lora.getIP());
                    tvXin.setText(String.valueOf(lora.getRssi()));
                    tvSoft.setText(lora.getSoftVer());
                    tvHard.setText(lora.getHardVer());
                    tvSnr.setText(lora.getSnr());
                    tvThe.setText(lora.getTheoryBag());
                    // A signal value other than "0", "1" or "2" leaves the previous text in place.
                    if ("0".equals(lora.getSingnal())) {//信号强弱（0强1中2弱）
                        tvSingnal.setText("强");
                    } else if ("1".equals(lora.getSingnal())) {//信号强弱（0强1中2弱）
                        tvSingnal.setText("中");
                    } else if ("2".equals(lora.getSingnal())) {//信号强弱（0强1中2弱）
                        tvSingnal.setText("弱");
                    }

                    // Timestamps on this path are epoch milliseconds held as strings, unlike the
                    // fourteen-digit strings of the Bluetooth path. The literal text "null" is
                    // skipped, but any other non-numeric value makes Long.parseLong throw.
                    if (StringUtils.isNotBlank(lora.getStaDatetime()) && !"null".equals(lora.getStaDatetime())) {
                        tvStaTime.setText(DateUtil.dateTimeFormat.format(new Date(Long.parseLong(lora.getStaDatetime()))));
                    }
                    if (StringUtils.isNotBlank(lora.getDataDatetime()) && !"null".equals(lora.getDataDatetime())) {
                        tvMo.setText(DateUtil.dateTimeFormat.format(new Date(Long.parseLong(lora.getDataDatetime()))));
                    }

                    tvNum.setText(lora.getBag());
                    tvJie.setText(lora.getNodepower());

                    // This path matches only the plain smoke name, not "烟感(C)". It never changes
                    // ll1, ll2 or tvState, so those keep their layout defaults.
                    if ("烟感".equals(lora.getName())) {
                        ll.setVisibility(View.VISIBLE);
                        tvText.setText("电压值");
                        tvYanRed.setText(lora.getSmogRed());
                        tvBenRed.setText(lora.getBenRed());
                        tvYanBlue.setText(lora.getSmogBlue());
                        tvBenBlue.setText(lora.getBackBlue());
                        tvDian.setText(lora.getVoltage());
                        tvWen.setText(lora.getTemperature());
                    } else if ("气感".equals(lora.getName())) {
                        ll.setVisibility(View.GONE);
                        tvText.setText("燃气值");
                        tvDian.setText(lora.getFule());
                        tvWen.setText(lora.getTemperature());
                    } else if ("声光".equals(lora.getName()) || "手报".equals(lora.getName()) || "温感".equals(lora.getName())) {
                        ll.setVisibility(View.GONE);
                        tvText.setText("电压值");
                        tvDian.setText(lora.getVoltage());
                        tvWen.setText(lora.getTemperature());
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Sends a single query for one node on channel "1" and returns nothing. The answer arrives
     * later through onStatusChanged. The LinkedHashMap keeps Channelno before Node in the built
     * message.
     */
    private void requestLanNodeState(String channelNum) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("Channelno", "1");
        data.put("Node", channelNum);
        String reqMsg = CommandMessageBuilder
                .buildFlaggedMessage(ProtocolCodes.code7033, token, "5", data);
        BluetoothManager.getInstance().sendMessage(reqMsg);
    }

    /**
     * Renders a node built from a Bluetooth reply. The common fields are always set. Which of the
     * three sections is visible then depends on the name chosen in fillVoByType, and only the
     * smoke, gas and single-value branches reach the final step that shows ll2.
     */
    private void showNodeInfo(LoraNetVO nodeVo) {
        if (nodeVo != null) {
            tvType.setText(nodeVo.getName());
            tvMac.setText(nodeVo.getMac());
            tvIp.setText(nodeVo.getIP());
            tvSnr.setText(nodeVo.getSnr());
            if ("0".equals(nodeVo.getSingnal())) {//信号强弱（0强1中2弱）
                tvSingnal.setText("强");
            } else if ("1".equals(nodeVo.getSingnal())) {//信号强弱（0强1中2弱）
                tvSingnal.setText("中");
            } else if ("2".equals(nodeVo.getSingnal())) {//信号强弱（0强1中2弱）
                tvSingnal.setText("弱");
            }
            tvThe.setText(nodeVo.getTheoryBag());
            tvXin.setText(String.valueOf(nodeVo.getRssi()));
            tvSoft.setText(nodeVo.getSoftVer());
            tvHard.setText(nodeVo.getHardVer());
            tvNum.setText(nodeVo.getBag());
            // Expects a compact timestamp of at least fourteen characters and splits it by
            // position, so "YYYYMMDDhhmmss" becomes "YYYY-MM-DD hh:mm:ss". Characters after the
            // fourteenth are dropped, and shorter values leave the old text.
            if (StringUtils.isNotBlank(nodeVo.getStaDatetime()) && nodeVo.getStaDatetime().length() > 13) {
                String timeRev = nodeVo.getStaDatetime().substring(0, 4) + "-" + nodeVo.getStaDatetime().substring(4, 6) + "-" + nodeVo.getStaDatetime().substring(6, 8) + " " +
                        nodeVo.getStaDatetime().substring(8, 10) + ":" + nodeVo.getStaDatetime().substring(10, 12) + ":" + nodeVo.getStaDatetime().substring(12, 14);
                tvStaTime.setText(timeRev);
            }
            if (StringUtils.isNotBlank(nodeVo.getDataDatetime()) && nodeVo.getDataDatetime().length() > 13) {
                String timeRev = nodeVo.getDataDatetime().substring(0, 4) + "-" + nodeVo.getDataDatetime().substring(4, 6) + "-" + nodeVo.getDataDatetime().substring(6, 8) + " " +
                        nodeVo.getDataDatetime().substring(8, 10) + ":" + nodeVo.getDataDatetime().substring(10, 12) + ":" + nodeVo.getDataDatetime().substring(12, 14);
                tvMo.setText(timeRev);
            }
            // Add is "0" for normal and "1" for duplicate. Any other value, including a missing
            // key, shows the failure text.
            if ("0".equals(nodeVo.getAdd())) {
                tvState.setText("正常");
            } else if ("1".equals(nodeVo.getAdd())) {
                tvState.setText("重复");
            } else {
                tvState.setText("失败");
            }
            tvJie.setText(nodeVo.getNodepower());

            if ("烟感".equals(nodeVo.getName()) || "烟感(C)".equals(nodeVo.getName())) {
                ll.setVisibility(View.VISIBLE);
                tvText.setText("电压值");
                tvYanRed.setText(nodeVo.getYanRed());
                tvBenRed.setText(nodeVo.getBenRed());
                tvYanBlue.setText(nodeVo.getYanBlue());
                tvBenBlue.setText(nodeVo.getBenBlue());
                tvDian.setText(nodeVo.getDian());
                tvWen.setText(nodeVo.getWen());
                ll1.setVisibility(View.GONE);
            } else if ("气感".equals(nodeVo.getName())) {
                ll.setVisibility(View.GONE);
                tvText.setText("燃气值");
                tvDian.setText(nodeVo.getDian());
                tvWen.setText(nodeVo.getWen());
                ll1.setVisibility(View.GONE);
            } else if ("声光".equals(nodeVo.getName()) || "手报".equals(nodeVo.getName()) || "温感".equals(nodeVo.getName())) {
                ll.setVisibility(View.GONE);
                tvText.setText("电压值");
                tvDian.setText(nodeVo.getDian());
                tvWen.setText(nodeVo.getWen());
                ll1.setVisibility(View.GONE);
            } else if ("A101-R".equals(nodeVo.getName())) {
                // Shows only the ll1 section and returns early, so ll2 stays hidden for this type.
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                tvText.setText("电压值");

                tvHuo.setText(nodeVo.getStringHuo());
                tvLing.setText(nodeVo.getStringLing());
                tvYa.setText(nodeVo.getStringYa());
                tvLiu.setText(nodeVo.getStringLiu());
                tvPin.setText(nodeVo.getStringPin());
                tvYou.setText(nodeVo.getStringYou());
                tvWu.setText(nodeVo.getStringWu());
                tvShi.setText(nodeVo.getStringShi());
                tvGong.setText(nodeVo.getStringGong());
                tvDu.setText(nodeVo.getStringDu());
                tvDu2.setText(nodeVo.getStringDu2());
                return;
            } else {
                // An unknown or unset name returns without changing the visibility of any section.
                return;
            }
            // Reached only from the smoke, gas and single-value branches.
            ll2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // This registration is what lets Bluetooth replies reach onStatusChanged; onDestroy
        // removes it.
        SearchListenerHub.getInstance().addListener(this);
    }

    /**
     * Device discovery events are not used by this screen; only status messages are handled.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    /**
     * Handles every message the hub delivers and ignores any that fail the CRC check or lack
     * "CN=7033;". A matching reply is parsed into two objects: one with all node fields for
     * display, and a smaller one with Check, Type, Node, Singnal and RSSI for the signal dialog.
     */
    @Override
    public void onStatusChanged(String message) {
        if (Crc16Util.isChecksumValid(message)) {
            if (message.contains("CN=7033;")) {
                Map<String, String> resultData = StringUtil.parseRequestParams(message);
                LoraNetVO lora = new LoraNetVO();
                // The reply's Node value is stored as the channel, the same field that
                // requestLanNodeState sent as Node.
                lora.setChannl(resultData.get("Node"));
                fillVoByType(resultData, lora);
                lora.setMac(resultData.get("MAC"));
                lora.setState(resultData.get("Sta"));
                lora.setStaDatetime(resultData.get("StaDatetime"));

                String rssi = resultData.get("RSSI");
                // RSSI is parsed only when present. A blank value keeps the object's default,
                // while a non-numeric value throws NumberFormatException.
                if (StringUtil.isNotBlank(rssi)) {
                    lora.setRssi(Integer.parseInt(rssi));
                }
                lora.setBag(resultData.get("Bag"));
                lora.setIP(resultData.get("IP"));
                lora.setAdd(resultData.get("Add"));//是否重复（0正常1重复）
                lora.setSoftVer(resultData.get("SoftVer"));
                lora.setHardVer(resultData.get("HardVer"));
                lora.setDataDatetime(resultData.get("DataDatetime"));

                lora.setNodepower(resultData.get("Nodepower"));
                lora.setSnr(resultData.get("SNR"));
                lora.setSingnal(resultData.get("Singnal"));
                lora.setTheoryBag(resultData.get("TheoryBag"));

                // The details are rendered before the Check test, so they appear whether or not a
                // dialog follows.
                showNodeInfo(lora);

                LoraNetVO lora1 = new LoraNetVO();
                String check = resultData.get("Check");
                lora1.setCheck(check);
                String type = resultData.get("Type");
                // The dialog receives the raw Type code, not the readable name chosen by
                // fillVoByType.
                lora1.setName(type);
                lora1.setNode(resultData.get("Node"));
                lora1.setSingnal(resultData.get("Singnal"));
                String rssi1 = resultData.get("RSSI");
                if (StringUtil.isNotBlank(rssi1)) {
                    lora1.setRssi(Integer.parseInt(rssi1));
                }
                // The dialog opens only when the reply's Check value is exactly "1", and each such
                // reply opens a new dialog.
                if ("1".equals(lora1.getCheck())) {
                    new com.lxj.xpopup.XPopup.Builder(getContext())
                            .hasShadowBg(Boolean.TRUE)
                            .asCustom(new LoraSignalDialog(this, lora1.getSingnal(), lora1.getName(), lora1.getNode()))
                            .show();
                }
            }
        }
    }
}
