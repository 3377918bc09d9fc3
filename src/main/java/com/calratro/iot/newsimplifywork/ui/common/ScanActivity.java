/*
 * Barcode scanning screen built on a ZXing-based ScannerView: initData sets beep, laser colour,
 * frame size and prompt, and the first non-empty decoded text is returned under "extra_data" with
 * RESULT_OK. A missing or empty result shows a toast and restarts the preview after 1000 ms. On
 * API 23 and up, onResume asks for the camera permission through reflection; a denial shows a
 * dialog that either finishes the activity or opens this app's settings page, and
 * shouldRequestPermissions stops further requests.
 */
package com.calratro.iot.newsimplifywork.ui.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.zxing.ScannerView;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import app.common.DisplayUtils;
import lib.scanner.core.listener.OnScannerCompletionListener;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity implements OnScannerCompletionListener {

    @BindView(R.id.scanner_view)
    public ScannerView mScannerView;

    /**
     * Cleared after a denial so that later onResume calls, such as after returning from the
     * settings page, do not ask again.
     */
    private boolean shouldRequestPermissions = true;
    /**
     * While non-null, Back restarts scanning instead of leaving the screen.
     */
    private Result lastResult;

    /**
     * The same code is matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    public String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 必须写在 super.onCreate方法之前
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        // Keeps the display on while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        mScannerView.setMediaResId(R.raw.zxing_beep);
        // ARGB value: fully opaque green.
        mScannerView.setLaserColor(0xFF00ff00);
        // 设置扫描框的LaserFrameTopMargin
        mScannerView.setLaserFrameTopMargin(150);//距顶部距离
        //设置扫描框的尺寸
        int w = this.getScreenWidth()-DisplayUtils.dp2px(this,50.0F)*2;
        mScannerView.setLaserFrameSize(w,w);
        mScannerView.setLaserLineHeight(1);        //扫描线的高度
        mScannerView.setDrawText("将取景框对准条形码，即可自动扫描", 15, 0, false,
                0);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        mScannerView.setOnScannerCompletionListener(this);
    }

    /**
     * 扫描结果
     */
    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null raw result means nothing was decoded from the frame.
        if (rawResult == null) {
            this.showToast("未发现条形码!");
            restartScanning(1000);
            return;
        }
        String scanResText = rawResult.getText();
        if (scanResText.equals("")) {
            this.showToast("扫描失败!");
            restartScanning(1000);
        }else {
            Intent intent = new Intent();
            // "extra_data" is the key the caller reads the scanned text from.
            intent.putExtra("extra_data", scanResText);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * 重新扫描二维码
     *
     * @param delayMillis 毫秒数
     */
    private void restartScanning(long delayMillis) {
        // The preview resumes after the delay and the cached result is dropped, so Back leaves the
        // screen again.
        mScannerView.restartPreviewAfterDelay(delayMillis);
        clearLastResult();
    }

    /**
     * 清除连续扫描缓存的数据
     */
    private void clearLastResult() {
        lastResult = null;
    }

    @Override
    public void onResume() {

        // Any throwable from the base class or the permission request is only printed, so the
        // scanner below still resumes.
        try {
            super.onResume();

            if (Build.VERSION.SDK_INT >= 23) {
                if (shouldRequestPermissions) {
                    requestMissingPermissions(requiredPermissions);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even when the permission request failed or is still pending.
        mScannerView.onResume();
    }

    @Override
    public void onPause() {
        // The scanner pauses before the base class, mirroring onResume.
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a cached result, Back restarts scanning at once (0 ms) and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && lastResult != null) {
            restartScanning(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);

}

    /**
     * [auto request permission]
     * <br>
     * [自动申请必须权限]
     */
    @TargetApi(23)
    private void requestMissingPermissions(String... permissions) {
        try {
            // Below API 23, or for targets below 23, permissions are granted at install time and
            // there is nothing to request.
            if ((Build.VERSION.SDK_INT < 23) || (getApplicationInfo().targetSdkVersion < 23)) {
                return;
            }
            List<String> unGranteds = filterUngrantedPermissions(permissions);
            // Null comes from filterUngrantedPermissions when its check throws.
            if (unGranteds == null) {
                return;
            }
            if (unGranteds.size() <= 0) {
                return;
            }
            try {
                String[] permissionArray = unGranteds.toArray(new String[unGranteds.size()]);
                // requestPermissions is looked up by reflection; any failure is swallowed, and
                // then no prompt appears.
                getClass().getMethod("requestPermissions", String[].class, int.class).invoke(this, permissionArray, PERMISSION_REQUEST_CODE);
            } catch (Throwable ignored) {
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {

                        // If request is cancelled, the result arrays are empty.
                        if (!allPermissionsGranted(grantResults)) {
                            showPermissionDeniedDialog();
                            // Prevents onResume from asking again after the user has refused.
                            shouldRequestPermissions = false;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Checks if all required app permissions were granted or not.<br>
     * Basically it just checks if all permissions are granted, otherwise returns false.
     * <br>
     * 检查是否已授予所有必需的应用程序权限。<br>
     * 基本上它只是检查所有权限是否都已授予，否则返回false。
     *
     * @param grantResults the grant results (typically from {@link #onRequestPermissionsResult(int, String[],
     *                     int[])})
     * @return true if no permissions are missing
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        // Returns false at the first entry that is not granted, e.g. {0, -1} yields false at the
        // second entry.
        try {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Cancel finishes the activity and Settings opens this app's details page; the dialog cannot
     * be dismissed any other way.
     */
    private void showPermissionDeniedDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前应用缺少必要权限。" +
                    "\n\n" +
                    "请点击\"设置\"-\"权限\"-打开所需权限");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        goToAppSettings(ScanActivity.this);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // Back and outside touches cannot close the dialog, so the user must pick one of the
            // two buttons.
            builder.setCancelable(false);
            builder.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    private List<String> filterUngrantedPermissions(String... permissions) {
        try {
            List<String> unGranteds = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                for (String permission : permissions) {
                    // A permission is listed when it is not granted or when the platform says a
                    // rationale should be shown; a reflection failure in checkPermission yields
                    // -1, which also counts as not granted.
                    if (checkPermission(permission) != PackageManager.PERMISSION_GRANTED ||
                            shouldShowRationale(permission)) {
                        unGranteds.add(permission);
                    }
                }
            }
            return unGranteds;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    private int checkPermission(String permission) {
        try {
            // Reflectively calls checkSelfPermission, which returns PERMISSION_GRANTED (0) or
            // PERMISSION_DENIED (-1).
            return (Integer) getClass().getMethod("checkSelfPermission", String.class).invoke(this, permission);
        } catch (Throwable e) {
        }
        // -1 is the value of PackageManager.PERMISSION_DENIED, so a failed lookup counts as
        // denied.
        return -1;
    }


    private boolean shouldShowRationale(String permission) {
        try {
            return (Boolean) (getClass().getMethod("shouldShowRequestPermissionRationale", String.class).invoke(this,
                    permission));
        } catch (Throwable e) {
        }
        // On failure no rationale is assumed.
        return false;
    }

    /**
     * Static entry point used by the dialog's Settings button.
     */
    public static void goToAppSettings(ScanActivity activity) {
        activity.openAppDetailsSettings();
    }

    /**
     * 打开应用详情设置页
     */
    private void openAppDetailsSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" Uri points the settings screen at this app's own details page.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
