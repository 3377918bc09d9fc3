/*
 * Main screen that hosts four tabs of fragments in one frame, a start-side drawer opened by the
 * toolbar icon or by sticky Record events, and a device location fix saved to preferences. At
 * startup, initData asks for the contacts permission and runs an update check. If contacts are
 * already granted, permanently denied, or not needed on API 22 and below, it asks for coarse
 * location straight away; otherwise the location request is chained from the permission callbacks
 * once the user answers. The first successful location writes "position" and "address" and tears
 * the client down. A second back press within two seconds goes to the base handler.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.main.fragment.BluetoothFragment;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ConstructionFragment;
import com.calratro.iot.newsimplifywork.ui.main.fragment.NewDebugFragment;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ProjectFragment;

import app.event.Record;
import app.ui.UpdateInfoParser;
import app.util.ContactDialogUtils;
import app.util.StatusBarUtil;
import com.xuexiang.xupdate.XUpdate;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseBluetoothActivity implements EasyPermissions.PermissionCallbacks, AMapLocationListener {

    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.frame)
    public FrameLayout frame;
    @BindView(R.id.rbtnProject)
    public RadioButton rbtnProject;
    @BindView(R.id.rbtnConstruction)
    public RadioButton rbtnConstruction;
    @BindView(R.id.rg)
    public RadioGroup rg;

    private FragmentManager mFragmentManager;
    /**
     * Each tab fragment is created lazily on first selection and then kept, so switching tabs
     * hides and shows fragments instead of recreating them.
     */
    private ProjectFragment projectFragment;
    private ConstructionFragment constructionFragment;
    private BluetoothFragment bluetoothFragment;
    private NewDebugFragment debugFragment;
    /**
     * Non-null only while a location request is alive: startLocation sets it, and a successful fix
     * or onDestroy clears it.
     */
    public AMapLocationClient locationClient = null;

    /**
     * Time of the last press that showed the exit hint; starting at 0 makes the first press always
     * show the hint, because the difference is far above two seconds.
     */
    private long lastBackPressTime = 0;
    /**
     * The two request codes, 10000 for contacts and 10001 for location, let the EasyPermissions
     * callbacks tell the startup permission flows apart.
     */
    private static final int contactsRequestCode = 10000;
    public String[] contactPermissions = {Manifest.permission.WRITE_CONTACTS};
    private final int locationRequestCode = 10001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册为订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);
        //停止定位服务
        if (locationClient != null) {
            // Stop, destroy and null in that order, so nothing keeps the client or this listener
            // alive after the activity is gone.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 counts as a fix; any other code is logged and the client keeps
            // running.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                String localPoint = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                // Saved as longitude then latitude joined by a comma; for example, longitude 113.6
                // and latitude 34.7 are stored as "113.6,34.7".
                getPrefUtil().saveString("position", localPoint);
                getPrefUtil().saveString("address", amapLocation.getAddress());
                // The client is destroyed after the first good fix even though startLocation asks
                // for repeated updates, so each startLocation stores at most one position.
                if (locationClient != null) {
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs the raw result to match the request code and call
        // onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把结果传回给 Fragment 或 Activity：权限结果的回调方法onRequestPermissionsResult()需要在请求权限的 Fragment 或 Activity 中实现。
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void initData() {
        super.initData();
        checkContactsPermission();//联系人权限
        checkAppUpgrade();//应用升级
        // Location is asked for here only when the contacts flow will not trigger it later. That
        // is on API 22 and below, when contacts are already granted, or when contacts are
        // permanently denied so that no dialog and no callback will follow.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
                || EasyPermissions.hasPermissions(this, contactPermissions)
                || EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.WRITE_CONTACTS)) {
            requestLocationPermission();//定位权限
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record event) {
        // Because the subscription is sticky, a Record posted before this activity registered is
        // still delivered when it registers; codes other than the two drawer codes are ignored.
        if ("event_close_nav".equals(event.code)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if ("event_open_nav".equals(event.code)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        StatusBarUtil.setTransparentStatusBar(this, true);
        //设置导航图标
        setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.tab_mine));

        //切换中心项目Fragment
        mFragmentManager = getSupportFragmentManager();
        // The project tab is shown first, before the radio group listener is attached, so this
        // initial switch does not go through onCheckedChanged.
        switchFragment(R.id.rbtnProject);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            onCheckedChanged(group, checkedId);
        });

        //监听侧边菜单
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        //清除位置
        getPrefUtil().saveString("position", "");
    }

    private void onCheckedChanged(RadioGroup group, int checkedId) {
        switchFragment(checkedId);
    }

    /**
     * All changes go in one transaction: hide every created tab, add the chosen one if it is new,
     * then show it. After commit, only the chosen tab is visible; an unknown id hides everything
     * and shows nothing.
     */
    private void switchFragment(int id) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Fade animations apply to the hide and show operations queued in this same transaction.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        //先隐藏掉所有Fragment
        hideFragments(transaction);
        switch (id) {
            case R.id.rbtnProject:
                //如果Fragment还没有被创建则创建
                if (projectFragment == null) {
                    // The fragment is added to the frame container and shown in the same
                    // transaction, so it never appears alongside the tab being hidden.
                    projectFragment = new ProjectFragment();
                    transaction.add(R.id.frame, projectFragment);
                }
                transaction.show(projectFragment);
                break;
            case R.id.rbtnConstruction:
                if (constructionFragment == null) {
                    constructionFragment = new ConstructionFragment();
                    transaction.add(R.id.frame, constructionFragment);
                }
                transaction.show(constructionFragment);
                break;
            // rbtnMine opens the bluetooth fragment and rbtnDebug the debug fragment; these ids
            // are reached only through the radio group's checked id, not through bound fields.
            case R.id.rbtnMine:
                if (bluetoothFragment == null) {
                    bluetoothFragment = new BluetoothFragment();
                    transaction.add(R.id.frame, bluetoothFragment);

                }
                transaction.show(bluetoothFragment);
                break;
            case R.id.rbtnDebug:
                if (debugFragment == null) {
                    debugFragment = new NewDebugFragment();
                    transaction.add(R.id.frame, debugFragment);

                }
                transaction.show(debugFragment);
                break;
            default:
                break;
        }
        // commit schedules the transaction on the main thread instead of running it at once.
        transaction.commit();
    }

    /**
     * 隐藏掉所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip tabs that have never been selected, because those were never added.
        if (projectFragment != null) {
            transaction.hide(projectFragment);
        }
        if (constructionFragment != null) {
            transaction.hide(constructionFragment);
        }
        if (bluetoothFragment != null) {
            transaction.hide(bluetoothFragment);
        }
        if (debugFragment != null) {
            transaction.hide(debugFragment);
        }
    }

    @Override
    public void onBackKeyPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a hint at t=10,000 ms followed by a press at t=11,500 ms gives a difference of
        // 1,500 ms, which is within 2,000 ms, so the second press goes to the base handler.
        if (currentTime - lastBackPressTime > 2 * 1000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            super.onBackKeyPressed();
        }
    }

    @Override
    public void onNavigationClick() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * 应用升级检测
     */
    private void checkAppUpgrade() {
        // The update check builds its request, parses the reply with UpdateInfoParser and runs
        // independently of the permission chain.
        XUpdate.newBuild(this)
                .updateUrl("http://203.0.113.10:20200/base/app_upgrade/latest_version?sid=SID_PLACEHOLDER")
                .updateParser(new UpdateInfoParser())
                .update();
    }

    /**
     * 定位权限申请
     */
    private void requestLocationPermission() {
        String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // Below API 23, permissions are granted at install time, so location starts without
        // asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(getContext(), permission)) {
                startLocation();
            } else {
                // Whatever the user answers, it comes back to onPermissionsGranted or
                // onPermissionsDenied with locationRequestCode.
                EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_location),
                        locationRequestCode, permission);
            }
        } else {
            startLocation();
        }
    }

    /**
     * 启动获取手机位置
     */
    private void startLocation() {
        // An existing client is reused so a repeated call does not create a second one; the
        // listener and options are applied again each time.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
        }
        // The options ask for high-accuracy, repeated updates with address lookup and a 20,000 ms
        // network timeout; the address is needed because onLocationChanged stores getAddress.
        locationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //非单次定位
        locationOption.setOnceLocation(false);
        //设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        //设置定位请求超时时间
        locationOption.setHttpTimeOut(20 * 1000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * 联系人权限申请
     */
    public void checkContactsPermission() {
        // peNever and isDenied are only logged; the decision uses hasPermissions and the
        // permanent-denial check below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //是否永久拒绝
            boolean peNever = EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.WRITE_CONTACTS);
            com.orhanobut.logger.Logger.t("permission").d("是否永久拒绝：" + peNever);
            boolean isDenied = EasyPermissions.somePermissionDenied(this, Manifest.permission.WRITE_CONTACTS);
            com.orhanobut.logger.Logger.t("permission").d("已拒绝：" + isDenied);
            // If granted, the hotline contact is added now. If not granted and not permanently
            // denied, the permission is requested and the callbacks continue with the contact and
            // location steps. If permanently denied, nothing is asked and initData starts location
            // itself.
            if (EasyPermissions.hasPermissions(this, contactPermissions)) {
                //已获得访问联系人权限
                callServiceHotline();
            } else {
                if (!EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.WRITE_CONTACTS))
                    EasyPermissions.requestPermissions(this, "简化施工需要获取联系人权限,以方便您接收或拨打紧急电话",
                            contactsRequestCode, contactPermissions);
            }
        } else {
            callServiceHotline();
        }
    }

    /**
     * 取得联系人权限执行动作
     */
    private void callServiceHotline() {
        // The permission is checked again because this method is reached from the startup check,
        // from the grant callback and from the pre-API-23 branch.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CONTACTS)) {
            ContactDialogUtils.addContact(MainActivity.this, "示例服务号码",
                    Arrays.asList("01012345678", "037112345678"));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A contacts grant continues the startup chain by adding the hotline contact and then
        // asking for location; a location grant starts tracking.
        if (requestCode == contactsRequestCode) {
            callServiceHotline();
            requestLocationPermission();
        } else if (requestCode == locationRequestCode) {
            startLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String rationale = "";
        // A denied contacts request still moves on to location so that the startup chain does not
        // stop; the rationale is used only as the settings dialog title.
        if (requestCode == contactsRequestCode) {
            rationale = "联系人权限已经被您拒绝";
            requestLocationPermission();
        } else if (requestCode == locationRequestCode) {
            rationale = "定位权限已经被您拒绝";
        }
        // The settings dialog appears only when a denied permission is marked never-ask-again; any
        // other denial produces no dialog here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(rationale)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(contactsRequestCode)
                    .build().show();
        }
    }
}
