/*
 * Shows a device's configuration options as editable rows and lets the user send edited values,
 * ask the device to read its values, and pull current values back into the rows. loadConfigOptions
 * fetches the option list and rebuilds llRemote, filling configOptions and remoteViews in the same
 * order, so index i in one matches index i in the other; issueConfig and refreshConfigValues
 * depend on that pairing. A ValueTextWatcher shows a row's check image once text is entered,
 * marking the row for issueConfig, while refreshConfigValues writes server values with the
 * watchers muted and then hides the marks. A five-second timer calls refreshConfigValues while the
 * auto-refresh box is ticked, and a camera-permission flow opens a scanner whose result fills the
 * row chosen by scanTargetIndex.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.MaintenanceActivity;
import com.calratro.iot.newsimplifywork.vo.ConfigOptionVO;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RemoteViewVo;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report a camera grant or denial back
 * through onPermissionsGranted and onPermissionsDenied.
 */
public class RemoteConfigFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private ProjectVO project;
    private DevicePartsVO devicePart;
    @BindView(R.id.llRemote)
    public LinearLayout llRemote;
    /**
     * Options from the last successful load; parseArray may leave it null, which
     * refreshConfigValues guards against.
     */
    private List<ConfigOptionVO> configOptions = new ArrayList<>();
    /**
     * One entry per displayed row, holding its value field and check image, kept in the same order
     * as configOptions.
     */
    private List<RemoteViewVo> remoteViews = new ArrayList<>();
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 10000;
    private static final int SETTINGS_REQUEST_CODE = 10001;
    /**
     * Subscription of the auto-refresh timer, disposed in onDestroyView.
     */
    private Disposable refreshDisposable;
    @BindView(R.id.ckbAutoRefresh)
    public CheckBox ckbAutoRefresh;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    /**
     * Product number from the extra_data argument, used instead of devicePart whenever childType
     * is not 0.
     */
    private String fallbackProductNum;
    /**
     * Set while refreshConfigValues writes server values, so ValueTextWatcher does not mark those
     * rows as edited.
     */
    private boolean suppressTextWatch = false;
    /**
     * 0 takes the sid and product number from devicePart; any other value takes them from
     * fallbackProductNum.
     */
    private int childType = 0;
    private static final int SCAN_REQUEST_CODE = 3;
    /**
     * 当前扫码的目标索引
     */
    private int scanTargetIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_config_option;
    }

    @Override
    public void initView() {
        super.initView();
        // Each argument is optional: a missing key leaves its field at the default, and a null
        // bundle leaves all of them unset.
        Bundle args = getArguments();
        if(args != null && args.containsKey("key_project")) {
            project = (ProjectVO) args.getSerializable("key_project");
        }
        if(args != null && args.containsKey("key_device_part")) {
            devicePart = (DevicePartsVO) args.getSerializable("key_device_part");
        }
        if(args != null && args.containsKey("key_child_type")) {
            childType = args.getInt("key_child_type", 0);
        }
        if(args != null && args.containsKey("extra_data")) {
            fallbackProductNum = args.getString("extra_data");
        }
        // The spinner is shown before the first load; loadConfigOptions turns it off in onStart,
        // which runs when the request begins rather than when it ends.
        swipeLayout.setRefreshing(true);
        reloadConfigOptions();

        // interval(0, 5s) fires at once and then every five seconds, delivered on the main thread
        // because the handler reads the checkbox and refreshConfigValues later touches row views.
        // The checkbox is read on every tick, so ticking or unticking it takes effect at the next
        // tick without resubscribing.
        refreshDisposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if(ckbAutoRefresh.isChecked()){
                            refreshConfigValues();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入配置项名称");
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // Pull-to-refresh re-fetches the option list; on a 201 reply all rows are rebuilt, so any
        // values typed but not yet sent are lost.
        swipeLayout.setOnRefreshListener(()->reloadConfigOptions());
    }

    @OnClick({R.id.btnIssued, R.id.btnRead, R.id.btnRefresh, R.id.btnSearch})
    public void onViewClicked(View view) {
        // Moving focus to the clicked button and hiding the keyboard before acting takes focus off
        // any value field still being edited.
        view.requestFocus();
        hideSoftInput(view);
        switch (view.getId()) {
            case R.id.btnIssued:
                issueConfig();
                break;
            case R.id.btnRead:
                // Passing null asks for a batch read of all options instead of a single one.
                readConfigValues(null);
                break;
            case R.id.btnRefresh:
                refreshConfigValues();
                break;
            case R.id.btnSearch:
                // Search re-runs the load, which reads the current text of etSearch as the name
                // filter.
                reloadConfigOptions();
                break;
            default:
                break;
        }
    }

    private void startScan() {
        // The scanner's result comes back to onActivityResult under SCAN_REQUEST_CODE.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("zxingConfig", createScanConfig());
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * 下发配置
     */
    private void issueConfig() {
        // If the chosen source is null, sid and product number stay unset and the request is still
        // sent.
        ManageParams params = new ManageParams();
        if(childType == 0) {
            if(devicePart != null) {
                params.setSid(devicePart.getSid());
                params.setProductNum(devicePart.getProductNum());
            }
        } else {
            if(fallbackProductNum != null) {
                // The sid is the product number, six zeros, and the product number again; for
                // product number P12 it is P12000000P12.
                params.setSid(fallbackProductNum + "000000" + fallbackProductNum);
                params.setProductNum(fallbackProductNum);
            }
        }
        String idf = null, value = null, iddN = null;
        RemoteViewVo viewVo;
        String valueView;
        // Only rows whose check image is visible, meaning edited since the last issue or refresh,
        // are sent; their code, name and typed value are joined with underscores in row order, and
        // row i is looked up in configOptions at the same index. Example: rows 0 and 2 marked,
        // with codes A and C and values 5 and 7, give identifyCode A_C and value 5_7. With no
        // marked row, all three stay null.
        for (int i = 0; i < remoteViews.size(); i++) {
            viewVo = remoteViews.get(i);
            if(viewVo.getImageView().getVisibility() == View.VISIBLE) {
                if(StringUtils.isBlank(idf)) {
                    idf = configOptions.get(i).getIdentifyCode();
                } else {
                    idf = idf + "_" + configOptions.get(i).getIdentifyCode();
                }
                if(StringUtils.isBlank(iddN)) {
                    iddN = configOptions.get(i).getIdentifyName();
                } else {
                    iddN = iddN + "_" + configOptions.get(i).getIdentifyName();
                }
                valueView = viewVo.getEditText().getText().toString();
                // value is tested for null rather than blank, so an empty first value is kept and
                // the next one follows a separator: empty then 7 gives _7.
                if(value == null) {
                    value = valueView;
                } else {
                    value = value + "_" + valueView;
                }
            }
        }
        params.setIdentifyName(iddN);
        params.setIdentifyCode(idf);
        params.setValue(value);
        // Sent with NO_CACHE, so each press reaches the server.
        ApiRequests.getCached(getContext(), "http://service.example/scaw/config_options/issued", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() { }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                // The message is shown whatever the code, but only 201 counts as accepted: then
                // every mark is cleared and focus moves to the row container so no value field
                // keeps it.
                if(201 == data.getCode()) {
                    for (RemoteViewVo vo : remoteViews) {
                        vo.getImageView().setVisibility(View.INVISIBLE);
                    }
                    // A LinearLayout is not focusable by default, so both flags are set before
                    // requestFocus can take focus.
                    llRemote.setFocusable(true);
                    llRemote.setFocusableInTouchMode(true);
                    llRemote.requestFocus();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Only the confirm button ends up here, and it asks for the camera permission again. The
     * cancel button just closes the dialog.
     */
    private void onPermissionDialogCancel(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other request code only closes the dialog.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            requestCameraPermission();
        }
    }

    private void loadConfigOptions(LoadDataType loadDataType) {
        // Only the product number is sent here, taken from the same source that childType selects
        // for the other requests.
        ManageParams params = new ManageParams();
        if (0 == childType) {
            if (devicePart != null) {
                params.setProductNum(devicePart.getProductNum());
            }
        } else {
            if (fallbackProductNum != null) {
                params.setProductNum(fallbackProductNum);
            }
        }
        // Asks for a single page of up to 200 options; no further pages are requested.
        params.setCurrentPage("1");
        params.setPageSize("200");
        // The search text is read at call time, so every load, including the first and
        // pull-to-refresh, filters by whatever is currently typed.
        params.setName(etSearch.getText().toString());
        ApiRequests.getCached(getContext(), "http://service.example/scaw/config_options", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(ResData data) {
                // On any code other than 201 the message is shown and the current rows stay as
                // they are.
                if(201 != data.getCode()) {
                    showToast(data.getMessage());
                    return;
                }
                // Old rows are dropped only after a 201 reply, and configOptions and remoteViews
                // are rebuilt together so their indexes stay paired.
                configOptions = parseArray(data.getData(), ConfigOptionVO.class);
                llRemote.removeAllViews();
                remoteViews.clear();
                if (configOptions != null) {
                    for (int i = 0; i < configOptions.size(); i++) {
                        // Copy of the loop index for the click listener, which sets
                        // scanTargetIndex so the scan result lands in this row.
                        final int index = i;
                        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_remote_config, null);
                        TextView textView = convertView.findViewById(R.id.tv_dz_name);//地址名称
                        TextView tv_remark = convertView.findViewById(R.id.tv_remark);
                        ImageView ivScan = convertView.findViewById(R.id.ivScan);
                        // The unit, when present, is appended to the name in parentheses: name
                        // Voltage with unit V shows as Voltage(V).
                        String configUnit = "";
                        if (StringUtil.isNotBlank(configOptions.get(i).getConfigDataUnit())) {
                            configUnit = "(" + configOptions.get(i).getConfigDataUnit() + ")";
                        }
                        // 类型 "4" 的配置项可扫码录入
                        if("4".equals(configOptions.get(i).getConfigDataType())) {
                            ivScan.setVisibility(View.VISIBLE);
                        } else {
                            ivScan.setVisibility(View.GONE);
                        }

                        textView.setText(configOptions.get(i).getName() + configUnit);
                        tv_remark.setText(configOptions.get(i).getRemark());
                        EditText etValue = convertView.findViewById(R.id.etValue);//值
                        ImageView ivCheck = convertView.findViewById(R.id.iv_check);//图片
                        // The watcher keeps index i, which matches this row's place in remoteViews
                        // because the row is added on the next line.
                        etValue.addTextChangedListener(new ValueTextWatcher(i));
                        remoteViews.add(new RemoteViewVo(etValue, ivCheck));
                        llRemote.addView(convertView);
                        ivScan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                scanTargetIndex = index;
                                // Scanning starts at once if the camera permission is held;
                                // otherwise the permission flow runs first.
                                requestCameraPermission();
                            }
                        });
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Asks for one option when vo is given, or for all of them with type batch when vo is null.
     * Only the reply message is shown; the rows are not changed.
     */
    private void readConfigValues(ConfigOptionVO vo) {
        ManageParams params = new ManageParams();
        if (0 == childType) {
            if (devicePart != null) {
                params.setSid(devicePart.getSid());
                params.setProductNum(devicePart.getProductNum());
            }
        } else {
            if (fallbackProductNum != null) {
                params.setSid(fallbackProductNum + "000000" + fallbackProductNum);
                params.setProductNum(fallbackProductNum);
            }
        }
        if (vo != null) {
            params.setIdentifyName(vo.getIdentifyName());
            params.setIdentifyCode(vo.getIdentifyCode());
        } else {
            params.setType("batch");
        }
        ApiRequests.getCached(getContext(), "http://service.example/scaw/config_options/read", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    private void reloadConfigOptions() {
        loadConfigOptions(LoadDataType.REFRESH);
    }

    /**
     * Fetches current values for every loaded option and writes them into the rows; called by the
     * refresh button and by the auto-refresh timer.
     */
    private void refreshConfigValues() {
        ManageParams params = new ManageParams();
        if (0 == childType) {
            if (devicePart != null) {
                params.setSid(devicePart.getSid());
                params.setProductNum(devicePart.getProductNum());
            }
        } else {
            if (fallbackProductNum != null) {
                params.setSid(fallbackProductNum + "000000" + fallbackProductNum);
                params.setProductNum(fallbackProductNum);
            }
        }
        String codes = null;
        String names = null;
        // Codes and names are joined with commas in configOptions order, so A, B and C become
        // A,B,C; a null or empty list leaves both null.
        for(ConfigOptionVO vo : configOptions != null ? configOptions : new ArrayList<ConfigOptionVO>()) {
            if (StringUtil.isBlank(codes)) {
                codes = vo.getIdentifyCode();
            } else {
                codes = codes + "," + vo.getIdentifyCode();
            }
            if (StringUtil.isBlank(names)) {
                names = vo.getIdentifyName();
            } else {
                names = names + "," + vo.getIdentifyName();
            }
        }
        params.setIdentifyCodes(codes);
        params.setIdentifyName(names);
        ApiRequests.getCached(getContext(), "http://service.example/scaw/config_options/refresh", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() { }

            // Failures are not shown, so calls made by the timer fail without a toast.
            @Override
            public void onError(ApiException e) { }

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(ResData data) {
                if (201 != data.getCode()) {
                    showToast(data.getMessage());
                    return;
                }
                // Values are applied by position only when their count equals the number of rows;
                // any other count leaves the rows unchanged.
                List<String> values = parseArray(data.getData(), String.class);
                if (values == null || remoteViews == null) {
                    return;
                }
                if(values.size() == remoteViews.size()) {
                    // Muting the watchers keeps the written values from marking rows as edited,
                    // and each mark is then hidden so the rows count as matching the server.
                    suppressTextWatch = true;
                    for (int i = 0; i < values.size(); i++) {
                        remoteViews.get(i).getEditText().setText(values.get(i));
                        remoteViews.get(i).getImageView().setVisibility(View.INVISIBLE);
                    }
                    // Cleared again so later typing or scanning marks rows as usual.
                    suppressTextWatch = false;
                    llRemote.setFocusable(true);
                    llRemote.setFocusableInTouchMode(true);
                    llRemote.requestFocus();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Shown when the camera permission is denied but not permanently. Because the dialog cannot be
     * cancelled, the user must choose one of the two buttons.
     */
    private void showPermissionDialog(int requestCode) {
        String message = "";
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            message = "拒绝该项权限，扫描功能将不能使用";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> onPermissionDialogCancel(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 新建二维码配置
     */
    private ZxingConfig createScanConfig() {
        // The scanner beeps and vibrates on a hit, also decodes bar codes, and scans a framed area
        // rather than the full screen.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }

    /**
     * Watches one row's value field; position is that row's index in remoteViews.
     */
    public class ValueTextWatcher implements TextWatcher {

        private int position;

        private ValueTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only writes made by refreshConfigValues are skipped; other writes, such as a scan
            // result, mark the row just as typing does.
            if(suppressTextWatch) {
                return;
            }
            // Only non-empty text shows the mark. Clearing the field leaves an existing mark
            // visible, so that row is still sent by issueConfig, with an empty value.
            if (!TextUtils.isEmpty(s.toString())) {//如果此条目输入框不等于空
                remoteViews.get(position).getImageView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        // Reached through EasyPermissions from onRequestPermissionsResult; a camera grant goes
        // straight to the scanner.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            startScan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        // For a permanent denial, the settings dialog carries the camera request code, so coming
        // back from settings lands in the camera branch of onActivityResult, which checks the
        // permission again. Otherwise the reminder dialog offers to ask again. An unknown request
        // code leaves the title empty and the code 0.
        String message = "";
        int settingsRequestCode = 0;
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE:
                message = "相机权限已经被您拒绝";
                settingsRequestCode = CAMERA_PERMISSION_REQUEST_CODE;
                break;
        }

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(message)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(settingsRequestCode)
                    .build()
                    .show();
        } else {
            showPermissionDialog(requestCode);
        }
    }

    public void requestCameraPermission() {
        // If the camera permission is already held the scanner starts; otherwise it is requested
        // with a rationale and the outcome returns through onRequestPermissionsResult. Both steps
        // run only above API level 22.
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                startScan();
            } else {
                EasyPermissions.requestPermissions(this,
                        "APP需要获取相机权限,以确保二维码功能正常使用", CAMERA_PERMISSION_REQUEST_CODE, perms);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, as when the scanner is closed, is ignored. A non-blank scan goes
        // into the row at scanTargetIndex, whose watcher then marks it for issue.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (null != data) {
                String content = data.getStringExtra("codedContent");
                Intent intent = new Intent(getContext(), MaintenanceActivity.class);
                if(StringUtils.isNotBlank(content)) {
                    remoteViews.get(scanTargetIndex).getEditText().setText(content);
                }
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Return from the app settings screen: scan if the permission is now held, otherwise
            // ask again.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                startScan();
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here ends ticks that would read the checkbox and start requests after
        // the view is gone.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
