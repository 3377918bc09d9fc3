/*
 * Creates a new risk point, or shows and edits an existing one, for three kinds of risk point:
 * static, job and device. initData reads the intent extras. With an id it disables the form,
 * fetches the record and leaves editing to the toolbar menu, which toggles editing and calls
 * submitEdit. Without an id the OK button runs Saripaar validation, then onValidationSucceeded,
 * then submitCreate. Picker selections, relation-screen results and location fixes all write into
 * the shared riskManage model, and both submit paths post that model's string form to the risk
 * point endpoint.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.android.third.util.StringUtils;
import app.common.SerializationUtil;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.DpRiskManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建风险点
 * 静态风险点、作业风险点、设备风险点
 */
public class AddRiskPointActivity extends BaseActivity implements Validator.ValidationListener,
        EasyPermissions.PermissionCallbacks, AMapLocationListener {
    //项目信息
    private ProjectVO project;

    /**
     * Compared against the RiskType values to pick toolbar titles, the category code, the type
     * dictionary and whether the safety-sign row is shown. It keeps its default when the intent
     * has no type extra.
     */
    private int riskPointType;
    /**
     * Set from the project and written into riskManage only when a new point is being created.
     */
    private String orgId;
    /**
     * Sent as the orgId parameter when loadDictionary fetches area or department entries.
     */
    private String cdmId;
    /**
     * A non-blank value means an existing point is being viewed or edited, and a blank one means
     * creation. It decides the menu, the form's enabled state and whether the safety-sign default
     * is applied.
     */
    private String riskPointId;
    //风险点信息
    private DpRiskManageVO riskManage;
    //安装地点信息
    private String installPlace;
    //坐标信息
    private String position;
    //检查权限
    private static final int REQUEST_LOCATION_PERMISSION = 10001;
    //选择控件类型
    private static final int PICKER_AREA = 1;
    /**
     * These codes dispatch both showPicker and loadDictionary, so each must stay distinct.
     * PICKER_AREA and PICKER_DEPARTMENT also serve as activity request codes and must not equal
     * REQUEST_LOCATION_PERMISSION.
     */
    private static final int PICKER_TYPE = 2;
    private static final int PICKER_DEPARTMENT = 3;
    private static final int PICKER_POSSIBILITY = 4;
    private static final int PICKER_SEVERITY = 5;
    private static final int PICKER_CONTROL_LEVEL = 6;
    private static final int PICKER_FIRE_PROOF = 7;
    /**
     * Each index is passed to setSelectOptions so that reopening a picker starts at the last
     * choice. It is an offset into whichever list is current at that moment.
     */
    private int areaIndex = 0;
    private int typeIndex = 0;
    private int departmentIndex = 0;
    private int possibilityIndex = 0;
    private int severityIndex = 0;
    private int fireProofIndex = 0;
    private int controlLevelIndex = 0;
    /**
     * The lists stay empty until a dictionary response arrives. An empty list makes the click
     * handler fetch with the show flag set instead of opening a picker. The possibility and
     * severity lists are replaced in initData by locally built levels.
     */
    private List<DictionaryVO> areaList = new ArrayList<>();
    private List<DictionaryVO> typeList = new ArrayList<>();
    private List<DictionaryVO> departmentList = new ArrayList<>();
    private List<DictionaryVO> possibilityList = new ArrayList<>();
    private List<DictionaryVO> severityList = new ArrayList<>();
    private List<DictionaryVO> controlLevelList = new ArrayList<>();
    private List<DictionaryVO> fireProofList = new ArrayList<>();
    //Toolbar上的编辑按钮
    private MenuItem editMenuItem;
    //高德定位客户端
    public AMapLocationClient locationClient = null;
    /**
     * Saripaar checks this only on the create path. submitEdit repeats the empty check by hand
     * because editing never calls the validator.
     */
    @BindView(R.id.etName)
    @NotEmpty(message = "风险点名称名称不能为空")
    public EditText etName;
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @BindView(R.id.tvTypeTitle)
    public TextView tvTypeTitle;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvDepartment)
    public TextView tvDepartment;
    /**
     * Only updateRiskLevel or fillForm puts text here, so creation passes validation only after
     * both possibility and severity have been picked.
     */
    @BindView(R.id.tvRiskLevel)
    @NotEmpty(message = "风险等级不能为空")
    public TextView tvRiskLevel;
    @BindView(R.id.tvPossibility)
    @NotEmpty(message = "可能性不能为空")
    public TextView tvPossibility;
    @BindView(R.id.tvSeverity)
    @NotEmpty(message = "严重性不能为空")
    public TextView tvSeverity;
    @BindView(R.id.tvFireProofSign)
    public TextView tvFireProofSign;
    @BindView(R.id.ivSepLineSign)
    public ImageView ivSepLineSign;
    @BindView(R.id.llFireProofSign)
    public LinearLayout llFireProofSign;
    @BindView(R.id.tvControlLevel)
    @NotEmpty(message = "管控等级不能为空")
    public TextView tvControlLevel;
    /**
     * Visible only when creating. Editing submits through the toolbar menu instead.
     */
    @BindView(R.id.btnOk)
    public Button btnOk;
    /**
     * Built in initCommon and used when OK is tapped, so initCommon must run before any click
     * reaches btnOk.
     */
    private Validator validator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_risk_point;
    }

    /**
     * Supplies the action_edit item handled in onOptionsItemSelected. onPrepareOptionsMenu shows
     * it only for an existing point.
     */
    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Builds four entries named "1级" to "4级" with values "1" to "4". The value is what gets stored
     * as possibility or severity and multiplied in updateRiskLevel, so risk levels run from 1 × 1
     * = 1 to 4 × 4 = 16.
     */
    @NonNull
    private List<DictionaryVO> buildLevelList() {
        List<DictionaryVO> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DictionaryVO vo = new DictionaryVO();
            vo.setName((i + 1) + "级");
            vo.setValue("" + (i + 1));
            list.add(vo);
        }
        return list;
    }

    /**
     * Reads the type, project and id extras first, because the branches below depend on all three.
     * It then sets up the form mode and per-type labels and starts the background dictionary
     * fetches.
     */
    @Override
    public void initData() {
        super.initData();
        if (riskManage == null) {
            riskManage = new DpRiskManageVO();
        }
        Intent intent = getIntent();
        if (intent.hasExtra("key_type")) {
            riskPointType = intent.getIntExtra("key_type", RiskType.RISK_POINT_STATIC.getType());
        }
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        // Without a project, orgId and cdmId stay null, and area or department loads then send a
        // null orgId.
        if (project != null) {
            orgId = String.valueOf(project.getOrgId());
            cdmId = project.getCdmId();
        }
        if (intent.hasExtra("key_id")) {
            riskPointId = intent.getStringExtra("key_id");
        }
        // The detail request is asynchronous, so the fields stay empty and disabled until fillForm
        // runs in its callback.
        if (StringUtils.isNotBlank(riskPointId)) {
            setFormEnabled(false);
            btnOk.setVisibility(View.GONE);
            loadRiskPoint(riskPointId);
        } else {
            setFormEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
            // Only new points get the project's org and the dual-prevention marker. For existing
            // points riskManage is replaced when the detail response arrives.
            riskManage.setOrgId(orgId);
            //双重预防
            riskManage.setDualPrevention("dualPrevention");
        }
        // Static and job points show the safety-sign row, while device points hide it and use a
        // different type dictionary. Each branch stores its category ("1", "2" or "3") and
        // prefetches the type list with flag 0, so no picker opens.
        String url;
        if (riskPointType == RiskType.RISK_POINT_STATIC.getType()) {
            llFireProofSign.setVisibility(View.VISIBLE);
            ivSepLineSign.setVisibility(View.VISIBLE);
            tvTypeTitle.setText("风险点类型");
            tvType.setHint("请选择风险点类型");
            setToolbarTitle(StringUtils.isNotBlank(riskPointId) ? "静态风险点详情" : "新建静态风险点");
            riskManage.setRiskPointCategory("1");
            url = "http://server.example/api/device_types/tree/1233";
            loadDictionary(url, PICKER_TYPE, 0);
        } else if (riskPointType == RiskType.RISK_POINT_JOB.getType()) {
            llFireProofSign.setVisibility(View.VISIBLE);
            ivSepLineSign.setVisibility(View.VISIBLE);
            tvTypeTitle.setText("风险点类型");
            tvType.setHint("请选择风险点类型");
            setToolbarTitle(StringUtils.isNotBlank(riskPointId) ? "作业风险点详情" : "新建作业风险点");
            riskManage.setRiskPointCategory("2");
            url = "http://server.example/api/device_types/tree/1251";
            loadDictionary(url, PICKER_TYPE, 0);
        } else if (riskPointType == RiskType.RISK_POINT_DEVICE.getType()) {
            llFireProofSign.setVisibility(View.GONE);
            ivSepLineSign.setVisibility(View.GONE);
            tvTypeTitle.setText("设备类型");
            tvType.setHint("请选择设备类型");
            setToolbarTitle(StringUtils.isNotBlank(riskPointId) ? "设备风险点详情" : "新建设备风险点");
            riskManage.setRiskPointCategory("3");
            url = "http://server.example/api/device_types";
            loadDictionary(url, PICKER_TYPE, 0);
        }

        // Control-level and safety-sign dictionaries are prefetched silently. For a new point, the
        // safety-sign response also fills in its first entry as the default.
        url = "http://server.example/api/dictionary_datas/controlLevel/data";//管控等级
        loadDictionary(url, PICKER_CONTROL_LEVEL, 0);
        url = "http://server.example/api/dictionary_datas/fireproofSignCode/data";//安全标示设置情况
        loadDictionary(url, PICKER_FIRE_PROOF, 0);
        // These two lists are built locally, so their pickers never wait on the network.
        possibilityList = buildLevelList();
        severityList = buildLevelList();

    }

    /**
     * The validator is given this activity so that it scans the annotated fields above. Validation
     * results come back through the two ValidationListener methods.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * 风险点详情
     *
     * @param riskPointId 风险点ID
     */
    private void loadRiskPoint(String riskPointId) {
        // The request parameter carries only a category built from riskPointType. The id goes in
        // the path, and NO_CACHE makes every call hit the network.
        DpRiskManageVO dpRiskManageVO = new DpRiskManageVO();
        dpRiskManageVO.setRiskPointCategory(String.valueOf(riskPointType));
        String url = MessageFormat.format("http://server.example/api/risk_point/{0}", riskPointId);
        ApiRequests.getCached(getContext(), url, dpRiskManageVO.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Any other code is dropped without a message,
                // which leaves the form empty.
                if (resData.getCode() == 201) {
                    DpRiskManageVO rm = parseJsonObject(resData.getData(), DpRiskManageVO.class);
                    // The parsed object is deep-copied before it replaces riskManage. A null copy
                    // skips fillForm and leaves the form as it was.
                    riskManage = SerializationUtil.deepCopy(rm);
                    if (riskManage != null) {
                        fillForm();
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Possibility and severity show their raw stored values, such as "3", rather than picker names
     * like "3级". The risk level shows a category label without a colour, using the same cut-offs
     * as updateRiskLevel: 13 and up, 9 to 12, 4 to 8, and below 4.
     */
    private void fillForm() {
        etName.setText(riskManage.getName());
        tvArea.setText(riskManage.getBelongsName());
        tvType.setText(riskManage.getRiskPointTypeName());
        tvDepartment.setText(riskManage.getOrgName());
        tvPossibility.setText(riskManage.getPossibility());
        tvSeverity.setText(riskManage.getSeverity());
        tvControlLevel.setText(riskManage.getControlLevelName());
        tvFireProofSign.setText(riskManage.getFireproofSignName());
        int level = riskManage.getRiskLevel();
        if (level >= 13) {
            tvRiskLevel.setText("重大风险");
        } else if (level >= 9) {
            tvRiskLevel.setText("较大风险");
        } else if (level >= 4) {
            tvRiskLevel.setText("一般风险");
        } else {
            tvRiskLevel.setText("低风险");
        }
    }

    /**
     * Toggles every input together. btnOk is not touched here; its visibility is set separately in
     * initData.
     */
    private void setFormEnabled(boolean enabled) {
        this.etName.setEnabled(enabled);
        this.tvArea.setEnabled(enabled);
        this.tvType.setEnabled(enabled);
        this.tvDepartment.setEnabled(enabled);
        this.tvPossibility.setEnabled(enabled);
        this.tvSeverity.setEnabled(enabled);
        this.tvRiskLevel.setEnabled(enabled);
        this.tvControlLevel.setEnabled(enabled);
        this.tvFireProofSign.setEnabled(enabled);
        this.tvType.setEnabled(enabled);
    }

    /**
     * Stops the location client and releases it before the activity goes away, so no fix is
     * delivered to a destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Returning false hides the menu, so the edit action exists only when an existing point is
     * open.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (StringUtils.isNotBlank(riskPointId)) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    /**
     * editMenuItem is kept so that submitEdit's success callback can reset the title later.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The item's title acts as the mode flag. "编辑" means view mode, so the tap enables
            // editing and relabels the item "完成". A tap while it reads "完成" submits.
            if ("编辑".equals(item.getTitle().toString())) {
                setFormEnabled(true);
                item.setTitle("完成");
                if (riskPointType == RiskType.RISK_POINT_STATIC.getType()) {
                    setToolbarTitle("编辑静态风险点");
                } else if (riskPointType == RiskType.RISK_POINT_JOB.getType()) {
                    setToolbarTitle("编辑作业风险点");
                } else if (riskPointType == RiskType.RISK_POINT_DEVICE.getType()) {
                    setToolbarTitle("编辑设备风险点");
                }
            } else {
                submitEdit();
            }
        }
        // Every item, including toolbar back, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交编辑
     */
    private void submitEdit() {
        // Only the name is checked here. Everything else is posted as it currently stands in
        // riskManage.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("风险点名称名称不能为空");
            return;
        }
        riskManage.setName(etName.getText().toString().trim());
        // installPlace and position stay null unless a location fix has arrived through
        // onLocationChanged.
        riskManage.setInstallPlace(installPlace);
        riskManage.setPosition(position);
        // Uses the same endpoint and body form as submitCreate. The body is whatever
        // riskManage.toString() produces.
        ApiRequests.postData(getContext(), "http://server.example/api/risk_point", riskManage.toString(), new ApiCallback<ResData>() {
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
                // On code 201 the screen returns to view mode and its title. Any other non-null
                // response only shows its message, and the screen stays in edit mode.
                if (resData != null && resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    setFormEnabled(false);
                    if (riskPointType == RiskType.RISK_POINT_STATIC.getType()) {
                        setToolbarTitle("静态风险点详情");
                    } else if (riskPointType == RiskType.RISK_POINT_JOB.getType()) {
                        setToolbarTitle("作业风险点详情");
                    } else if (riskPointType == RiskType.RISK_POINT_DEVICE.getType()) {
                        setToolbarTitle("设备风险点详情");
                    }
                    // Resetting the title to "编辑" makes the next tap re-enter edit mode rather
                    // than submit again.
                    editMenuItem.setTitle("编辑");
                    // Posts the refresh event on the default EventBus so that subscribers can
                    // reload.
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                } else if (resData != null) {
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 提交新建
     */
    private void submitCreate() {
        // Takes the name and location fields at submit time, since they are not written into
        // riskManage as they change.
        riskManage.setName(etName.getText().toString().trim());
        riskManage.setInstallPlace(installPlace);
        riskManage.setPosition(position);
        ApiRequests.postData(getContext(), "http://server.example/api/risk_point", riskManage.toString(), new ApiCallback<ResData>() {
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
                if (resData != null && resData.getCode() == 201) {
                    resData.getData();
                    showToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    // The activity closes only after a 201 response. Failures keep the form open
                    // with the message shown.
                    finish();
                } else if (resData != null) {
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 更新风险点等级
     *
     * @param severity    严重等级
     * @param possibility 可能性
     */
    private void updateRiskLevel(int severity, int possibility) {
        // Stores the product of the two factors and shows it as a number with a colour band. For
        // example, 3 × 4 = 12 gives orange, 2 × 2 = 4 gives yellow, 4 × 4 = 16 gives red and 1 × 3
        // = 3 gives blue.
        int level = severity * possibility;
        riskManage.setRiskLevel(level);
        tvRiskLevel.setText(level + "");
        if (level >= 13) {
            tvRiskLevel.setBackgroundResource(R.color.risk_point_level_red);
        } else if (level >= 9) {
            tvRiskLevel.setBackgroundResource(R.color.risk_point_level_orange);
        } else if (level >= 4) {
            tvRiskLevel.setBackgroundResource(R.color.risk_point_level_yellow);
        } else {
            tvRiskLevel.setBackgroundResource(R.color.risk_point_level_blue);
        }
    }

    /**
     * Dictionary fields open a picker when their list is loaded, and otherwise fetch with flag 1
     * so the picker opens when data arrives. tvRiskLevel is bound here but has no case, so tapping
     * it does nothing.
     */
    @OnClick({R.id.tvArea, R.id.tvType, R.id.tvDepartment, R.id.tvPossibility,
            R.id.tvSeverity, R.id.tvFireProofSign, R.id.tvControlLevel, R.id.tvRiskLevel, R.id.btnOk})
    public void onViewClicked(View view) {
        String url = null;
        Bundle bundle;
        switch (view.getId()) {
            // Area and department are chosen on SelectRelationActivity. Its result returns to
            // onActivityResult under the picker code used as the request code.
            case R.id.tvArea:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putInt("key_type", SelectType.SELECT_AREA.getType());
                startActivityForResult2(getContext(), SelectRelationActivity.class, bundle, PICKER_AREA);
                break;
            case R.id.tvType:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty list means the prefetch failed or is still pending. This fetch uses
                // flag 1, so errors are toasted and the picker opens on success.
                if (typeList == null || typeList.isEmpty()) {
                    if (riskPointType == RiskType.RISK_POINT_DEVICE.getType()) {
                        url = "http://server.example/api/device_types";
                        loadDictionary(url, PICKER_TYPE, 1);
                    } else if (riskPointType == RiskType.RISK_POINT_STATIC.getType()) {
                        url = "http://server.example/api/device_types/tree/1233";
                        loadDictionary(url, PICKER_TYPE, 1);
                    } else if (riskPointType == RiskType.RISK_POINT_JOB.getType()) {
                        url = "http://server.example/api/device_types/tree/1251";
                        loadDictionary(url, PICKER_TYPE, 1);
                    }
                } else {
                    showPicker(typeList, PICKER_TYPE);
                }
                break;
            case R.id.tvDepartment:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putInt("key_type", SelectType.SELECT_ORG.getType());
                startActivityForResult2(getContext(), SelectRelationActivity.class, bundle, PICKER_DEPARTMENT);
                break;
            // These lists are built locally and are never empty, so the picker always opens.
            case R.id.tvPossibility:
                showPicker(possibilityList, PICKER_POSSIBILITY);
                break;
            case R.id.tvSeverity:
                showPicker(severityList, PICKER_SEVERITY);
                break;
            case R.id.tvFireProofSign:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (fireProofList == null || fireProofList.isEmpty()) {
                    url = "http://server.example/api/dictionary_datas/fireproofSignCode/data";//安全标示设置情况
                    loadDictionary(url, PICKER_FIRE_PROOF, 1);
                } else {
                    showPicker(fireProofList, PICKER_FIRE_PROOF);
                }
                break;
            case R.id.tvControlLevel:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (controlLevelList == null || controlLevelList.isEmpty()) {
                    url = "http://server.example/api/dictionary_datas/controlLevel/data";//管控等级
                    loadDictionary(url, PICKER_CONTROL_LEVEL, 1);
                } else {
                    showPicker(controlLevelList, PICKER_CONTROL_LEVEL);
                }
                break;
            // Validation results arrive in onValidationSucceeded or onValidationFailed.
            case R.id.btnOk:
                validator.validate();
                break;
        }
    }

    /**
     * Adds checks that the annotations cannot express because they depend on the point type.
     * Device points skip the safety-sign check since that row is hidden for them.
     */
    @Override
    public void onValidationSucceeded() {
        if (riskPointType != RiskType.RISK_POINT_DEVICE.getType()) {
            if (StringUtils.isBlank(tvType.getText().toString())) {
                showToast("风险点类型不能为空");
                return;
            }
            if (StringUtils.isBlank(tvFireProofSign.getText().toString())) {
                showToast("安全标示设立情况不能为空");
                return;
            }
        } else {
            if (StringUtils.isBlank(tvType.getText().toString())) {
                showToast("设备类型不能为空");
                return;
            }
        }

        submitCreate();
    }

    /**
     * Annotated EditTexts get an inline error, and other views produce a toast for each failed
     * rule.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * 显示单选选择器
     *
     * @param selectableList 可选数据
     * @param pickerType     业务类型
     */
    private void showPicker(final List<DictionaryVO> selectableList, final int pickerType) {
        // Returns silently on a null or empty list. The selection handler stores an id, sid or
        // value in riskManage, the entry's name in the view, and the chosen position in the
        // matching index.
        if (selectableList == null || selectableList.size() == 0) {
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (pickerType == PICKER_AREA) {
                    riskManage.setBelongsId(String.valueOf(selectableList.get(options1).getId()));
                    tvArea.setText(selectableList.get(options1).getName());
                    areaIndex = options1;
                } else if (pickerType == PICKER_TYPE) {
                    if (riskPointType == RiskType.RISK_POINT_DEVICE.getType()) {
                    }
                    // Type selections store the entry's sid, while area and department use getId
                    // and the rest use getValue.
                    riskManage.setRiskPointType(selectableList.get(options1).getSid());
                    tvType.setText(selectableList.get(options1).getName());
                    typeIndex = options1;
                } else if (pickerType == PICKER_DEPARTMENT) {
                    riskManage.setOrgId(String.valueOf(selectableList.get(options1).getId()));
                    tvDepartment.setText(selectableList.get(options1).getName());
                    departmentIndex = options1;
                } else if (pickerType == PICKER_POSSIBILITY) {
                    riskManage.setPossibility(selectableList.get(options1).getValue());
                    tvPossibility.setText(selectableList.get(options1).getName());
                    possibilityIndex = options1;
                    // The level is recomputed only when the other factor is already set and
                    // numeric. For example, picking possibility 2 before any severity shows no
                    // level until severity is picked as well.
                    if (StringUtils.isNotBlank(riskManage.getSeverity()) && TextUtils.isDigitsOnly(riskManage.getSeverity())) {
                        int severity = Integer.valueOf(riskManage.getSeverity());
                        if (StringUtils.isNotBlank(riskManage.getPossibility())) {
                            int possibility = Integer.valueOf(riskManage.getPossibility());
                            updateRiskLevel(severity, possibility);
                        }
                    }
                } else if (pickerType == PICKER_SEVERITY) {
                    riskManage.setSeverity(selectableList.get(options1).getValue());
                    tvSeverity.setText(selectableList.get(options1).getName());
                    severityIndex = options1;
                    if (StringUtils.isNotBlank(riskManage.getPossibility()) && TextUtils.isDigitsOnly(riskManage.getPossibility())) {
                        int possibility = Integer.valueOf(riskManage.getPossibility());
                        if (StringUtils.isNotBlank(riskManage.getSeverity())) {
                            int severity = Integer.valueOf(riskManage.getSeverity());
                            updateRiskLevel(severity, possibility);
                        }
                    }
                } else if (pickerType == PICKER_CONTROL_LEVEL) {
                    riskManage.setControlLevel(selectableList.get(options1).getValue());
                    tvControlLevel.setText(selectableList.get(options1).getName());
                    controlLevelIndex = options1;
                } else if (pickerType == PICKER_FIRE_PROOF) {
                    riskManage.setFireproofSignCode(selectableList.get(options1).getValue());
                    tvFireProofSign.setText(selectableList.get(options1).getName());
                    fireProofIndex = options1;
                }
            }

        }).build();
        // Titles and preselected rows follow the picker type. The type title changes with the
        // point type.
        if (pickerType == PICKER_AREA) {
            picker.setTitleText("所属区域");
            picker.setSelectOptions(areaIndex);
        } else if (pickerType == PICKER_TYPE) {
            picker.setTitleText(riskPointType == RiskType.RISK_POINT_DEVICE.getType() ?
                    "设备类型" : "风险点类型");
            picker.setSelectOptions(typeIndex);
        } else if (pickerType == PICKER_DEPARTMENT) {
            picker.setTitleText("责任部门");
            picker.setSelectOptions(departmentIndex);
        } else if (pickerType == PICKER_POSSIBILITY) {
            picker.setTitleText("可能性");
            picker.setSelectOptions(possibilityIndex);
        } else if (pickerType == PICKER_SEVERITY) {
            picker.setTitleText("严重性");
            picker.setSelectOptions(severityIndex);
        } else if (pickerType == PICKER_CONTROL_LEVEL) {
            picker.setTitleText("管控等级");
            picker.setSelectOptions(controlLevelIndex);
        } else if (pickerType == PICKER_FIRE_PROOF) {
            picker.setTitleText("安全标识设立情况");
            picker.setSelectOptions(fireProofIndex);
        }
        picker.setPicker(selectableList);
        picker.show();
    }

    /**
     * 显示多选对话框
     *
     * @param textView 显示选择结果的控件
     * @param list     可选数据
     */
    private void showMultiChoiceDialog(final TextView textView, final List<DictionaryVO> list) {
        // Does nothing for a null or empty list. Items start unchecked, and item clicks are
        // ignored because the checked set is read only when "提交" is pressed.
        if (list != null && list.size() != 0) {
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i).getName();
            }
            QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getContext())
                    .setCheckedItems(new int[0]).addItems(items, (dialog, which) -> {});
            builder.addAction("取消", (dialog, index) -> dialog.dismiss());
            builder.addAction("提交", (dialog, index) -> applyMultiChoice(builder, list, textView, dialog, index));
            builder.create(R.style.QMUI_Dialog).show();
        }
    }

    /**
     * 将多选结果写入控件和管控等级
     */
    private void applyMultiChoice(QMUIDialog.MultiCheckableDialogBuilder builder, List<DictionaryVO> list,
                                  TextView textView, QMUIDialog dialog, int index) {
        // Joins the checked entries' names and values with commas, skipping null entries. For
        // example, checking the first and third entries gives "A,C" when their names are A and C.
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
            DictionaryVO vo = list.get(builder.getCheckedItemIndexes()[i]);
            if (vo != null) {
                if (names.length() != 0) {
                    names.append(",");
                }
                names.append(vo.getName());
                if (values.length() != 0) {
                    values.append(",");
                }
                values.append(vo.getValue());
            }
        }
        textView.setText(names.toString());
        // The joined values are always stored as the control level, whatever text view was passed
        // in.
        riskManage.setControlLevel(values.toString());
        dialog.dismiss();
    }

    /**
     * 加载下拉数据
     *
     * @param url            请求地址
     * @param pickerType     业务类型
     * @param showPickerFlag 是否显示
     */
    private void loadDictionary(String url, final int pickerType, final int showPickerFlag) {
        // Only area and department requests carry parameters, with cdmId sent as the orgId.
        String params = null;
        //所属区域、责任部门需要orgId参数
        if (pickerType == PICKER_DEPARTMENT || pickerType == PICKER_AREA) {
            BaseParams baseParams = new BaseParams();
            baseParams.setOrgId(cdmId);
            params = baseParams.toString();
        }
        // Each call builds its own callback, so pickerShown guards only this request's responses.
        ApiRequests.getCached(getContext(), url, params, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                // Errors are shown only for loads started by a tap (flag 1). Prefetches fail
                // silently and are retried on the next tap.
                if (showPickerFlag == 1) {
                    showToast(e.getMessage());
                }
            }

            // Cached and remote data that differ answer twice; the picker opens for the first only.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 with a non-empty parsed list replaces the stored list. Any other
                // response leaves the previous list in place.
                if (resData.getCode() == 201) {
                    String data = resData.getData();
                    List<DictionaryVO> list = parseJsonArray(data, DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        if (pickerType == PICKER_TYPE) {
                            typeList = list;
                            if (showPickerFlag == 1 && !pickerShown) {
                                pickerShown = true;
                                showPicker(typeList, pickerType);
                            }
                        } else if (pickerType == PICKER_DEPARTMENT) {
                            departmentList = list;
                            if (showPickerFlag == 1 && !pickerShown) {
                                pickerShown = true;
                                showPicker(departmentList, pickerType);
                            }
                        } else if (pickerType == PICKER_AREA) {
                            areaList = list;
                            if (showPickerFlag == 1 && !pickerShown) {
                                pickerShown = true;
                                showPicker(areaList, pickerType);
                            }
                        } else if (pickerType == PICKER_FIRE_PROOF) {
                            // For a new point, the first safety-sign entry becomes the default in both
                            // the view and riskManage. An existing point keeps its loaded value.
                            fireProofList = list;
                            if (StringUtils.isBlank(riskPointId)) {
                                tvFireProofSign.setText(fireProofList.get(0).getName());
                                riskManage.setFireproofSignCode(list.get(0).getValue());
                                fireProofIndex = 0;
                            }
                            if (showPickerFlag == 1 && !pickerShown) {
                                pickerShown = true;
                                showPicker(fireProofList, pickerType);
                            }
                        } else if (pickerType == PICKER_CONTROL_LEVEL) {
                            controlLevelList = list;
                            if (showPickerFlag == 1 && !pickerShown) {
                                pickerShown = true;
                                showPicker(controlLevelList, pickerType);
                            }
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    //<editor-fold desc="高德地图定位">
    private void requestLocationPermission() {
        // Only coarse location is requested.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // Runtime permission requests apply only above API 22. Older devices grant the permission
        // at install, so locating starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && !EasyPermissions.hasPermissions(getContext(), permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_location),
                    REQUEST_LOCATION_PERMISSION, permissions);
        } else {
            startLocating();
        }
    }

    /**
     * 启动定位
     */
    private void startLocating() {
        // The client is created once and reused. Its options request a single high-accuracy fix
        // with an address and a 20 × 1000 = 20000 ms HTTP timeout.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        locationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(20 * 1000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();
                installPlace = amapLocation.getAddress();
                // Stored as "longitude,latitude" in that order, for example "116.4,39.9", and sent
                // with the next submit.
                position = longitude + "," + latitude;
            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="权限回调">
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only the location request code starts locating.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            //启动定位
            startLocating();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // For a permanent denial, the settings dialog carries the request code so that returning
        // from settings reaches onActivityResult. Otherwise a reminder dialog offers to ask again.
        String tip = getResources().getString(R.string.permission_tip_location_denid);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(tip)
                    .setRationale("如果不打开定位权限，将无法保存装置位置信息")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            showPermissionDialog(requestCode, "如果不打开定位权限，将无法保存装置位置信息");
        }
    }

    /**
     * 权限提醒对话框
     */
    private void showPermissionDialog(int requestCode, String message) {
        // The dialog cannot be dismissed by tapping outside. "取消" only closes it, and "确定" asks
        // for the permission again.
        new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> onPermissionDialogNegative(dialog, which)).setCancelable(false).create().show();
    }

    /**
     * Runs on the dialog's confirm button, closing the dialog and then asking for the permission
     * again.
     */
    private void onPermissionDialogNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
        requestLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Besides the picker request codes, this also handles the return from the settings screen.
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen may return without RESULT_OK and without data, so its request code
        // is let through regardless of the result code.
        if (resultCode == RESULT_OK || requestCode == REQUEST_LOCATION_PERMISSION) {
            // A relation screen that returns no data leaves the form unchanged.
            if (null == data && requestCode != REQUEST_LOCATION_PERMISSION) {
                return;
            }
            RelationVO relationVO = null;
            // The chosen area's id goes into belongsId.
            if (requestCode == PICKER_AREA) {
                relationVO = (RelationVO) data.getSerializableExtra("extra_data");
                if (relationVO == null) {
                    return;
                }
                tvArea.setText(relationVO.getName());
                riskManage.setBelongsId(String.valueOf(relationVO.getId()));
            } else if (requestCode == PICKER_DEPARTMENT) {
                relationVO = (RelationVO) data.getSerializableExtra("extra_data");
                if (relationVO == null) {
                    return;
                }
                tvDepartment.setText(relationVO.getName());
                // Choosing a department overwrites the org id that initData set for a new point.
                riskManage.setOrgId(String.valueOf(relationVO.getId()));
            } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
                // Coming back from settings re-checks the permission, then starts locating if it
                // was granted.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //启动定位
                    startLocating();
                }
            }
        }
    }
    //</editor-fold>
}
