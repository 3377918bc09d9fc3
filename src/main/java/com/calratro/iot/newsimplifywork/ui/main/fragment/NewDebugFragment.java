/*
 * Lets a user pick a device by scanning a QR code or typing its unique code, then shows that
 * device's two entry flags and opens debugging and management screens for it. A typed code is fed
 * through onActivityResult as if it were a scan. Both paths therefore save the code to
 * preferences, show it, and fire the entry-status and config requests. Camera access goes through
 * EasyPermissions, with a settings dialog or a retry dialog on denial. Click targets read
 * currentCode, the shown code and the last status result, so their extras reflect the most recent
 * query.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.newdebug.BaseInfoMainActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.BaseInfoNoZiActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.BaseInfoZiActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.BusinessActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.ElectricManagerActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.LoraDebugActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.TuoManagerActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.PartDebugActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.DeviceSelectParams;
import com.calratro.iot.newsimplifywork.vo.params.EntryStatusParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.common.SpUtils;

import java.net.HttpURLConnection;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing PermissionCallbacks lets EasyPermissions report camera grants and denials back to
 * this fragment after onRequestPermissionsResult forwards them.
 */
public class NewDebugFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tvDeviceType)
    public TextView tvDeviceType;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    @BindView(R.id.tvBusinessTitle)
    public TextView tvBusinessTitle;
    @BindView(R.id.tvCurrentDev)
    public TextView tvCurrentDev;
    @BindView(R.id.cardView)
    public CardView cardView;

    @BindView(R.id.llTitle)
    public LinearLayout llTitle;


    /**
     * Set by both scanning and manual entry; both also save it and show it in tvCurrentDev.
     */
    private String currentCode;
    /**
     * Null until a status query succeeds. A later non-201 response hides the card but keeps the
     * previous value; a request error hides the card and clears it.
     */
    private DebugBaseInfoVO debugBaseInfo;

    /**
     * scanRequestCode tags both real scans and typed codes. permissionRequestCode tags the camera
     * request, the retry dialog and the return from the settings dialog.
     */
    public final int scanRequestCode = 1;
    private final int permissionRequestCode = 10000;

    @Override
    public int getLayoutId() {
        return R.layout.new_debug_fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * The scanner's result arrives in onActivityResult under scanRequestCode, with the scanned
     * text in the "codedContent" extra.
     */
    private void startScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("zxingConfig", createZxingConfig());
        startActivityForResult(intent, scanRequestCode);
    }

    /**
     * Requests the configuration for the code with channel "1" and type "2", bypassing the cache;
     * neither a response nor an error changes this fragment's state.
     */
    private void queryDeviceConfig(String mn) {
        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");
        params.setType("2");
        params.setMn(mn);
        ApiRequests.getCached(getContext(), "http://api.example/scaw/comm_modules/down_config", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                res.getCode();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {

            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * The code inside ResData decides the outcome. 201 (HTTP_CREATED) shows the card and fills its
     * labels; any other code shows the server message and hides the card.
     */
    private void queryEntryStatus(String productNum) {

        EntryStatusParams params = new EntryStatusParams();
        params.setProductNum(productNum);
        ApiRequests.getCached(getContext(), "http://api.example/scaw/device_parts/entry_status", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == HttpURLConnection.HTTP_CREATED) {
                    cardView.setVisibility(View.VISIBLE);

                    // If parsing returns null the card stays visible with whatever labels it
                    // showed before, while debugBaseInfo becomes null.
                    debugBaseInfo = parseObject(res.getData(), DebugBaseInfoVO.class);

                    if (debugBaseInfo != null) {
                        tvDeviceType.setText(debugBaseInfo.getName());
                        // Only a flag of exactly 1 shows the entered label; 0 or any other value
                        // shows not entered. The business flag below follows the same rule.
                        if (debugBaseInfo.getEntryIot() == 1) {
                            tvSystemForm.setText("已录入");
                        } else {
                            tvSystemForm.setText("未录入");
                        }

                        if (debugBaseInfo.getEntryBusiness() == 1) {
                            tvBusinessTitle.setText("已录入");
                        } else {
                            tvBusinessTitle.setText("未录入");
                        }
                    }
                } else {
                    showToast(res.getMessage());
                    cardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
                debugBaseInfo = null;
                cardView.setVisibility(View.GONE);
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Grants for other request codes are ignored.
        if (requestCode == permissionRequestCode) {
            startScan();
        }
    }

    /**
     * Runtime permission is asked only above API 22 (LOLLIPOP_MR1) and only when the camera is not
     * yet granted. Otherwise scanning starts at once; after a request, a grant arrives through
     * onPermissionsGranted.
     */
    public void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera),
                    permissionRequestCode, perms);
        } else {
            startScan();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String denytip = getResources().getString(R.string.permission_tip_camera_denid);

        // A permanent denial cannot be asked again in-app, so AppSettingsDialog sends the user to
        // system settings and reports back under the same request code; otherwise a retry dialog
        // is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(denytip)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build().show();
        } else {
            showPermissionDialog(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and the settings visit with any result. A cancelled scan
        // leaves the current state unchanged.
        if (resultCode == Activity.RESULT_OK || requestCode == permissionRequestCode) {
            //RESULT_OK = -1
            if (requestCode == scanRequestCode) {

                // Null data is ignored. The code is stored in currentCode even when blank, so a
                // blank result clears the field for later clicks. For example, an empty typed
                // input hides the title row and sends no request, while the card keeps its
                // previous state.
                if (data != null) {
                    String currentCode = data.getStringExtra("codedContent");
                    this.currentCode = currentCode;
                    if (!StringUtils.isNotBlank(currentCode)) {
                        llTitle.setVisibility(View.GONE);
                    } else {
                        /**
                         * 把当前装置产品存本地
                         */
                        SpUtils.put(getContext(), "sp_agency_industry_type", currentCode);
                        llTitle.setVisibility(View.VISIBLE);
                        tvCurrentDev.setText(currentCode);
                        // Both requests start back to back with independent callbacks, so the card
                        // depends only on the entry-status reply.
                        queryEntryStatus(currentCode);
                        queryDeviceConfig(currentCode);
                    }
                }

            } else if (requestCode == permissionRequestCode) {

                // Returning from system settings with any result; scanning starts only if the
                // camera is now granted, otherwise nothing happens.
                String[] perms = {Manifest.permission.CAMERA};

                if (EasyPermissions.hasPermissions(getContext(), perms)) {
                    startScan();
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called for the retry dialog's positive button; it requests the camera again, which can lead
     * back to onPermissionsDenied if refused.
     */
    private void onPermissionDialogClick(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == permissionRequestCode) {
            // 申请摄像头权限
            requestCameraPermission();
        }
    }

    /**
     * The dialog cannot be cancelled, so one button must be pressed. The positive button
     * re-requests the permission through onPermissionDialogClick, and the negative one only
     * dismisses.
     */
    private void showPermissionDialog(int requestCode, String msg) {
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> onPermissionDialogClick(requestCode, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The shared bundle carries the last status result, which may be null, and the text shown as
     * the current device. Only the llBaseInfo, llBusiness and tvManager cases use it, and
     * tvManager replaces it with null. Other cases build their own extras or open nothing.
     */
    @OnClick({R.id.ivScan, R.id.ivBian, R.id.tvSet, R.id.tvManager, R.id.llBaseInfo, R.id.llBusiness, R.id.tvProductSet, R.id.layoutDing})
    public void onViewClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_part_data", debugBaseInfo);
        bundle.putString("key_title", tvCurrentDev.getText().toString());

        Class<?> cls = null;
        switch (v.getId()) {

            case R.id.ivScan:
                requestCameraPermission();
                break;

            case R.id.ivBian:

                // Sets the popup library's primary color to the app accent before building the
                // input dialog.
                XPopup.setPrimaryColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(false)
                        .autoOpenSoftInput(true)
                        .asInputConfirm("唯一号", null, null, "请输入唯一号", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String input) {
                                // A typed code is treated as a scan result.
                                onActivityResult(scanRequestCode, Activity.RESULT_OK, new Intent().putExtra("codedContent", input));
                            }
                        })
                        .show();
                break;

            case R.id.llBaseInfo:
                // Both the info and business screens need a status result; without one the click
                // does nothing.
                if (debugBaseInfo == null) {
                    return;
                }
                // Category 1 or 3 opens BaseInfoMainActivity, and category 2 picks by the ad hoc
                // network flag. So category 2 with flag 0 opens BaseInfoNoZiActivity, and any
                // other category opens nothing.
                if (debugBaseInfo.getProductCategory() == 1 || debugBaseInfo.getProductCategory() == 3) {
                    cls = BaseInfoMainActivity.class;
                } else if (debugBaseInfo.getProductCategory() == 2) {
                    if (debugBaseInfo.getAdHocNetwork() == 1) {
                        cls = BaseInfoZiActivity.class;
                    } else {
                        cls = BaseInfoNoZiActivity.class;
                    }
                } else {
                    return;
                }
                break;

            case R.id.llBusiness:
                if (debugBaseInfo == null) {
                    return;
                } else {
                    cls = BusinessActivity.class;
                }
                break;

            case R.id.tvSet:
                // Opens LoraDebugActivity even before any query, with the shown code and a status
                // result that may be null.
                Bundle requestBundle = new Bundle();
                requestBundle.putString("extra_data", tvCurrentDev.getText().toString());
                requestBundle.putSerializable("key_part_data", debugBaseInfo);
                openActivity(LoraDebugActivity.class, requestBundle);
                return;

            case R.id.tvManager:
                // Opens without extras since bundle is set to null.
                cls = ElectricManagerActivity.class;
                bundle = null;
                break;
            case R.id.layoutDing:
                // Uses currentCode rather than the shown text, so it is null until a code has been
                // scanned or typed. The result comes back under request code 0, which this
                // fragment's onActivityResult does not act on.
                bundle = new Bundle();
                bundle.putInt("key_type", 1);
                bundle.putString("extra_data", currentCode);
                openActivityForResult(getContext(), PartDebugActivity.class, bundle, 0);
                return;
            case R.id.tvProductSet:
                // Also passes currentCode, which may be null.
                Bundle data = new Bundle();
                data.putString("extra_data", currentCode);
                openActivity(TuoManagerActivity.class, data);
                return;
        }
        // cls stays null for the scan and manual-entry cases, which have already started their own
        // flow.
        if (cls != null) {
            openActivity(cls, bundle);
        }
        return;
    }


}
