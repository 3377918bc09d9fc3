/*
 * Runs the project-construction screen: the user types a verification code, the code is checked
 * with the server, and a construction-type menu opens once it passes. A valid code stores the
 * returned project in `project`, which every later screen receives in its launch bundle. Some menu
 * entries open a construction activity directly. The gateway and extension entries first get
 * camera permission and open a barcode scanner. The scanned code is sent to the unique-code
 * endpoint, and the response fields choose the next activity. When a project activity returns OK,
 * the stored project's own verification code is checked again, which reopens the menu.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import androidx.appcompat.app.AlertDialog;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionGatewayAutoActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionGatewayAutoGD70Activity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionGatewayAutoGD70JiaLanActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionLoraActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionOpticalFiberActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionTerminalActivity;
import com.calratro.iot.newsimplifywork.ui.construction.NewExtensionActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ReplacementActivity;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.calratro.iot.newsimplifywork.vo.params.ValidationParams;
import com.calratro.iot.widget.VerificationCodeInput;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import frame.lib.app.common.NetworkUtils;
import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;
import app.ui.dialog2.ConstructionTypeDialog;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 项目施工界面
 */
public class ConstructionFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * View fields are filled by ButterKnife from the layout returned by getLayoutId, so they are
     * usable from initData onward.
     */
    @BindView(R.id.ibtnNav)        public ImageButton    ibtnNav;
    @BindView(R.id.ibtnMenu)       public ImageButton    ibtnMenu;
    @BindView(R.id.tvListToolbarTitle) public TextView   tvListToolbarTitle;
    @BindView(R.id.vcInput)        public VerificationCodeInput vcInput;

    // 是否首次启动
    private boolean firstResume = true;

    // 验证通过后，获取到的项目信息
    private ProjectVO project;

    /**
     * Created lazily on first use and then reused, so its listeners are reset on every
     * showConstructionMenu call.
     */
    private ConstructionTypeDialog constructionMenuDialog;

    /**
     * These three values are the request codes passed to startActivityForResult or
     * openActivityForResult, and onActivityResult branches on them.
     */
    public final int resultCodeProject  = 0;
    public final int resultCodeScanner  = 1;
    public final int resultCodeVerification  = 2;

    /**
     * Kept well away from 0–2 so that permission callbacks, the settings-screen return and
     * activity results cannot be confused with each other.
     */
    private final int requestCodeCameraPermission = 10000;
    private final int requestCodeCameraPermissionExtension = 10001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_validation;
    }

    /**
     * Once every box of the code input is filled, its content goes straight to server validation;
     * no length or format check happens on this side.
     */
    @Override
    public void initData() {
        super.initData();
        tvListToolbarTitle.setText(R.string.act_title_project_construction);
        vcInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                validateVerificationCode(content);
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        clearVerificationInput();
    }

    /**
     * Clears the code on every resume so a returning user starts blank, but raises the soft
     * keyboard only on the first resume.
     */
    @Override
    public void onResume() {
        clearVerificationInput();
        if ( firstResume ) {
            firstResume = false;
            // Targets the first child, which clearVerificationInput has just focused, so typing
            // starts in the first box.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(vcInput.getChildAt(0), 0);
        }
        super.onResume();
    }

    /**
     * 显示施工菜单
     */
    private void showConstructionMenu() {
        // setListener and the other calls below run on every showing, so the same dialog always
        // acts on the latest `project`.
        if ( constructionMenuDialog == null ) {
            constructionMenuDialog = new ConstructionTypeDialog(getContext());
        }
        // Menu entries are matched by their displayed title against string resources, so renaming
        // one of those resources changes the routing. The terminal, NFC card and camera entries
        // all open ConstructionTerminalActivity and differ only in the type passed. The gateway
        // and expansion entries go through the camera-permission flow instead.
        constructionMenuDialog.setListener(new ConstructionTypeDialog.OnIconClickListener() {
            @Override
            public void onIconClick(View view, IconTitleVO iconTitleVO, int position) {
                if (iconTitleVO == null) return;
                String title = iconTitleVO.getTitle();
                if (title == null)    return;
                if (title.equals(getString(R.string.construction_terminal))) {
                    startConstructionActivityWithType(ConstructionType.TERMINAL.getTypeInt(), ConstructionTerminalActivity.class);
                } else if (title.equals(getString(R.string.construction_gateway))) {
                    openCameraForGateway();
                } else if (title.equals(getString(R.string.construction_nfc_card))) {
                    startConstructionActivityWithType(ConstructionType.CARD.getTypeInt(), ConstructionTerminalActivity.class);
                } else if (title.equals(getString(R.string.construction_camera))) {
                    startConstructionActivityWithType(ConstructionType.CAREMA.getTypeInt(), ConstructionTerminalActivity.class);
                } else if (title.equals(getString(R.string.construction_replacement))) {
                    startConstructionActivityWithType(0, ReplacementActivity.class);
                } else if (title.equals(getString(R.string.construction_expansion))) {
                    openCameraForExtension();
                }
            }
        });
        constructionMenuDialog.setCanceledOnTouchOutside(false);
        // Consuming every key, including back, together with the outside-touch setting above,
        // means the user cannot cancel the menu by hand.
        constructionMenuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
                return true;
            }
        });
        // Whenever the menu closes, the code boxes are emptied so the next code can be typed
        // without deleting the old one.
        constructionMenuDialog.setOnDismissListener((dialog) -> onConstructionMenuDismissed(dialog));
        if ( !constructionMenuDialog.isShowing() ) {
            constructionMenuDialog.show();
        }
    }

    /**
     * Called by EasyPermissions after onRequestPermissionsResult; the request code tells which
     * scanner to open once the camera is allowed.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == requestCodeCameraPermission) {
            openScannerForGateway();
        } else if (requestCode == requestCodeCameraPermissionExtension) {
            openScannerForExtension();
        }
    }

    /**
     * Both branches reuse the incoming request code, so whatever follows still knows whether a
     * gateway or an extension scan was wanted.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String title = getResources().getString(R.string.permission_tip_camera_denid);
        // When the user has chosen not to be asked again, only the system settings screen can
        // grant the camera. Its return comes back through onActivityResult under the same request
        // code.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(title)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build().show();
        } else {
            // Otherwise a plain rationale dialog is shown, and confirming it starts the permission
            // request over again.
            showCameraPermissionRationale(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }
    }
    /**
     * 显示摄像头权限提醒对话框
     */
    private void showCameraPermissionRationale(int requestCode, String text) {
        // Not cancelable, so the user must pick one of the two buttons; the negative one only
        // dismisses.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(text)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> handleCameraRationaleChoice(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * 校验验证码，通过后显示施工菜单
     */
    private void validateVerificationCode(String verificationCode) {
        // With no network, the request is skipped and the boxes are cleared so the user can retry.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast("没有检测到可用网络，请检查网络是否开启！");
            clearVerificationInput();
            return;
        }
        ValidationParams params = new ValidationParams();
        // runWatchId is sent only when a cached user with an org id exists; otherwise the request
        // carries just the code.
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setRunWatchId(userVO.getOrgId().toString());
        }
        params.setVerificationCode(verificationCode);
        String api = "https://iot.example/app/projects/auth_code_validation";

        // NO_CACHE makes each validation reach the server, so an expired or reused code is never
        // accepted from a cached reply.
        ApiRequests.getCached(getContext(), api, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("抱歉，请求超时，请稍后重试！");
                clearVerificationInput();
            }

            @Override
            public void onSuccess(ResData result) {
                if (result == null) return;
                // 201 is the success code here. Its data is parsed into ProjectVO and kept in
                // `project` for every later launch bundle; a null parse is reported and the input
                // reset.
                if ( result.getCode() == 201 ) {
                    project = parseObject(result.getData(), ProjectVO.class);
                    if ( project == null ) {
                        showToast("服务数据异常，请稍后重试！");
                        clearVerificationInput();
                        return;
                    }
                    project.getTaskStateCode();
                    showConstructionMenu();
                } else {
                    // Any other code shows the server's message and clears the input. A null
                    // result returns silently and leaves the typed code in place.
                    showToast(result.getMessage());
                    clearVerificationInput();
                }

            }
        }, CacheMode.NO_CACHE);
    }


    private void onConstructionMenuDismissed(DialogInterface dialog) {
        clearVerificationInput();
    }
    /**
     * Bundles the construction type and the current project; the replacement entry passes type 0.
     * It is launched under resultCodeProject, so an OK return re-validates.
     */
    private void startConstructionActivityWithType(int type, Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);
        bundle.putSerializable("key_project", project);
        openActivityForResult(getContext(), cls, bundle, resultCodeProject);
    }

    /**
     * Scanner results come back under resultCodeScanner and lead to the gateway unique-code
     * request.
     */
    private void openScannerForGateway() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("zxingConfig", createZxingConfig());
        startActivityForResult(intent, resultCodeScanner);
    }

    /**
     * Same scanner as for gateways, but launched under resultCodeVerification, so the result is
     * routed to the extension unique-code request.
     */
    private void openScannerForExtension() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("zxingConfig", createZxingConfig());
        startActivityForResult(intent, resultCodeVerification);
    }

    /**
     * 清空验证码控件
     */
    private void clearVerificationInput() {
        // Every child is cast to EditText, so the input widget must hold only EditText boxes. Each
        // box is re-enabled and emptied.
        for ( int i = 0; i < vcInput.getChildCount(); i++ ) {
            vcInput.getChildAt(i).setEnabled(true);
            ((EditText)vcInput.getChildAt(i)).setText("");
            // Only the first box gets focus, so the cursor and keyboard land at the start of the
            // code.
            if ( i == 0 ) {
                vcInput.getChildAt(i).requestFocus();
                vcInput.getChildAt(i).setFocusable(true);
                vcInput.getChildAt(i).setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * The button index is ignored; the request code alone picks which camera flow to rerun, which
     * checks the permission again.
     */
    private void handleCameraRationaleChoice(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == requestCodeCameraPermission) {
            openCameraForGateway();
        } else if (requestCode == requestCodeCameraPermissionExtension) {
            openCameraForExtension();
        }
    }

    /**
     * <p>参数类型 ：</p>
     * <ul>
     * <li>productNum: 用户扫码获取的网关条码</li>
     * <li>terminalType：2</li>
     * <li>constructionType: 1(施工-网关)</li>
     * </ul>
     *
     * @param productNum 网关条码
     */
    private void requestUniqueCodeForGateway(final String productNum) {
        // Each request sends the scanned code with fixed terminal and construction types: "2" and
        // "1" for a gateway scan.
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(productNum);
        params.setTerminalType("2");
        params.setConstructionType("1");

        final String getUniqueCodeApi = "https://iot.example/app/simplify/unique_code";
        ApiRequests.getCached(getContext(), getUniqueCodeApi, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("抱歉，请求超时，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData result) {
                // Only 201 counts as success. The raw JSON is forwarded under extra_data alongside
                // the parsed object, so the next activity can read fields not parsed here.
                if (result.getCode() == 201) {
                    UniqueCodeVO uniqueCodeVO = parseObject(result.getData(), UniqueCodeVO.class);
                    if ( uniqueCodeVO == null )    return;
                    // Every branch below carries the project and the scanned product number. Each
                    // adds its own type and picks a target class.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putString("extra_data", result.getData());
                    bundle.putString("key_gateway_productNum", productNum);
                    // The checks run in order and the first match wins. adHocNetworkType "1" opens
                    // the GD70 screen; "2", "3" or "4" open the JiaLan screen, which also receives
                    // the type value.
                    if (!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetworkType()) && uniqueCodeVO.getAdHocNetworkType().equals("1")) {
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        openActivityForResult(getContext(), ConstructionGatewayAutoGD70Activity.class, bundle, resultCodeProject);
                    } else if (!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetworkType()) && (uniqueCodeVO.getAdHocNetworkType().equals("2")
                                || uniqueCodeVO.getAdHocNetworkType().equals("3")
                                || uniqueCodeVO.getAdHocNetworkType().equals("4"))) {
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        bundle.putString("key_adHocNetworkType", uniqueCodeVO.getAdHocNetworkType());
                        openActivityForResult(getContext(), ConstructionGatewayAutoGD70JiaLanActivity.class, bundle, resultCodeProject);
                    } else if ( uniqueCodeVO.getPartList() != null
                            || (uniqueCodeVO.getLoopCount() != null && uniqueCodeVO.getLoopCount() == 5) ) {
                        // This test runs before the adHocNetworkType "5" test. So a reply with
                        // type "5" and a non-null partList, or a loopCount of 5, opens
                        // ConstructionGatewayAutoActivity, not the optical-fiber screen.
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        openActivityForResult(getContext(), ConstructionGatewayAutoActivity.class, bundle, resultCodeProject);
                    } else if (!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetworkType()) && uniqueCodeVO.getAdHocNetworkType().equals("5")){
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        // The optical-fiber and LoRa screens are launched under resultCodeScanner.
                        // An OK return from them that carries codedContent is handled like a fresh
                        // gateway scan.
                        openActivityForResult(getContext(), ConstructionOpticalFiberActivity.class, bundle, resultCodeScanner);
                    } else if(!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetwork()) && uniqueCodeVO.getAdHocNetwork().equals("5")){

                        // This check reads adHocNetwork, not adHocNetworkType. key_type 0 marks
                        // the gateway flow; the extension flow passes 1.
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        bundle.putInt("key_type", 0);
                        openActivityForResult(getContext(), ConstructionLoraActivity.class, bundle, resultCodeScanner);
                    }else {
                        // Falls back to the non-auto gateway type on the terminal screen, which
                        // re-validates the project on an OK return.
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_NO_AUTO.getTypeInt());
                        openActivityForResult(getContext(), ConstructionTerminalActivity.class, bundle, resultCodeProject);
                    }
                } else {
                    showToast(result.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * <p>参数类型 ：</p>
     * <ul>
     * <li>productNum: 用户扫码获取的网关条码</li>
     * <li>terminalType：2</li>
     * <li>constructionType: 3</li>
     * </ul>
     *
     * @param productNum 网关条码
     */
    private void requestUniqueCodeForExtension(final String productNum) {
        // Same request as the gateway one, except that constructionType is "3". Routing below
        // matches the gateway version except for the LoRa key_type and the final fallback.
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(productNum);
        params.setTerminalType("2");
        params.setConstructionType("3");

        final String getUniqueCodeApi = "https://iot.example/app/simplify/unique_code";
        ApiRequests.getCached(getContext(), getUniqueCodeApi, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("抱歉，请求超时，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData result) {
                if (result.getCode() == 201) {
                    UniqueCodeVO uniqueCodeVO = parseObject(result.getData(), UniqueCodeVO.class);
                    if ( uniqueCodeVO == null )    return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putString("extra_data", result.getData());
                    bundle.putString("key_gateway_productNum", productNum);
                    if (!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetworkType()) && uniqueCodeVO.getAdHocNetworkType().equals("1")) {
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        openActivityForResult(getContext(), ConstructionGatewayAutoGD70Activity.class, bundle, resultCodeProject);
                    } else if (!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetworkType()) && (uniqueCodeVO.getAdHocNetworkType().equals("2")
                            || uniqueCodeVO.getAdHocNetworkType().equals("3")
                            || uniqueCodeVO.getAdHocNetworkType().equals("4"))) {
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        bundle.putString("key_adHocNetworkType", uniqueCodeVO.getAdHocNetworkType());
                        openActivityForResult(getContext(), ConstructionGatewayAutoGD70JiaLanActivity.class, bundle, resultCodeProject);
                    }else if ( uniqueCodeVO.getPartList() != null
                            || (uniqueCodeVO.getLoopCount() != null && uniqueCodeVO.getLoopCount() == 5) ) {
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        openActivityForResult(getContext(), ConstructionGatewayAutoActivity.class, bundle, resultCodeProject);
                    } else if (!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetworkType()) && uniqueCodeVO.getAdHocNetworkType().equals("5")){
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        openActivityForResult(getContext(), ConstructionOpticalFiberActivity.class, bundle, resultCodeScanner);
                    } else if(!TextUtils.isEmpty(uniqueCodeVO.getAdHocNetwork()) && uniqueCodeVO.getAdHocNetwork().equals("5")){

                        bundle.putInt("extra_type", ConstructionType.GATEWAY_AUTO.getTypeInt());
                        // key_type 1 tells the LoRa screen that it was opened from the extension
                        // flow.
                        bundle.putInt("key_type",1);
                        openActivityForResult(getContext(), ConstructionLoraActivity.class, bundle, resultCodeScanner);
                    } else {
                        bundle.putInt("extra_type", ConstructionType.GATEWAY_NO_AUTO.getTypeInt());
                        // The fallback opens NewExtensionActivity under resultCodeVerification. An
                        // OK return with codedContent then starts another extension unique-code
                        // request.
                        openActivityForResult(getContext(), NewExtensionActivity.class, bundle, resultCodeVerification);
                    }
                } else {
                    showToast(result.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Results from the scanners, the construction screens and the app-settings screen all arrive
     * here and are told apart by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are normally handled only on RESULT_OK. The camera-permission code passes
        // whatever the result, because the settings screen does not report success.
        if (resultCode == Activity.RESULT_OK || requestCode == requestCodeCameraPermission) {
            // Checking the project's own verification code again reopens the construction menu on
            // success, so the user can pick the next task without retyping.
            if (requestCode == resultCodeProject) {
                if (project != null) {
                    validateVerificationCode(project.getVerificationCode());
                }
            } else if ( requestCode == resultCodeScanner ) {
                // The scanner puts the decoded text under codedContent. A missing intent or blank
                // text starts no request.
                if (null != data) {
                    String result = data.getStringExtra("codedContent");
                    if (StringUtils.isNotBlank(result)) {
                        requestUniqueCodeForGateway(result);
                    }
                }
            } else if (requestCode == requestCodeCameraPermission) {
                // After the user returns from system settings, the permission is checked again,
                // and the gateway scanner opens only if the camera is now allowed.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    openScannerForGateway();
                }
            }else if (requestCode == resultCodeVerification) {
                if (null != data) {
                    String result = data.getStringExtra("codedContent");
                    if (StringUtils.isNotBlank(result)) {
                        requestUniqueCodeForExtension(result);
                    }
                }
            }
        }
    }

    /**
     * Acts as the resume logic for show/hide switching: the code is cleared every time, and the
     * keyboard is raised only when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        clearVerificationInput();
        if ( !hidden ) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(vcInput.getChildAt(0), 0);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * The gateway entry point both from the menu and after the rationale dialog. It opens the
     * scanner at once or asks for the camera under requestCodeCameraPermission.
     */
    public void openCameraForGateway() {
        String[] perms = {Manifest.permission.CAMERA};
        // Runtime permissions exist only above API 22, so on older versions the camera was granted
        // at install time and the scanner opens directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                openScannerForGateway();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), requestCodeCameraPermission, perms);
            }
        } else {
            openScannerForGateway();
        }
    }

    public void openCameraForExtension() {
        String[] perms = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                openScannerForExtension();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), requestCodeCameraPermissionExtension, perms);
            }
        } else {
            openScannerForExtension();
        }
    }

}
