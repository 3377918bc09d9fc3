/*
 * Drives a form that either creates a new facility or shows an existing one and lets it be edited,
 * depending on whether a non-blank device id arrives in the intent. Picker fields are filled from
 * dictionary lists fetched through a cached request. Each pick writes the shown label, the
 * matching field of the shared device object and a remembered index so the picker reopens there. A
 * one-shot location fix, started after a permission check, supplies coordinates and an address
 * that fill in blank fields at submit time. Both save paths post a refresh event on a 201 reply.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;

import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建设施
 */
public class AddDeviceActivity extends BaseActivity implements Validator.ValidationListener,
        EasyPermissions.PermissionCallbacks,AMapLocationListener {

    /**
     * Also reaches AppSettingsDialog through onPermissionsDenied, so onActivityResult recognises
     * the return from system settings by this same code.
     */
    private static final int REQUEST_LOCATION_CODE = 10001;
    // 所属建筑
    private static final int TYPE_BUILDING = 0;
    // 设备类型
    private static final int TYPE_DEVICE_TYPE = 1;
    // 系统形式
    private static final int TYPE_SYSTEM_FORM = 2;
    // 服务状态
    private static final int TYPE_SERVICE_STATE = 3;
    // 使用状态
    private static final int TYPE_USE_STATE = 4;
    // 楼层
    private static final int TYPE_FLOOR = 5;

    private Validator validator;
    /**
     * A non-blank value selects detail mode in initData, enables the menu in onPrepareOptionsMenu
     * and is the id passed to loadDevice.
     */
    private String deviceId;

    @BindView(R.id.llSystemForm)
    public LinearLayout llSystemForm;
    @BindView(R.id.llDeviceType)
    public LinearLayout llDeviceType;
    /**
     * These annotations apply only to the create path through the validator; the edit path in
     * createDevice checks the name by hand.
     */
    @BindView(R.id.etName)
    @NotEmpty(message = "项目名称不能为空")
    public EditText etName;
    @BindView(R.id.tvBuilding)
    @NotEmpty(message = "所属建筑不能为空")
    public TextView tvBuilding;
    @BindView(R.id.tvDeviceType)
    public TextView tvDeviceType;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    /**
     * A TextView that opens the floor picker rather than taking typed input; its text is the name
     * of the chosen floorList entry.
     */
    @BindView(R.id.etfloorNumber)
    @NotEmpty(message = "楼层号不能为空")
    public TextView etfloorNumber;
    @BindView(R.id.tvServiceState)
    public TextView tvServiceState;
    @BindView(R.id.etModel)
    public EditText etModel;
    @BindView(R.id.etProductionCompany)
    public EditText etProductionCompany;
    @BindView(R.id.tvState)
    public TextView tvState;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    @BindView(R.id.tvAcreage)
    public TextView tvAcreage;
    @BindView(R.id.etAcreage)
    public EditText etAcreage;
    @BindView(R.id.etHeight)
    public EditText etHeight;
    @BindView(R.id.etAddress)
    public TextView etAddress;
    @BindView(R.id.btnOk)
    public Button btnOk;

    private ProjectVO project;
    /**
     * The single object the whole screen writes into: pickers set ids and codes, both submit
     * methods copy the text fields in, and loadDevice replaces it with the loaded record.
     */
    private DevicesVO device = new DevicesVO();
    /**
     * Each list has a matching index holding the last picked position, so showPicker opens at the
     * previous choice; the lists stay empty until loadDictionary fills them.
     */
    private int buildingIndex = 0;
    private List<DictionaryVO> buildingList = new ArrayList<>();
    private int deviceTypeIndex = 0;
    private List<DictionaryVO> deviceTypeList = new ArrayList<>();
    private int systemFormIndex = 0;
    private List<DictionaryVO> systemFormList = new ArrayList<>();
    private int serviceStateIndex = 0;
    private List<DictionaryVO> serviceStateList = new ArrayList<>();
    private int useStateIndex = 0;
    private List<DictionaryVO> useStateList = new ArrayList<>();
    /**
     * Never fetched; updateFloorList rebuilds it from the chosen building's floor counts.
     */
    private int floorIndex = 0;
    private List<DictionaryVO> floorList = new ArrayList<>();
    /**
     * Assigned only in onOptionsItemSelected, which is also the only route into createDevice, so
     * it is set before createDevice's success handler uses it.
     */
    private MenuItem editMenuItem;

    /**
     * Builds basement floors from the deepest up, then floors 1 to N above ground. Example: 2
     * underground and 3 above give 负2层(-2), 负1层(-1), 1层, 2层, 3层, and -2 becomes the default floor.
     * Math.abs makes a negative count act like a positive one. When both counts are null or zero
     * the list ends up empty and the current floor and text are left as they were.
     */
    private void updateFloorList(DictionaryVO dictionaryVO) {
        floorList.clear();
        DictionaryVO dv = null;
        if (dictionaryVO.getUnderGroundFloors() != null) {
            int fl = Math.abs(dictionaryVO.getUnderGroundFloors());
            if (fl > 0) {
                for (; fl > 0; fl--) {
                    dv = new DictionaryVO("负" + fl + "层", "" + (fl * -1));
                    floorList.add(dv);
                }
            }
        }
        if (dictionaryVO.getAboveGroundFloors() != null) {
            int fl = Math.abs(dictionaryVO.getAboveGroundFloors());
            if (fl > 0) {
                for (int i = 1; i <= fl; i++) {
                    dv = new DictionaryVO(i + "层", "" + i);
                    floorList.add(dv);
                }
            }
        }

        // Selecting the first entry whenever the building changes stops a floor from the previous
        // building from being kept, as long as the new list is not empty.
        if (floorList.size() > 0) {
            // The value strings were built from integers above, so this parse cannot fail for
            // entries made here.
            device.setFloor(Integer.valueOf(floorList.get(0).getValue()));
            etfloorNumber.setText(floorList.get(0).getName());
            floorIndex = 0;
        }
    }


    /**
     * Created lazily on the first startLocation call, reused by later calls, and released in
     * onDestroy.
     */
    public AMapLocationClient locationClient = null;

    /**
     * Can run several times: from initData, after a grant, and on return from settings. The
     * listener and options are set again each time. Each start asks for one high-accuracy fix with
     * an address and a 20000 ms HTTP timeout.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        locationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(20000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * The picker has a single column, so only options1, the index into dataArray, is read.
     * Building stores the entry's id, device type its sid, and the other types its value.
     */
    private void onPickerSelected(int type, List<DictionaryVO> dataArray, int options1, int option2, int options3, View view) {
        if (type == TYPE_BUILDING) {
            device.setBuildingId(dataArray.get(options1).getId());
            tvBuilding.setText(dataArray.get(options1).getName());
            buildingIndex = options1;
            // Rebuilding the floors also resets the floor to the new building's first entry.
            updateFloorList(buildingList.get(options1));
        } else if (type == TYPE_DEVICE_TYPE) {
            device.setDeviceTypeSid(dataArray.get(options1).getSid());
            tvDeviceType.setText(dataArray.get(options1).getName());
            deviceTypeIndex = options1;
        } else if (type == TYPE_SYSTEM_FORM) {
            device.setSystemForm(dataArray.get(options1).getValue());
            tvSystemForm.setText(dataArray.get(options1).getName());
            systemFormIndex = options1;
        } else if (type == TYPE_SERVICE_STATE) {
            device.setServiceStateCode(dataArray.get(options1).getValue());
            tvServiceState.setText(dataArray.get(options1).getName());
            serviceStateIndex = options1;
        } else if (type == TYPE_USE_STATE) {
            device.setUseStateCode(dataArray.get(options1).getValue());
            tvState.setText(dataArray.get(options1).getName());
            useStateIndex = options1;
        } else if (type == TYPE_FLOOR) {
            // Reads floorList directly, the same list showPicker was given for this type.
            device.setFloor(Integer.valueOf(floorList.get(options1).getValue()));
            etfloorNumber.setText(floorList.get(options1).getName());
            floorIndex = options1;
        }
    }

    /**
     * Positive action of the confirm dialog; the button index is not used. Asking again can end up
     * back in onPermissionsDenied if the user refuses again.
     */
    private void dismissAndRequestPermission(DialogInterface dialog, int which) {
        dialog.dismiss();
        checkLocationPermission();
    }

    /**
     * pickerType 1 marks a user tap: the picker opens when data arrives and errors are shown.
     * pickerType 0 marks a preload from initData: defaults are filled in and errors stay silent.
     * Only the building request sends parameters, carrying the project's org id when a project was
     * passed in.
     */
    private void loadDictionary(String url, int type, int pickerType) {
        BaseParams params = null;
        if (type == TYPE_BUILDING) {
            params = new BaseParams();
            if (project != null) {
                params.setOrgId(project.getOrgId() + "");
            }
        }
        // With CACHEANDREMOTEDISTINCT, onSuccess can run for both the cached and the remote data,
        // so the steps below may run twice, but the picker opens once.
        ApiRequests.getCached(getContext(), url, params == null ? null : params.toString(), new ApiCallback<ResData>() {
            // Belongs to this one request, so a second callback from the same request cannot open
            // a second picker.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. A null or empty list leaves the stored list
                // unchanged, and errors show a message only for a tap (pickerType 1).
                if (resData.getCode() == HttpURLConnection.HTTP_CREATED) {
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        if (pickerType == 1 && !pickerShown) {
                            pickerShown = true;
                            showPicker(list, type);
                        }
                        // The list is stored for both pickerType values, so after a tap-triggered
                        // load the next tap goes straight to showPicker through showOrLoadPicker.
                        switch (type) {
                            case TYPE_BUILDING:
                                buildingList = list;
                                // 默认显示第一个建筑
                                if (pickerType == 0 && buildingList.size() > 0) {
                                    tvBuilding.setText(buildingList.get(0).getName());
                                    device.setBuildingId(buildingList.get(0).getId());
                                    // 默认地上楼层
                                    updateFloorList(buildingList.get(0));
                                }
                                break;
                            case TYPE_DEVICE_TYPE:
                                deviceTypeList = list;
                                break;
                            case TYPE_SYSTEM_FORM:
                                systemFormList = list;
                                break;
                            case TYPE_SERVICE_STATE:
                                serviceStateList = list;
                                // 默认选中待启用
                                if (pickerType == 0 && serviceStateList.size() > 2) {
                                    tvServiceState.setText(serviceStateList.get(2).getName());
                                    device.setServiceStateCode(serviceStateList.get(2).getValue());
                                    // Keeps the picker's start position in step with the default
                                    // shown.
                                    serviceStateIndex = 2;
                                }
                                break;
                            case TYPE_USE_STATE:
                                useStateList = list;
                                // 默认选中运行中
                                if (pickerType == 0 && useStateList.size() > 0) {
                                    // Falls back to the first entry when no entry is named "运行中".
                                    int defIndex = 0;
                                    for (int i = 0; i < useStateList.size(); i++) {
                                        if (useStateList.get(i).getName().equals("运行中")) {
                                            defIndex = i;
                                            break;
                                        }
                                    }
                                    tvState.setText(useStateList.get(defIndex).getName());
                                    device.setUseStateCode(useStateList.get(defIndex).getValue());
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Preload failures give no message; the field simply stays empty until the user
                // taps it.
                if (pickerType == 1) {
                    showToast(e.getMessage());
                }
            }
        },CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 检查定位权限，已授权则开始定位
     */
    private void checkLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // SDK above 22 means runtime permissions apply; on older versions the permission is
        // granted at install and location starts at once.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(getContext(), perms)) {
            // The answer comes back through onRequestPermissionsResult, which hands it to
            // onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_location), REQUEST_LOCATION_CODE, perms);
        } else {
            startLocation();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. "确定" asks for the permission again,
     * and "取消" only closes the dialog.
     */
    private void showConfirmDialog(String message) {
        new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> dismissAndRequestPermission(dialog, which))
                .setCancelable(false).create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public int getMenuLayoutId() {
        // Returns the edit menu unless the cached user info reports agency industry type "6", in
        // which case it returns 0 instead.
        int layoutId = R.menu.menu_edit;
        String agencyIndustryType = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo().getAgencyIndustryType();
        if ("6".equals(agencyIndustryType)) {
            layoutId = 0;
        }
        return layoutId;
    }

    @Override
    public void finish() {
        // Every close, whether after a save or from the back button, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Grants for any other request code are ignored.
        if (requestCode == REQUEST_LOCATION_CODE) {
            startLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // This title is used only by the settings dialog in the permanently denied branch.
        String dialogTitle = getResources().getString(R.string.permission_tip_location_denid);
        // 用户拒绝后设定为“不再询问”才会出现
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(dialogTitle)
                    .setRationale("如果不打开定位权限，将无法保存装置位置信息")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            // A plain denial gets the confirm dialog, whose positive button asks for the
            // permission again.
            String message = "如果不打开定位权限，将无法保存装置位置信息";
            showConfirmDialog(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from settings, or a RESULT_OK return that carries non-null data, gets
        // past this point.
        if (resultCode == RESULT_OK || requestCode == REQUEST_LOCATION_CODE) {
            if (data == null && requestCode != REQUEST_LOCATION_CODE) {
                return;
            } else if (requestCode == REQUEST_LOCATION_CODE) {
                // Starts location if the permission was granted in settings.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startLocation();
                }
            }
        }
    }

    /**
     * Holds "longitude,latitude" from the last successful fix. It stays null until a fix arrives,
     * so a submit made before then has no fallback position.
     */
    private String currentPosition;
    private String currentAddress;

    @Override
    public void onDestroy() {
        // Stops and frees the location client before the activity is torn down; it is null only if
        // startLocation never ran.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 updates the stored values; a failed fix keeps whatever the last
            // good one set.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                double currentLongitude = amapLocation.getLongitude();
                double currentLatitude = amapLocation.getLatitude();
                currentAddress = amapLocation.getAddress();
                // Example: longitude 116.4 and latitude 39.9 give "116.4,39.9".
                currentPosition = currentLongitude + "," + currentLatitude;
            } else {
                //定位失败,可通过ErrCode(错误码)信息来确定失败的原因,errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Stored for whatever item was selected, before the id check.
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The menu title carries the mode. "编辑" unlocks the form, and any other title, meaning
            // "完成", submits. The title goes back to "编辑" only after a 201 reply, so after a failed
            // submit the next tap submits again.
            if ("编辑".equals(item.getTitle().toString())) {
                // 点击编辑后变为可编辑，菜单标题改为“完成”
                setInputsEnabled(true);
                item.setTitle("完成");
                setToolbarTitle("设施编辑");
            } else {
                createDevice();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu shows only in detail mode; returning false hides it while creating.
        if (StringUtils.isNotBlank(deviceId)) {
            return super.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the base class restores state; device, the lists and the indexes are not written to
        // the bundle.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to outState beyond what the base class saves.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditTexts get an inline error. Other views, such as the building and floor TextViews,
        // get a toast each, so several toasts can queue up.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // This is the only route into updateDevice, so a new facility is submitted only after the
        // annotated fields pass.
        updateDevice();
    }

    /**
     * Switches on the R.id values of the picker text views, the floor field and the save button.
     */
    @OnClick({2131297443, 2131297498, 2131297729, 2131297694, 2131297713, 2131296733, 2131296436})
    public void onViewClick(View view) {
        // 弹出软键盘后点击按钮，关闭软键盘，再执行相应事件
        hideSoftKeyboard(getWindow().getCurrentFocus());
        switch (view.getId()) {
            case R.id.tvBuilding:
                // Uses the stored list if one exists; otherwise it fetches the list and the picker
                // opens when the data arrives.
                showOrLoadPicker(buildingList, "http://iot-backend.example/app/buildings", TYPE_BUILDING);
                break;
            case R.id.tvServiceState:
                showOrLoadPicker(serviceStateList, "http://iot-backend.example/app/dictionary_datas/serviceStateCode/data", TYPE_SERVICE_STATE);
                break;
            case R.id.tvState:
                showOrLoadPicker(useStateList, "http://iot-backend.example/app/dictionary_datas/useStateCode/data", TYPE_USE_STATE);
                break;
            case R.id.tvSystemForm:
                showOrLoadPicker(systemFormList, "http://iot-backend.example/app/dictionary_datas/systemForm/data", TYPE_SYSTEM_FORM);
                break;
            case R.id.tvDeviceType:
                // Device types depend on the system form, so they are fetched on every tap.
                if (StringUtils.isBlank(device.getSystemForm())) {
                    showToast("请先选择系统形式");
                    return;
                }
                // The system form value is placed into the path; for example form "2" gives
                // ".../device_types/system/2". The list is stored but replaced on each tap.
                loadDictionary(MessageFormat.format("http://iot-backend.example/app/device_types/system/{0}", device.getSystemForm()), TYPE_DEVICE_TYPE, 1);
                break;
            case R.id.btnOk:
                // Runs the @NotEmpty checks; the result arrives through onValidationFailed or
                // onValidationSucceeded.
                validator.validate();
                break;
            case R.id.etfloorNumber:
                // Checks the building label rather than floorList. If the label is set but the
                // building has no floor counts, showPicker shows "无数据".
                if (StringUtils.isBlank(tvBuilding.getText().toString())) {
                    showToast("请先选择建筑");
                    return;
                }
                showPicker(floorList, TYPE_FLOOR);
                break;
        }
    }

    /**
     * 显示选择器，如果没有数据，先获取后显示
     */
    private void showOrLoadPicker(List<DictionaryVO> data, String url, int type) {
        // Null and empty lists are treated the same and trigger a tap-mode fetch.
        if (data == null || data.size() == 0) {
            loadDictionary(url, type, 1);
        } else {
            showPicker(data, type);
        }
    }


    private void setDefaultCompany() {
        // Called only on the create path, as a prefilled default that the user can overwrite.
        etProductionCompany.setText("示例设备厂");
    }

    /**
     * Covers every form input but not btnOk, whose visibility initData sets separately.
     */
    private void setInputsEnabled(boolean enabled) {
        etName.setEnabled(enabled);
        tvBuilding.setEnabled(enabled);
        tvDeviceType.setEnabled(enabled);
        tvSystemForm.setEnabled(enabled);
        etfloorNumber.setEnabled(enabled);
        tvServiceState.setEnabled(enabled);
        etModel.setEnabled(enabled);
        etProductionCompany.setEnabled(enabled);
        tvState.setEnabled(enabled);
        etAcreage.setEnabled(enabled);
        etHeight.setEnabled(enabled);
        etAddress.setEnabled(enabled);
    }

    private void showPicker(List<DictionaryVO> dataArray, int type) {
        // Guards every caller, including the floor picker when the chosen building gave no floors.
        if (dataArray == null || dataArray.size() == 0) {
            showToast("无数据");
            return;
        }
        // The lambda captures type and the list shown, so the selection is resolved against the
        // same list the picker displays.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(),
                (options1, option2, options3, v) -> onPickerSelected(type, dataArray, options1, option2, options3, v)).build();
        if (type == TYPE_BUILDING) {
            pvOptions.setTitleText("所属建筑");
            pvOptions.setSelectOptions(buildingIndex);
        } else if (type == TYPE_DEVICE_TYPE) {
            pvOptions.setTitleText("设备类型");
            pvOptions.setSelectOptions(deviceTypeIndex);
        } else if (type == TYPE_SYSTEM_FORM) {
            pvOptions.setTitleText("系统形式");
            pvOptions.setSelectOptions(systemFormIndex);
        } else if (type == TYPE_SERVICE_STATE) {
            pvOptions.setTitleText("服务状态");
            pvOptions.setSelectOptions(serviceStateIndex);
        } else if (type == TYPE_USE_STATE) {
            pvOptions.setTitleText("状态");
            pvOptions.setSelectOptions(useStateIndex);
        } else if (type == TYPE_FLOOR) {
            pvOptions.setTitleText("楼层");
            pvOptions.setSelectOptions(floorIndex);
        }
        // The data is set after the title and start index, then the picker opens.
        pvOptions.setPicker(dataArray);
        pvOptions.show();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The project is optional. Without it the building request sends no org id and
        // updateDevice sets none on the device.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            deviceId = intent.getStringExtra("key_id");
        }
        String title = "";
        // Detail mode: inputs are locked, the save button hidden, the record loaded and the system
        // form and device type rows shown. Create mode preloads four dictionaries but not device
        // types, which need a chosen system form.
        if (StringUtils.isNotBlank(deviceId)) {
            setInputsEnabled(false);
            btnOk.setVisibility(View.GONE);
            loadDevice(deviceId);
            llSystemForm.setVisibility(View.VISIBLE);
            llDeviceType.setVisibility(View.VISIBLE);
            title = "设施详情";
        } else {
            setInputsEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
            loadDictionary("http://iot-backend.example/app/buildings", TYPE_BUILDING, 0);
            loadDictionary("http://iot-backend.example/app/dictionary_datas/systemForm/data", TYPE_SYSTEM_FORM, 0);
            loadDictionary("http://iot-backend.example/app/dictionary_datas/serviceStateCode/data", TYPE_SERVICE_STATE, 0);
            loadDictionary("http://iot-backend.example/app/dictionary_datas/useStateCode/data", TYPE_USE_STATE, 0);
            setDefaultCompany();
            llSystemForm.setVisibility(View.GONE);
            llDeviceType.setVisibility(View.GONE);
            title = "新建设施";
        }
        setToolbarTitle(title);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs in both modes, so a location fix is requested whether the facility is new or
        // existing.
        checkLocationPermission();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator has to exist before the save button can be used, because onViewClick calls
        // validate on it.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * 点击完成-提交编辑后的设施
     */
    private void createDevice() {
        // The validator is not used on this path, so the name is checked here by hand.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("项目名称不能为空");
            return;
        }
        device.setName(etName.getText().toString().trim());
        device.setModel(etModel.getText().toString().trim());
        device.setProductName(etProductionCompany.getText().toString().trim());
        device.setAcreage(etAcreage.getText().toString().trim());
        device.setHeight(etHeight.getText().toString().trim());
        device.setInstallPlace(etAddress.getText().toString().trim());
        // A loaded device keeps its stored position; only a blank one takes the current fix.
        if (StringUtils.isBlank(device.getPosition())) {
            device.setPosition(currentPosition);
        }
        // Install place falls back to the current address only when the address field was left
        // empty.
        if (StringUtils.isBlank(device.getInstallPlace())) {
            device.setInstallPlace(currentAddress);
        }

        // Goes to the same devices URL as creation but through submitData, with the device
        // serialized by its toString.
        ApiRequests.submitData(getContext(), "http://iot-backend.example/app/devices", device.toString(), new ApiCallback<ResData>() {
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
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData == null) {
                    return;
                }
                // On 201 the screen stays open: the list refresh is posted, inputs are locked
                // again and the menu and toolbar go back to detail titles.
                if (resData.getCode() == HttpURLConnection.HTTP_CREATED) {
                    showToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    setInputsEnabled(false);
                    editMenuItem.setTitle("编辑");
                    setToolbarTitle("设施详情");
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 点击保存-新建设施
     */
    private void updateDevice() {
        device.setName(etName.getText().toString().trim());
        // The org id comes only from the project extra; with no project the device keeps whatever
        // org id it already had.
        if (project != null) {
            device.setOrgId(project.getOrgId());
        }

        // 关键数据
        device.setModel(etModel.getText().toString().trim());
        device.setProductName(etProductionCompany.getText().toString().trim());
        device.setAcreage(etAcreage.getText().toString().trim());
        device.setHeight(etHeight.getText().toString().trim());
        device.setInstallPlace(etAddress.getText().toString().trim());
        if (StringUtils.isBlank(device.getPosition())) {
            device.setPosition(currentPosition);
        }
        // 存在问题？当前定位地址不一定就是装置地址
        if (StringUtils.isBlank(device.getInstallPlace())) {
            device.setInstallPlace(currentAddress);
        }

        // Create path: sends the device to the devices URL through postData.
        ApiRequests.postData(getContext(), "http://iot-backend.example/app/devices", device.toString(), new ApiCallback<ResData>() {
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
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData == null) {
                    return;
                }
                // On 201 the refresh event is posted before finish, which then reports RESULT_OK.
                if (resData.getCode() == HttpURLConnection.HTTP_CREATED) {
                    // 发布事件刷新设施列表
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    showToast(resData.getMessage());
                    finish();
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 加载设施详情
     */
    private void loadDevice(String id) {
        // MessageFormat inserts the id string as is; for example id "42" gives ".../devices/42".
        String url = MessageFormat.format("http://iot-backend.example/app/devices/{0}", id);
        // NO_CACHE makes sure the detail view always shows server data. Only code 201 fills the
        // form, and errors show a message and leave it empty.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == HttpURLConnection.HTTP_CREATED) {
                    DevicesVO devicesVO = parseJsonObject(resData.getData(), DevicesVO.class);
                    // The loaded record replaces device, so later picks and the edit submit start
                    // from the server's values, including its position.
                    device = SerializationUtil.deepCopy(devicesVO);
                    fillFormViews();
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        },CacheMode.NO_CACHE);
    }

    /**
     * 填充表单数据
     */
    private void fillFormViews() {
        // Fills the views with the display names from the loaded record. Picker lists and indexes
        // are not touched, so a picker opened while editing starts at index 0.
        etName.setText(device.getName());
        tvBuilding.setText(device.getBuildingName());
        tvDeviceType.setText(device.getDeviceTypeName());
        tvSystemForm.setText(device.getSystemFormName());
        // Shows the bare floor number, such as -2, not the "负2层" style label the floor picker
        // uses.
        etfloorNumber.setText(MessageFormat.format("{0}", device.getFloor()));
        tvServiceState.setText(device.getServerStateName());
        etModel.setText(device.getModel());
        etProductionCompany.setText(device.getProductName());
        tvState.setText(device.getUseStateCodeName());
        etAcreage.setText(device.getAcreage());
        etHeight.setText(device.getHeight());
        etAddress.setText(device.getInstallPlace());
        if (StringUtils.isNotBlank(deviceId)) {
            "2".equals(device.getSystemForm());
        }
        // Both labels are hidden whenever a loaded record fills the form.
        tvAcreage.setVisibility(View.GONE);
        tvHeight.setVisibility(View.GONE);
    }

}
