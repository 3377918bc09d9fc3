/*
 * Lists and controls the terminals attached to one communication module, identified by the mn
 * string taken from the launching intent. Each refresh sends two requests with the same
 * parameters: device_select fills selectedDevice with the module's own state (route, network id,
 * update time, debug flag), and device_list fills deviceInfo with four terminal lists, one of
 * which is copied into deviceItems for the adapter according to tabIndex. Commands (issue, delete,
 * read, debug toggle, factory recover) are posted to the server and then followed by delayed
 * refreshes on handler. opType records which command is pending, so a refresh response can decide
 * whether the command took effect and cancel the fallback refreshTask. The floating button starts
 * a camera-permission-guarded code scan, and the scanned value is checked against the server
 * before an entry screen opens.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;
import com.calratro.iot.newsimplifywork.vo.DeviceListVO;
import com.calratro.iot.newsimplifywork.vo.DeviceSelectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.DeviceSelectParams;
import com.calratro.iot.newsimplifywork.vo.params.EntryStatusParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lxj.xpopup.core.BasePopupView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.alarm.record.DeviceListAdapter;
import app.ui.dialog.InputConfirmDialog;
import app.ui.dialog.PasswordConfirmPopup;
import app.common.DateUtil;
import app.common.DividerItemDecoration;
import app.common.SpUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that EasyPermissions can report the outcome of
 * the camera request back to onPermissionsGranted and onPermissionsDenied.
 */
public class TuoManagerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    /**
     * The list the adapter currently shows. It is rebuilt from one of deviceInfo's four lists on
     * every tab switch and every device_list response. Select-all, issue and delete all read the
     * check flags on these items.
     */
    private List<DeviceListVO> deviceItems = new ArrayList<>();
    private DeviceListAdapter deviceAdapter;

    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.ivAll)
    public ImageView ivAll;
    @BindView(R.id.tvAllNum)
    public TextView tvAllNum;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.line2)
    public View line2;
    @BindView(R.id.tvFaNum)
    public TextView tvFaNum;
    @BindView(R.id.tv3)
    public TextView tv3;
    @BindView(R.id.line3)
    public View line3;
    @BindView(R.id.tvZuNum)
    public TextView tvZuNum;
    @BindView(R.id.tv4)
    public TextView tv4;
    @BindView(R.id.line4)
    public View line4;
    @BindView(R.id.tvLiNum)
    public TextView tvLiNum;
    @BindView(R.id.tvNet)
    public TextView tvNet;
    @BindView(R.id.tvXin)
    public TextView tvXin;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvIssue)
    public TextView tvIssue;
    @BindView(R.id.tvDelete)
    public TextView tvDelete;
    @BindView(R.id.llBtn)
    public LinearLayout llBtn;
    @BindView(R.id.tvRecover)
    public TextView tvRecover;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    /**
     * The last parsed device_list response holding the four terminal lists. It is null until the
     * first successful response. Tab switches copy from it without sending a new request.
     */
    private DeviceSelectVO deviceInfo;

    /**
     * Set to 4 by the debug switch, to 1 after a config send unless 4 is already pending, to 5
     * after a factory recover and to 6 after an issue; the recover button sets it back to 0. The
     * refresh handlers read it but never reset it, so a later refresh is still judged against the
     * last command.
     */
    private int opType = 0;//当前操作类型，决定刷新结果的处理方式
    /**
     * 0 = device list, 1 = enter list, 2 = result list, 3 = offline list. It selects which
     * deviceInfo list fills deviceItems and which type deleteSelected sends.
     */
    private int tabIndex = 0;

    //扫描
    public final int scanRequestCode = 1;

    /**
     * Used both as the EasyPermissions request code and as the AppSettingsDialog request code, so
     * a return from the system settings screen also reaches onActivityResult with this value.
     */
    private final int cameraPermissionCode = 10000;    //相机权限请求标识

    /**
     * Module identifier read from the intent extra "extra_data". It is shown as the toolbar title
     * and passed to setMn in every request. It stays null when the extra is absent.
     */
    private String mn;

    /**
     * True means the next tap on ivAll checks items, and false means it unchecks them.
     * onPullRefresh sets it back to true together with the icon.
     */
    private boolean allChecked = true;

    @BindView(R.id.tvLora)
    public TextView tvLora;
    @BindView(R.id.tvRs)
    public TextView tvRs;
    @BindView(R.id.etDevNo)
    public EditText etDevNo;
    @BindView(R.id.iv)
    public ImageView iv;

    /**
     * Module state parsed from device_select. While it is null (before the first successful
     * refresh), taps on the debug switch do nothing.
     */
    private DeviceSelectVO selectedDevice;
    /**
     * Holds the debug flag reported by the last refresh. A toggle overwrites it with the
     * pre-toggle value, so the next opType 4 refresh can detect the change.
     */
    private String debugState;
    /**
     * The most recent input popup. onPause dismisses it.
     */
    private BasePopupView popupView;

    /**
     * A Handler built without a looper binds to the creating thread's looper, here the main
     * thread. All delayed refreshes are posted to it, and onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * Fallback refresh that also closes the progress dialog. Commands post it after their first
     * delayed refresh, and a refresh handler removes it once the expected state is seen.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshDeviceList();
            dismissProgressDialog();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuo_manager;
    }


    /**
     * The four header views switch tabs. Each tab branch recolours the headers, shows only that
     * tab's buttons, clears the search box and reloads deviceItems from the cached deviceInfo
     * without any network request.
     */
    @OnClick({R.id.re1, R.id.re2, R.id.re3, R.id.re4, R.id.ivAll, R.id.tvIssue, R.id.tvLora, R.id.tvRs, R.id.tvDu, R.id.tvDelete, R.id.iv, R.id.fabAdd, 2131296931, R.id.tvRecover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re1:
                // The device-list tab is the only tab that shows the recover and add buttons, and
                // it hides the issue button.
                tabIndex = 0;
                tv1.setTextColor(getResources().getColor(R.color.blue));
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv4.setTextColor(getResources().getColor(R.color.black));

                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                tvIssue.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);

                tvRecover.setVisibility(View.VISIBLE);
                fabAdd.setVisibility(View.VISIBLE);
                // Clearing the search text fires the watcher set in initData while deviceItems
                // still holds the old tab's items, so the setNewData call below is what actually
                // displays the new tab.
                etDevNo.setText("");
                deviceItems.clear();
                if (deviceInfo != null && deviceInfo.getDeviceList() != null) {
                    deviceItems.addAll(deviceInfo.getDeviceList());
                }
                deviceAdapter.setNewData(deviceItems);
                break;
            case R.id.re2:
                // The enter-list tab is the only one with the issue button; its delete sends type
                // "5".
                tabIndex = 1;
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setTextColor(getResources().getColor(R.color.blue));
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv4.setTextColor(getResources().getColor(R.color.black));

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                tvIssue.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);

                tvRecover.setVisibility(View.GONE);
                fabAdd.setVisibility(View.GONE);
                etDevNo.setText("");
                deviceItems.clear();
                if (deviceInfo != null && deviceInfo.getEnterList() != null) {
                    deviceItems.addAll(deviceInfo.getEnterList());
                }
                deviceAdapter.setNewData(deviceItems);
                break;
            case R.id.re3:
                // The result-list tab.
                tabIndex = 2;
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setTextColor(getResources().getColor(R.color.blue));
                tv4.setTextColor(getResources().getColor(R.color.black));

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.GONE);
                tvIssue.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);

                tvRecover.setVisibility(View.GONE);
                fabAdd.setVisibility(View.GONE);
                etDevNo.setText("");
                deviceItems.clear();
                if (deviceInfo != null && deviceInfo.getResultList() != null) {
                    deviceItems.addAll(deviceInfo.getResultList());
                }
                deviceAdapter.setNewData(deviceItems);
                break;
            case R.id.re4:
                // The offline-list tab.
                tabIndex = 3;
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv4.setTextColor(getResources().getColor(R.color.blue));

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.VISIBLE);
                tvIssue.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);

                tvRecover.setVisibility(View.GONE);
                fabAdd.setVisibility(View.GONE);
                etDevNo.setText("");
                deviceItems.clear();
                if (deviceInfo != null && deviceInfo.getOfflineList() != null) {
                    deviceItems.addAll(deviceInfo.getOfflineList());
                }
                deviceAdapter.setNewData(deviceItems);
                break;
            // Works on the checked items of the visible tab.
            case R.id.tvIssue:
                issueSelected();
                break;
            // The LoRa and RS buttons only swap which one is highlighted; no field changes and no
            // request is sent.
            case R.id.tvLora:
                tvLora.setBackgroundResource(R.drawable.bg_btn_blue);
                tvLora.setTextColor(getResources().getColor(R.color.white));

                tvRs.setTextColor(getResources().getColor(R.color.black));
                tvRs.setBackgroundResource(0);
                break;
            case R.id.tvRs:
                tvRs.setBackgroundResource(R.drawable.bg_btn_blue);
                tvLora.setTextColor(getResources().getColor(R.color.black));

                tvRs.setTextColor(getResources().getColor(R.color.white));
                tvLora.setBackgroundResource(0);
                break;
            case R.id.iv:
                // The switch needs module state from a completed refresh first.
                if (selectedDevice == null) {
                    break;
                }
                // Routes "1" and "01" ask the user for a route and network id, then send them with
                // debug "1". Any other route toggles the debug flag in place using the route and
                // network id the module already reports.
                if (!"1".equals(selectedDevice.getRoute()) && !"01".equals(selectedDevice.getRoute())) {
                    opType = 4;
                    // Example: the module reports debug "1", so the icon turns off, "0" is sent
                    // and debugState becomes "1". When a later refresh under opType 4 reports "0",
                    // which differs from "1", the success toast is shown and refreshTask is
                    // cancelled.
                    if ("1".equals(selectedDevice.getDebug())) {
                        iv.setBackgroundResource(R.drawable.icon_switch_off);
                        sendDeviceConfig(selectedDevice.getRoute(), selectedDevice.getNetId(), "0");
                        debugState = "1";
                    } else {
                        sendDeviceConfig(selectedDevice.getRoute(), selectedDevice.getNetId(), "1");
                        debugState = "0";
                        iv.setBackgroundResource(R.drawable.icon_switch_on);
                    }
                } else {
                    popupView = new XPopup.Builder(getContext()).dismissOnTouchOutside(true).dismissOnBackPressed(true).asCustom(new InputConfirmDialog(getContext(), new InputConfirmDialog.InputListener() {
                        @Override
                        public void onConfirm(String route, String net) {
                            sendDeviceConfig(route, net, "1");
                        }
                    })).show();
                }

                break;

            case R.id.ivAll:
                // Only the first 30 items are affected. With 45 items, indices 0 to 29 are checked
                // and 30 to 44 keep their flags. The icon and the flag flip even when the list is
                // empty.
                if (allChecked) {
                    if (deviceItems != null && deviceItems.size() > 0) {
                        for (int i = 0; i < deviceItems.size(); i++) {
                            if (i < 30) {
                                deviceItems.get(i).setCheck(true);
                            }
                        }
                    }
                    ivAll.setBackgroundResource(R.drawable.icon_alarm_checked);
                    deviceAdapter.notifyDataSetChanged();
                    allChecked = false;
                } else {
                    if (deviceItems != null && deviceItems.size() > 0) {
                        for (int i = 0; i < deviceItems.size(); i++) {
                            if (i < 30) {
                                deviceItems.get(i).setCheck(false);
                            }
                        }
                    }
                    ivAll.setBackgroundResource(R.drawable.icon_alarm_uncheck);
                    deviceAdapter.notifyDataSetChanged();
                    allChecked = true;
                }
                break;
            case R.id.tvDelete:
                // The enter-list tab deletes with type "5"; every other tab uses "3".
                switch (tabIndex) {
                    case 0:
                        deleteSelected("3");
                        break;
                    case 1:
                        deleteSelected("5");
                        break;
                    case 2:
                        deleteSelected("3");
                        break;
                    case 3:
                        deleteSelected("3");
                        break;
                    default:
                        break;
                }
                break;
            // Asks the module to be read; the response only shows a toast and does not refresh the
            // list.
            case R.id.tvDu:
                readDevice();
                break;
            // The permission check runs first; the scanner opens directly only when the camera is
            // already allowed.
            case R.id.fabAdd:
                requestCameraPermission();
                break;
            case R.id.tvRecover:
                // opType is reset before the password prompt, and sendConfig moves it to 5 only
                // after a 201 response.
                opType = 0;
                new XPopup.Builder(getContext()).dismissOnTouchOutside(true).asCustom(new PasswordConfirmPopup(getContext(), new PasswordConfirmPopup.OnPasswordConfirmListener() {
                    @Override
                    public void onConfirm() {
                        sendConfig();
                    }
                })).show();
                break;
            default:
                break;
        }
    }

    /**
     * 启动扫描
     */
    private void startScanner() {
        // The scanner's result returns to onActivityResult under scanRequestCode, and the scanner
        // reads its options from the "zxingConfig" extra.
        Intent scannerIntent = new Intent(getContext(), CaptureActivity.class);
        scannerIntent.putExtra("zxingConfig", buildScanConfig());
        startActivityForResult(scannerIntent, scanRequestCode);
    }

    /**
     * Sends type "4" with the checked terminals and their models. On a 201 response it schedules
     * an opType 6 refresh after 5 s and refreshTask after 10 s, twice the delays used by the other
     * commands.
     */
    private void issueSelected() {
        String deviceNos = "";
        String deviceNames = "";
        if (deviceItems != null && deviceItems.size() > 0) {
            for (int i = 0; i < deviceItems.size(); i++) {
                if (deviceItems.get(i).getCheck()) {
                    // Each checked sn is written twice, joined by an underscore and ended by a
                    // comma. Checked sns "A1" and "B2" with models "m1" and "m2" give deviceNos
                    // "A1_A1,B2_B2," and deviceNames "m1,m2,".
                    deviceNos += deviceItems.get(i).getSn() + "_" + deviceItems.get(i).getSn() + ",";
                    deviceNames += deviceItems.get(i).getModel() + ",";
                }
            }
        }
        // When nothing is checked, the string stays empty, a toast is shown and no request is
        // sent.
        if (!StringUtils.isNotBlank(deviceNos)) {
            showToast("\u8bf7\u9009\u62e9\u7ec8\u7aef");
            return;
        }
        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");
        params.setType("4");
        params.setMn(mn);
        params.setMap(deviceNos);
        params.setModels(deviceNames);
        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/down_device", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u00b7\u00b7\u00b7");
            }

            @Override
            public void onSuccess(ResData data) {
                // Every request in this screen treats code 201 as success.
                if (data.getCode() == 201) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // opType is set inside the delayed task, so it changes only when that
                            // refresh actually runs, not when the response arrives.
                            opType = 6;
                            refreshDeviceList();
                        }
                    }, 5000);
                    handler.postDelayed(refreshTask, 10000);
                } else {
                    showToast(data.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Uses the same selection encoding as issueSelected but sends no models. type comes from the
     * current tab.
     */
    private void deleteSelected(final String type) {
        String deviceNos = "";
        if (deviceItems != null && deviceItems.size() > 0) {
            for (int i = 0; i < deviceItems.size(); i++) {
                if (deviceItems.get(i).getCheck()) {
                    deviceNos += deviceItems.get(i).getSn() + "_" + deviceItems.get(i).getSn() + ",";
                }
            }
        }
        if (!StringUtils.isNotBlank(deviceNos)) {
            showToast("\u8bf7\u9009\u62e9\u7ec8\u7aef");
            return;
        }
        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");
        params.setType(type);
        params.setMn(mn);
        params.setMap(deviceNos);

        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/down_device", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u00b7\u00b7\u00b7");
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    // A type "5" delete schedules no refresh, so the lists keep their old contents
                    // until the next resume or pull refresh. Other types refresh after 1 s and
                    // fall back to refreshTask after 3 s.
                    if (!"5".equals(type)) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                refreshDeviceList();
                            }
                        }, 1000);
                        handler.postDelayed(refreshTask, 3000);
                    }

                }
            }
        }, CacheMode.NO_CACHE);
    }


    /**
     * Type "2" request. The progress dialog is closed as soon as the response arrives.
     */
    private void readDevice() {
        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");
        params.setType("2");
        params.setMn(mn);
        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/down_device", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u00b7\u00b7\u00b7");
            }

            @Override
            public void onSuccess(ResData data) {
                dismissProgressDialog();
                if (data.getCode() == 201) {
                    showToast("\u6210\u529f");
                }
            }
        }, CacheMode.NO_CACHE);
    }


    /**
     * Both requests are sent back to back and answered independently, so either handler may run
     * first. Each handler updates only its own part of the screen.
     */
    private void refreshDeviceList() {
        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");
        params.setType("1");
        params.setMn(mn);
        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/device_select", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                super.onStart();
                // Stops the pull-to-refresh spinner as soon as the request starts, not when data
                // arrives.
                swipeLayout.setRefreshing(false);
            }

            // Errors are ignored, and the screen keeps its previous data.
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    // Replaces selectedDevice on every successful response, whatever command is
                    // pending.
                    selectedDevice = parseJsonObject(data.getData(), DeviceSelectVO.class);
                    // Under opType 0, which includes the first load from onResume, a module on
                    // route "1" or "01" prompts for a route and network id on each refresh.
                    if (opType == 0) {
                        if ("1".equals(selectedDevice.getRoute()) || "01".equals(selectedDevice.getRoute())) {
                            popupView = new XPopup.Builder(getContext()).dismissOnBackPressed(true).dismissOnTouchOutside(true).asCustom(new InputConfirmDialog(getContext(), new InputConfirmDialog.InputListener() {
                                @Override
                                public void onConfirm(String route, String net) {
                                    sendDeviceConfig(route, net, "1");
                                }
                            })).show();
                        }
                    } else if (opType == 1) {
                        if (!"1".equals(selectedDevice.getRoute())) {
                            showToast("\u4e0b\u53d1\u6210\u529f");
                            dismissProgressDialog();
                            handler.removeCallbacks(refreshTask);
                        }
                    } else if (opType == 2) {
                        dismissProgressDialog();
                        if (!"1".equals(selectedDevice.getRoute())) {
                            showToast("\u4e0b\u53d1\u6210\u529f");
                            handler.removeCallbacks(refreshTask);
                        }
                    } else if (opType == 3) {
                        dismissProgressDialog();
                        showToast("\u8bfb\u53d6\u6210\u529f");
                    } else if (opType == 4) {
                        if (StringUtils.isNotBlank(debugState) && !debugState.equals(selectedDevice.getDebug())) {
                            showToast("\u4e0b\u53d1\u6210\u529f");
                            handler.removeCallbacks(refreshTask);
                        }
                        dismissProgressDialog();
                        if ("1".equals(selectedDevice.getRoute()) || "01".equals(selectedDevice.getRoute())) {
                            popupView = new XPopup.Builder(getContext()).dismissOnBackPressed(true).dismissOnTouchOutside(true).asCustom(new InputConfirmDialog(getContext(), new InputConfirmDialog.InputListener() {

                                @Override
                                public void onConfirm(String route, String net) {
                                    sendDeviceConfig(route, net, "1");
                                }
                            })).show();
                        }
                    }

                    // The module fields are updated for every opType once the branch above has
                    // run.
                    tvXin.setText(selectedDevice.getRoute());
                    tvNet.setText(selectedDevice.getNetId());

                    if (selectedDevice.getUpdateTime() != null) {
                        tvTime.setText(DateUtil.dateTimeFormat.format(selectedDevice.getUpdateTime()));
                    }
                    // Overwritten only after the opType 4 comparison, which needs the old value.
                    debugState = selectedDevice.getDebug();
                    // The button row and the add button appear only while the module reports debug
                    // "1".
                    if ("1".equals(selectedDevice.getDebug())) {
                        llBtn.setVisibility(View.VISIBLE);
                        fabAdd.setVisibility(View.VISIBLE);
                        iv.setBackgroundResource(R.drawable.icon_switch_on);

                    } else {
                        llBtn.setVisibility(View.GONE);
                        fabAdd.setVisibility(View.GONE);
                        iv.setBackgroundResource(R.drawable.icon_switch_off);
                    }

                } else {
                    showToast(data.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);


        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/device_list", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    // Sets deviceInfo before the lists are touched, so later tab switches read
                    // this response.
                    deviceInfo = parseJsonObject(data.getData(), DeviceSelectVO.class);
                    // Every check flag in the four lists is cleared, so any selection is lost on
                    // each refresh.
                    deviceItems.clear();
                    if (deviceInfo != null && deviceInfo.getDeviceList() != null) {
                        tvAllNum.setText(String.valueOf(deviceInfo.getDeviceList().size()));
                        if (deviceInfo.getDeviceList().size() > 0) {
                            for (int i = 0; i < deviceInfo.getDeviceList().size(); i++) {
                                deviceInfo.getDeviceList().get(i).setCheck(false);
                            }
                        }
                    }
                    // A factory recover counts as done once the device list comes back empty or
                    // missing.
                    if (opType == 5) {
                        if (deviceInfo != null && (deviceInfo.getDeviceList() == null || deviceInfo.getDeviceList().size() == 0)) {
                            showToast("\u6062\u590d\u6210\u529f");
                            dismissProgressDialog();
                            handler.removeCallbacks(refreshTask);
                        }
                    }
                    if (deviceInfo != null && deviceInfo.getEnterList() != null) {
                        tvFaNum.setText(String.valueOf(deviceInfo.getEnterList().size()));
                        if (deviceInfo.getEnterList().size() > 0) {
                            for (int i = 0; i < deviceInfo.getEnterList().size(); i++) {
                                deviceInfo.getEnterList().get(i).setCheck(false);
                            }
                        }
                    }
                    if (deviceInfo != null && deviceInfo.getResultList() != null) {
                        tvZuNum.setText(String.valueOf(deviceInfo.getResultList().size()));
                        if (deviceInfo.getResultList().size() > 0) {
                            for (int i = 0; i < deviceInfo.getResultList().size(); i++) {
                                deviceInfo.getResultList().get(i).setCheck(false);
                            }
                        }
                    }
                    if (deviceInfo != null && deviceInfo.getOfflineList() != null) {
                        tvLiNum.setText(String.valueOf(deviceInfo.getOfflineList().size()));
                        if (deviceInfo.getOfflineList().size() > 0) {
                            for (int i = 0; i < deviceInfo.getOfflineList().size(); i++) {
                                deviceInfo.getOfflineList().get(i).setCheck(false);
                            }
                        }
                    }

                    // With no parsed data, the adapter gets the emptied list and the four counters
                    // keep their old values.
                    if (deviceInfo == null) {
                        deviceAdapter.setNewData(deviceItems);
                        return;
                    }
                    // Refills the visible list from the tab the user is on, so a refresh does not
                    // change the tab.
                    if (tabIndex == 0) {
                        deviceItems.addAll(deviceInfo.getDeviceList());
                    } else if (tabIndex == 1) {
                        deviceItems.addAll(deviceInfo.getEnterList());
                    } else if (tabIndex == 2) {
                        deviceItems.addAll(deviceInfo.getResultList());
                    } else if (tabIndex == 3) {
                        deviceItems.addAll(deviceInfo.getOfflineList());
                    } else {
                        return;

                    }
                    deviceAdapter.setNewData(deviceItems);

                } else {
                    showToast(data.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Type "3" request with factory "1". On 201 it schedules an opType 5 refresh after 1 s and
     * refreshTask after 3 s.
     */
    private void sendConfig() {
        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");
        params.setType("3");
        params.setMn(mn);
        params.setFactory("1");
        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/down_config", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u00b7\u00b7\u00b7");
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            opType = 5;
                            refreshDeviceList();
                        }
                    }, 1000);
                    handler.postDelayed(refreshTask, 3000);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Sends the route, network id and debug flag as a type "1" config. On 201 it refreshes after 1
     * s and falls back to refreshTask after 3 s. If the 1 s refresh sees the change, it removes
     * refreshTask, so only one refresh runs.
     */
    private void sendDeviceConfig(final String route, final String net, final String state) {
        DeviceSelectParams params = new DeviceSelectParams();
        params.setDeBug(state);
        params.setRoute(route);
        params.setNetId(net);
        params.setChannelNo("1");
        params.setType("1");
        params.setMn(mn);
        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/comm_modules/down_config", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u00b7\u00b7\u00b7");
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // A pending toggle keeps opType 4, so its refresh uses the debug-flag
                            // comparison instead of the route check.
                            if (opType != 4) {
                                opType = 1;
                            }

                            refreshDeviceList();
                        }
                    }, 1000);
                    handler.postDelayed(refreshTask, 3000);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Checks the scanned product number. On 201 it opens LuRuZhongActivity with the module id, the
     * scanned number and the product model read from the response.
     */
    private void checkEntryStatus(String productNum) {
        EntryStatusParams params = new EntryStatusParams();
        params.setProductNum(productNum);
        ApiRequests.getCached(getContext(), "http://iot-platform.example/platform/device_parts/entry_status", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    DebugBaseInfoVO attestation = parseJsonObject(data.getData(), DebugBaseInfoVO.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_part_data", mn);
                    bundle.putString("extra_data", productNum);
                    bundle.putString("key_type", attestation.getProductModelNumber());
                    startActivity2(LuRuZhongActivity.class, bundle);
                } else {
                    showToast(data.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without the extra, mn stays null, and the toolbar title and every request use null.
        if (intent.hasExtra("extra_data")) {
            mn = intent.getStringExtra("extra_data");
        }
        setToolbarTitle(mn);
        ivAll.setBackgroundResource(R.drawable.icon_alarm_uncheck);

        // Filters by exact sn match into a separate list, leaving deviceItems untouched. With
        // items "A1" and "A10", typing "A1" shows only "A1", and typing "A" shows nothing.
        etDevNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<DeviceListVO> deviceItem = new ArrayList<>();
                deviceAdapter.setNewData(deviceItem);
                if (deviceItems != null && deviceItems.size() > 0) {
                    for (int i = 0; i < deviceItems.size(); i++) {
                        if (s.toString().equals(deviceItems.get(i).getSn())) {
                            deviceItem.add(deviceItems.get(i));
                            deviceAdapter.setNewData(deviceItem);
                        }
                    }
                }
                // An empty box restores the full list of the current tab.
                if (s.toString().length() == 0) {
                    deviceAdapter.setNewData(deviceItems);
                }
            }
        });

    }


    /**
     * Builds the adapter that the tab clicks, the watcher and the refresh handlers all use.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        swipeLayout.setOnRefreshListener(this::onPullRefresh);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1, ContextCompat.getColor(getContext(), R.color.sep_line)));
        // The adapter is constructed with 0.
        deviceAdapter = new DeviceListAdapter(0);
        recycleView.setAdapter(deviceAdapter);

        // Filtered views hold the same item objects as deviceItems, so a check made there is still
        // seen by issue and delete.
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                DeviceListVO item = (DeviceListVO) adapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.iv:
                        item.setCheck(!item.getCheck());
                        deviceAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll1:
                        Bundle bundle = new Bundle();
                        // The whole item is passed as a Serializable to TerminalInfoActivity.
                        bundle.putSerializable("extra_data", item);
                        startActivity2(TerminalInfoActivity.class, bundle);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Turns on the beep and vibration, allows barcodes as well as QR codes, and keeps the scan
     * area limited instead of full screen.
     */
    public ZxingConfig buildScanConfig() {
        // 二维码设置
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }

    /**
     * 执行请求相机权限
     */
    public void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Runtime permissions exist from API 23, so on older versions the scanner opens directly.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), cameraPermissionCode, perms);
        } else {
            startScanner();
        }
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // A permanent denial leads to the system settings screen, using the same request code so
        // the return reaches onActivityResult. Otherwise a dialog offers to ask again.
        String tip = getResources().getString(R.string.permission_tip_camera_denid);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).setTitle(tip).setRationale("\u5982\u679c\u4e0d\u6253\u5f00\u6444\u50cf\u5934\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u626b\u63cf\u88c5\u7f6e").setRequestCode(i).build().show();
        } else {
            showPermissionDialog(i, "\u5982\u679c\u4e0d\u6253\u5f00\u6444\u50cf\u5934\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u626b\u63cf\u88c5\u7f6e");
        }
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        // Only the camera request code opens the scanner.
        if (i == cameraPermissionCode) {
            startScanner();
        }
    }

    /**
     * 显示设置权限对话框
     */
    private void showPermissionDialog(int requestCode, String tips) {
        // The dialog cannot be cancelled by tapping outside it. The negative button only closes
        // it, and the positive button asks for the permission again.
        new AlertDialog.Builder(getContext()).setTitle("\u63d0\u9192").setMessage(tips).setNegativeButton("\u53d6\u6d88", (dialog, which) -> dialog.dismiss()).setPositiveButton("\u786e\u5b9a", (dialog, which) -> onPermissionDialogClick(requestCode, dialog, which)).setCancelable(false).create().show();
    }

    private void onPermissionDialogClick(int requestCode, final DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == cameraPermissionCode) {
            requestCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the settings screen is accepted under the camera code whatever its result
        // code, and the permission is checked again there.
        if (resultCode == Activity.RESULT_OK || requestCode == cameraPermissionCode) {
            if (requestCode == scanRequestCode) {
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    if (StringUtils.isNotBlank(result)) {
                        // The scanned text is saved under "sp_agency_industry_type" before the
                        // server check and is kept even if that check fails.
                        SpUtils.put(getContext(), "sp_agency_industry_type", result);
                        //检查是否返回测试状态
                        checkEntryStatus(result);
                    }
                }
            } else if (requestCode == cameraPermissionCode) {
                //打开扫描
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    startScanner();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Closes the route input popup when the screen is paused.
        super.onPause();
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, which covers both the first display and the return from the
        // scanner or terminal screens.
        super.onResume();
        refreshDeviceList();
    }

    @Override
    public void onDestroy() {
        // Removes pending delayed refreshes and refreshTask before the activity is destroyed, so
        // none of them runs afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Resets the select-all toggle and icon. The device_list response clears the item check flags
     * to match.
     */
    private void onPullRefresh() {
        allChecked = true;
        refreshDeviceList();
        ivAll.setBackgroundResource(R.drawable.icon_alarm_uncheck);
    }
}
