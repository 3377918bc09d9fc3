/*
 * Runs the Bluetooth device screen: it checks the adapter, asks for location or camera permission,
 * then starts a device scan or a QR scanner whose result picks a device to connect. Once connected
 * it sends a 9001 info request, and replies come back through onStatusChanged, which checks the
 * CRC, parses key=value pairs, adjusts the layout from the device name, and caches values in
 * SpUtils. A key=value reply whose MN passes the getCodeLevel check triggers a server lookup that
 * turns attribute lists into ViewPager pages and switches on real-time reporting. The fields
 * deviceName, deviceSn, measuredValue, codeList and infoType carry state between these callbacks,
 * the text watchers, the click handlers and the settings activities they open. onStart and onStop
 * switch real-time reporting on and off, and onDestroy removes the listener, unregisters the
 * receiver and drops the connection.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.bt.BtReceiver;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.LoraInfoSetActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.BasicInfosActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.DeviceRealTabFragment;
import com.calratro.iot.newsimplifywork.vo.NewBleProtocolVO;
import com.calratro.iot.newsimplifywork.vo.RealDataVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.iot.work.common.PathUtils;
import app.common.SpUtils;
import app.base.BaseFragment;
import app.config.IotUrls;
import lib.iot.app.module.device.BluetoothDeviceItem;
import lib.iot.app.module.device.DataRefresher;
import lib.iot.app.module.device.DeviceCache;
import app.event.Record;
import app.bluetooth.BluetoothManager;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.adapter.FragmentPagerAdapter;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.common.FileUtils;
import app.util.ListPartitioner;
import app.util.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * The hub pushes connection and data callbacks through SearchListener. EasyPermissions calls the
 * PermissionCallbacks methods once onRequestPermissionsResult forwards results to it.
 */
public class BluetoothFragment extends BaseFragment implements SearchListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    private final static int ENABLE_BLUETOOTH_REQUEST = 0;      // 请求打开蓝牙设备
    private final static int LOCATION_SETTINGS_REQUEST = 1;     // 请求开启定位设备
    private final static int RESERVED_REQUEST = 2;
    private final static int QR_SCAN_REQUEST = 3;               // 二维码扫描设备
    /**
     * These two codes also come back through onActivityResult, because onPermissionsDenied hands
     * them to AppSettingsDialog as its request code. They must therefore stay distinct from the
     * activity request codes above.
     */
    private final static int CAMERA_PERMISSION_REQUEST = 10000; // 相机权限请求
    private final static int LOCATION_PERMISSION_REQUEST = 10001; // 位置权限请求
    /**
     * ButterKnife fills these fields when the view is bound, so they cannot be private. Renaming
     * an id in the layout breaks the matching binding.
     */
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvBaseInfo)
    public TextView tvBaseInfo;
    @BindView(R.id.tvCurrentDev)
    public TextView tvCurrentDev;
    @BindView(R.id.tvText1)
    public TextView tvText1;
    @BindView(R.id.tvText2)
    public TextView tvText2;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tvType1)
    public TextView tvType1;
    @BindView(R.id.tvType2)
    public TextView tvType2;
    @BindView(R.id.llLayout)
    public LinearLayout llLayout;
    @BindView(R.id.tvUnit1)
    public TextView tvUnit1;
    @BindView(R.id.tvUnit2)
    public TextView tvUnit2;
    /**
     * Editable range values for channel 1 and channel 2. The text watchers and the CN=2001 branch
     * read them as decimals, and showUnitPicker can overwrite them with a default range.
     */
    @BindView(R.id.tvNum1)
    public EditText tvNum1;
    @BindView(R.id.tvNum2)
    public EditText tvNum2;
    @BindView(R.id.tvXing)
    public TextView tvXing;
    @BindView(R.id.tvYing)
    public TextView tvYing;
    @BindView(R.id.tvRuan)
    public TextView tvRuan;
    @BindView(R.id.tvBan)
    public TextView tvBan;
    @BindView(R.id.llTwo)
    public LinearLayout llTwo;
    @BindView(R.id.llIndicator)
    public LinearLayout llIndicator;
    @BindView(R.id.llReal)
    public LinearLayout llReal;

    /**
     * Created in initData and unregistered in onDestroy. A second fragment instance would create
     * its own receiver.
     */
    public BtReceiver bluetoothReceiver;
    /**
     * Handed to every settings activity under codeListKey. showDeviceInfo sets it from the raw
     * Codelist value, showProtocolInfo sets it to a comma-joined list, and onDeviceChanged clears
     * it.
     */
    private String codeList = "";
    private int infoType = 1; // 1: 设备信息 6: 协议信息
    private FragmentPagerAdapter tabAdapter;
    /**
     * Stays null until onDeviceConnected sets it, and a device with no name is stored as "".
     * onStatusChanged checks it for model numbers with contains(), so it must be set before any
     * reply is handled.
     */
    private String deviceName = null;
    /**
     * These match the cases of sendRealtimeSwitch: 1 turns real-time data off and 2 turns it on.
     */
    public final int modeOne = 0x01;
    public final int modeTwo = 0x02;
    /**
     * Holds the MN taken from a 9001 reply. onDeviceChanged resets it to null. While it is
     * non-null and getCodeLevel returns 1, onStart and onStop send the real-time on and off
     * commands.
     */
    private String deviceSn;//获取设备sn


    /**
     * These static helpers take the instance explicitly and forward to private members.
     * loadRealData's anonymous callback uses them through BluetoothFragment.this.
     */
    public static String getMeasuredValue(BluetoothFragment bluetoothFragment) {
        return bluetoothFragment.measuredValue;
    }

    public static DeviceRealTabFragment createRealTab(BluetoothFragment bluetoothFragment, int i, String s) {
        return bluetoothFragment.newRealTabFragment(i, s);
    }

    public static FragmentPagerAdapter getTabAdapter(BluetoothFragment fragment) {
        return fragment.tabAdapter;
    }

    public static void sendRealtimeCommand(BluetoothFragment bluetoothFragment, int i) {
        bluetoothFragment.sendRealtimeSwitch(i);
    }

    /**
     * The scanner returns under QR_SCAN_REQUEST. onActivityResult reads the decoded text from the
     * "codedContent" extra.
     */
    private void launchQrScanner() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("zxingConfig", buildZxingConfig());
        startActivityForResult(intent, QR_SCAN_REQUEST);
    }

    /**
     * 检查蓝牙状态，打开则直接请求定位权限，否则请求打开蓝牙
     */
    private void checkBluetoothState() {
        // getDefaultAdapter returns null when the device has no Bluetooth hardware. In that case
        // only a toast is shown and no scan is ever attempted.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            SystemApplication.showToast("本机没有找到蓝牙硬件或驱动！");
        } else if (!bluetoothAdapter.isEnabled()) {
            tvBaseInfo.setText("蓝牙未打开");
            tvCurrentDev.setText("蓝牙未打开");
            // This opens the system prompt to enable Bluetooth. Both labels read "蓝牙未打开" because
            // click handlers compare tvCurrentDev's text against that exact string to decide what
            // a tap does.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, ENABLE_BLUETOOTH_REQUEST);
        } else {
            tvBaseInfo.setText("请先连接蓝牙设备");
            tvCurrentDev.setText("当前无连接");
            // With Bluetooth already on, the flow continues to the permission check and then,
            // through checkLocationAndScan, to the scan.
            requestLocationPermission();
        }
    }

    /**
     * Each page gets its own index and a JSON array of its items as arguments, which
     * DeviceRealTabFragment reads under typeKey and extraDataKey.
     */
    private DeviceRealTabFragment newRealTabFragment(int pageIndex, String itemsJson) {
        DeviceRealTabFragment fragment = new DeviceRealTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolKeys.typeKey, pageIndex);
        bundle.putString(ProtocolKeys.extraDataKey, itemsJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The real-time area stays hidden until loadRealData receives a non-empty attribute list.
        llReal.setVisibility(View.GONE);
        List<Fragment> list = new ArrayList<>();
        // The adapter starts with an empty list. loadRealData later swaps in pages through
        // setFragments on this same instance, which is why the instance is kept in a field.
        tabAdapter = new FragmentPagerAdapter(getChildFragmentManager(), 0, list);
        viewPager.setAdapter(tabAdapter);
        // This keeps up to two pages on each side of the current one alive, so switching between
        // nearby pages does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // getChildCount counts child views, not adapter pages. With the empty adapter set just
        // above it is normally 0, so this usually does nothing.
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
        // The dots in llIndicator are added in the same order as the pages. Selecting page n marks
        // only the nth dot as selected, so the two lists must stay the same length.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < llIndicator.getChildCount(); i++) { //改变指示点
                    ImageView imgtv = (ImageView) llIndicator.getChildAt(i);
                    if (position == i) {
                        imgtv.setSelected(true);
                    } else {
                        imgtv.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvNum2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank value or a lone "." is skipped because Double.parseDouble would throw on
                // it. A measuredValue of "~" or blank means no usable reading yet, so the result
                // view is left unchanged.
                if (StringUtils.isNotBlank(s.toString()) && !".".equals(s.toString())) {

                    Double temp = Double.parseDouble(s.toString());

                    DecimalFormat formatter = new DecimalFormat("0.#####");
                    if (StringUtil.isNotBlank(measuredValue) && !"~".equals(measuredValue)) {
                        // The value shown is range / 5000 * reading, with at most five decimals
                        // and no trailing zeros. For example, a range of "2.5" and a reading of
                        // "2000" give 0.0005 * 2000 = 1, shown as "1". A reading of "1234" gives
                        // 0.617.
                        String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                        tvText2.setText("" + inters);
                    }

                }

            }
        });

        // This watcher mirrors the tvNum2 one but writes to tvText1. It uses the same
        // measuredValue, which holds the last reading received from either channel.
        tvNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotBlank(s.toString()) && !".".equals(s.toString())) {
                    Double temp = Double.parseDouble(s.toString());
                    DecimalFormat formatter = new DecimalFormat("0.#####");
                    if (StringUtil.isNotBlank(measuredValue) && !"~".equals(measuredValue)) {
                        String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                        tvText1.setText("" + inters);
                    }
                }
            }
        });

        // Limits the keyboard to unsigned decimal numbers, which, with a lone point left out
        // above, matches the parseDouble calls in the watchers.
        tvNum1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvNum2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Holds the "01" value from the most recent CN=2001 reply and stays null before the first one.
     * The dual-channel branches and both watchers share this single field, so a watcher scales
     * whichever channel reported last.
     */
    private String measuredValue = null;

    /**
     * 检查Gps（定位服务）状态
     *
     * @return true-表示开启，false-表示未开启
     */
    private boolean isGpsEnabled() {
        // Only the GPS provider is checked. A device with only network location turned on counts
        // as off and is sent to the location settings screen.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context
                .LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_device_info;
    }

    @Override
    public void initData() {
        // The subscriber is sticky, so EventBus delivers the last sticky Record as soon as
        // register runs. This can happen before the views below are set up, though onMessageEvent
        // only sets text and asks for permission. onDestroyView unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.initData();
        // 把当前类加入到监听中心，在关闭时注意要先移除
        SearchListenerHub.getInstance().addListener(this);
        // 初始化蓝牙广播接收器，在onDestroy中记得注销
        bluetoothReceiver = new BtReceiver(Objects.requireNonNull(getContext()), (BaseBluetoothActivity) getActivity());
        // 初始化ViewPager
        initViewPager();
        // This runs last, after the hub listener and the receiver are in place, because it may
        // lead straight to startDeviceScan, whose results come back through them.
        checkBluetoothState();
    }

    /**
     * 对话框的点击事件响应
     */
    private void onPermissionDialogClick(int requestCode, DialogInterface dialogInterface, int which) {
        // This handler is wired to the rationale dialog's "确定" button and asks for the same
        // permission again. Request codes other than camera and location only close the dialog.
        dialogInterface.dismiss();
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            requestCameraPermission();
        } else if (requestCode == LOCATION_PERMISSION_REQUEST) {
            requestLocationPermission();
        }
    }

    /**
     * 开始蓝牙扫描前检查定位功能的状态
     */
    private void checkLocationAndScan() {
        // A scan only starts with GPS on. Otherwise the location settings screen opens, and
        // onActivityResult checks again under LOCATION_SETTINGS_REQUEST when the user returns.
        if (isGpsEnabled()) {
            ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).startDeviceScan();
        } else {
            Intent enableLocationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableLocationIntent, LOCATION_SETTINGS_REQUEST);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This is reached through onRequestPermissionsResult once every requested permission is
        // granted. It continues the flow that requestCameraPermission or requestLocationPermission
        // began.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            launchQrScanner();
        } else if (requestCode == LOCATION_PERMISSION_REQUEST) {
            checkLocationAndScan();
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        if (device != null) {
            // A missing name becomes "", so the contains() checks in onStatusChanged work on a
            // string. The label and the cached scan code still use the raw getName() value.
            deviceName = device.getName() == null ? "" : device.getName();
            tvCurrentDev.setText(MessageFormat.format("当前：{0}（{1}）", device.getName(), device.getAddress()));
            // Until a 9001 reply arrives, the device name stands in as the scan code, and
            // requestDeviceInfo sends it as SN. onStatusChanged replaces it with the MN once that
            // is known.
            SpUtils.put(getContext(), ProtocolKeys.scanCodeKey, device.getName());
            // The "no response, tap to resend" prompt is underlined and made clickable before the
            // request goes out. If no reply comes, the user can tap it to retry. showDeviceInfo
            // clears the underline when a reply is parsed.
            tvBaseInfo.setText("未响应，点击重新发送命令");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
            requestDeviceInfo();
            DataRefresher.getInstance().refresh();
        }
    }

    /**
     * 获取或刷新设备信息
     */
    public void requestDeviceInfo() {
        // Without a live connection only a toast is shown. Otherwise the SN parameter is added
        // only when a cached scan code exists, so the first request after a cache wipe goes out
        // without one.
        if (BluetoothManager.getInstance().checkConnection()) {
            String scanCode = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
            Map<String, String> paramMap = new LinkedHashMap<>(10);
            if (StringUtil.isNotBlank(scanCode)) {
                paramMap.put("SN", scanCode);
            }
            if (timeoutHandler != null) {
                // Message 101 is queued for 4000 ms after each request. onStatusChanged removes it
                // as soon as any non-blank reply arrives, so handleMessage only runs if the device
                // stays silent that long.
                timeoutHandler.sendEmptyMessageDelayed(101, 4000);
            }
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFullMessage(ProtocolCodes.code9001,
                    scanCode, null, paramMap));
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * Each incoming frame takes one of three paths: a CRC-valid key=value frame, any other
     * non-blank text that may contain JSON, or blank data, which is reported as a checksum
     * failure.
     */
    @Override
    public void onStatusChanged(String data) {
        ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).dismissLoadingDialog();
        if (Crc16Util.isChecksumValid(data)) {
            Map<String, String> map = StringUtil.parseRequestParams(data);
            // The CN=9001 and CN=2001 checks are separate ifs on the raw text, not an else-if
            // chain. A frame containing both markers runs both blocks.
            if (data.contains("CN=9001;")) {
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(101);
                }
                if (map != null) {
                    tvBaseInfo.setClickable(false);

                    // The first match in this chain decides the layout. 3783 shows one pressure
                    // channel, 3784 two pressure channels, 3785 one level channel, 3786 two level
                    // channels, and 3787 one level and one pressure channel. Any other name keeps
                    // the plain text summary.
                    if (deviceName.contains("3783")) {
                        llLayout.setVisibility(View.VISIBLE);
                        tvBaseInfo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.GONE);
                        tvType1.setText("水压");
                        tvUnit1.setText("Mpa");
                    } else if (deviceName.contains("3784")) {
                        llLayout.setVisibility(View.VISIBLE);
                        tvBaseInfo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.VISIBLE);
                        tvType1.setText("水压");
                        tvType2.setText("水压");
                        tvUnit1.setText("Mpa");
                        tvUnit2.setText("Mpa");
                    } else if (deviceName.contains("3785")) {

                        llLayout.setVisibility(View.VISIBLE);
                        tvBaseInfo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.GONE);
                        tvType1.setText("水位");
                        tvUnit1.setText("m");
                    } else if (deviceName.contains("3786")) {

                        llLayout.setVisibility(View.VISIBLE);
                        tvBaseInfo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.VISIBLE);
                        tvType1.setText("水位");
                        tvType2.setText("水位");
                        tvUnit1.setText("m");
                        tvUnit2.setText("m");
                    } else if (deviceName.contains("3787")) {
                        llLayout.setVisibility(View.VISIBLE);
                        tvBaseInfo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.VISIBLE);
                        tvType1.setText("水位");
                        tvType2.setText("水压");
                        tvUnit1.setText("m");
                        tvUnit2.setText("Mpa");
                    } else {
                        llLayout.setVisibility(View.GONE);
                        tvBaseInfo.setVisibility(View.VISIBLE);
                    }


                    // The summary is shown first. The MN is then cached under mnKey even when it
                    // is blank, but it replaces scanCodeKey only when non-blank, so the earlier
                    // device name stays as a fallback SN.
                    showDeviceInfo(map);
                    deviceSn = StringUtil.extractMnValue(data);
                    // 缓存设备信息
                    SpUtils.put(getContext(), ProtocolKeys.mnKey, deviceSn);
                    if (StringUtil.isNotBlank(deviceSn)) {
                        SpUtils.put(getContext(), ProtocolKeys.scanCodeKey, deviceSn);
                    }
                    // Each optional field is cached only when the reply contains it. A value
                    // cached from an earlier device stays in place when a new reply leaves that
                    // key out.
                    if (map.containsKey("Gatewaymode")) {
                        SpUtils.put(getContext(), ProtocolKeys.gatewayModeKey, map.get("Gatewaymode"));
                    }
                    if (map.containsKey("Upchnum")) {
                        SpUtils.put(getContext(), ProtocolKeys.upChannelNumKey, map.get("Upchnum"));
                    }
                    if (map.containsKey("Downchnum")) {
                        SpUtils.put(getContext(), ProtocolKeys.downChannelNumKey, map.get("Downchnum"));
                    }
                    if (map.containsKey("DevNum")) {
                        SpUtils.put(getContext(), ProtocolKeys.setNumKey, map.get("DevNum"));
                    }

                    // 响应数据后，解析设备有没实时数据，有则发同步指令

                    if (StringUtil.isNotBlank(deviceSn) && DeviceEventParser.getCodeLevel(deviceSn) == 1) {
                        loadRealData(deviceSn);
                    }

                    if (map.containsKey("ProtocolVer")) {
                        SpUtils.put(getContext(), ProtocolKeys.protocolVersionKey, map.get("ProtocolVer"));
                    }
                    if (map.containsKey("Codenum")) {
                        SpUtils.put(getContext(), ProtocolKeys.codeNumKey, map.get("Codenum"));
                    }
                }
            }
            // A CN=2001 frame carries a reading. Models outside the five known numbers forward the
            // whole frame on the event bus instead of showing it here.
            if (data.contains("CN=2001;")) {

                // Single-channel models show "01" directly. Dual-channel models use CircuitNo "01"
                // or "02" to choose the text view and its range, show range / 5000 * reading, and
                // skip blank or "~" readings and a blank range.
                if (deviceName.contains("3783")) {
                    // A frame that passed the CRC check but could not be parsed returns here.
                    // Nothing else in onStatusChanged runs after this point.
                    if (map == null) return;
                    measuredValue = map.get("01");
                    tvText1.setText(measuredValue);
                } else if (deviceName.contains("3784")) {
                    if (map == null) return;
                    measuredValue = map.get("01");
                    String type = map.get("CircuitNo");
                    if (StringUtil.isNotBlank(measuredValue) && !"~".equals(measuredValue)) {
                        if (StringUtil.isNotBlank(type)) {
                            if ("01".equals(type) && StringUtil.isNotBlank(tvNum1.getText().toString()) && !".".equals(tvNum1.getText().toString())) {
                                Double temp = Double.parseDouble(tvNum1.getText().toString());
                                DecimalFormat formatter = new DecimalFormat("0.#####");
                                String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                                tvText1.setText(inters);
                            } else if ("02".equals(type) && StringUtil.isNotBlank(tvNum2.getText().toString()) && !".".equals(tvNum2.getText().toString())) {
                                Double temp = Double.parseDouble(tvNum2.getText().toString());
                                DecimalFormat formatter = new DecimalFormat("0.#####");
                                String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                                tvText2.setText(inters);
                            }

                        }
                    }
                } else if (deviceName.contains("3785")) {
                    if (map == null) return;
                    measuredValue = map.get("01");
                    tvText1.setText(measuredValue);
                } else if (deviceName.contains("3786")) {
                    if (map == null) return;
                    measuredValue = map.get("01");
                    String type = map.get("CircuitNo");
                    if (StringUtil.isNotBlank(measuredValue) && !"~".equals(measuredValue)) {
                        if (StringUtil.isNotBlank(type)) {
                            if ("01".equals(type) && StringUtil.isNotBlank(tvNum1.getText().toString()) && !".".equals(tvNum1.getText().toString())) {
                                Double temp = Double.parseDouble(tvNum1.getText().toString());
                                DecimalFormat formatter = new DecimalFormat("0.#####");
                                String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                                tvText1.setText(inters);
                            } else if ("02".equals(type) && StringUtil.isNotBlank(tvNum2.getText().toString()) && !".".equals(tvNum2.getText().toString())) {
                                Double temp = Double.parseDouble(tvNum2.getText().toString());
                                DecimalFormat formatter = new DecimalFormat("0.#####");
                                String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                                tvText2.setText(inters);
                            }
                        }
                    }
                } else if (deviceName.contains("3787")) {
                    if (map == null) return;
                    measuredValue = map.get("01");
                    String type = map.get("CircuitNo");
                    if (StringUtil.isNotBlank(measuredValue) && !"~".equals(measuredValue)) {
                        if (StringUtil.isNotBlank(type)) {
                            if ("01".equals(type) && StringUtil.isNotBlank(tvNum1.getText().toString()) && !".".equals(tvNum1.getText().toString())) {
                                Double temp = Double.parseDouble(tvNum1.getText().toString());
                                DecimalFormat formatter = new DecimalFormat("0.#####");
                                String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                                tvText1.setText(inters);
                            } else if ("02".equals(type) && StringUtil.isNotBlank(tvNum2.getText().toString()) && !".".equals(tvNum2.getText().toString())) {
                                Double temp = Double.parseDouble(tvNum2.getText().toString());
                                DecimalFormat formatter = new DecimalFormat("0.#####");
                                String inters = formatter.format(temp / 5000 * Double.parseDouble(measuredValue));
                                tvText2.setText(inters);
                            }
                        }
                    }
                } else {
                    // The raw frame is posted as a Record under realDataKey for any subscriber of
                    // that key, so other models' readings are shown outside this fragment's fixed
                    // views.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Record(ProtocolKeys.realDataKey, data));
                }
            }
        } else if (StringUtil.isNotBlank(data)) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(101);
            }
            // This path handles replies without a valid checksum that contain JSON. Everything
            // from the first {" to the end of the frame is treated as JSON, and any prefix is
            // dropped. For example, a frame starting with "AB{\"" is parsed from index 2.
            int index = data.indexOf("{\"");
            if (index != -1) {
                String jsonStr = data.substring(index, data.length());
                // Only a device-info reply is acted on. Other JSON replies just cancel the
                // timeout.
                if (jsonStr.contains("dev_info_req")) {
                    // 解析并展示当前设备信息
                    NewBleProtocolVO bleProtocolVO = parseObject(jsonStr, NewBleProtocolVO.class);
                    showProtocolInfo(bleProtocolVO);
                }
            }
        } else {
            // Only blank data reaches this branch. The underlined, clickable prompt lets the user
            // send the request again through the tvBaseInfo click handler.
            tvBaseInfo.setText("CRC校验失败，点击重新获取");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
        }
    }

    /**
     * The MN is posted to the product model attributes endpoint with caching off. Only a response
     * code of 201 changes the UI, and onError leaves the screen as it was.
     */
    public void loadRealData(String deviceSn) {
                IotBasicParams param = new IotBasicParams();
                param.setIdentifier(deviceSn);

                ApiClientFactory.create(getContext())
                        .request(IotUrls.productModelAttributesUrl,
                                param.toString(),
                                CacheMode.NO_CACHE, new RequestCallback() {
                                    @Override
                                    public void onSuccess(ResData data) {
                                        if(data.getCode()==201){
                                            Log.d("Test","onSuccess: "+data.getData());
                                            List<RealDataVO>  realDataVOS=JsonUtils.parseList(data.getData(),RealDataVO.class);

                                            if(realDataVOS!=null&&realDataVOS.size()>0){

                                                llReal.setVisibility(View.VISIBLE);
                                                tvBaseInfo.setVisibility(View.GONE);

                                                // The list is split using a chunk size of 9, and
                                                // each resulting sublist becomes one page with one
                                                // indicator dot.
                                                List<List<RealDataVO>> list=ListPartitioner.splitByChunkSize(realDataVOS,9);

                                                List<Fragment> fragments=new ArrayList<>();

                                                // Old dots are removed first, so a repeated 9001
                                                // reply rebuilds the indicator instead of adding to
                                                // it.
                                                llIndicator.removeAllViews();
                                                for (int a=0;a<list.size();a++){
                                                    final List<RealDataVO> realDataVOList=list.get(a);
                                                    final DeviceRealTabFragment fragment = createRealTab(BluetoothFragment.this,a, JSON.toJSONString(realDataVOList));
                                                    fragments.add(fragment);
                                                    //底部小圆点图片
                                                    ImageView imageView = new ImageView(getContext());
                                                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    imageView.setLayoutParams(params);
                                                    imageView.setBackgroundResource(R.drawable.bt_real_indicator);
                                                    // Only the first dot starts selected, matching the
                                                    // ViewPager showing page 0 after the reload. The
                                                    // page listener handles selection from then on.
                                                    if (a== 0) {
                                                        imageView.setSelected(true);
                                                    }
                                                    //把图片添加到布局中
                                                    llIndicator.addView(imageView);
                                                }
                                                // Pages are swapped on the existing adapter and the
                                                // pager is then notified. Reversing these two steps
                                                // would leave the old page count in place.
                                                tabAdapter.setFragments(fragments);

                                                tabAdapter.notifyDataSetChanged();

                                                // Real-time reporting is switched on only once pages
                                                // exist to show it. modeTwo maps to case 2 in
                                                // sendRealtimeSwitch.
                                                sendRealtimeCommand(BluetoothFragment.this, modeTwo);
                                            }else {
                                                // An empty or unparsable list hides the real-time
                                                // area and shows the text summary again.
                                                llReal.setVisibility(View.GONE);
                                                tvBaseInfo.setVisibility(View.VISIBLE);
                                            }



                                        }

                                    }

                                    @Override
                                    public void onError(ApiException e) {

                                    }
                                });
            }

    /**
     * 展示设备基础信息，如型号、硬件版本等
     */
    private void showDeviceInfo(Map<String, String> data) {
        // Each field present adds a line to the summary, and every line except the online count
        // ends in a newline. The model and version values also fill their own labels. A null map
        // shows a tappable parse-failure prompt instead.
        if (data != null) {
            infoType = 1;
            String baseInfo = "";
            if (data.get("Model") != null) {
                baseInfo += "型号:" + data.get("Model") + "\n";
                tvXing.setText("设备型号:" + data.get("Model"));
            }
            if (data.get("HardwareVer") != null) {
                baseInfo += "硬件版本:" + data.get("HardwareVer") + "\n";
                tvYing.setText("硬件版本:" + data.get("HardwareVer"));
            }
            if (data.get("SoftwareVer") != null) {
                baseInfo += "软件版本:" + data.get("SoftwareVer") + "\n";
                tvBan.setText("软件版本:" + data.get("SoftwareVer"));
            }

            if (data.get("ProtocolVer") != null) {
                baseInfo += "协议版本:" + data.get("ProtocolVer") + "\n";
                tvRuan.setText("协议版本:" + data.get("ProtocolVer"));
            }
            if (data.get("OnlineNum") != null) {
                baseInfo += "在线设备数量:" + data.get("OnlineNum");
            }
            tvBaseInfo.setText(baseInfo);
            // setFlags(0) replaces the whole flag set, not only the underline, so the summary is
            // drawn with no paint flags.
            tvBaseInfo.getPaint().setFlags(0);
            tvBaseInfo.setClickable(false);
            // When the reply has no Codelist key, codeList becomes null, and that null is what the
            // settings activities receive.
            codeList = data.get("Codelist");
        } else {
            tvBaseInfo.setText("解析失败，点击重新获取");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
        }
    }

    /**
     * Code 1 sends "{01 = 1}" and any other value sends "{02 = 1}". When no MN is cached, the
     * parameter map stays empty but the 9001 message is still sent.
     */
    private void sendOutputCommand(int code) {
        String mn = SpUtils.get(Objects.requireNonNull(getContext()), ProtocolKeys.mnKey, "");
        Map<String, String> params = new LinkedHashMap<>();
        if (StringUtil.isNotBlank(mn)) {
            params.put("SN", mn);
            params.put("Data", code == 1 ? "{01 = 1}" : "{02 = 1}");
        }
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code9001, params));
    }

    /**
     * The relay number comes from the imge1 to imge3 buttons as "3", "4" or "5". CircuitNo is
     * fixed at 0 and Val at 1. Without a cached MN the message goes out with no parameters.
     */
    private void sendControlCommand(String relay) {
        String mn = SpUtils.get(Objects.requireNonNull(getContext()), ProtocolKeys.mnKey, "");
        Map<String, String> params = new LinkedHashMap<>();
        if (StringUtil.isNotBlank(mn)) {
            params.put("SN", mn);
            params.put("CircuitNo", "0");
            params.put("Kzno", relay);
            params.put("Val", "1");

        }
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.relayControlCode, params));
    }

    /**
     * 解析并展示协议信息
     *
     * @param infoVO 协议信息
     */
    private void showProtocolInfo(NewBleProtocolVO infoVO) {
        // JSON devices cache their sid as the MN, along with the protocol version and pid.
        // infoType 6 then marks them, so the settings pages receive 6 instead of 1.
        if (infoVO != null) {
            if (StringUtil.isNotBlank(infoVO.getSid())) {
                SpUtils.put(getContext(), ProtocolKeys.mnKey, infoVO.getSid());
            }
            if (StringUtil.isNotBlank(infoVO.getData().getProtocolVersion())) {
                SpUtils.put(getContext(), ProtocolKeys.protocolVersionKey, infoVO.getData().getProtocolVersion());
            }
            if (StringUtil.isNotBlank(infoVO.getPid())) {
                SpUtils.put(getContext(), ProtocolKeys.pidKey, infoVO.getPid());
            }
            infoType = 6;
            String baseInfo = "";
            if (infoVO.getData().getModel() != null) {
                baseInfo += "型号:" + infoVO.getData().getModel() + "\n";
            }
            if (infoVO.getData().getHardwareVersion() != null) {
                baseInfo += "硬件版本:" + infoVO.getData().getHardwareVersion() + "\n";
            }
            if (infoVO.getData().getSoftwareVersion() != null) {
                baseInfo += "软件版本:" + infoVO.getData().getSoftwareVersion() + "\n";
            }
            if (infoVO.getData().getProtocolVersion() != null) {
                baseInfo += "协议版本:" + infoVO.getData().getProtocolVersion() + "\n";
            }
            if (infoVO.getData().getOnlineNumbers() != null) {
                baseInfo += "在线设备数量:" + infoVO.getData().getOnlineNumbers();
            }
            tvBaseInfo.setText(baseInfo);
            tvBaseInfo.getPaint().setFlags(0);
            tvBaseInfo.setClickable(false);
            StringBuilder sb = new StringBuilder();
            if (infoVO.getData().getCodeList() != null && infoVO.getData().getCodeList().size() > 0) {
                // The codes are joined with commas and no trailing separator, so a list of A, B
                // and C becomes "A,B,C". A null or empty list gives "".
                for (int i = 0; i < infoVO.getData().getCodeList().size(); i++) {
                    if (i == infoVO.getData().getCodeList().size() - 1) {
                        sb.append(infoVO.getData().getCodeList().get(i));
                    } else {
                        sb.append(infoVO.getData().getCodeList().get(i));
                        sb.append(",");
                    }
                }
            }
            codeList = sb.toString();
        } else {
            tvBaseInfo.setText("解析失败，点击重新获取");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
        }
    }

    /**
     * 开启或关闭实时数据
     *
     * @param model 操作类型，1-关闭实时数据，2-开启实时数据
     */
    private void sendRealtimeSwitch(int model) {
        // Model 1 sends "2001"="0" with the off code, and model 2 sends "2001"="1" with the on
        // code. Any other value sends nothing. Without a connection a toast appears, even when
        // this is called from onStart or onStop.
        if (BluetoothManager.getInstance().checkConnection()) {
            Map<String, String> paramMap = new HashMap<>(10);
            switch (model) {
                case 1:
                    paramMap.put("2001", "0");
                    BluetoothManager.getInstance().sendMessage(
                            CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.realtimeOffCode, paramMap));
                    break;
                case 2:
                    paramMap.put("2001", "1");
                    BluetoothManager.getInstance().sendMessage(
                            CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.realtimeOnCode, paramMap));
                    break;
                default:
                    break;
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that creates the fragment.
     * requestDeviceInfo queues message 101 on it, and onStatusChanged cancels that message.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                String deviceName = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
            }
        }
    };

    /**
     * 展示退出确认
     */
    private void confirmExit() {
        // Confirming shuts down the application's activities through SystemApplication. Cancel
        // just closes the dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定退出吗");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, which) -> SystemApplication.getInstance().shutdownActivities());
        builder.show();
    }

    /**
     * 显示点位单位和量程选择框
     *
     * @param typeTV     测点类型
     * @param unitTV     测点单位
     * @param rangeValue 测点量程
     */
    private void showUnitPicker(final TextView typeTV, final TextView unitTV,
                                final TextView rangeValue) {
        // Picking 水位 sets the unit to m and the range to 5. Picking 水压 sets Mpa and 2.5. If the
        // range view is tvNum1 or tvNum2, setText fires its watcher and the displayed value is
        // recalculated at once.
        List<String> options = new ArrayList<>();
        options.add("水位");
        options.add("水压");
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int x, int y, int z, View view) {
                typeTV.setText(options.get(x));
                if ("水位".equals(typeTV.getText().toString())) {
                    unitTV.setText("m");
                    rangeValue.setText("5");
                } else if ("水压".equals(typeTV.getText().toString())) {
                    unitTV.setText("Mpa");
                    rangeValue.setText("2.5");
                }
            }
        }).build();
        pvOptions.setTitleText("测点类型");
        pvOptions.setPicker(options);
        pvOptions.show();
    }

    @OnClick({R.id.ivSetting, R.id.ivBluetooth, R.id.ivScan, R.id.tvCurrentDev, R.id.tvBaseInfo, R.id.tvSet, R.id.tvBaseSet, R.id.tvCommunicationSet,
            R.id.tvUpdateSet, R.id.tvBusinessSet, R.id.tvProductSet, R.id.llType1, R.id.llType2, R.id.iv1, R.id.iv2, R.id.imge1, R.id.imge2, R.id.imge3})
    public void onViewClicked(View view) {
        // The connected device goes into the bundle once, before the branches. Every settings
        // activity opened below receives it, unless no device is connected.
        Bundle bundle = new Bundle();
        if (((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).connectedDevice != null) {
            bundle.putParcelable(ProtocolKeys.bleDeviceKey, ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).connectedDevice);
        }
        if (view.getId() == R.id.ivSetting) {
            showSettingsMenu(view);
        } else if (view.getId() == R.id.ivBluetooth) {
            requestLocationPermission();
        } else if (view.getId() == R.id.ivScan) {
            requestCameraPermission();
        } else if (view.getId() == R.id.tvBaseInfo) {//未响应，点击重新发送命令
            // The label text acts as the state flag. Bluetooth off re-runs the adapter check, a
            // connected device resends the info request under a loading dialog, and otherwise the
            // permission and scan flow starts again.
            if ("蓝牙未打开".equals(tvCurrentDev.getText().toString())) {
                checkBluetoothState();
            } else {
                if (((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).connectedDevice != null) {
                    ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).showLoading();
                    requestDeviceInfo();
                } else {
                    requestLocationPermission();
                }
            }

        } else if (view.getId() == R.id.tvCurrentDev) {
            // Any label other than the two fixed texts means a device name is shown, so tapping it
            // disconnects.
            if ("蓝牙未打开".equals(tvCurrentDev.getText().toString())) {
                checkBluetoothState();
            } else if (!"当前无连接".equals(tvCurrentDev.getText().toString())) {
                BluetoothManager.getInstance().disconnect();
            } else {
                requestLocationPermission();
            }

        } else if (view.getId() == R.id.tvSet) {
            // LoraInfoSetActivity gets type 4 here. tvProductSet also uses type 4, but it opens
            // BasicInfosActivity.
            bundle.putInt(ProtocolKeys.typeKey, 4);
            bundle.putString(ProtocolKeys.codeListKey, codeList);
            openActivity(LoraInfoSetActivity.class, bundle);
        } else if (view.getId() == R.id.tvBaseSet) {
            // A JSON device (infoType 6) gets the basic page of its protocol, page 6.
            bundle.putInt(ProtocolKeys.typeKey, infoType);
            bundle.putInt(ProtocolKeys.extraDataKey, infoType);
            bundle.putString(ProtocolKeys.codeListKey, codeList);
            openActivity(BasicInfosActivity.class, bundle);
        } else if (view.getId() == R.id.tvCommunicationSet) {
            // The communication page is type 2. It also carries infoType, so it can tell a
            // key=value device (1) from a JSON device (6).
            bundle.putInt(ProtocolKeys.typeKey, 2);
            bundle.putInt(ProtocolKeys.extraDataKey, infoType);
            bundle.putString(ProtocolKeys.codeListKey, codeList);
            openActivity(BasicInfosActivity.class, bundle);
        } else if (view.getId() == R.id.tvUpdateSet) {
            // Firmware update needs a classic Bluetooth connection. A low-energy link is refused
            // before the activity opens.
            if (!BluetoothManager.getInstance().checkConnection()) {
                showToast("请先连接蓝牙");
                return;
            }
            if (!BluetoothManager.getInstance().isClassicConnected()) {
                showToast("低功耗蓝牙不支持升级服务");
                return;
            }

            bundle.putInt(ProtocolKeys.typeKey, 5);
            bundle.putString(ProtocolKeys.codeListKey, codeList);
            openActivity(BasicInfosActivity.class, bundle);
        } else if (view.getId() == R.id.tvBusinessSet) {
            // The business settings page is type 3. Unlike the basic and communication pages, it
            // is not given infoType.
            bundle.putInt(ProtocolKeys.typeKey, 3);
            bundle.putString(ProtocolKeys.codeListKey, codeList);
            openActivity(BasicInfosActivity.class, bundle);
        } else if (view.getId() == R.id.tvProductSet) {
            bundle.putInt(ProtocolKeys.typeKey, 4);
            bundle.putString(ProtocolKeys.codeListKey, codeList);
            openActivity(BasicInfosActivity.class, bundle);
        } else if (view.getId() == R.id.llType1) {
        } else if (view.getId() == R.id.llType2) {
        } else if (view.getId() == R.id.iv1) {
            // These buttons send output 01 or 02 through sendOutputCommand.
            sendOutputCommand(1);
        } else if (view.getId() == R.id.iv2) {
            sendOutputCommand(2);
        } else if (view.getId() == R.id.imge1) {
            // The "sent" toast appears right after sendMessage returns, without waiting for any
            // reply from the device.
            sendControlCommand("3");
            android.widget.Toast.makeText(getContext(), "下发成功", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.imge2) {
            sendControlCommand("4");
            android.widget.Toast.makeText(getContext(), "下发成功", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.imge3) {
            sendControlCommand("5");
            android.widget.Toast.makeText(getContext(), "下发成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index 0 deletes the app data directory and the network cache directory and empties the
     * in-memory device cache. Any other index, meaning "连接记录", opens the device list.
     */
    private void onSettingsMenuSelected(int index, String name) {
        if (index == 0) {
            // 清除缓存
            FileUtils.delete(new File(PathUtils.getDataDir(getContext())));
            FileUtils.delete(new File(ProtocolKeys.netCacheDirPath));
            DeviceCache.getInstance().clear();
            showToast("清除成功");
        } else {
            showConnectDialog();
        }
    }

    /**
     * 显示设备列表，用户可点选需要的设备进行连接
     */
    private void showConnectDialog() {
        // Names are copied in the same order as the cached list, so the index chosen in the popup
        // points to the same item in currentDevList when connectToDeviceAt looks up its address.
        List<BluetoothDeviceItem> currentDevList = DeviceCache.getInstance().getDevices();
        List<String> devNameList = new ArrayList<>();
        for (BluetoothDeviceItem item : currentDevList) {
            devNameList.add(item.getName());
        }
        String[] devNameArr = devNameList.toArray(new String[0]);
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(getContext());
        builder.asCenterList("请选择", devNameArr, (index, name) -> connectToDeviceAt(currentDevList, index, name)).show();
    }

    /**
     * 还原为未连接状态
     */
    @Override
    public void onDeviceChanged(BluetoothDevice device) {
        // Removing the scan code and MN means the next requestDeviceInfo will not send the old
        // device's SN. Clearing deviceSn stops onStart and onStop from toggling real-time data on
        // a device that is gone.
        tvCurrentDev.setText("当前无连接");
        codeList = "";
        tvBaseInfo.setText("请先连接蓝牙设备");
        tvBaseInfo.setClickable(true);
        llReal.setVisibility(View.GONE);
        llLayout.setVisibility(View.GONE);
        tvBaseInfo.setVisibility(View.VISIBLE);
        SpUtils.remove(getContext(), ProtocolKeys.scanCodeKey);
        SpUtils.remove(getContext(), ProtocolKeys.mnKey);
        deviceSn = null;
    }

    /**
     * 连接到指定对象的设备
     *
     * @param currentDevList 当前设备列表
     * @param index          要连接的设备索引位置
     * @param value          要连接的设备名称
     */
    private void connectToDeviceAt(List<BluetoothDeviceItem> currentDevList, int index, String value) {
        ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).showLoading("连接中");
        ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).connectByAddress(currentDevList.get(index).getAddress());
    }

    /**
     * 显示权限被拒绝后的提醒对话框
     *
     * @param requestCode 请求码，10000-相机权限，10001-定位权限
     */
    private void showPermissionRationale(int requestCode) {
        // Only the camera and location codes get a message. Any other code shows an empty dialog.
        String desc = "";
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            desc = "拒绝该项权限，扫描功能将不能使用";
        } else if (requestCode == LOCATION_PERMISSION_REQUEST) {
            desc = "拒绝该项权限，蓝牙功能将不能使用";
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        // The dialog cannot be dismissed by tapping outside it. Cancel just closes it, and OK goes
        // through onPermissionDialogClick to ask for the same permission again.
        androidx.appcompat.app.AlertDialog dialog = builder.setTitle("提醒")
                .setMessage(desc)
                .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButton("确定", (dialogInterface, which) -> onPermissionDialogClick(requestCode, dialogInterface, which))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * 构建二维码扫描框配置参数
     *
     * @return 配置对象实例
     */
    private ZxingConfig buildZxingConfig() {
        // The scanner beeps and vibrates on success, decodes barcodes as well as QR codes, and
        // uses a framed scan area instead of full screen.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }

    /**
     * Runs on the main thread, so it can update views directly. An open event restarts the
     * permission and scan flow, and a close event sets both labels to the text the click handlers
     * check for.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record event) {
        if ("event_bluetooth_open".equals(event.code)) {
            tvCurrentDev.setText("当前无连接");
            tvBaseInfo.setText("请先连接蓝牙设备");
            requestLocationPermission();
        } else if ("event_bluetooth_close".equals(event.code)) {
            tvCurrentDev.setText("蓝牙未打开");
            tvBaseInfo.setText("蓝牙未打开");
        }
    }

    /**
     * 设置弹出菜单
     */
    public void showSettingsMenu(View view) {
        // The popup is attached to the tapped view without a dimmed background. Item index 0 or 1
        // is passed to onSettingsMenuSelected.
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(getContext());
        builder.hasShadowBg(Boolean.FALSE).atView(view).asAttachList(new String[]{"清除缓存", "连接记录"}, null, (index, name) -> onSettingsMenuSelected(index, name)).show();
    }

    public void requestLocationPermission() {
        String[] params = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Runtime permission prompts exist only from API 23, so from API 23 a prompt appears when
        // the permission is missing. On API 22 and below, or once the permission is granted, the
        // flow goes straight on to the GPS check and scan.
        if (Build.VERSION.SDK_INT > 22 && !pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), params)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                    "APP需要获取定位权限,以确保蓝牙功能正常使用",
                    LOCATION_PERMISSION_REQUEST,
                    params);
        } else {
            checkLocationAndScan();
        }
    }

    public void requestCameraPermission() {
        String[] params = {Manifest.permission.CAMERA};
        // This uses the same API 23 check as the location request. When no prompt is needed, the
        // scanner opens at once.
        if (Build.VERSION.SDK_INT > 22 && !pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), params)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "APP需要获取相机权限,以确保二维码功能正常使用",
                    CAMERA_PERMISSION_REQUEST, params);
        } else {
            launchQrScanner();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from location settings starts a scan only if GPS is now on. Otherwise
        // nothing happens until the user taps again.
        if (requestCode == LOCATION_SETTINGS_REQUEST) {
            if (isGpsEnabled()) {
                ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).startDeviceScan();
            }
        } else if (requestCode == QR_SCAN_REQUEST) {
            if (data == null) {
                return;
            }
            String content = data.getStringExtra("codedContent");
            if (StringUtil.isBlank(content)) {
                return;
            }
            // Content containing ":" is taken as a hardware address and connected directly. Any
            // other content must match, exactly, the name of a device found by an earlier scan.
            if (content.contains(":")) {
                ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).connectByAddress(content);
            } else {
                if (((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).foundDevices != null) {
                    for (BluetoothDevice device : ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).foundDevices) {
                        if (device == null || StringUtil.isBlank(device.getName())) {
                            continue;
                        }
                        // The first device with a matching name is connected. If no name matches,
                        // nothing happens and no message is shown.
                        if (content.equals(device.getName())) {
                            ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).connectDevice(device);
                            break;
                        }
                    }
                } else {
                    // Without scan results there is nothing to match the name against, so a scan
                    // is started first and the user has to scan the code again.
                    showToast("请先完成蓝牙扫描");
                    requestLocationPermission();
                }
            }
        } else if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // This is reached when the user returns from the AppSettingsDialog. The permission is
            // checked again, and if it is still missing the request is repeated.
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                checkLocationAndScan();
            } else {
                requestLocationPermission();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                launchQrScanner();
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onDestroy() {
        // 当前Fragment退出时，移除广播接收器的监听
        SearchListenerHub.getInstance().removeListener(this);
        ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).unregisterReceiver(bluetoothReceiver);
        // 当前fragment退出时，断开蓝牙连接
        BluetoothManager.getInstance().disconnect();
        // Discovery is cancelled only while the adapter is enabled. If Bluetooth is off or absent,
        // nothing is cancelled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).cancelDiscovery(bluetoothAdapter);
        }
        // 清除现有的设备信息
        SpUtils.remove(getContext(), ProtocolKeys.scanCodeKey);
        // Clearing the cached SN and MN means the next session sends no stale SN with its first
        // info request.
        SpUtils.remove(getContext(), ProtocolKeys.mnKey);
        // An open connection dialog on the host activity is dismissed and cleared, so it cannot
        // outlive this fragment.
        if (((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).bluetoothDialog != null && ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).bluetoothDialog.isShowing()) {
            ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).bluetoothDialog.dismiss();
            ((BaseBluetoothActivity) Objects.requireNonNull(getActivity())).bluetoothDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // This ends the EventBus registration made in initData, tied to the view, so no sticky
        // Record reaches views that are no longer bound.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw results into onPermissionsGranted or onPermissionsDenied
        // calls with the same request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        // Returning to the foreground turns real-time reporting back on, but only for a device
        // that passed the same level check loadRealData uses.
        super.onStart();
        //当设备编号不为空的时候需要打开实时数据
        if (deviceSn != null && DeviceEventParser.getCodeLevel(deviceSn) == 1)
            sendRealtimeSwitch(modeTwo);
    }

    @Override
    public void onStop() {
        // Leaving the foreground turns real-time reporting off with modeOne. The connection itself
        // stays open.
        super.onStop();
        //当设备编号不为空的时候需要关闭实时数据
        if (deviceSn != null && DeviceEventParser.getCodeLevel(deviceSn) == 1)
            sendRealtimeSwitch(modeOne);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanently denied permission opens the system settings through AppSettingsDialog,
        // whose result comes back to onActivityResult under the same code. Other denials show the
        // custom rationale dialog instead.
        String des = "";
        int settingsRequestCode = 0;
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            des = "相机权限已经被您拒绝";
            settingsRequestCode = CAMERA_PERMISSION_REQUEST;
        } else if (requestCode == LOCATION_PERMISSION_REQUEST) {
            des = "定位权限已经被您拒绝";
            settingsRequestCode = LOCATION_PERMISSION_REQUEST;
        }
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setTitle(des)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(settingsRequestCode)
                    .build()
                    .show();
        } else {
            showPermissionRationale(requestCode);
        }
    }
}
