/*
 * Collects a device-expansion form and submits it. The user scans or types a gateway code and a
 * new-part code, picks a channel tab and selects a device. When the gateway code reaches 14
 * characters, a lookup sets up the channel tabs and the ad hoc network flag. Characters 6–9 of the
 * new-part code form a category that channels 3 and 4 reject and that needs a short address on
 * channels 1 and 2. A one-shot location fix, requested at start, fills position and install place.
 * On submit, either NetworkingTerminalActivity is opened or the params are posted; a 201 reply
 * opens PartManageActivity and closes this screen.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.BgaCaptureActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.params.ExpansionParams;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.config.CodeLists;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 扩容
 */
public class ExpansionActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, AMapLocationListener {

    /**
     * Request codes for activities started from here. The two permission codes below also come
     * back through onActivityResult after the settings screen, because AppSettingsDialog is built
     * with them.
     */
    private final static int REQUEST_SCAN_OLD = 1;
    private final static int REQUEST_SCAN_NEW = 2;
    /**
     * A result under this code empties both inputs and hides the channel tabs.
     */
    private final static int REQUEST_CLEAR_FORM = 3;
    private static final int REQUEST_SELECT_DEVICE = 4;
    private final static int REQUEST_CAMERA_PERMISSION = 10000;
    private final static int REQUEST_LOCATION_PERMISSION = 10001;

    /**
     * Filled in stages: channelNum by the lookup and tab selection, deviceId and deviceName by the
     * device picker, and the remaining fields in submitExpansion just before it is serialized.
     */
    private ExpansionParams expansionParams;
    @BindView(R.id.etNetSwitch)
    public EditText etNetSwitch;
    @BindView(R.id.etNewPart)
    public EditText etNewPart;
    @BindView(R.id.etShortAddress)
    public EditText etShortAddress;
    /**
     * Remembers which scan button was pressed (old or new), so the scanner can be started with
     * that code after the camera permission arrives. The permission callbacks only receive
     * REQUEST_CAMERA_PERMISSION.
     */
    public int pendingRequestCode = REQUEST_SCAN_OLD;
    private ProjectVO project;
    private String[] channelLabels;
    @BindView(R.id.rlShortAdress)
    public RelativeLayout rlShortAdress;
    @BindView(R.id.tvSelectDevice)
    public TextView tvSelectDevice;
    @BindView(R.id.stabChannel)
    public SegmentTabLayout stabChannel;
    @BindView(R.id.btnComplete)
    public Button btnComplete;
    /**
     * Last new-part code entered while channel 1 or 2 was selected. Switching from channel 3 or 4
     * back to 1 or 2 can restore a category-27 code that was cleared. It is emptied by clearForm
     * and by shorter input on channels 1 and 2.
     */
    private String lastScanCode;

    @BindView(R.id.tvListToolbarTitle)
    public TextView tvListToolbarTitle;
    private DevicesVO device;

    /**
     * Set by onLocationChanged as "longitude,latitude"; stays null until a successful fix arrives.
     */
    private String position;//装置位置
    private String installPlace;//装置安装地点
    /**
     * Created lazily in startLocation and reused on later calls; stopped and destroyed in
     * onDestroy.
     */
    public AMapLocationClient locationClient = null;//定位

    @Override
    public int getLayoutId() {
        return R.layout.frgment_expansion;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.construction_expansion);
        Intent intent = getIntent();
        // Without this extra, project stays null and is passed as null in every bundle built here.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }

        if (expansionParams == null) {
            expansionParams = new ExpansionParams();
        }

        // Location is requested at start so position and installPlace are likely set by submit
        // time; if no fix has arrived, they are submitted as null.
        requestLocationPermission();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        //通道
        stabChannel.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // The tab index is 0-based and the channel string 1-based, e.g. index 2 gives "3".
                // This is set before the input is cleared below, so the new-part watcher already
                // sees the new channel.
                expansionParams.setChannelNum((position + 1) + "");
                // With two or three tabs, the short-address row is hidden on every tab selection;
                // the category rules below apply only to the four-tab layout.
                if (!(stabChannel.getTabCount() == 4)) {
                    if(rlShortAdress.getVisibility() == View.VISIBLE) {
                        rlShortAdress.setVisibility(View.GONE);
                    }
                } else {
                    if (position + 1 == 3 || position + 1 == 4) {
                        // A category-27 code is rejected on channels 3 and 4. It is saved into
                        // lastScanCode before the field is cleared. The clearing fires the
                        // new-part watcher with length 0, but the channel is now 3 or 4, so that
                        // watcher leaves lastScanCode alone.
                        if (CodeLists.categoryCodes27.contains(extractShortAddress(etNewPart.getText().toString()))) {
                            showToast("当前通道不支持此设备");
                            lastScanCode = etNewPart.getText().toString();
                            etNewPart.setText("");
                        }
                        if(rlShortAdress.getVisibility() == View.VISIBLE) {
                            rlShortAdress.setVisibility(View.GONE);
                        }
                    } else if (StringUtils.isNotBlank(lastScanCode) && CodeLists.categoryCodes27.contains(extractShortAddress(lastScanCode))) {
                        etNewPart.setText(lastScanCode);
                        rlShortAdress.setVisibility(View.VISIBLE);
                    } else {
                        if(rlShortAdress.getVisibility() == View.VISIBLE) {
                            rlShortAdress.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        // 监听组网网关
        etNetSwitch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once each time the text becomes exactly 14 characters, for example when a
                // scan result is set in one step; each such edit sends a new lookup.
                if (s.toString().length() == 14) {
                    fetchUniqueCode(s.toString());
                }
            }
        });
        // 监听新设备
        etNewPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only 8- or 14-character codes are checked; any other length just resets
                // lastScanCode on channels 1 and 2.
                if (s.toString().length() == 14 ||s.toString().length() == 8) {
                    // lastScanCode is updated only on channels 1 and 2, so a code cleared on
                    // channel 3 or 4 survives until the user switches back.
                    if ("1".equals(expansionParams.getChannelNum()) || "2".equals(expansionParams.getChannelNum())) {
                        lastScanCode = etNewPart.getText().toString();
                    }
                    updateShortAddressVisibility(s.toString());
                } else {
                    if ("1".equals(expansionParams.getChannelNum()) || "2".equals(expansionParams.getChannelNum())) {
                    lastScanCode = "";
                }
                }
            }
        });
    }

    /**
     * Set by each successful unique-code lookup; decides in submitExpansion whether the form goes
     * to NetworkingTerminalActivity or is posted.
     */
    private boolean adHocNetwork = false;


    private void submitExpansion() {
        // Industry type comes from the cached user info and is left unset when none is cached.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            String agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
            expansionParams.setAgencyIndustryType(agencyIndustryType);
        }

        expansionParams.setNewCode(etNewPart.getText().toString());
        expansionParams.setGateway(etNetSwitch.getText().toString());
        expansionParams.setInstallPlace(installPlace);
        expansionParams.setPosition(position);

        // A short address is sent only for channels 1 and 2; text typed into the field is ignored
        // on channels 3 and 4.
        if (StringUtils.isNotBlank(etShortAddress.getText().toString())) {
            if ("1".equals(expansionParams.getChannelNum()) || "2".equals(expansionParams.getChannelNum())) {
                expansionParams.setShortAddress(etShortAddress.getText().toString());
            }
        }

        // In ad hoc mode nothing is posted here: the serialized params travel as "extra_data"
        // together with the project and gateway code, and this activity stays open.
        if (adHocNetwork) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            bundle.putString("key_gateway_productNum", etNetSwitch.getText().toString());
            bundle.putString("extra_data", expansionParams.toString());
            startActivityWithContext(getContext(), NetworkingTerminalActivity.class, bundle);
            return;
        }

        // NO_CACHE makes every submit go to the network. The body is expansionParams.toString(),
        // the same string handed over in ad hoc mode.
        ApiRequests.getCached(getContext(), "http://api.example/app/device_parts/dilatation", expansionParams.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData res) {
                // 201 is treated as success, as in fetchUniqueCode. The form is reset, the part
                // list for the same project is opened and this screen finishes; any other code
                // only shows the server message.
                if (res.getCode() == 201) {
                    showToast(res.getMessage());
                    etNetSwitch.setText("");
                    clearForm();
                    rlShortAdress.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                    finish();
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }
        }, CacheMode.NO_CACHE);
    }

    @OnClick({R.id.ibtnNewPart, R.id.ibtnOldScan, R.id.tvSelectDevice, R.id.btnComplete})
    public void onViewClicked(View view) {
        // Only the two scan buttons reach the permission check below; the other cases return
        // inside the switch.
        int code = REQUEST_SCAN_OLD;
        switch (view.getId()) {
            case R.id.ibtnOldScan:
                code = REQUEST_SCAN_OLD;
                break;
            case R.id.ibtnNewPart:
                code = REQUEST_SCAN_NEW;
                break;
            case R.id.tvSelectDevice:
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, REQUEST_SELECT_DEVICE);
                return;
            case R.id.btnComplete:
                validateAndSubmit();
                return;
            default:
                return;
        }
        // Stored before the check because the permission flow may finish in a callback that no
        // longer knows which button was pressed.
        pendingRequestCode = code;
        checkCameraPermission(code);
    }


    /**
     * Checks run in order and stop at the first failure with a toast: gateway, new part,
     * channel-3/4 category rejection (which also clears the input), short address on channels 1/2,
     * then device.
     */
    private void validateAndSubmit() {
        if (StringUtils.isBlank(etNetSwitch.getText().toString())) {
            showToast("请输入组网网关");
            return;
        }

        if (StringUtils.isBlank(etNewPart.getText().toString())) {
            showToast("请输入新设备");
            return;
        }
        // Example: a 14-character code whose characters 6–9 are in categoryCodes27, with channel
        // "4" selected, is rejected here and the input is emptied.
        if (CodeLists.categoryCodes27.contains(extractShortAddress(etNewPart.getText().toString())) &&
                ("3".equals(expansionParams.getChannelNum()) || "4".equals(expansionParams.getChannelNum()))) {

            showToast("当前通道不不支持此设备");
            etNewPart.setText("");

            return;
        }
        if (CodeLists.categoryCodes27.contains(extractShortAddress(etNewPart.getText().toString())) &&
                ("1".equals(expansionParams.getChannelNum()) || "2".equals(expansionParams.getChannelNum())) &&
                StringUtils.isBlank(etShortAddress.getText().toString())) {
            showToast("请输入短地址");
            return;
        }
        // The device label is filled from the device picker's result in onActivityResult.
        if (StringUtils.isBlank(tvSelectDevice.getText().toString())) {
            showToast("请选择设备");
            return;
        }
        submitExpansion();
    }

    private void startScan(int requestCode) {
        Intent scanIntent = new Intent(getContext(), BgaCaptureActivity.class);
        // The scanner returns the decoded text in the "codedContent" extra, read in
        // onActivityResult.
        startActivityForResult(scanIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is dropped, except the return from settings under the
        // permission codes below, which comes with any result.
        boolean fromSettings = requestCode == REQUEST_CAMERA_PERMISSION || requestCode == REQUEST_LOCATION_PERMISSION;
        if (data == null && !fromSettings) {
            return;
        }
        // Picker and scanner results are used only with RESULT_OK; returns from the settings
        // screen are handled whatever the result code.
        if (resultCode == RESULT_OK || fromSettings) {
            switch (requestCode) {
                case REQUEST_SCAN_OLD: {
                    String ibtnCode = data.getStringExtra("codedContent");
                    if (StringUtils.isNotBlank(ibtnCode)) {
                        // A new gateway scan resets the new-part section first. Setting the
                        // gateway text then fires its watcher, which starts the lookup for a
                        // 14-character code; that lookup shows the tabs again that clearForm hid.
                        clearForm();
                        etNetSwitch.setText(ibtnCode);
                    }
                }
                break;
                case REQUEST_SCAN_NEW: {
                    String ibtnCode = data.getStringExtra("codedContent");
                    // This setText already runs the new-part watcher. The lines below repeat its
                    // work for codes longer than 10 characters, whatever their length.
                    etNewPart.setText(ibtnCode);
                    if ("1".equals(expansionParams.getChannelNum()) || "2".equals(expansionParams.getChannelNum())) {
                        lastScanCode = ibtnCode;
                    }

                    if (ibtnCode != null && ibtnCode.length() > 10) {
                        updateShortAddressVisibility(ibtnCode);
                    }

                }
                break;
                case REQUEST_CLEAR_FORM: {
                    etNewPart.setText("");
                    etNetSwitch.setText("");
                    stabChannel.setVisibility(View.GONE);
                }
                break;
                case REQUEST_SELECT_DEVICE: {
                    // The id is stored as a string; both fields are left unchanged if no device
                    // came back.
                    device = (DevicesVO) data.getSerializableExtra("key_device");
                    if (device != null) {
                        tvSelectDevice.setText(device.getName());
                        expansionParams.setDeviceId("" + device.getId());

                        expansionParams.setDeviceName(device.getName());
                    }
                }
                break;
                case REQUEST_CAMERA_PERMISSION: {
                    // Coming back from settings does not mean the permission was granted, so it is
                    // checked again before scanning with the remembered code.
                    if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                        startScan(pendingRequestCode);
                    }
                }
                break;
                case REQUEST_LOCATION_PERMISSION: {
                    if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        startLocation();
                    }
                }
                break;
            }
        }
    }

    /**
     * 取编码第6至10位作为类别码，编码不超过10位时返回空串
     */
    private String extractShortAddress(String code) {
        // Example: a 14-character code gives substring(6, 10), the four characters at indexes 6 to
        // 9; null or a code of 10 characters or fewer gives "".
        if (code == null) {
            return "";
        }
        if (code.length() > 10) {
            return code.substring(6, 10);
        } else {
            return "";
        }
    }

    private void fetchUniqueCode(String code) {
        // Each new gateway starts on tab 0 and channel "1" before the reply arrives, so a previous
        // channel choice is not carried over.
        if (stabChannel.getTabCount() > 0) {
            stabChannel.setCurrentTab(0);
            expansionParams.setChannelNum("1");
        }
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(code);
        // Fixed terminal and construction type values are sent with every lookup.
        params.setTerminalType("2");
        params.setConstructionType("3");
        ApiRequests.getCached(getContext(), "http://api.example/app/simplify/unique_code", params.toString(), new ApiCallback<ResData>() {
            // A failure shows a message and leaves the tabs and adHocNetwork as they were from the
            // previous lookup.
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    UniqueCodeVO vo = parseJsonObject(resData.getData(), UniqueCodeVO.class);
                    if (vo != null) {
                        String count = vo.getChannelNumCount() + "";
                        if ("2".equals(count)) {
                            stabChannel.setVisibility(View.VISIBLE);
                            stabChannel.setTabData(new String[]{"通道一", "通道二"});

                            expansionParams.setChannelNum("1");

                        } else if ("4".equals(count)) {
                            // 4通道
                            stabChannel.setVisibility(View.VISIBLE);
                            stabChannel.setTabData(new String[]{"通道一", "通道二", "通道三", "通道四"});
                            expansionParams.setChannelNum("1");
                        } else if ("3".equals(count)) {
                            // 3 通道
                            stabChannel.setVisibility(View.VISIBLE);
                            stabChannel.setTabData(new String[]{"通道一", "通道二", "通道三"});
                            expansionParams.setChannelNum("1");
                        } else {
                            stabChannel.setVisibility(View.GONE);
                        }

                        // 1:自组网
                        if (!TextUtils.isEmpty(vo.getAdHocNetworkType()) && vo.getAdHocNetworkType().equals("1"))
                            adHocNetwork = true;
                        else
                            adHocNetwork = false;
                    }
                } else {
                    showToast(resData.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 更新短地址层的可见性
     */
    private void updateShortAddressVisibility(String code) {
        // Channels 1 and 2 show the short-address row for category-27 codes. Channels 3 and 4
        // reject them with a toast. Non-category codes always hide the row. When channelNum is
        // still unset, a category-27 code changes nothing.
        if (CodeLists.categoryCodes27.contains(extractShortAddress(code))) {
            if ("1".equals(expansionParams.getChannelNum()) || "2".equals(expansionParams.getChannelNum())) {
                rlShortAdress.setVisibility(View.VISIBLE);
            } else if ("3".equals(expansionParams.getChannelNum()) || "4".equals(expansionParams.getChannelNum())) {
                rlShortAdress.setVisibility(View.GONE);
                showToast("当前通道不支持此设备");
                // Clearing re-enters the new-part watcher with length 0; on channel 3 or 4 that
                // leaves lastScanCode untouched.
                etNewPart.setText("");
            }
        } else {
            rlShortAdress.setVisibility(View.GONE);
        }
    }

    /**
     * 检查摄像头权限
     */
    public void checkCameraPermission(int requestCode) {
        String[] perms = {Manifest.permission.CAMERA};
        // Runtime permission checks apply only above API 22; on older systems the scan starts
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && !pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), perms)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera),
                    REQUEST_CAMERA_PERMISSION, perms);
        } else {
            startScan(requestCode);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // pendingRequestCode supplies the scan code, since requestCode here is the permission
            // code.
            startScan(pendingRequestCode);
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the onPermissionsGranted and
        // onPermissionsDenied calls on this activity.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Both branches give the camera tip; the location case replaces the tip and the title just
        // below.
        String extraTip = REQUEST_CAMERA_PERMISSION == requestCode ? "如果不打开摄像头权限，将无法扫描装置" : "如果不打开摄像头权限，将无法扫描装置";
        String message = getResources().getString(R.string.permission_tip_camera_denid);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            message = getResources().getString(R.string.permission_tip_location_denid);
            extraTip = "如果不打开定位权限，将无法保存装置位置信息";
        }
        // Permanently denied: direct the user to the app settings.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permanent denial can only be undone in the app settings. Passing requestCode makes
            // the return from there arrive in onActivityResult under 10000 or 10001, where the
            // permission is checked again.
            new AppSettingsDialog.Builder(this)
                    .setTitle(message)
                    .setRationale(extraTip)
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            // If the permission can still be asked for, the user gets a dialog to try again.
            showRetryDialog(requestCode, extraTip);
        }
    }

    private void showRetryDialog(int requestCode, String extraTip) {
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(extraTip)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> handlePermissionRetry(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 处理权限弹窗
     */
    private void handlePermissionRetry(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The camera retry reuses the remembered scan code, so the right scan starts once the
            // permission is granted.
            checkCameraPermission(pendingRequestCode);
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            requestLocationPermission();
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && !pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), perms)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_location),
                    REQUEST_LOCATION_PERMISSION, perms);
        } else {
            startLocation();
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getContext());
        }
        // The listener and options are applied on every call, including when the existing client
        // is reused.
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per start, with the address included (used as installPlace) and a 20-second
        // network timeout (20 * 1000 ms).
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setHttpTimeOut(20 * 1000);
        locationClient.setLocationOption(option);

        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    /**
     * 清除表单
     */
    private void clearForm() {
        // The gateway text and expansionParams are left untouched, so channelNum and the selected
        // device keep their values.
        etNewPart.setText("");
        lastScanCode = "";
        etShortAddress.setText("");
        // The tab is reset to the first one before hiding, so the tabs start on channel one the
        // next time they appear.
        if (stabChannel.getTabCount() > 0) {
            stabChannel.setCurrentTab(0);
        }
        stabChannel.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy. Because the subscriber below is
        // sticky, a finish event posted earlier is delivered as soon as registration happens.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        //销毁时销毁定位客户端
        if (null != locationClient) {
            // The location client is stopped and destroyed before the EventBus unregister and the
            // superclass teardown.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            // 获取经纬度
            if (loc.getErrorCode() == 0) {
                double lon = loc.getLongitude();//得到经度
                double lat = loc.getLatitude();//得到纬度
                installPlace = loc.getAddress();//地址
                position = lon + "," + lat;

            } else {
                // On failure the fields keep their earlier values and only a log line is written.
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishEvent(app.event.Record event) {
        // Only an event whose code is "key_finish" closes this screen; any other Record event is
        // ignored.
        if ("key_finish".equals(event.code))
            finish();
    }
}
