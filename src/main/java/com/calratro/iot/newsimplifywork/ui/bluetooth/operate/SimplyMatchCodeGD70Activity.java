/*
 * Drives a screen where the user types or scans a gateway product number, picks a brand and a type
 * from fixed lists, and reads, sends or refreshes a short address through HTTP endpoints. Read and
 * send work in two stages. The first request arms a 5 s message on the shared handler, and that
 * message fires a second request to the brand_issue endpoint, whose reply becomes a toast. The
 * same handler runs an optional 5 s auto-refresh loop that writes the gateway's value into the
 * value field. Camera permission handling guards the barcode scanner, and the scan result fills
 * the product number field.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.BgaCaptureActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.GDReadParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the permission callbacks so EasyPermissions reports the outcome of the camera request
 * back to this screen.
 */
public class SimplyMatchCodeGD70Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Message codes for the handler below. Each case clears pending copies of its own code only,
     * so the three values must stay distinct.
     */
    public static final int MSG_AUTO_REFRESH = 0x65;
    public static final int MSG_READ_TIMEOUT = 0x66;
    public static final int MSG_SEND_TIMEOUT = 0x67;
    /**
     * Picker kinds that showPicker hands back to onPickerSelected to choose which list, title and
     * saved index apply.
     */
    private static final int TYPE_FACTORY = 0;
    private static final int TYPE_DEV = 1;
    /**
     * Shared by the permission request, the settings dialog and its return in onActivityResult. It
     * must differ from REQUEST_CODE_QRCODE (1) so onActivityResult can route each result.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;
    @BindView(R.id.edProductNum)
    public EditText edProductNum;
    @BindView(R.id.cbRefresh)
    public CheckBox cbRefresh;
    @BindView(R.id.tvFactoryType)
    public TextView tvFactoryType;
    @BindView(R.id.tvDevType)
    public TextView tvDevType;
    @BindView(R.id.edDevAddr)
    public EditText edDevAddr;
    @BindView(R.id.edValue)
    public EditText edValue;
    /**
     * Fixed options filled in initData. The picker shows them in insertion order, so a picker
     * index maps straight to a list position.
     */
    private List<DictionaryVO> factoryTypes = new ArrayList<>();
    private List<DictionaryVO> devTypes = new ArrayList<>();
    /**
     * Stay null until the user picks an entry, and readGateway and issueGateway refuse to run
     * while either is null.
     */
    private DictionaryVO selectedFactoryType = null;
    private DictionaryVO selectedDevType = null;
    /**
     * Each case removes pending copies of its own message first, so at most one of each is queued.
     * MSG_AUTO_REFRESH re-arms itself every 5000 ms until the checkbox or onDestroy removes it. The two
     * timeouts fire once, 5 s after a read or send starts, and poll the outcome through
     * requestBrandIssue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_REFRESH:
                    removeMessages(MSG_AUTO_REFRESH);
                    refreshGateway();
                    sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 5000);
                    break;
                case MSG_READ_TIMEOUT:
                    removeMessages(MSG_READ_TIMEOUT);
                    requestBrandIssue(3);
                    break;
                case MSG_SEND_TIMEOUT:
                    removeMessages(MSG_SEND_TIMEOUT);
                    requestBrandIssue(2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Last picked positions, reused as the picker's initial selection. They are 0 before any pick,
     * so the first entry appears preselected even though nothing is selected yet.
     */
    private int factoryTypeIndex = 0;
    private int devTypeIndex = 0;
    public final int REQUEST_CODE_QRCODE = 1;

    /**
     * The scanner's result comes back through onActivityResult under REQUEST_CODE_QRCODE.
     */
    private void openScanner() {
        Intent intent = new Intent(getContext(), BgaCaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_QRCODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_match_code_gd70;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Only the camera request code is handled, and a grant opens the scanner straight away.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                openScanner();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String tip = getResources().getString(R.string.permission_tip_camera_denid);
        // Once the user has refused to be asked again, only system settings can grant the
        // permission. The settings dialog carries the request code, so its return lands in
        // onActivityResult, which rechecks. Otherwise the rationale dialog offers to ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(tip)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            //取消授予权限
            showPermissionRationale(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, except the return from settings, which rechecks the permission.
        if (resultCode == RESULT_OK || requestCode == REQUEST_CAMERA_PERMISSION) {
            switch (requestCode) {
                case REQUEST_CODE_QRCODE:
                    if (data != null) {
                        // The scanner returns its text under the "codedContent" extra. A missing
                        // or empty value leaves the current product number untouched.
                        String result = data.getStringExtra("codedContent");
                        if (!TextUtils.isEmpty(result)) {
                            edProductNum.setText(result);
                        }
                    }
                    break;
                case REQUEST_CAMERA_PERMISSION:
                    //检测权限
                    if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                        //跳转扫描
                        openScanner();
                    }
            }
        }
    }

    /**
     * Single entry point for the six click targets wired by the binding class; the view id picks
     * the action.
     */
    @OnClick({R.id.btnRead, R.id.btnRefresh, R.id.btnSend, R.id.ivCode, R.id.llDevType, R.id.llFactoryType})
    public void onViewClicked(View view) {
        hideSoftKeyboard(view);
        switch (view.getId()) {
            case R.id.llFactoryType:
                showPicker(factoryTypes, TYPE_FACTORY);
                break;
            case R.id.llDevType:
                showPicker(devTypes, TYPE_DEV);
                break;
            case R.id.btnRefresh:
                refreshGateway();
                break;
            case R.id.btnSend:
                issueGateway();
                break;
            case R.id.btnRead:
                readGateway();
                break;
            case R.id.ivCode:
                //条码扫描
                requestCameraPermission();
                break;
            default:
                break;
        }
    }

    /**
     * 检测相机权限
     */
    public void requestCameraPermission() {
        String[] params = {Manifest.permission.CAMERA};
        // Runtime permissions exist from API 23, so on API 22 and lower the check is skipped and
        // the scanner opens directly. On newer systems without the permission, the flow continues
        // in onPermissionsGranted or onPermissionsDenied.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(getContext(), params)) {
            //没有授权
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), REQUEST_CAMERA_PERMISSION, params);
        } else {
            //已授权,开始扫描
            openScanner();
        }
    }

    /**
     * 显示选择器
     */
    private void showPicker(final List<DictionaryVO> data, final int type) {
        // The lists are single-level, so only options1 matters. The listener forwards type and
        // data so one handler serves both lists.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> onPickerSelected(type, data, options1, options2, options3, v)).build();
        pvOptions.setPicker(data);
        // Title and initial selection depend on type; any other type value shows the picker with
        // neither set.
        if (type == TYPE_FACTORY) {
            pvOptions.setTitleText("品牌类型");
            pvOptions.setSelectOptions(factoryTypeIndex);
        } else if (type == TYPE_DEV) {
            pvOptions.setTitleText("空开类型");
            pvOptions.setSelectOptions(devTypeIndex);
        }
        pvOptions.show();
    }

    private void onPickerSelected(int pickType, List<DictionaryVO> data, int options1, int options2, int options3, View v) {
        // Stores the picked entry, shows its name in dark text and remembers the index. For
        // example, picking the fourth type entry sets devTypeIndex to 3 and makes
        // selectedDevType's value "5004".
        if (pickType == TYPE_FACTORY) {
            selectedFactoryType = data.get(options1);
            tvFactoryType.setText(data.get(options1).getName());
            tvFactoryType.setTextColor(Color.parseColor("#333333"));
            factoryTypeIndex = options1;
        } else if (pickType == TYPE_DEV) {
            selectedDevType = data.get(options1);
            tvDevType.setText(data.get(options1).getName());
            tvDevType.setTextColor(Color.parseColor("#333333"));
            devTypeIndex = options1;
        }
    }

    /**
     * Not cancelable, so the user must press a button. The positive button asks for the camera
     * again through onRationaleDialogCancelled; the negative one only closes the dialog.
     */
    private void showPermissionRationale(int requestCode, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> onRationaleDialogCancelled(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Runs from the rationale's positive button despite its name. It dismisses the dialog, then
     * restarts the camera permission check; other request codes do nothing.
     */
    private void onRationaleDialogCancelled(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                requestCameraPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Each entry pairs a display name with the code that readGateway and issueGateway send as
        // factoryType or devType.
        factoryTypes.add(new DictionaryVO("宏发", "11"));
        factoryTypes.add(new DictionaryVO("佳岚", "12"));
        factoryTypes.add(new DictionaryVO("加西亚", "13"));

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
        // Checking the box schedules the first refresh 5 s later, not at once. Removing first
        // keeps a quick uncheck and recheck from queuing two loops. Unchecking removes the pending
        // tick, which ends the loop because it re-arms only from a tick.
        cbRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    handler.removeMessages(MSG_AUTO_REFRESH);
                    handler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 5000);
                } else {
                    handler.removeMessages(MSG_AUTO_REFRESH);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing every queued message before teardown stops the refresh loop and any pending
        // read or send poll from reaching the views afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 空开短地址下发(type:2下发，3读取)
     */
    private void requestBrandIssue(final int type) {
        // The fields are read when the poll runs, 5 s after the read or send, so edits made in
        // between are what gets sent. Only product number, type and value are set here.
        GDReadParams params = new GDReadParams();
        params.setProductNum(edProductNum.getText().toString().trim());
        params.setType("" + type);
        params.setValue(edValue.getText().toString().trim());
        // NO_CACHE makes each poll reach the server instead of reusing a stored reply.
        ApiRequests.getCached(getContext(), "http://server.example/api/simplify/brand_issue",
                params.toString(), new ApiCallback<ResData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Closes the progress dialog left open by the read or send request's
                        // onFinish.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        // Only code 201 carries a result. Data "1" means success and any other
                        // data means failure, with the wording picked by type 2 or 3. Any other
                        // code shows the server's message.
                        if (response.getCode() == 201) {
                            if (response.getData().equals("1")) {
                                showToast(type == 2 ? "空开短地址下发成功！" : "空开短地址读取成功！");
                            } else {
                                showToast(type == 2 ? "空开短地址下发失败！" : "空开短地址读取失败！");
                            }
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 读取网关信息
     */
    private void readGateway() {
        // Checks run in this order: product number, brand, type, short address. The first missing
        // one shows a toast and returns, so nothing is sent.
        final String productNum = edProductNum.getText().toString().trim();
        if (TextUtils.isEmpty(productNum)) {
            showToast("请输入/扫码网关唯一号");
            return;
        }
        if (selectedFactoryType == null) {
            showToast("请选择品牌类型");
            return;
        }
        if (selectedDevType == null) {
            showToast("请选择空开类型");
            return;
        }
        String devAddr = edDevAddr.getText().toString().trim();
        if (TextUtils.isEmpty(devAddr)) {
            showToast("请输入当前短地址");
            return;
        }
        GDReadParams params = new GDReadParams();
        params.setProductNum(productNum);
        params.setFactoryType(selectedFactoryType.getValue());
        params.setDevType(selectedDevType.getValue());
        params.setDevAddr(devAddr);
        ApiRequests.getCached(getContext(), "http://server.example/api/simplify/gd_read",
                params.toString(), new ApiCallback<ResData>() {
                    // Set per request in onError and read in onStart to tell a failed request from
                    // one that went out.
                    private boolean failed;

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart also follows onError: a failed read closes the dialog and polls
                        // for no result.
                        if (failed) {
                            dismissProgressDialog();
                            return;
                        }
                        // Removing first leaves a single pending timeout. Reading twice within 5 s
                        // therefore yields one poll, timed from the last read.
                        handler.removeMessages(MSG_READ_TIMEOUT);
                        handler.sendEmptyMessageDelayed(MSG_READ_TIMEOUT, 5000);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Shown once the request goes out; it stays up until the follow-up poll
                        // is over.
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onError(ApiException e) {
                        failed = true;
                        showToast(e.getMessage());
                    }

                    // The reply body is not used; the outcome comes only from the brand_issue
                    // poll.
                    @Override
                    public void onSuccess(ResData response) {
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 刷新网关信息
     */
    private void refreshGateway() {
        // Needs only the product number. It runs from the button and from every auto-refresh tick.
        String productNum = edProductNum.getText().toString().trim();
        if (TextUtils.isEmpty(productNum)) {
            showToast("请输入/扫码网关唯一号");
            return;
        }
        GDReadParams params = new GDReadParams();
        params.setProductNum(productNum);
        ApiRequests.getCached(getContext(), "http://server.example/api/simplify/gd_refresh",
                params.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        // The server message is shown for any reply. Only code 201 copies the data
                        // into the value field, which a later send or poll then sends.
                        showToast(response.getMessage());
                        if (response.getCode() == 201) {
                            edValue.setText(response.getData());
                        }
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 下发空开类型和值到网关
     */
    private void issueGateway() {
        // Same checks in the same order as readGateway. The value is not checked and may be sent
        // empty.
        final String productNum = edProductNum.getText().toString().trim();
        if (TextUtils.isEmpty(productNum)) {
            showToast("请输入/扫码网关唯一号");
            return;
        }
        if (selectedFactoryType == null) {
            showToast("请选择品牌类型");
            return;
        }
        if (selectedDevType == null) {
            showToast("请选择空开类型");
            return;
        }
        String devAddr = edDevAddr.getText().toString().trim();
        if (TextUtils.isEmpty(devAddr)) {
            showToast("请输入当前短地址");
            return;
        }
        String value = edValue.getText().toString().trim();
        GDReadParams params = new GDReadParams();
        params.setProductNum(productNum);
        params.setFactoryType(selectedFactoryType.getValue());
        params.setDevType(selectedDevType.getValue());
        params.setDevAddr(devAddr);
        params.setValue(value);
        ApiRequests.getCached(getContext(), "http://server.example/api/simplify/gd_issued",
                params.toString(), new ApiCallback<ResData>() {
                    private boolean failed;

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart also follows onError: a failed send closes the dialog and polls
                        // for no result.
                        if (failed) {
                            dismissProgressDialog();
                            return;
                        }
                        // As with reading, a second send within 5 s replaces the pending timeout,
                        // so one type 2 poll follows the last send.
                        handler.removeMessages(MSG_SEND_TIMEOUT);
                        handler.sendEmptyMessageDelayed(MSG_SEND_TIMEOUT, 5000);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog stays up until the poll's onStart closes it, or until this
                        // request's own onStart runs after a failure.
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onError(ApiException e) {
                        failed = true;
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResData response) {
                    }
                }, CacheMode.NO_CACHE);
    }
}
