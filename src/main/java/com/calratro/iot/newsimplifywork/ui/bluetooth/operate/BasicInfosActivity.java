/*
 * Builds a two-column grid of function tiles for a Bluetooth device and opens the matching screen
 * when a tile is tapped. initData picks the tiles from the intent's page type and from a string of
 * supported protocol codes, using the scanned code, its model code and the connection state to
 * decide. It fills the adapter that initCommon creates, so initCommon must have run first. Status
 * text from the SearchListener hub fills a device-info map that the diagnose tile forwards. Two
 * server lookups fill in product category data: one for page type 6, and one before the firmware
 * update screens open.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.update.UpdateNetSwitchActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.update.UpdatePartActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;
import com.calratro.iot.newsimplifywork.vo.IotDevicesVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.UpdateParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.config.IotUrls;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.ble.protocol.PacketTypes;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.adapter.FunctionOptionAdapter;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registers itself as a SearchListener in initCommon and removes itself in onDestroy. Only status
 * text is used from the listener events.
 */
public class BasicInfosActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    /**
     * Null until initCommon creates it, and initData appends tiles straight into it. Tile titles
     * are the keys that the click handler uses to choose a screen.
     */
    public FunctionOptionAdapter adapter;
    /**
     * Supported codes are tested with String.contains, so a code matches anywhere in the text,
     * including inside a longer code. If the intent carries the extra with a null value, the
     * tile-building branches return early and leave the grid empty.
     */
    private String filterText = "";
    /**
     * Comes from DeviceEventParser.getCodeLevel of the scanned code. A value of 1 selects the
     * terminal variants of the set-value and environmental screens.
     */
    private int productType; //1.终端
    /**
     * Set only by the page-type-6 server reply and stays 0 until that reply arrives. It chooses
     * the set-value screen when sourceType is not 1, and it is forwarded to the diagnose screen.
     */
    private int productCategoryCode; //类型编码
    private String productCode;
    /**
     * Compared against fixed four-digit model strings to decide which match-code tiles and the
     * high-pressure tile appear.
     */
    private String productModelCode;
    /**
     * Selects one of the tile sets 1 to 6. If the extra is absent it stays 0, which matches no
     * branch, so no title is set and no tile is added.
     */
    private int pageType;
    /**
     * Defaults to 1, which selects the local code names on page 2. Any other value selects the
     * remote code names and the server category. It is forwarded to each child screen.
     */
    private int sourceType = 1;
    /**
     * Replaced as a whole by each valid status that carries CN=1001. It stays empty if no such
     * status has arrived.
     */
    private Map<String, String> deviceInfoMap = new HashMap<>();


    /**
     * Fetches the product whose id is stored under pidKey and keeps only its category in
     * productCategoryCode. No loading dialog is shown, because onStart and onFinish do nothing
     * here.
     */
    private void loadDebugBaseInfo() {
        String pid = SpUtils.get(this, ProtocolKeys.pidKey, "");
        String url = MessageFormat.format(IotUrls.productsUrl, pid);
        // 发起请求
        ApiClientFactory.create(getContext()).request(url, null, CacheMode.NO_CACHE, new RequestCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResData resData) {
                // This API treats 201 as success. Any other code shows the server message and
                // leaves productCategoryCode unchanged.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                DebugBaseInfoVO data = parseJsonObject(resData.getData(), DebugBaseInfoVO.class);
                productCategoryCode = data.getProductCategory();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_basic_infos;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Device change and connection events are not used by this screen.
     */
    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String content) {
        // Frames that fail the CRC16 check are dropped before any parsing.
        if (!Crc16Util.isChecksumValid(content)) return;
        // Only status text containing CN=1001; replaces the device-info map. Other valid frames
        // are ignored, so the map keeps the last 1001 data.
        if (content.contains("CN=1001;")) {
            deviceInfoMap = StringUtil.parseRequestParams(content);
        }
    }

    /**
     * Holds the request started by the latest loadProductInfo call so that onDestroy can dispose
     * it.
     */
    private Disposable pendingRequest;

    @Override
    public void onDestroy() {
        // Disposing stops the RxJava request from delivering callbacks. Without it, a late reply
        // could show toasts or start screens after this activity is gone.
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        // Undoes the addListener in initCommon so the singleton hub stops holding and calling this
        // activity.
        SearchListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Reads each extra only when it is present, so missing extras keep the field defaults. It then
     * appends tiles to the adapter built in initCommon.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = getIntent().getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        if (intent.hasExtra(ProtocolKeys.typeKey)) {
            pageType = intent.getIntExtra(ProtocolKeys.typeKey, 1);
        }
        if (intent.hasExtra(ProtocolKeys.codeListKey)) {
            filterText = intent.getStringExtra(ProtocolKeys.codeListKey);
        }
        if (intent.hasExtra(ProtocolKeys.extraDataKey)) {
            sourceType = intent.getIntExtra(ProtocolKeys.extraDataKey, 1);
        }
        // Starts the category request before the tiles are built. The reply arrives later and only
        // affects what happens on a later tap, not which tiles are shown.
        if (pageType == 6) {
            loadDebugBaseInfo();
        }
        // The scanned code comes from preferences, not the intent. Product level and model code
        // are both derived from it.
        productCode = SpUtils.get(this, ProtocolKeys.scanCodeKey, "");
        productType = DeviceEventParser.getCodeLevel(productCode);
        productModelCode = DeviceEventParser.extractTypeCode(productCode);
        if (pageType == 1) {
            setTitle(R.string.title_activity_basic_info);
            // The title is set but the grid stays empty when there is no code list.
            if (filterText == null) return;
            if (filterText.contains(ProtocolCodes.realDataCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_shishi, getString(R.string.title_activity_real_data)));
            }
            if (filterText.contains(ProtocolCodes.alarmDataCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_baijing, getString(R.string.title_activity_alarm_data)));
            }
            // The set-value tile appears for either the 1001 code or the set-value code.
            if (filterText.contains(ProtocolCodes.code1001) || filterText.contains(ProtocolCodes.setValueCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_dingzhi, getString(R.string.title_activity_set_value)));
            }
            if (filterText.contains(ProtocolCodes.controlCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_kongzhi, getString(R.string.title_activity_control)));
            }
            if (filterText.contains(ProtocolCodes.dateTimeCode1) || filterText.contains(ProtocolCodes.dateTimeCode2) ||
                    filterText.contains(ProtocolCodes.dateTimeCode3) || filterText.contains(ProtocolCodes.dateTimeCode4)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_riqi, getString(R.string.title_activity_date_time)));
            }
            if (filterText.contains(ProtocolCodes.identityCode1) || filterText.contains(ProtocolCodes.identityCode2)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_weiyi, getString(R.string.title_activity_only_identity)));
            }
            if (filterText.contains(ProtocolCodes.partNumCode1) || filterText.contains(ProtocolCodes.partNumCode2)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_shuliiang, getString(R.string.title_activity_part_num)));
            }
            // The match-code tiles depend on both a match code in the list and the model code. For
            // example, model 2404 gives the GD92 and LoRa tiles, while an unlisted model gives
            // none even when a match code is present.
            if (filterText.contains(ProtocolCodes.matchCode1) || filterText.contains(ProtocolCodes.matchCode2) ||
                    filterText.contains(ProtocolCodes.matchCode3) || filterText.contains(ProtocolCodes.matchCode4)) {
                if ("2403".equals(productModelCode) || "2402".equals(productModelCode)
                        || "2401".equals(productModelCode) || "2405".equals(productModelCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd91)));
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd92)));
                } else if ("2404".equals(productModelCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd92)));
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_lora)));
                } else if ("4301".equals(productModelCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd92)));
                } else if ("2406".equals(productModelCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd91)));
                    adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd93)));
                }
            }
            // The GD70 tile shows when no device is connected. With a connection it shows only if
            // the stored SN is longer than 10 characters and characters 6 to 9 read 2501, 2502 or
            // 2509. For example, an SN of 13 characters with 2501 at those positions shows it, and
            // a 10-character SN never does.
            boolean showMatch = false;
            if (BluetoothManager.getInstance().checkConnection()) {
                String sn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
                if (!TextUtils.isEmpty(sn) && sn.length() > 10) {
                    String protocolCode = sn.substring(6, 10);
                    if ("2501".equals(protocolCode) || "2502".equals(protocolCode) ||
                            "2509".equals(protocolCode)) {
                        showMatch = true;
                    }
                }
            } else {
                showMatch = true;
            }
            if (showMatch) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_duima, getString(R.string.title_activity_mactch_code_gd70)));
            }
            if (filterText.contains(ProtocolCodes.terminalStateCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_terminal_state, getString(R.string.title_activity_terminal_state)));
            }
            if (filterText.contains(ProtocolCodes.historyAlarmCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_alarm_record, getString(R.string.title_activity_history_alarm_record)));
            }
            // The diagnose tile is added on page 1 whenever the code list is not null, whatever
            // codes it holds.
            adapter.addData(new IconTitleVO(R.drawable.icon_basic_alarm_record, getString(R.string.title_activity_diagnose)));
            filterText.contains(ProtocolCodes.diagnoseCode);
        } else if (pageType == 6) {
            setTitle(R.string.title_activity_basic_info);
            if (filterText == null) return;
            // Appending these two fixed strings makes any contains check for them succeed,
            // whatever the intent's list held. The changed filterText is also what later taps
            // read.
            filterText = filterText + "dev_event_history_record";
            filterText = filterText + "subdevice_state_req";
            if (filterText.contains(ProtocolCodes.remoteRealDataCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_shishi, getString(R.string.title_activity_real_data)));
            }
            if (filterText.contains(ProtocolCodes.remoteAlarmDataCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_baijing, getString(R.string.title_activity_alarm_data)));
            }
            if (filterText.contains(ProtocolCodes.remoteSetValueCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_dingzhi, getString(R.string.title_activity_set_value)));
            }
            if (filterText.contains(ProtocolCodes.remoteControlCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_kongzhi, getString(R.string.title_activity_control)));
            }
            if (filterText.contains(ProtocolCodes.remoteDateTimeCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_riqi, getString(R.string.title_activity_date_time)));
            }
            if (filterText.contains(ProtocolCodes.remoteIdentityCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_weiyi, getString(R.string.title_activity_only_identity)));
            }
            if (filterText.contains(ProtocolCodes.remotePartNumCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_shuliiang, getString(R.string.title_activity_part_num)));
            }
            if (filterText.contains(ProtocolCodes.remotePartNumCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_terminal_state, getString(R.string.title_activity_terminal_state)));
            }
            if (filterText.contains(ProtocolCodes.remoteHistoryAlarmCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_basic_alarm_record, getString(R.string.title_activity_history_alarm_record)));
            }
        } else if (pageType == 2) {
            // sourceType 1 tests the local code names. Any other value appends a fixed
            // server-address string and tests the remote code names instead.
            setTitle(R.string.title_activity_communication_info);
            if (filterText == null) return;
            if (sourceType == 1) {
                if (filterText.contains(ProtocolCodes.serverAddressCode1) || filterText.contains(ProtocolCodes.serverAddressCode2)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_yuming, getString(R.string.title_activity_set_ip)));
                }
                if (filterText.contains(ProtocolCodes.sendIntervalCode1) || filterText.contains(ProtocolCodes.sendIntervalCode2) ||
                        filterText.contains(ProtocolCodes.sendIntervalCode3) || filterText.contains(ProtocolCodes.sendIntervalCode4)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_chuanshu, getString(R.string.title_activity_send_interval)));
                }
                if (filterText.contains(ProtocolCodes.imeiCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_imei, getString(R.string.title_activity_imei)));
                }
                if (filterText.contains(ProtocolCodes.iccidCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_iccid, getString(R.string.title_activity_iccid)));
                }
            } else {
                filterText = filterText + "server_address_read";
                if (filterText.contains(ProtocolCodes.remoteServerAddressCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_yuming, getString(R.string.title_activity_set_ip)));
                }
                if (filterText.contains(ProtocolCodes.remoteSendIntervalCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_chuanshu, getString(R.string.title_activity_send_interval)));
                }
                if (filterText.contains(ProtocolCodes.remoteImeiCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_imei, getString(R.string.title_activity_imei)));
                }
                if (filterText.contains(ProtocolCodes.remoteIccidCode)) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_communication_iccid, getString(R.string.title_activity_iccid)));
                }
            }
        } else if (pageType == 3) {
            setTitle(R.string.title_activity_business_manage);
            if (filterText == null) return;
            // Whether or not an environment code is present, exactly one tile is added. It is the
            // terminal variant when productType is 1 and the net-switch variant otherwise.
            if (filterText.contains(ProtocolCodes.environmentCode1) || filterText.contains(ProtocolCodes.environmentCode2) ||
                    filterText.contains(ProtocolCodes.environmentCode3) || filterText.contains(ProtocolCodes.environmentCode4)) {
                if (productType == 1) {
                    adapter.addData(new IconTitleVO(R.drawable.icon_environment_hb, getString(R.string.title_activity_environmental_protection_terminal)));
                } else {
                    adapter.addData(new IconTitleVO(R.drawable.icon_environment_hb, getString(R.string.title_activity_environmental_protection_net_switch)));
                }
            } else if (productType == 1) {
                adapter.addData(new IconTitleVO(R.drawable.icon_environment_hb, getString(R.string.title_activity_environmental_protection_terminal)));
            } else {
                adapter.addData(new IconTitleVO(R.drawable.icon_environment_hb, getString(R.string.title_activity_environmental_protection_net_switch)));
            }
        } else if (pageType == 4) {
            setTitle(R.string.title_activity_product_manage);
            if (filterText == null) return;
            if (filterText.contains(ProtocolCodes.loraNetSwitchCode1) || filterText.contains(ProtocolCodes.loraNetSwitchCode2) ||
                    filterText.contains(ProtocolCodes.loraNetSwitchCode3) || filterText.contains(ProtocolCodes.loraNetSwitchCode4)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_lora_wanggan, getString(R.string.title_activity_lora_net_switch)));
            }
            // The high-pressure tile depends only on the model code, not on the code list.
            if ("2404".equals(productModelCode) || "2406".equals(productModelCode)) {
                adapter.addData(new IconTitleVO(R.drawable.icon_lora_wanggan, getString(R.string.title_activity_high_pressure_temp_measurement)));
            }
        } else if (pageType == 5) {
            setTitle(R.string.title_activity_update_manage);
            // Update tiles appear only while BluetoothManager reports a connection. Otherwise the
            // page keeps its title and an empty grid.
            if (!BluetoothManager.getInstance().checkConnection()) return;
            adapter.addData(new IconTitleVO(R.drawable.icon_update_gengxin, getString(R.string.title_activity_pac_update)));
            adapter.addData(new IconTitleVO(R.drawable.icon_update_xinjian, getString(R.string.title_activity_pac_new)));
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();

        SearchListenerHub.getInstance().addListener(this);
        // Two grid columns lay the tiles out in pairs.
        adapter = new FunctionOptionAdapter(0);
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The title text is the dispatch key. It is compared with getString of the same
                // resource used to build the tile, so two resources with identical text would both
                // route to the first branch that matches.
                IconTitleVO data = (IconTitleVO) adapter.getItem(i);
                if (data == null) return;
                String title = data.getTitle();
                Bundle bundle = new Bundle();
                // Device, page type and source type are bundled only when a device is known.
                // Otherwise the child screens get an empty bundle plus any keys a branch adds
                // below.
                if (connectedDevice != null) {
                    bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                    bundle.putInt(ProtocolKeys.typeKey, pageType);
                    bundle.putInt(ProtocolKeys.extraDataKey, sourceType);
                }
                if (getString(R.string.title_activity_real_data).equals(title)) {
                    startActivity2(RealDataActivity.class, bundle);
                } else if (getString(R.string.title_activity_alarm_data).equals(title)) {
                    startActivity2(AlarmDataActivity.class, bundle);
                } else if (getString(R.string.title_activity_set_value).equals(title)) {
                    // With sourceType 1 the choice uses the level from the scanned code. Otherwise
                    // it uses the server category, which is still 0 before its reply and so opens
                    // the net variant.
                    if (sourceType == 1) {
                        if (productType == 1) {
                            startActivity2(SetValueTerminalActivity.class, bundle);
                        } else {
                            startActivity2(SetValueNetActivity.class, bundle);
                        }
                    } else {
                        if (productCategoryCode == 1) {
                            startActivity2(SetValueTerminalActivity.class, bundle);
                        } else {
                            startActivity2(SetValueNetActivity.class, bundle);
                        }
                    }
                } else if (getString(R.string.title_activity_control).equals(title)) {
                    startActivity2(ControlActivity.class, bundle);
                } else if (getString(R.string.title_activity_date_time).equals(title)) {
                    // This overwrites the pageType stored under typeKey above. ReadIdActivity gets
                    // 4 for date/time, 1 for identity, 2 for IMEI and 3 for ICCID, with the source
                    // type under btClientKey.
                    bundle.putInt(ProtocolKeys.typeKey, 4);
                    bundle.putInt(ProtocolKeys.btClientKey, sourceType);
                    startActivity2(ReadIdActivity.class, bundle);
                } else if (getString(R.string.title_activity_only_identity).equals(title)) {
                    bundle.putInt(ProtocolKeys.typeKey, 1);
                    bundle.putInt(ProtocolKeys.btClientKey, sourceType);
                    startActivity2(ReadIdActivity.class, bundle);
                } else if (getString(R.string.title_activity_part_num).equals(title)) {
                    startActivity2(ChannelPartNumActivity.class, bundle);
                } else if (getString(R.string.title_activity_mactch_code_gd91).equals(title)) {
                    // The title is passed along so one screen class can serve two tiles; GD91 and
                    // LoRa share one class, and GD92 and GD93 share another.
                    bundle.putString(ProtocolKeys.titleKey, title);
                    startActivity2(SimplyMatchCodeGD91Activity.class, bundle);
                } else if (getString(R.string.title_activity_mactch_code_lora).equals(title)) {
                    bundle.putString(ProtocolKeys.titleKey, title);
                    startActivity2(SimplyMatchCodeGD91Activity.class, bundle);
                } else if (getString(R.string.title_activity_mactch_code_gd92).equals(title)) {
                    bundle.putString(ProtocolKeys.titleKey, title);
                    startActivity2(SimplyMatchCodeGD92Activity.class, bundle);
                } else if (getString(R.string.title_activity_mactch_code_gd93).equals(title)) {
                    bundle.putString(ProtocolKeys.titleKey, title);
                    startActivity2(SimplyMatchCodeGD92Activity.class, bundle);
                } else if (getString(R.string.title_activity_mactch_code_gd70).equals(title)) {
                    // A non-empty code list selects the Bluetooth variant, which needs a live
                    // connection and otherwise shows a disconnect toast and stops. An empty list
                    // opens the other variant without any connection check.
                    if (!TextUtils.isEmpty(filterText)) {
                        if (!BluetoothManager.getInstance().checkConnection()) {
                            showToast("蓝牙已断开，请重新连接");
                            return;
                        }
                        bundle.putString(ProtocolKeys.titleKey, title);
                        startActivity2(SimplyMatchCodeGD70BleActivity.class, bundle);
                    } else {
                        bundle.putString(ProtocolKeys.titleKey, title);
                        startActivity2(SimplyMatchCodeGD70Activity.class, bundle);
                    }
                } else if (getString(R.string.title_activity_terminal_state).equals(title)) {
                    startActivity2(TerminalStateActivity.class, bundle);
                } else if (getString(R.string.title_activity_history_alarm_record).equals(title)) {
                    startActivity2(HistoryAlarmActivity.class, bundle);
                } else if (getString(R.string.title_activity_set_ip).equals(title)) {
                    startActivity2(DomainActivity.class, bundle);
                } else if (getString(R.string.title_activity_send_interval).equals(title)) {
                    startActivity2(TransmissionIntervalActivity.class, bundle);
                } else if (getString(R.string.title_activity_imei).equals(title)) {
                    bundle.putInt(ProtocolKeys.typeKey, 2);
                    bundle.putInt(ProtocolKeys.btClientKey, sourceType);
                    startActivity2(ReadIdActivity.class, bundle);
                } else if (getString(R.string.title_activity_iccid).equals(title)) {
                    bundle.putInt(ProtocolKeys.typeKey, 3);
                    bundle.putInt(ProtocolKeys.btClientKey, sourceType);
                    startActivity2(ReadIdActivity.class, bundle);
                } else if (getString(R.string.title_activity_environmental_protection_net_switch).equals(title)) {
                    // The environmental and LoRa screens receive the code list so they can filter
                    // their own options.
                    bundle.putString(ProtocolKeys.codeListKey, filterText);
                    startActivity2(EnvironmentNetActivity.class, bundle);
                } else if (getString(R.string.title_activity_environmental_protection_terminal).equals(title)) {
                    bundle.putString(ProtocolKeys.codeListKey, filterText);
                    startActivity2(EnvironmentTerminalActivity.class, bundle);
                } else if (getString(R.string.title_activity_lora_net_switch).equals(title)) {
                    bundle.putString(ProtocolKeys.codeListKey, filterText);
                    startActivity2(LoraNetSwitchActivity.class, bundle);
                } else if (getString(R.string.title_activity_high_pressure_temp_measurement).equals(title)) {
                    startActivity2(HighPressureTempActivity.class, bundle);
                } else if (getString(R.string.title_activity_pac_update).equals(title)) {
                    // The update tiles first look up the product on the server. packType tells the
                    // update screen whether to update an existing packet or create a new one.
                    loadProductInfo(PacketTypes.typeOne, 5);
                } else if (getString(R.string.title_activity_pac_new).equals(title)) {
                    loadProductInfo(PacketTypes.typeTwo, 5);
                } else if (getString(R.string.title_activity_diagnose).equals(title)) {
                    // Forwards the device-info map from the last valid 1001 status, which may be
                    // empty, together with the server category code.
                    bundle.putSerializable(ProtocolKeys.objectKey, (Serializable) deviceInfoMap);
                    bundle.putInt(ProtocolKeys.updateTypeKey, productCategoryCode);
                    startActivity2(DiagnoseActivity.class, bundle);
                }
            }
        });

        // Build the message with extra parameters
        buildSignedUrl();
    }

    /**
     * Builds a command message that carries the stored SN as an extra parameter.
     *
     * @return the built message
     */
    private String buildSignedUrl() {
        Context context = getContext();
        // Throws NullPointerException when there is no context, rather than reading preferences
        // with null.
        Objects.requireNonNull(context);
        String mn = SpUtils.get(context, ProtocolKeys.mnKey, "");
        Map<String, String> extraParams = new LinkedHashMap<>();
        // SN is added only when the stored value is not blank, so the builder may receive an empty
        // map. The LinkedHashMap keeps the parameters in insertion order.
        if (StringUtil.isNotBlank(mn)) {
            extraParams.put("SN", mn);
        }
        String message = CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code1001, extraParams);
        return message;
    }

    /**
     * Looks up terminals by the scanned code and uses only the first match's category and product
     * id to pick the update screen. The loading dialog is shown in onStart and dismissed in
     * onFinish for both success and error.
     */
    private void loadProductInfo(int packType, int updateType) {
        String iccidCode = SpUtils.get(this, ProtocolKeys.scanCodeKey, "");
        UpdateParams params = new UpdateParams();
        params.setIdentifier(iccidCode);
        // 发起请求
        pendingRequest = ApiClientFactory.create(getContext()).request(IotUrls.terminalsUrl, params.toString(), CacheMode.NO_CACHE, new RequestCallback() {
            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                List<IotDevicesVO> data = JsonUtils.parseList(resData.getData(), IotDevicesVO.class);
                // A null or empty result list means no product matched, so the user gets a toast
                // and no screen opens.
                if (data == null || data.size() <= 0) {
                    showToast("无法获取产品信息");
                    return;
                }
                IotDevicesVO vo = data.get(0);
                // This local productType hides the field of the same name, so the field set from
                // the scanned code is not changed here.
                String productType = vo.getProductCategory();
                long id = vo.getProductId();
                if (StringUtil.isNotBlank(productType)) {
                    // Only updateType 5 opens a screen; both call sites pass 5.
                    if (updateType == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putLong(ProtocolKeys.produceIdKey, id);
                        bundle.putInt(ProtocolKeys.typeKey, packType);
                        // The category may arrive as digits or as text. "1" or the text 装置 opens
                        // UpdatePartActivity, and any other value, such as "2", opens
                        // UpdateNetSwitchActivity.
                        if (TextUtils.isDigitsOnly(productType)) {
                            if ("1".equals(productType)) {
                                startActivity2(UpdatePartActivity.class, bundle);
                            } else {
                                startActivity2(UpdateNetSwitchActivity.class, bundle);
                            }
                        } else {
                            if ("装置".equals(productType)) {
                                startActivity2(UpdatePartActivity.class, bundle);
                            } else {
                                startActivity2(UpdateNetSwitchActivity.class, bundle);
                            }
                        }
                    }
                } else {
                    showToast("无法获取产品信息");
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }
}
