/*
 * Shows the project name and a department id passed in the launching intent. The complete button
 * posts a one-item card binding list to the server; a 201 reply posts a refresh Record on EventBus
 * and closes the screen. It also carries a camera permission and scanner flow:
 * requestCameraPermission opens the scanner or asks for the camera, and a denial leads to either
 * the app settings dialog or a reminder dialog whose confirm button asks again. Coming back from
 * settings rechecks the camera, and scan results come back in onActivityResult under
 * scanRequestCode.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MaintenanceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.tvCode)
    public TextView tvCode;
    @BindView(R.id.btnComplete)
    public Button btnComplete;

    /**
     * initData dereferences this, so the intent must carry extra_data as a ProjectVO.
     */
    private ProjectVO project; // 项目实体
    /**
     * Shown in tvCode and sent as the card's press number; stays null when extra_dep_id is absent.
     */
    private String departmentId = null; // 部门Id
    private static final int scanRequestCode = 3; // 扫描二维码标识
    /**
     * Used both for the runtime permission request and as the settings dialog's result code, so
     * onActivityResult can recheck the camera after the user comes back from settings.
     */
    private static final int cameraRequestCode = 10000; // 摄像头权限标识
    private static final int locationRequestCode = 10001; // 定位权限标识

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the complete button's click handler through
        // MaintenanceActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs the raw result to route it by request code to onPermissionsGranted
        // or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把结果传回给 Fragment 或 Activity：权限结果的回调方法onRequestPermissionsResult()需要在请求权限的 Fragment 或 Activity 中实现。
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data"))
            project = (ProjectVO) intent.getSerializableExtra("extra_data");
        if (intent.hasExtra("extra_dep_id"))
            departmentId = intent.getStringExtra("extra_dep_id");
        tvDeviceName.setText(project.getName());
        tvCode.setText(departmentId);
    }

    @OnClick({R.id.btnComplete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                submitCardBinding();
                break;
            default:
                break;
        }
    }

    /**
     * 提交卡片绑定
     */
    private void submitCardBinding() {
        // The endpoint takes a JSON array, so the single binding is wrapped in a list; for
        // example, project id 12 and org id 3 are sent as the strings "12" and "3" next to
        // pressNum.
        List<ScanSaveVO> scanSaveVos = new ArrayList<>();
        ScanSaveVO scanSaveVO = new ScanSaveVO();
        scanSaveVO.setPressNum(departmentId);
        scanSaveVO.setProjectId(String.valueOf(project.getId()));
        scanSaveVO.setOrgId(String.valueOf(project.getOrgId()));
        scanSaveVos.add(scanSaveVO);
        ApiRequests.postData(getContext(), "http://service.example/api/patrol_cards/card_binding",
                JSON.toJSONString(scanSaveVos), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoading(MaintenanceActivity.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showLoading(MaintenanceActivity.this, "正在提交···");
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        showToast(response.getMessage());
                        // Only code 201 counts as a completed binding, and any other code leaves
                        // the screen open after the toast. The Record code posted here must match
                        // the subscriber's string exactly for the project list to refresh.
                        if (response.getCode() == 201) {
                            // 刷新项目列表
                            EventBus.getDefault().post(new Record("event_refrsh_project"));
                            // 关闭维修页面
                            finish();
                        }
                    }
                });
    }

    /**
     * 请求摄像头权限
     */
    public void requestCameraPermission() {
        String[] permission = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(getContext(), permission))
                startScanner();
            else
                EasyPermissions.requestPermissions(this, "APP需要获取相机权限,以确保二维码功能正常使用",
                        cameraRequestCode, permission);
        }
    }

    /**
     * 扫描二维码
     */
    private void startScanner() {
        // The scanner activity reads its options from the zxingConfig extra, and its result
        // returns under scanRequestCode.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = buildScanConfig();
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, scanRequestCode);
    }

    /**
     * 扫描配置
     */
    private ZxingConfig buildScanConfig() {
        // Turns on the beep and vibration on success and decoding of barcodes as well as QR codes,
        // with full-screen scanning turned off.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {
            startScanner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String rationale = "";
        // The code stays 0 for any request other than the camera; only the camera code makes
        // onActivityResult recheck the permission after settings.
        int settingsRequestCode = 0;
        if (requestCode == cameraRequestCode) {
            rationale = "相机权限已经被您拒绝";
            settingsRequestCode = cameraRequestCode;
        }
        // Never-ask-again denials go to the system settings dialog; ordinary denials get the
        // reminder dialog, which can ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(rationale)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(settingsRequestCode)
                    .build().show();
        } else {
            showPermissionDeniedDialog(requestCode);
        }
    }

    /**
     * 显示权限对话框
     */
    private void showPermissionDeniedDialog(final int permissionType) {
        String message = "";
        if (permissionType == cameraRequestCode) {
            message = "拒绝该项权限，扫描功能将不能使用";
        }
        // The dialog cannot be cancelled, so the user must choose cancel or confirm; confirm
        // dismisses it and runs requestCameraPermission again for the camera code.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> onPermissionDialogClick(permissionType, dialog, which))
                .setCancelable(false)
                .create().show();
    }

    /**
     * 权限警告对话框回调处理
     */
    private void onPermissionDialogClick(int permissionType, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (permissionType == cameraRequestCode) {
            requestCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // scanRequestCode is the scanner's reply; cameraRequestCode here means the user came back
        // from the app settings screen opened by AppSettingsDialog.
        if (requestCode == scanRequestCode) {
            if (data != null) {
                // The scanner returns its decoded text in the codedContent extra; a null data
                // intent or blank content is skipped.
                String content = data.getStringExtra("codedContent");
                if (StringUtils.isNotBlank(content)) {

                }
            }
        } else if (requestCode == cameraRequestCode) {
            // After settings the camera may or may not be granted, so this either opens the
            // scanner or runs the request flow again.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA))
                startScanner();
            else
                requestCameraPermission();
        }
    }

    /**
     * 显示加载框
     */
    public static void showLoading(MaintenanceActivity activity, String message) {
        // Thin static wrappers over the base activity's progress dialog, taking the activity
        // explicitly.
        activity.showProgressDialog(message);
    }

    /**
     * 隐藏加载框
     */
    public static void dismissLoading(MaintenanceActivity activity) {
        activity.dismissProgressDialog();
    }
}
