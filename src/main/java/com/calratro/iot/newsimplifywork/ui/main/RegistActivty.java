/*
 * Runs a registration form in which the user enters a name, ID card number, phone, SMS code and
 * login name, scans a QR code to fill in the agent ID, and then submits. Submitting goes through
 * the Saripaar validator, whose success callback runs regist to post a RegistParams form and, on
 * code 201, hand the login name back through setResult. Scanning first passes an EasyPermissions
 * camera check, then launches the capture activity, and onActivityResult parses its result into
 * tvAgentId. Requesting an SMS code sends the phone as URL-encoded JSON and, on code 201, starts a
 * 60-second countdown kept in timerDisposable, which onDestroy disposes.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.BgaCaptureActivity;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.RegistParams;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class RegistActivty extends BaseActivity implements Validator.ValidationListener,
        EasyPermissions.PermissionCallbacks {


    @NotEmpty(message = "姓名不能为空")
    @BindView(R.id.etName)
    public EditText etName;
    /**
     * Filled by scanning rather than typing, yet still checked as not empty, so registration
     * cannot pass until a scan has succeeded.
     */
    @NotEmpty(message = "代理商ID不能为空")
    @BindView(R.id.tvAgentId)
    public TextView tvAgentId;
    @BindView(R.id.ibtnScan)
    public ImageButton ibtnScan;
    @NotEmpty(message = "身份证号不能为空")
    @BindView(R.id.etCard)
    public EditText etCard;
    @NotEmpty(message = "电话号码不能为空")
    @BindView(R.id.etTel)
    public EditText etTel;
    @NotEmpty(message = "验证码不能为空")
    @BindView(R.id.etCode)
    public EditText etCode;
    @NotEmpty(message = "用户名不能为空")
    @BindView(R.id.etLoginName)
    public EditText etLoginName;
    @BindView(R.id.tvGetCode)
    public TextView tvGetCode;
    /**
     * Passed to EasyPermissions and matched in onPermissionsGranted and onPermissionsDenied, which
     * ignore any other code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;

    /**
     * Final with a constant initializer, so it can act as a case label in onActivityResult.
     */
    private final int scanRequestCode = 0;
    /**
     * 表单校验
     */
    private Validator validator;

    /**
     * Holds the current countdown subscription and is overwritten each time a new countdown
     * starts.
     */
    private Disposable timerDisposable;


    /**
     * 扫一扫
     */
    private void startScan() {
        // The decoded text comes back in onActivityResult under scanRequestCode.
        startActivityForResult(
                new Intent(getContext(), BgaCaptureActivity.class),
                scanRequestCode
        );
    }

    /**
     * 请求短信验证码
     */
    private void requestVerifyCode() {
        String phone = etTel.getText().toString().trim();
        // A blank phone is checked before the format check so that it gets its own message.
        if (StringUtils.isBlank(phone)) {
            this.etTel.setError("请先输入电话号码！");
            return;
        }
        if (!isValidPhone(phone)) {
            this.etTel.setError("电话号码不正确");
            return;
        }

        String params = null;
        try {
            // The phone is wrapped as {"phone":"..."} and URL-encoded as the query value, so
            // 13812345678 becomes %7B%22phone%22%3A%2213812345678%22%7D.
            params = "http://server.example/app/simplify/get_message_code?params="
                    + URLEncoder.encode("{\"phone\":\"" + phone + "\"}", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        EasyHttp.get(params)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog("获取中...");
                    }

                    @Override
                    public void onSuccess(String t) {
                        // A blank body and an unparseable body both end in this toast, because a
                        // parse exception is swallowed and leaves resData null.
                        if (StringUtils.isBlank(t)) {
                            showToast("抱歉，服务器开小差了~");
                            return;
                        }
                        ResData resData = null;
                        try {
                            resData = parseJsonObject(t, ResData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only code 201 counts as success; a null resData or any other code falls
                        // through to the toast.
                        if (resData != null && resData.getCode() == 201) {
                            // Disabled for the whole countdown so another code cannot be requested
                            // until it ends.
                            tvGetCode.setEnabled(false);
                            // intervalRange(start 0, count 60, delay 0, period 1 s) emits 0
                            // through 59 and is observed on the main thread so it can touch views.
                            timerDisposable = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (tvGetCode != null) {
                                                // Shows 60 minus the tick, so the label counts down
                                                // from 60 to 1.
                                                tvGetCode.setText(MessageFormat.format("重新获取（{0})", (60 - aLong)));
                                            }
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Runs after the last tick (59) and restores the
                                            // button's enabled state and default label.
                                            tvGetCode.setEnabled(true);
                                            tvGetCode.setText("获取验证码");
                                        }
                                    }).subscribe();
                        } else {
                            showToast("抱歉，服务器开小差了~");
                        }
                    }
                });
    }

    /**
     * 判断手机号码是否合法
     *
     * @param mobiles 手机号码
     * @return true合法 false 非法
     */
    private boolean isValidPhone(String mobiles) {
        // Accepts 11 digits that start with 1 followed by 3 to 9, so 13812345678 matches while
        // 12812345678 and 1381234567 do not.
        String telRegex = "^(1[3-9])\\d{9}$";
        return mobiles.matches(telRegex);
    }

    /**
     * 判断用户名是否合法
     *
     * @param name 用户名
     * @return true合法 false 非法
     */
    private boolean isValidLoginName(String name) {
        // Callers pass the trimmed text, so "abcd" fails and "abcde" passes.
        return StringUtils.isNotBlank(name) && name.length() >= 5;
    }


    private void onRetryPermission(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs the permission check again so the user is prompted once more.
        checkCameraPermission();
    }

    /**
     * 显示需要权限对话框
     */
    private void showPermissionDeniedDialog() {
        // Used when the permission was denied but not permanently; the Cancel button just closes
        // the dialog, and the OK button retries the request.
        String permissionText = getString(R.string.permission_tip_camera_denid_forever);
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(permissionText)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> onRetryPermission(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void regist() {
        if (!isValidLoginName(etLoginName.getText().toString().trim())) {
            etLoginName.setError("请输入正确格式的用户名");
            return;
        }
        // Each field is trimmed before it is sent, and the request body is params.toString().
        RegistParams params = new RegistParams();
        params.setOrgId(tvAgentId.getText().toString().trim());
        params.setName(etName.getText().toString().trim());
        params.setIdentityCard(etCard.getText().toString().trim());
        params.setPhone(etTel.getText().toString().trim());
        params.setVerificationCode(etCode.getText().toString().trim());
        params.setLoginName(etLoginName.getText().toString().trim());
        ApiRequests.postForm(getContext(),
                "http://server.example/app/users",
                params.toString(), null, false, new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showProgressDialog("注册中...");
                    }

                    @Override
                    public void onSuccess(ResData t) {
                        // On code 201 the activity returns RESULT_OK with the trimmed login name
                        // under the extra "accName" and closes itself; on any other code it shows
                        // the server's message.
                        if (t.getCode() == 201) {
                            showToast("注册成功");
                            Intent data = new Intent();
                            data.putExtra("accName", etLoginName.getText().toString().trim());
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            showToast(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @OnClick(R.id.ibtnScan)
    public void scanClick() {
        // Scanning does not start directly; it first goes through the camera permission check.
        checkCameraPermission();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tvGetCode)
    public void getCodeClick() {
        //获取验证码
        requestVerifyCode();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                startScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // If the permission was permanently denied, this opens the system settings dialog,
                // and the 16061 case in onActivityResult re-checks the permission when the user
                // comes back from that page.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle(getString(R.string.permission_tip_camera_denid))
                            .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                            .build()
                            .show();
                } else {
                    showPermissionDeniedDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    @OnClick(R.id.btnRegist)
    public void registClick() {
        // Runs the annotated field checks and calls back either onValidationSucceeded or
        // onValidationFailed; the validator is set in initCommon and must exist before this click.
        validator.validate();
    }

    /**
     * 检查相机使用权限
     */
    public void checkCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Runtime permission is requested only above API 22, so on older versions, or when the
        // permission is already granted, scanning starts at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_tip_camera),
                    REQUEST_CAMERA_PERMISSION, perms);
        } else {
            startScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 16061 bypasses both guards; every other code needs RESULT_OK and non-null data,
        // which is what lets the scan case read data without a null check.
        if (resultCode != RESULT_OK && requestCode != 16061) {
            return;
        }
        if (data == null && requestCode != 16061) {
            return;
        }
        String alertMessage = "";
        switch (requestCode) {
            // 从权限设置页返回
            case 16061:
                // The user may have left settings without granting the permission, so scanning
                // starts only if it is now held.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    startScan();
                }
                break;
            case scanRequestCode:
                String agentId = data.getStringExtra("codedContent");
                if (StringUtils.isNotBlank(agentId)) {
                    if (agentId.contains("agentId=")) {
                        // Keeps the text after the last '=', so "...agentId=A100" yields "A100",
                        // while a result ending in "agentId=" yields an empty string and the
                        // missing-ID toast.
                        agentId = agentId.substring(agentId.lastIndexOf("=") + 1);
                        if (StringUtils.isNotBlank(agentId)) {
                            tvAgentId.setText(agentId);
                            // Returns early so that a successful scan shows no toast.
                            return;
                        } else {
                            alertMessage = "该二维码缺少代理商ID";
                        }
                    } else {
                        alertMessage = "二维码内容不符合要求";
                    }
                } else {
                    alertMessage = "扫描结果无效！";
                }
                showToast(alertMessage);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null) {
            // Stops the countdown so its callbacks no longer touch this activity's views after it
            // is destroyed.
            timerDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which dispatches them to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    /******************************* 验证相关 ************************************/

    @Override
    public void initCommon() {
        super.initCommon();

        // The validator reads the annotated fields of this activity and reports back through the
        // listener set on the next line.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onValidationSucceeded() {
        //注册
        regist();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // EditText errors appear inline, while errors on other views, such as the tvAgentId
            // TextView, appear as a toast.
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }
}
