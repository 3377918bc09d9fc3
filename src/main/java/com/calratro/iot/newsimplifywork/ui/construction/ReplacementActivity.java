/*
 * Drives a device-replacement form in which the user picks one of three replacement types and
 * fills in old and new device codes, by typing or by a camera scan. Each scan button stores its
 * target in currentScanCode and passes a runtime camera-permission check, and the scanned text
 * comes back through onActivityResult, routed by that same code. Edits to the two gateway fields
 * fire a unique-code lookup, and its outcome is kept in uniqueCodeValid. On submit, the fields for
 * the chosen type are checked, and the data then goes either to a follow-up networking screen,
 * when the lookup passed, or to the replace endpoint. A sticky EventBus finish event closes the
 * screen.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.BgaCaptureActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.params.ExpansionParams;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 设备更换
 */
public class ReplacementActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * ButterKnife binds these views from the layout returned by getLayoutId. updateFormForType
     * shows or hides the rl/ll containers, and submitReplacement reads the old and new codes from
     * the edit texts.
     */
    @BindView(R.id.etNetSwitch)
    public EditText etNetSwitch;
    @BindView(R.id.ibtnRelaceNetSwitchScan)
    public ImageButton ibtnRelaceNetSwitchScan;
    @BindView(R.id.schElecSwitch)
    public Switch schElecSwitch;
    @BindView(R.id.etReplacePart)
    public EditText etReplacePart;
    @BindView(R.id.ibtnOldScan)
    public ImageButton ibtnOldScan;
    @BindView(R.id.etNewPart)
    public EditText etNewPart;
    @BindView(R.id.ibtnNewPart)
    public ImageButton ibtnNewPart;

    @BindView(R.id.tvReplaceType)
    public TextView tvReplaceType;
    @BindView(R.id.rlRelaceNetSwitch)
    public RelativeLayout rlRelaceNetSwitch;
    @BindView(R.id.etRelaceNetSwitch)
    public EditText etRelaceNetSwitch;
    @BindView(R.id.rlNewNetSwitch)
    public RelativeLayout rlNewNetSwitch;
    @BindView(R.id.etNewNetSwitch)
    public EditText etNewNetSwitch;
    @BindView(R.id.ibtnNewNetSwitchScan)
    public ImageButton ibtnNewNetSwitchScan;

    @BindView(R.id.rlRelacePart)
    public RelativeLayout rlRelacePart;
    @BindView(R.id.rlNewPart)
    public RelativeLayout rlNewPart;
    @BindView(R.id.tvListToolbarTitle)
    public TextView tvListToolbarTitle;
    @BindView(R.id.llElecSwitch)
    public LinearLayout llElecSwitch;
    @BindView(R.id.rlNetSwitch)
    public RelativeLayout rlNetSwitch;
    /**
     * Read from the launching Intent in initData and passed unchanged to every screen opened from
     * here. It stays null when the extra is absent.
     */
    private ProjectVO project;

    /**
     * Codes 0, 1, 2, 4 and 5 go to startActivityForResult for scans, and onActivityResult uses
     * them to choose the field that receives the text. They must stay distinct from each other and
     * from 16061. Code 3 only selects the branch in showReplaceTypePicker.
     */
    private final int REQUEST_CODE_NET_SWITCH = 0;
    private final int REQUEST_CODE_OLD_PART = 1;
    private final int REQUEST_CODE_NEW_PART = 2;
    private final int REQUEST_CODE_TYPE = 3;
    private final int REQUEST_CODE_REPLACE_NET_SWITCH = 4;//更换网关扫描码
    private final int REQUEST_CODE_NEW_NET_SWITCH = 5;//新网关扫描码
    /**
     * Matched in onActivityResult: a RESULT_OK that carries an Intent clears every input and the
     * type label.
     */
    private static final int CLEAR_REQUEST_CODE = 6;
    /**
     * 更换类型
     */
    private List<DictionaryVO> replaceTypes;
    /**
     * 当前点击的扫码button的code
     */
    private int currentScanCode = 0;

    /**
     * Request code handed to EasyPermissions. Both permission callbacks act only on this value.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 10000;

    /**
     * Only queryUniqueCode sets this, and only submitReplacement reads it. Both text watchers
     * write it, so it reflects the last unique-code response to arrive, whichever field triggered
     * it. An error or a non-201 response sets it false.
     */
    private boolean uniqueCodeValid = false;

    @Override
    public int getLayoutId() {
        return R.layout.frgment_replacement;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Runs after the user grants the request made in startScanWithPermission. It opens the scan
     * for currentScanCode, because the scanMode argument of that earlier call is not kept
     * anywhere.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                startScanActivity(currentScanCode);
                break;
        }
    }

    /**
     * There are two denial paths. If the system will no longer show the prompt, the settings
     * dialog opens, and its return reaches onActivityResult as 16061. Otherwise
     * showCameraPermissionDialog offers to ask again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                //权限被永久拒绝时，引导用户去设置中打开权限
                if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle(getString(R.string.permission_tip_camera_denid))
                            .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                            .build()
                            .show();
                } else {
                    showCameraPermissionDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for every request code except the return from
        // settings, including CLEAR_REQUEST_CODE.
        if (data == null && requestCode != 16061) return;
        // Scan results need RESULT_OK. The settings return is handled whatever its result code.
        if (resultCode == RESULT_OK || requestCode == 16061) {
            // After the guard above, data can be null only when requestCode is 16061, and that
            // branch never reads result.
            String result = data == null ? null : data.getStringExtra("codedContent");
            switch (requestCode) {
                case REQUEST_CODE_NET_SWITCH:
                    // Setting the text fires this field's TextWatcher, so a scanned 14-character
                    // gateway code starts queryUniqueCode at once. The same holds for
                    // etNewNetSwitch below.
                    etNetSwitch.setText(result);
                    break;
                case REQUEST_CODE_OLD_PART:
                    etReplacePart.setText(result);
                    break;
                case REQUEST_CODE_NEW_PART:
                    etNewPart.setText(result);
                    break;
                case REQUEST_CODE_REPLACE_NET_SWITCH:
                    etRelaceNetSwitch.setText(result);
                    break;
                case REQUEST_CODE_NEW_NET_SWITCH:
                    etNewNetSwitch.setText(result);
                    break;
                // On return from settings the camera check is repeated. If the permission is
                // granted, the scan opens for the remembered field.
                case 16061://从设置返回
                    if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                        startScanActivity(currentScanCode);
                    }
                    break;
                case CLEAR_REQUEST_CODE:
                    clearInputs();
                    tvReplaceType.setText("");
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As a sticky subscriber, onFinishEvent also receives a key_finish event posted before
        // this registration, and the screen then closes right away.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将权限请求结果转交处理
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Each scan branch first records its target in currentScanCode, because the permission
     * callbacks and the settings return read it later. The type label opens the picker, and
     * btnDebug runs validation and submit.
     */
    @OnClick({R.id.ibtnNetSwitchScan, R.id.ibtnOldScan, R.id.ibtnNewPart, R.id.ibtnRelaceNetSwitchScan,
            R.id.tvReplaceType, R.id.ibtnNewNetSwitchScan, R.id.btnDebug})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtnRelaceNetSwitchScan:
                currentScanCode = REQUEST_CODE_REPLACE_NET_SWITCH;
                startScanWithPermission(currentScanCode);
                break;
            case R.id.ibtnNetSwitchScan:
                currentScanCode = REQUEST_CODE_NET_SWITCH;
                startScanWithPermission(currentScanCode);
                break;
            case R.id.ibtnNewNetSwitchScan:
                currentScanCode = REQUEST_CODE_NEW_NET_SWITCH;
                startScanWithPermission(currentScanCode);
                break;
            case R.id.ibtnOldScan:
                currentScanCode = REQUEST_CODE_OLD_PART;
                startScanWithPermission(currentScanCode);
                break;
            case R.id.ibtnNewPart:
                currentScanCode = REQUEST_CODE_NEW_PART;
                startScanWithPermission(currentScanCode);
                break;
            case R.id.tvReplaceType:
                showReplaceTypePicker(replaceTypes, REQUEST_CODE_TYPE);
                break;
            case R.id.btnDebug:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Only a Record whose code is key_finish ends the screen. Other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishEvent(Record record) {
        if ("key_finish".equals(record.code)) {
            finish();
        }
    }

    /**
     * Reads the optional project extra, then fills the picker list once.
     */
    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.act_title_replacement);
        if (getIntent().hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        loadReplaceTypes();
    }

    /**
     * Only the two gateway fields get a watcher, so edits to the replaced-gateway or part fields
     * never change uniqueCodeValid.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        etNewNetSwitch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //14位 或包含J 时查询唯一识别码
                if (editable.toString().length() == 14 || editable.toString().contains("J")) {
                    queryUniqueCode(editable.toString());
                }
            }
        });

        etNetSwitch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //14位 或包含J 时查询唯一识别码
                if (editable.toString().length() == 14 || editable.toString().contains("J")) {
                    queryUniqueCode(editable.toString());
                }
            }
        });
    }

    /**
     * Used when the type changes and on the clear result. Empty text has neither length 14 nor a
     * J, so no lookup fires and uniqueCodeValid keeps its last value.
     */
    private void clearInputs() {
        etNewNetSwitch.setText("");
        etRelaceNetSwitch.setText("");
        etNetSwitch.setText("");

        etReplacePart.setText("");
        etNewPart.setText("");
        schElecSwitch.setChecked(false);
    }

    /**
     * Appends in this order, so picker index 0 is 一体终端, 1 is 组网网关 and 2 is 组网终端, and
     * selectedTypeIndex indexes this list. submitReplacement maps the names to type codes itself.
     */
    private void loadReplaceTypes() {
        if (replaceTypes == null) replaceTypes = new ArrayList<>();

        DictionaryVO typeOne = new DictionaryVO("一体终端", "1");
        replaceTypes.add(typeOne);

        DictionaryVO typeTwo = new DictionaryVO("组网网关", "2");
        replaceTypes.add(typeTwo);

        DictionaryVO typeThree = new DictionaryVO("组网终端", "3");
        replaceTypes.add(typeThree);
    }

    /**
     * scanMode becomes the request code, which is how onActivityResult puts the scanned text into
     * the right field.
     */
    private void startScanActivity(int scanMode) {
        Intent intent = new Intent(getContext(), BgaCaptureActivity.class);
        startActivityForResult(intent, scanMode);
    }

    /**
     * Below API 23 the camera permission needs no runtime grant, so the scan opens directly. On
     * newer versions without the grant, a request goes out, and the scan resumes in
     * onPermissionsGranted with currentScanCode rather than scanMode.
     */
    public void startScanWithPermission(int scanMode) {
        String permissions[] = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !pub.devrel.easypermissions.EasyPermissions.hasPermissions(getContext(), permissions)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), PERMISSION_REQUEST_CAMERA, permissions);
        } else {
            startScanActivity(scanMode);
        }
    }

    /**
     * @param productNum 唯一识别码
     */
    private void queryUniqueCode(String productNum) {
        // Every lookup sends the product number with fixed terminal and construction type values
        // of 2.
        UniqueCodeParams uniqueCodeParam = new UniqueCodeParams();
        uniqueCodeParam.setProductNum(productNum);
        uniqueCodeParam.setTerminalType("2");
        uniqueCodeParam.setConstructionType("2");
        // NO_CACHE forces a network call each time. Replies are not compared with the field's
        // current text.
        ApiRequests.getCached(getContext(), "http://server.example/app/simplify/unique_code", uniqueCodeParam.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as a reply. The lookup passes only when the parsed data has
                // adHocNetworkType 1 or 2, so a null object, an empty type or any other value such
                // as 3 gives false.
                if (resData.getCode() == 201) {
                    UniqueCodeVO uniqueCode = parseJsonObject(resData.getData(), UniqueCodeVO.class);
                    if (uniqueCode != null && !TextUtils.isEmpty(uniqueCode.getAdHocNetworkType())
                            && (uniqueCode.getAdHocNetworkType().equals("1")
                            || uniqueCode.getAdHocNetworkType().equals("2"))) {
                        uniqueCodeValid = true;
                    } else {
                        uniqueCodeValid = false;
                    }

                } else {
                    uniqueCodeValid = false;
                    showToast(resData.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network or parse errors clear the flag without a message, whereas a non-201
                // reply also shows the server text.
                uniqueCodeValid = false;
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * This is wired to the positive "确定" button, which asks for camera permission again. The
     * negative button only closes the dialog.
     */
    private void onPermissionDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        startScanWithPermission(currentScanCode);//再次申请权限
    }

    private void clearText(EditText edit) {
        edit.setText("");
    }

    /**
     * The type comes from the label text, not from selectedTypeIndex, so the branches depend on
     * the exact names the picker writes.
     */
    private void submitReplacement() {

        ExpansionParams expansionParam = new ExpansionParams();
        String typeName = tvReplaceType.getText().toString();

        // When the lookup passed, 组网网关 skips the replace endpoint and hands the serialized params
        // and the new gateway code to the next screen. A failed or never-run lookup falls through
        // to the direct request below.
        if ("组网网关".equals(typeName)) {
            expansionParam.setType("2");
            expansionParam.setOldCode(etRelaceNetSwitch.getText().toString());
            expansionParam.setNewCode(etNewNetSwitch.getText().toString());
            if (uniqueCodeValid) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putString("key_gateway_productNum", etNewNetSwitch.getText().toString());
                bundle.putSerializable("extra_data", expansionParam.toString());
                startActivityWithContext(getContext(), NetworkingGatewayActivity.class, bundle);
                return;
            }
        } else if ("一体终端".equals(typeName)) {
            // 一体终端 never consults the lookup and always posts. inherit is 1 when the switch is on
            // and 0 otherwise.
            expansionParam.setType("1");
            expansionParam.setOldCode(etReplacePart.getText().toString());
            expansionParam.setNewCode(etNewPart.getText().toString());

            if (schElecSwitch.isChecked()) {
                expansionParam.setInherit("1");
            } else {
                expansionParam.setInherit("0");
            }
        } else if ("组网终端".equals(typeName)) {
            expansionParam.setType("3");
            expansionParam.setGateway(etNetSwitch.getText().toString());
            expansionParam.setOldCode(etReplacePart.getText().toString());
            expansionParam.setNewCode(etNewPart.getText().toString());

            if (schElecSwitch.isChecked()) {
                expansionParam.setInherit("1");
            } else {
                expansionParam.setInherit("0");
            }

            // Here the forwarded gateway code comes from etNetSwitch, whereas the 组网网关 branch
            // forwards etNewNetSwitch.
            if (uniqueCodeValid) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putString("key_gateway_productNum", etNetSwitch.getText().toString());
                bundle.putString("extra_data", expansionParam.toString());
                startActivityWithContext(getContext(), ExpansionTerminalActivity.class, bundle);
                return;
            }

        }
        // Reached by 一体终端, by either networking type when uniqueCodeValid is false, and by an
        // unrecognised label. In the last case none of the params are set here.
        ApiRequests.getCached(getContext(), "http://server.example/app/device_parts/replace", expansionParam.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onFinish.
                showProgressDialog("正在提交\u00b7\u00b7\u00b7");
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(ResData resData) {
                // On 201 the inputs are cleared, the part management screen opens with the same
                // project, and this screen finishes. Any other code keeps the input and shows the
                // server message.
                if (resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    clearText(etRelaceNetSwitch);
                    clearText(etNetSwitch);
                    clearText(etReplacePart);
                    clearText(etNewPart);
                    schElecSwitch.setChecked(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                    finish();
                } else {
                    showToast(resData.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Remembers the last picked row, so reopening the picker starts there. It begins at 0, the
     * first entry added by loadReplaceTypes.
     */
    private int selectedTypeIndex = 0;

    /**
     * The type argument selects both the title and the selection handling. Only REQUEST_CODE_TYPE
     * is handled, so another code would show an untitled picker whose selection does nothing.
     */
    private void showReplaceTypePicker(List<DictionaryVO> dictionaries, int type) {
        final int currentType = type;
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (currentType) {
                    case REQUEST_CODE_TYPE:
                        // updateFormForType runs before the label is set, so the inputs are
                        // cleared and visibility switched while the label still shows the previous
                        // name.
                        updateFormForType(dictionaries.get(options1).getName());
                        tvReplaceType.setText(dictionaries.get(options1).getName());
                        selectedTypeIndex = options1;
                        break;
                }
            }
        }).build();
        // Rows are labelled from the DictionaryVO entries, and options1 is the row index into this
        // same list.
        pvOptions.setPicker(dictionaries);
        switch (type) {
            case REQUEST_CODE_TYPE:
                pvOptions.setTitleText("更换类型");
                pvOptions.setSelectOptions(selectedTypeIndex);
                break;
        }

        pvOptions.show();
    }

    /**
     * Because setCancelable(false) is set, back and outside taps do not dismiss the dialog. Only
     * one of its two buttons closes it.
     */
    private void showCameraPermissionDialog() {
        String msg = getString(R.string.permission_tip_camera_denid_forever);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog dialog = builder.setTitle("提醒")
                .setMessage(msg)
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .setPositiveButton("确定", this::onPermissionDialogCancel)
                .setCancelable(false)
                .create();

        dialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first problem: no type, then a blank old code, a
     * blank new code, and identical codes. Each failure shows a toast and sends no request.
     */
    private void validateAndSubmit() {
        String errorMsg = null;
        String typeName = tvReplaceType.getText().toString();
        if (!StringUtils.isBlank(typeName)) {

            if ("组网网关".equals(typeName)) {
                if (StringUtils.isBlank(etRelaceNetSwitch.getText().toString())) {
                    errorMsg = "请输入更换网关";
                } else if (StringUtils.isBlank(etNewNetSwitch.getText().toString())) {
                    errorMsg = "请输入新网关";
                } else if (etRelaceNetSwitch.getText().toString().equals(etNewNetSwitch.getText().toString())) {
                    errorMsg = "新设备编码与更换设备编码一致";
                }

                if (!StringUtils.isBlank(errorMsg)) {
                    showToast(errorMsg);
                    return;
                } else {
                    submitReplacement();
                }
            } else if ("一体终端".equals(typeName)) {
                if (StringUtils.isBlank(etReplacePart.getText().toString())) {
                    showToast("请输入更换设备");
                    return;
                }
                if (StringUtils.isBlank(etNewPart.getText().toString())) {
                    showToast("请输入新设备");
                    return;
                }
                if (etReplacePart.getText().toString().equals(etNewPart.getText().toString())) {
                    showToast("新设备编码与更换设备编码一致");
                    return;
                }
                submitReplacement();
            } else if ("组网终端".equals(typeName)) {
                // Only the missing-gateway case goes through errorMsg. The other checks toast and
                // return directly, with the same effect.
                if (StringUtils.isBlank(etNetSwitch.getText().toString())) {
                    errorMsg = "请输入组网网管";
                } else if (StringUtils.isBlank(etReplacePart.getText().toString())) {
                    showToast("请输入更换设备");
                    return;
                } else if (StringUtils.isBlank(etNewPart.getText().toString())) {
                    showToast("请输入新设备");
                    return;
                } else if (etReplacePart.getText().toString().equals(etNewPart.getText().toString())) {
                    showToast("新设备编码与更换设备编码一致");
                    return;
                }

                if (!StringUtils.isBlank(errorMsg)) {
                    showToast(errorMsg);
                    return;
                } else {
                    submitReplacement();
                }
            } else {
                // Any other non-blank label skips validation and submits.
                submitReplacement();
            }

        } else {
            showToast("请选择更换类型");
            return;
        }

    }


    /**
     * 根据补换类型切换表单
     */
    private void updateFormForType(String typeName) {
        // Each of the three known names sets all six containers. An unknown name still clears the
        // inputs but leaves visibility as it was.
        clearInputs();//切换清空表单数据
        String currentSelectName = tvReplaceType.getText().toString();
        if ("组网网关".equals(typeName)) {
            rlRelaceNetSwitch.setVisibility(View.VISIBLE);
            rlNewNetSwitch.setVisibility(View.VISIBLE);

            rlNetSwitch.setVisibility(View.GONE);
            rlRelacePart.setVisibility(View.GONE);
            rlNewPart.setVisibility(View.GONE);
            llElecSwitch.setVisibility(View.GONE);
        } else if ("一体终端".equals(typeName)) {
            rlRelaceNetSwitch.setVisibility(View.GONE);
            rlNewNetSwitch.setVisibility(View.GONE);
            rlNetSwitch.setVisibility(View.GONE);

            rlRelacePart.setVisibility(View.VISIBLE);
            rlNewPart.setVisibility(View.VISIBLE);
            llElecSwitch.setVisibility(View.VISIBLE);
        } else if ("组网终端".equals(typeName)) {
            rlRelaceNetSwitch.setVisibility(View.GONE);
            rlNewNetSwitch.setVisibility(View.GONE);

            // 组网终端 shows the 一体终端 form plus the gateway field rlNetSwitch.
            rlNetSwitch.setVisibility(View.VISIBLE);

            rlRelacePart.setVisibility(View.VISIBLE);
            rlNewPart.setVisibility(View.VISIBLE);
            llElecSwitch.setVisibility(View.VISIBLE);
        }
    }
}
