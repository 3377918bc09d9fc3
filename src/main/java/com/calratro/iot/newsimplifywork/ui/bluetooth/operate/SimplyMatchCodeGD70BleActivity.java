/*
 * Lets the user pick a brand and a breaker type, enter an address, and read or write a value on a
 * Bluetooth-connected device. readDeviceValue and writeDeviceValue check the form, build a command
 * with CommandMessageBuilder using the stored mn and the chosen dictionary codes, show a loading
 * dialog and send it through BluetoothManager. Replies come back asynchronously through the
 * SearchListener callback onStatusChanged, which dismisses the loading dialog, checks the CRC, and
 * then fills edValue or shows a toast. A camera QR scan, guarded by an EasyPermissions flow, fills
 * the product-number field.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.common.BgaCaptureActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * GD70蓝牙下发配置
 */
public class SimplyMatchCodeGD70BleActivity extends BaseBluetoothActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, SearchListener {

    /**
     * Request code for the camera permission; it differs from scanRequestCode (1), so
     * onActivityResult can tell a settings return from a scan result.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;
    /**
     * Picker kind passed into showPicker and carried by the picker callback to
     * applyPickerSelection, which uses it to choose which list, label and index to update.
     */
    private static final int FACTORY_PICKER = 0;
    private static final int DEV_TYPE_PICKER = 1;
    
    @BindView(R.id.cardView)
    public CardView cardView;
    @BindView(R.id.edProductNum)
    public EditText edProductNum;

    @BindView(R.id.cbRefresh)
    public CheckBox cbRefresh;
    @BindView(R.id.btnRefresh)
    public Button btnRefresh;

    @BindView(R.id.tvFactoryType)
    public TextView tvFactoryType;
    @BindView(R.id.tvDevType)
    public TextView tvDevType;
    @BindView(R.id.edDevAddr)
    public EditText edDevAddr;
    @BindView(R.id.edValue)
    public EditText edValue;
    @BindView(R.id.edValuesss)
    public EditText edValuesss;

    /**
     * Device identifier placed in every command built here; it is loaded from SpUtils under
     * ProtocolKeys.mnKey and defaults to "" when nothing is stored.
     */
    private String mn;

    /**
     * Filled once in initData: each name is shown in the picker, and each value is the code sent
     * as FactoryType or DevType.
     */
    private List<DictionaryVO> factoryTypes = new ArrayList<>();
    private List<DictionaryVO> devTypes = new ArrayList<>();

    /**
     * Null until the user picks from the matching picker; read and write both refuse to send while
     * either one is still null.
     */
    private DictionaryVO selectedFactoryType = null;
    private DictionaryVO selectedDevType = null;

    /**
     * Last chosen positions, so a reopened picker starts on the previous choice rather than on the
     * first item.
     */
    private int factoryTypeIndex = 0;
    private int devTypeIndex = 0;

    public final int scanRequestCode = 1;

    @OnClick({R.id.btnRead, R.id.btnSend, R.id.btnRefresh, R.id.ivCode, R.id.llFactoryType, R.id.llDevType})
    public void onViewClicked(View view) {
        // Hides the keyboard before any picker, scanner or send, so it does not cover the picker
        // or the result toast.
        hideSoftKeyboard(view);
        switch (view.getId()) {
            case R.id.ivCode:
                requestCameraScan();
                break;
            case R.id.btnRead:
                readDeviceValue();
                break;
            case R.id.btnSend:
                writeDeviceValue();
                break;
            case R.id.llFactoryType:
                showPicker(factoryTypes, FACTORY_PICKER);
                break;
            case R.id.llDevType:
                showPicker(devTypes, DEV_TYPE_PICKER);
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order (brand, breaker type, then address), stopping at the first
     * missing one with a toast. It then sends command 7024 with FactoryType, DevType and DevAddr.
     * The answer is not returned here; it arrives later as a CN=7024 status in onStatusChanged,
     * which writes its Value into edValue.
     */
    private void readDeviceValue() {
        // Reloads mn from preferences only while it is still null; a stored empty string is kept
        // as is.
        if (mn == null) {
            mn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        }
        if (selectedFactoryType == null) {
            showToast("请选择品牌类型");
            return;
        }
        if (selectedDevType == null) {
            showToast("请选择空开类型");
            return;
        }
        String addr = edDevAddr.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            showToast("请输入当前短地址");
            return;
        }
        // The loading dialog shown here is dismissed only by the next status delivered to
        // onStatusChanged.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("FactoryType", selectedFactoryType.getValue());
        params.put("DevType", selectedDevType.getValue());
        params.put("DevAddr", addr);
        String msg = CommandMessageBuilder.buildMessage("7024", mn, params);
        BluetoothManager.getInstance().sendMessage(msg);
    }

    /**
     * Same checks as readDeviceValue, plus the new value from edValue. It sends command 7023 with
     * FactoryType, DevType, DevAddr and Value. The success or failure toast comes from the CN=9012
     * branch of onStatusChanged, not from a CN=7023 match.
     */
    private void writeDeviceValue() {
        if (mn == null) {
            mn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        }
        if (selectedFactoryType == null) {
            showToast("请选择品牌类型");
            return;
        }
        if (selectedDevType == null) {
            showToast("请选择空开类型");
            return;
        }
        String addr = edDevAddr.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            showToast("请输入当前短地址");
            return;
        }
        String value = edValue.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showToast("请输入更改短地址");
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("FactoryType", selectedFactoryType.getValue());
        params.put("DevType", selectedDevType.getValue());
        params.put("DevAddr", addr);
        params.put("Value", value);
        String msg = CommandMessageBuilder.buildMessage("7023", mn, params);
        BluetoothManager.getInstance().sendMessage(msg);
    }

    private void showPicker(List<DictionaryVO> items, int type) {
        // Builds a fresh picker on each open; the lambda captures type and items, so the selection
        // is applied to the list that was shown.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), (options1, options2, options3, v) ->
                applyPickerSelection(type, items, options1, options2, options3, v))
                .build();
        pickerView.setPicker(items);

        // Restores the saved index for the chosen kind; any other type value gets no title and no
        // preselection.
        if (type == FACTORY_PICKER) {
            pickerView.setTitleText("品牌类型");
            pickerView.setSelectOptions(factoryTypeIndex);
        } else if (type == DEV_TYPE_PICKER) {
            pickerView.setTitleText("空开类型");
            pickerView.setSelectOptions(devTypeIndex);
        }
        pickerView.show();
    }

    /**
     * Only options1 is used, because the pickers have a single column. Example: choosing index 3
     * in devTypes sets selectedDevType to ("3P", "5004"), the label to 3P and devTypeIndex to 3,
     * so later commands carry DevType=5004.
     */
    private void applyPickerSelection(int type, List<DictionaryVO> items, int options1, int options2, int options3, View view) {
        if (type == FACTORY_PICKER) {
            selectedFactoryType = items.get(options1);
            tvFactoryType.setText(items.get(options1).getName());
            // Switches the label to dark text once a real choice replaces the placeholder.
            tvFactoryType.setTextColor(Color.parseColor("#333333"));
            factoryTypeIndex = options1;
        } else if (type == DEV_TYPE_PICKER) {
            selectedDevType = items.get(options1);
            tvDevType.setText(items.get(options1).getName());
            tvDevType.setTextColor(Color.parseColor("#333333"));
            devTypeIndex = options1;
        }
    }

    public void requestCameraScan() {
        String[] perms = {Manifest.permission.CAMERA};
        // Asks at runtime only above API 22; older versions hold the permission from install, so
        // they go straight to the scanner.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                !pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), perms)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera),
                    REQUEST_CAMERA_PERMISSION, perms);
        } else {
            openScanner();
        }
    }

    /**
     * Starts the scan screen under scanRequestCode; its result is handled in onActivityResult.
     */
    private void openScanner() {
        Intent it = new Intent(getContext(), BgaCaptureActivity.class);
        startActivityForResult(it, scanRequestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the camera request code leads to the scanner; grants for any other code are
        // ignored.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            openScanner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String denidMsg = getResources().getString(R.string.permission_tip_camera_denid);
        // When EasyPermissions.somePermissionPermanentlyDenied returns true, AppSettingsDialog is built with requestCode, so its
        // result returns through onActivityResult under REQUEST_CAMERA_PERMISSION. Otherwise the
        // in-app dialog is shown.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(denidMsg)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            // The permission was refused but not permanently, so an in-app dialog offers another
            // try.
            String msg = "如果不打开摄像头权限，将无法扫描装置";
            showPermissionDialog(requestCode, msg);
        }
    }

    /**
     * The dialog is non-cancellable, so it closes only through its buttons: 取消 just dismisses it,
     * and 确定 goes to handlePermissionDialogClick.
     */
    private void showPermissionDialog(int requestCode, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> handlePermissionDialogClick(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Runs from the 确定 button. It dismisses the dialog and, for the camera code, goes through
     * requestCameraScan again.
     */
    private void handlePermissionDialogClick(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            requestCameraScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan changes nothing; the return from settings rechecks the permission.
        if (resultCode == RESULT_OK || requestCode == REQUEST_CAMERA_PERMISSION) {
            if (requestCode == scanRequestCode) {
                if (data != null) {
                    // The scanner returns its text under "codedContent"; a missing intent or an
                    // empty result leaves edProductNum unchanged.
                    String dn = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(dn)) {
                        edProductNum.setText(dn);
                    }
                }
            } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
                String[] perms = {Manifest.permission.CAMERA};
                // After returning from settings, the scanner opens only if the camera was actually
                // granted; otherwise nothing happens.
                if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), perms)) {
                    openScanner();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_match_code_gd70;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for Bluetooth callbacks here; onDestroy removes the listener before
        // super.onDestroy so the hub keeps no stale activity.
        SearchListenerHub.getInstance().addListener(this);
        mn = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");

        // Brand dictionary: the display name paired with the code sent as FactoryType.
        factoryTypes.add(new DictionaryVO("宏发", "11"));
        factoryTypes.add(new DictionaryVO("佳岚", "12"));
        factoryTypes.add(new DictionaryVO("加西亚", "13"));

        // Breaker-type dictionary: the pole layout shown, paired with the code sent as DevType.
        devTypes.add(new DictionaryVO("1P", "5001"));
        devTypes.add(new DictionaryVO("1PN", "5002"));
        devTypes.add(new DictionaryVO("1PNL", "5003"));
        devTypes.add(new DictionaryVO("3P", "5004"));
        devTypes.add(new DictionaryVO("3PN", "5005"));
        devTypes.add(new DictionaryVO("3PNL", "5006"));
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // These widgets are hidden on this screen; onViewClicked still lists btnRefresh but has no
        // case for it, so it would fall through to default.
        cardView.setVisibility(View.GONE);
        cbRefresh.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        SearchListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        showToast("蓝牙连接成功");
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
        showToast("蓝牙已断开");
    }

    @Override
    public void onStatusChanged(String status) {
        // Drops statuses that arrive while the activity is closing, so no views or toasts are
        // touched then.
        if (isFinishing()) {
            return;
        }
        // Any status dismisses the loading dialog, even one that matches neither branch below and
        // shows nothing.
        dismissLoadingDialog();
        String message = "";
        // A failed CRC stops all parsing and shows only the CRC failure toast.
        boolean crcValid = Crc16Util.isChecksumValid(status);
        if (crcValid) {
            Map<String, String> map = StringUtil.parseRequestParams(status);
            // Example: a valid reply containing CN=7024; and Value=5 puts 5 into edValue and
            // toasts 读取成功; without a Value key it toasts 读取失败.
            if (status.contains("CN=7024;")) {
                if (map.containsKey("Value")) {
                    String value = map.get("Value");
                    edValue.setText(value);
                    message = "读取成功";
                } else {
                    message = "读取失败";
                }
                showToast(message);
            }
            // This check is separate from the 7024 one, so a status containing both markers would
            // run both. QnRtn=1 means success and any other value means failure; a 9012 status
            // with no QnRtn returns without a toast.
            if (status.contains("CN=9012;")) {
                if (map.containsKey("QnRtn")) {
                    String qnRtn = map.get("QnRtn");
                    if ("1".equals(qnRtn)) {
                        message = "下发成功";
                    } else {
                        message = "下发失败";
                    }
                } else {
                    return;
                }
                showToast(message);
            }
        } else {
            message = "CRC校验失败";
            showToast(message);
        }
    }

}
