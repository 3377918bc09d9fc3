/*
 * Runs one Bluetooth device session on screen. It turns the adapter on, gets the location
 * permission and GPS on, and then starts a device scan. A device is chosen by QR code or from the
 * cached history. Once connected, it queries basic info and parses the reply in onStatusChanged.
 * For a device whose MN has code level 1, it fetches the attribute model from the server, splits
 * it into real-data pages, and asks the device to start reporting. onStart and onStop later turn
 * that reporting on and off again. The scanCodeKey and mnKey preferences, codeList and deviceSn
 * carry the session state between these steps, and they are cleared on device change and on
 * destroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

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
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.bt.BtReceiver;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.DeviceRealTabFragment;
import com.calratro.iot.newsimplifywork.vo.RealDataVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SpUtils;
import lib.iot.app.common.StorageUtils;
import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.config.IotUrls;
import lib.iot.app.module.device.BluetoothDeviceItem;
import lib.iot.app.module.device.DataRefresher;
import lib.iot.app.module.device.DeviceCache;
import app.event.Record;
import app.bluetooth.adapter.FragmentPagerAdapter;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.BleLog;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.common.FileUtils;
import app.util.ListPartitioner;
import app.util.StringUtil;
import com.lxj.xpopup.XPopup;
import lib.ui.screen.ActivityInitializer;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Gets scan callbacks from SearchListenerHub and permission results from EasyPermissions. Each
 * request code below sends a returning result back into the same permission, GPS or scan flow.
 */
public class DeviceInfoActivity extends BaseBluetoothActivity implements SearchListener, EasyPermissions.PermissionCallbacks {

    /**
     * The enable-Bluetooth code has no branch in this class's onActivityResult. The adapter state
     * instead reaches onBluetoothEnabled and onBluetoothDisabled.
     */
    private static final int REQUEST_BLUETOOTH_ENABLE = 0;
    private static final int LOCATION_SETTINGS_STATE_STOP = 1;
    private static final int REQUEST_BLUETOOTH_PERMISSION = 2;
    private static final int REQUEST_SCAN_CODE = 3;
    /**
     * The camera and location codes are used both for runtime requests and for AppSettingsDialog.
     * A return from the system settings page therefore lands in onActivityResult under the same
     * code, which checks the permission again.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;
    private static final int REQUEST_LOCATION_PERMISSION = 10001;

    /**
     * Created in initCommon with this activity as both context and listener, and unregistered in
     * onDestroy.
     */
    public BtReceiver btReceiver;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCurrentDev)
    public TextView tvCurrentDev;
    @BindView(R.id.tvBaseInfo)
    public TextView tvBaseInfo;

    @BindView(R.id.llIndicator)
    public LinearLayout llIndicator;
    @BindView(R.id.llReal)
    public LinearLayout llReal;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Starts with an empty fragment list; loadRealData later swaps in one fragment per chunk of
     * attributes.
     */
    private FragmentPagerAdapter pagerAdapter;

    public final int TAB_REAL_DATA = 1;
    public final int TAB_BASE_INFO = 2;

    /**
     * Holds the Codelist value from the latest basic-info reply, and every configuration screen
     * gets it under codeListKey. It is set to null after a device change and is kept across
     * recreation only when non-empty.
     */
    private String codeList = "";
    /**
     * The MN taken from the latest basic-info reply. When it is non-null with code level 1,
     * onStart and onStop send the start and stop report commands; it is null again after a device
     * change.
     */
    private String deviceSn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInitializer.beforeCreate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_device_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onBluetoothDisabled() {
        super.onBluetoothDisabled();
        // These two exact strings are later compared against tvCurrentDev's text in onViewClicked
        // to decide whether tapping should re-enable Bluetooth.
        tvCurrentDev.setText("蓝牙未打开");
        tvBaseInfo.setText("蓝牙未打开");
    }

    @Override
    public void onBluetoothEnabled() {
        super.onBluetoothEnabled();
        tvCurrentDev.setText("当前无连接");
        tvBaseInfo.setText("请先连接蓝牙设备");
        // Enabling Bluetooth goes on into the permission, GPS and scan chain, the same way as when
        // the adapter was already on at start.
        requestLocationPermission();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The search listener registered here is removed first thing in onDestroy, so scan events
        // stop before the connection is torn down.
        btReceiver = new BtReceiver(this, this);
        SearchListenerHub.getInstance().addListener(this);
        setNavigationIcon(R.drawable.icon_setting);
        setTitle(R.string.title_activity_device_info);
        initViewPager();
        // Runs after initViewPager. The branches below write to tvBaseInfo and tvCurrentDev, and
        // they may start the scan at once.
        ensureBluetoothEnabled();
    }

    /**
     * 若蓝牙未打开则请求打开，若已打开则请求定位权限
     */
    private void ensureBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means the device has no Bluetooth hardware, so the screen closes after the
        // toast.
        if (mBluetoothAdapter == null) {
            SystemApplication.showToast("本机没有找到蓝牙硬件或驱动！");
            finish();
        } else {
            // 若蓝牙未打开，先打开蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                tvBaseInfo.setText("蓝牙未打开");
                tvCurrentDev.setText("蓝牙未打开");
                // This branch waits for the system enable dialog. The flow resumes in
                // onBluetoothEnabled, not here.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH_ENABLE);
            } else {
                tvBaseInfo.setText("请先连接蓝牙设备");
                tvCurrentDev.setText("当前无连接");
                requestLocationPermission();
            }
        }
    }

    /**
     * Builds a DeviceRealTabFragment whose arguments carry only the page index under typeKey, with
     * no extraData.
     */
    private DeviceRealTabFragment createTabFragment(int selectedIndex) {
        DeviceRealTabFragment fragment = new DeviceRealTabFragment();
        Bundle args = new Bundle();
        args.putInt(ProtocolKeys.typeKey, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Gives each real-data page its index under typeKey and its chunk of attributes as a JSON
     * string under extraDataKey.
     */
    private DeviceRealTabFragment createRealTabFragment(int pageNumber,String extraData) {
        DeviceRealTabFragment fragment = new DeviceRealTabFragment();
        Bundle args = new Bundle();
        args.putInt(ProtocolKeys.typeKey, pageNumber);
        args.putString(ProtocolKeys.extraDataKey, extraData);
        fragment.setArguments(args);
        return fragment;
    }

    //初始化viewpager
    private void initViewPager() {
        // The real-data area stays hidden until loadRealData gets a non-empty attribute list.
        llReal.setVisibility(View.GONE);
        ArrayList<Fragment> fragments = new ArrayList<>();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 0, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current page alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The pager moves to page 0 only when it already has child views; with the empty adapter
        // set just above, this usually does nothing.
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the indicator dots are in the same order as the pages. Child i is
                // selected only when i equals the new position. For example, selecting page 1 of
                // three gives states false, true, false.
                for (int i = 0; i < llIndicator.getChildCount(); i++) {
                    ImageView ivIndicator = (ImageView) llIndicator.getChildAt(i);
                    if (position == i) {
                        ivIndicator.setSelected(true);
                    } else {
                        ivIndicator.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 判断位置服务是否开启
     *
     * @return true 位置服务开启，否则未开启
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts. A device with only network location on is treated as off
        // and is sent to the location settings page.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void onClearOptionSelected(int which, String text) {
        // which is the position in the menu array built in showSettingsMenu: 0 is the clear-cache
        // entry, and any other position opens the connection history.
        if (which == 0) { // 清除缓存
            FileUtils.delete(new File(StorageUtils.getCachePath(getContext())));
            FileUtils.delete(new File(ProtocolKeys.netCacheDirPath));
            // Empties the device history too, so a later connection-history menu has nothing to
            // list.
            DeviceCache.getInstance().clear();
            showToast("清除成功");
        } else { // 连接记录
            chooseDevice();
        }
    }

    public void showSettingsMenu(View v) {
        new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(v)
                .asAttachList(new String[]{"清除缓存", "连接记录"}, null, (which, text) -> onClearOptionSelected(which, text))
                .show();
    }

    /**
     * 获取定位权限
     */
    public void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Runtime permissions are requested only on API 23 and above. Older systems, or an already
        // granted permission, go straight on to the GPS check.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "APP需要获取定位权限,以确保蓝牙功能正常使用", REQUEST_LOCATION_PERMISSION, perms);
        } else {
            enableLocation();
        }
    }

    /**
     * 申请相机权限
     */
    public void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Same API 23 rule as for location; when no request is needed, the QR scanner opens
        // directly.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "APP需要获取相机权限,以确保二维码功能正常使用", REQUEST_CAMERA_PERMISSION, perms);
        } else {
            startScan();
        }
    }

    /**
     * 位置服务已开启则开始扫描，否则打开位置服务设置
     */
    private void enableLocation() {
        if (isLocationEnabled()) {
            // The scan starts only once both the location permission and GPS are in place;
            // otherwise the location settings page opens and onActivityResult checks again.
            startDeviceScan();
        } else {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_STATE_STOP);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call comes first, then EasyPermissions dispatches the result to
        // onPermissionsGranted or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the two codes used by this class continue a flow; a grant under any other code is
        // ignored.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            startScan();
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            enableLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String tipText = "";
        // Stays 0 for codes this class does not use, so the settings dialog would then carry
        // request code 0.
        int requestTipsCode = 0;
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            tipText = "相机权限已经被您拒绝";
            requestTipsCode = REQUEST_CAMERA_PERMISSION;
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            tipText = "定位权限已经被您拒绝";
            requestTipsCode = REQUEST_LOCATION_PERMISSION;
        }
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(tipText)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(requestTipsCode).build().show();
        } else {
            showPermissionDeniedDialog(requestCode);
        }
    }

    private void retryPermissionRequest(int requestCode, DialogInterface dialog, int whichButton) {
        // The dialog is closed before the permission is requested again, so a second denial can
        // open a new dialog without this one still showing.
        dialog.dismiss();
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            requestCameraPermission();
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            requestLocationPermission();
        }
    }

    private void showPermissionDeniedDialog(int requestCode) {
        String msg = "";
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            msg = "拒绝该项权限，扫描功能将不能使用";
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            msg = "拒绝该项权限，蓝牙功能将不能使用";
        }
        // "确定" asks for the permission again. "取消" only closes the dialog. The dialog cannot be
        // dismissed by tapping outside it.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(msg)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> retryPermissionRequest(requestCode, dialog, which)).setCancelable(false).create().show();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定退出吗");
        builder.setNegativeButton("取消", null);
        // Confirming closes every activity through the application object, not just this screen.
        builder.setPositiveButton("确定", (dialog, which) -> SystemApplication.getInstance().shutdownActivities());
        builder.show();
    }

    private ZxingConfig buildScanConfig() {
        ZxingConfig zxingConfig = new ZxingConfig();
        zxingConfig.setPlayBeep(true);
        zxingConfig.setShake(true);
        // Also reads one-dimensional barcodes, not just QR codes, and scans inside a framed area
        // instead of the whole screen.
        zxingConfig.setDecodeBarCode(true);
        zxingConfig.setFullScreenScan(false);
        return zxingConfig;
    }

    private void startScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra(Constant.INTENT_ZXING_CONFIG, buildScanConfig());
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the GPS settings page, the scan starts only if GPS is now on; if not,
        // nothing more happens until the user taps again.
        if (requestCode == LOCATION_SETTINGS_STATE_STOP) {
            if (isLocationEnabled()) {
                startDeviceScan();
            }
        } else if (requestCode == REQUEST_SCAN_CODE) { // 扫描二维码
            if (data == null) {
                return;
            }
            String codedContent = data.getStringExtra(Constant.CODED_CONTENT); // 二维码内容
            if (StringUtil.isEmpty(codedContent)) {
                return;
            }
            // Any content containing a colon is taken as a MAC address and connected to directly,
            // with no name matching.
            if (codedContent.contains(":")) { // 读取到Mac地址
                connectByAddress(codedContent);
                return;
            }
            // 按设备名称匹配已扫描到的设备
            BluetoothDevice bluetoothDevice;
            if (foundDevices != null) {
                // Connects to the first found device whose name equals the scanned text exactly
                // and stops there. If no name matches, nothing happens and no message is shown.
                for (Iterator iterator = foundDevices.iterator(); iterator.hasNext(); ) {
                    bluetoothDevice = (BluetoothDevice) iterator.next();
                    if (bluetoothDevice != null && !StringUtil.isEmpty(bluetoothDevice.getName()) && codedContent
                            .equals(bluetoothDevice.getName())) {
                        connectDevice(bluetoothDevice);
                        break;
                    }
                }
            } else {
                // With no scan results yet, the permission flow restarts so that a scan runs
                // before the next QR attempt.
                showToast("请先完成蓝牙扫描");
                requestLocationPermission();
            }
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) { // 定位权限
            // Reached on return from AppSettingsDialog, because the settings page gives back this
            // request code. It goes on if the permission is now granted and asks again if not.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                enableLocation();
            } else {
                requestLocationPermission();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) { // 相机权限
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startScan();
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onDeviceChanged(BluetoothDevice bluetoothDevice) {
        tvCurrentDev.setText("当前无连接");
        codeList = null;
        tvBaseInfo.setText("请先连接蓝牙设备");
        // tvBaseInfo stays clickable, so tapping it can start a new connection attempt from the
        // click handler.
        tvBaseInfo.setClickable(true);
        llReal.setVisibility(View.GONE);
        tvBaseInfo.setVisibility(View.VISIBLE);
        SpUtils.remove(getContext(), ProtocolKeys.scanCodeKey);
        SpUtils.remove(getContext(), ProtocolKeys.mnKey);
        deviceSn = null;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            tvCurrentDev.setText(MessageFormat.format("当前：{0}（{1}）", bluetoothDevice.getName(), bluetoothDevice.getAddress()));
            // The device name is stored before sendSnQuery runs, because sendSnQuery reads
            // scanCodeKey to fill the SN field of the query.
            SpUtils.put(getContext(), ProtocolKeys.scanCodeKey, bluetoothDevice.getName());
            // This is the placeholder until a basic-info reply arrives: onStatusChanged or
            // showDeviceInfo overwrites it, and tapping it sends the query again.
            tvBaseInfo.setText("未响应，点击重新发送命令");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
            sendSnQuery();
            DataRefresher.getInstance().refresh();
        }
    }

    private void onDeviceChosen(List<BluetoothDeviceItem> btList, int which, String text) {
        showLoading("连接中");
        // which indexes btList directly, because chooseDevice built the menu in the same order as
        // the list.
        connectByAddress(btList.get(which).getAddress());
    }

    /**
     * 选择要连接的设备
     */
    private void chooseDevice() {
        List<BluetoothDeviceItem> btList = DeviceCache.getInstance().getDevices();
        List<String> menus = new ArrayList<>();
        // One menu entry per cached device, in list order; an empty cache gives an empty list
        // popup.
        for (BluetoothDeviceItem item : btList) {
            menus.add(item.getName());
        }
        new XPopup.Builder(getContext())
                .asCenterList("请选择", menus.toArray(new String[0]), (which, text) -> onDeviceChosen(btList, which, text))
                .show();
    }

    @Override
    public void onStatusChanged(final String data) {
        // Replies that arrive while the activity is not resumed are dropped without touching the
        // UI.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        // A reply must pass the CRC check before it is parsed at all. A failed check only shows a
        // tap-to-retry message.
        if (Crc16Util.isChecksumValid(data)) {
            Map<String, String> params = StringUtil.parseRequestParams(data);
            // The command code is found by substring, so one message can match both the basic-info
            // and the real-info branch below, and both will run.
            if (data.contains("CN=9001;")) { // basic_info
                BleLog.debug("basic_info:" + data);
                if (params != null) {
                    tvBaseInfo.setClickable(false);
                    showDeviceInfo(params);
                    // mnKey is written even when no MN was found. scanCodeKey is overwritten only
                    // by a non-empty MN, so after the first reply later sendSnQuery calls send the
                    // MN as SN instead of the Bluetooth name.
                    deviceSn = StringUtil.extractMnValue(data);
                    SpUtils.put(getContext(), ProtocolKeys.mnKey, deviceSn);
                    if (StringUtil.isNotEmpty(deviceSn)) {
                        SpUtils.put(getContext(), ProtocolKeys.scanCodeKey, deviceSn);
                    }
                    if (params.containsKey("Gatewaymode")) {
                        SpUtils.put(getContext(), ProtocolKeys.gatewayModeKey, params.get("Gatewaymode"));
                    }
                    if (params.containsKey("Upchnum")) {
                        SpUtils.put(getContext(), ProtocolKeys.upChannelNumKey, params.get("Upchnum"));
                    }
                    if (params.containsKey("Downchnum")) {
                        SpUtils.put(getContext(), ProtocolKeys.downChannelNumKey, params.get("Downchnum"));
                    }
                    if (params.containsKey("DevNum")) {
                        SpUtils.put(getContext(), ProtocolKeys.setNumKey, params.get("DevNum"));
                    }
                    // Only an MN of code level 1 loads the server attribute model and the
                    // real-data pages; other devices keep the text info view.
                    if (StringUtil.isNotEmpty(deviceSn) && DeviceEventParser.getCodeLevel(deviceSn) == 1) {
                        loadRealData(deviceSn);
                    }
                    if (params.containsKey("ProtocolVer")) {
                        SpUtils.put(getContext(), ProtocolKeys.protocolVersionKey, params.get("ProtocolVer"));
                    }
                    if (params.containsKey("Codenum")){
                        SpUtils.put(getContext(), ProtocolKeys.codeNumKey, params.get("Codenum"));
                    }
                }
            }
            if (data.contains("CN=2001;")) { // real_info
                // The raw real_info message is forwarded on EventBus under realDataKey to
                // whatever subscribes.
                EventBus.getDefault().post(new Record(ProtocolKeys.realDataKey, data));
                BleLog.debug("real_info:" + data);
            }
        } else {
            tvBaseInfo.setText("CRC校验失败，点击重新获取");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
        }
    }

    /**
     * 显示设备基本信息
     *
     * @param params 属性
     */
    private void showDeviceInfo(final Map<String, String> params) {
        if (params != null) {
            String deviceInfo = "";
            // Adds one line per present key in a fixed order. For example, Model=A and
            // SoftwareVer=2 give the text "型号:A\n软件版本:2\n". OnlineNum is last and adds no newline.
            if (params.get("Model") != null) {
                deviceInfo = deviceInfo + "型号:" + params.get("Model") + "\n";
            }
            if (params.get("HardwareVer") != null) {
                deviceInfo = deviceInfo + "硬件版本:" + params.get("HardwareVer") + "\n";
            }
            if (params.get("SoftwareVer") != null) {
                deviceInfo = deviceInfo + "软件版本:" + params.get("SoftwareVer") + "\n";
            }
            if (params.get("ProtocolVer") != null) {
                deviceInfo = deviceInfo + "协议版本:" + params.get("ProtocolVer") + "\n";
            }
            if (params.get("OnlineNum") != null) {
                deviceInfo = deviceInfo + "在线设备数量:" + params.get("OnlineNum");
            }
            tvBaseInfo.setText(deviceInfo);
            // Clears the underline that the retry states set, which shows the text is no longer a
            // tap target.
            tvBaseInfo.getPaint().setFlags(0);
            tvBaseInfo.setClickable(false);
            //编码表
            codeList = params.get("Codelist");
        } else {
            tvBaseInfo.setText("解析失败，点击重新获取");
            tvBaseInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBaseInfo.setClickable(true);
        }
    }

    //主动上报主题编码
    private void sendReportCommand(int what) {
        if (BluetoothManager.getInstance().checkConnection()) {
            Map<String, String> params = new HashMap<>(10);
            switch (what) {
                case 1://停止主动上报
                    params.put("2001", "0");
                    BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.reportStopCode, params));
                    break;
                case 2://开始主动上报
                    params.put("2001", "1");
                    BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.reportStartCode, params));
                    break;
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @Override
    public void onDestroy() {
        // Listener and receiver are removed before the disconnect, then discovery is cancelled
        // only if the adapter is still on.
        SearchListenerHub.getInstance().removeListener(this);
        unregisterReceiver(btReceiver);
        BluetoothManager.getInstance().disconnect();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            cancelDiscovery(mBluetoothAdapter);
        }
        // 清除扫码
        SpUtils.remove(getContext(), ProtocolKeys.scanCodeKey);
        SpUtils.remove(getContext(), ProtocolKeys.mnKey);
        // The dialog is dismissed before super.onDestroy so it does not stay attached to a
        // destroyed window.
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
            bluetoothDialog = null;
        }
        super.onDestroy();
    }

    public void loadRealData(String deviceMn) {
        IotBasicParams iotBasicParams = new IotBasicParams();
        iotBasicParams.setIdentifier(deviceMn);
        // The MN is the identifier. The request bypasses the HTTP cache, so each basic-info reply
        // for a level-1 device fetches fresh data.
        ApiClientFactory.create(getContext()).request(IotUrls.productModelAttributesUrl, iotBasicParams.toString(), CacheMode.NO_CACHE, new RequestCallback() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only response code 201 is handled; other codes and errors leave the current view
                // unchanged.
                if (resData.getCode() == 201) {
                    List<RealDataVO> realDataVOS = JsonUtils.parseList(resData.getData(), RealDataVO.class);
                    if (realDataVOS != null && realDataVOS.size() > 0) {
                        llReal.setVisibility(View.VISIBLE);
                        tvBaseInfo.setVisibility(View.GONE);
                        // The attributes are split into chunks of 9, and each chunk becomes one
                        // page plus one indicator dot. The dots are rebuilt from scratch with the
                        // first selected, so they match the pages that onPageSelected expects.
                        List<List<RealDataVO>> partition = ListPartitioner.splitByChunkSize(realDataVOS, 9);
                        List<Fragment> fragments=new ArrayList<>();
                        llIndicator.removeAllViews();
                        for (int i = 0; i < partition.size(); i++) {
                            fragments.add(createRealTabFragment(i, JSON.toJSONString(partition.get(i))));
                            ImageView imageView=new ImageView(getContext());
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                            imageView.setBackgroundResource(R.drawable.bt_real_indicator);
                            if (i==0){
                                imageView.setSelected(true);
                            }
                            llIndicator.addView(imageView);
                        }
                        pagerAdapter.setFragments(fragments);
                        pagerAdapter.notifyDataSetChanged();
                        // Reporting starts only after the pages exist, so real_info messages
                        // posted on EventBus have fragments to show them in.
                        sendReportCommand(2);
                    } else {
                        llReal.setVisibility(View.GONE);
                        tvBaseInfo.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    @OnClick({R.id.ivSetting, R.id.ivBluetooth, R.id.ivScan, R.id.tvBaseInfo, R.id.tvCurrentDev, R.id.tvBaseSet,
            R.id.tvCommunicationSet, R.id.tvUpdateSet, R.id.tvBusinessSet, R.id.tvProductSet})
    public void onViewClicked(View view) {
        // Every branch gets the same args. The connected device is added when present, and the
        // configuration tabs also add a type from 1 to 5 and the current codeList.
        Bundle args = new Bundle();
        if (connectedDevice != null) {
            args.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
        switch (view.getId()) {
            case R.id.ivSetting:
                showSettingsMenu(view);
                break;
            case R.id.ivBluetooth:
                requestLocationPermission();
                break;
            case R.id.ivScan:
                requestCameraPermission();
                break;
            case R.id.tvBaseInfo: // 请求基础信息
                // The UI state is read back from tvCurrentDev's text: Bluetooth off re-runs the
                // enable check, a connection re-sends the query, and otherwise the scan flow
                // restarts.
                if ("蓝牙未打开".equals(tvCurrentDev.getText().toString())) {
                    ensureBluetoothEnabled();
                } else if (connectedDevice != null) {
                    showLoading();
                    sendSnQuery();
                } else {
                    requestLocationPermission();
                }
                break;
            case R.id.tvBaseSet: // 基础配置
                args.putInt(ProtocolKeys.typeKey, 1);
                args.putString(ProtocolKeys.codeListKey, codeList);
                startActivity2(BasicInfosActivity.class, args);
                break;
            case R.id.tvCurrentDev: // 当前连接设备
                if ("蓝牙未打开".equals(tvCurrentDev.getText().toString())) {
                    ensureBluetoothEnabled();
                } else if (!"当前无连接".equals(tvCurrentDev.getText().toString())) {
                    BluetoothManager.getInstance().disconnect();
                } else {
                    requestLocationPermission();
                }
                break;
            case R.id.tvCommunicationSet: // 通信配置
                args.putInt(ProtocolKeys.typeKey, 2);
                args.putString(ProtocolKeys.codeListKey, codeList);
                startActivity2(BasicInfosActivity.class, args);
                break;
            case R.id.tvBusinessSet: // 业务配置
                args.putInt(ProtocolKeys.typeKey, 3);
                args.putString(ProtocolKeys.codeListKey, codeList);
                startActivity2(BasicInfosActivity.class, args);
                break;
            case R.id.tvProductSet: // 产品配置
                args.putInt(ProtocolKeys.typeKey, 4);
                args.putString(ProtocolKeys.codeListKey, codeList);
                startActivity2(BasicInfosActivity.class, args);
                break;
            case R.id.tvUpdateSet: // 远程升级
                args.putInt(ProtocolKeys.typeKey, 5);
                args.putString(ProtocolKeys.codeListKey, codeList);
                startActivity2(BasicInfosActivity.class, args);
                break;
        }
    }

    public void sendSnQuery() {
        if (BluetoothManager.getInstance().checkConnection()) {
            // Uses the stored scan code, which is the Bluetooth name or the MN, as both the
            // message device field and the SN parameter. The SN entry is left out when it is
            // empty.
            String bluetoothName = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
            Map<String, String> params = new LinkedHashMap<>(10);
            if (StringUtil.isNotEmpty(bluetoothName)) {
                params.put("SN", bluetoothName);
            }
            BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFullMessage(ProtocolCodes.basicInfoCode, bluetoothName, null, params));
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ProtocolKeys.codeListKey)) {
                codeList = savedInstanceState.getString(ProtocolKeys.codeListKey);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null codeList is not saved, and onRestoreInstanceState then leaves the field
        // as it is.
        if (StringUtil.isNotEmpty(codeList)) {
            outState.putString(ProtocolKeys.codeListKey, codeList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (StringUtil.isNotEmpty(codeList)) {
            outState.putString(ProtocolKeys.codeListKey, codeList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始主动上报
        if (deviceSn != null && DeviceEventParser.getCodeLevel(deviceSn) == 1) {
            sendReportCommand(2);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消主动上报
        if (deviceSn != null && DeviceEventParser.getCodeLevel(deviceSn) == 1) {
            sendReportCommand(1);
        }
    }
}
