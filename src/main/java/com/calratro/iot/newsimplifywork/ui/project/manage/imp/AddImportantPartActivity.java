/*
 * Runs one form for creating, viewing and editing an important part, choosing the mode by whether
 * an id extra is present. In create mode, initData preloads five option lists and applies default
 * selections. The OK button then runs the annotation validator, and on success the part is posted.
 * In view mode, the part is loaded by id and the form stays disabled until the edit menu item
 * enables it; a second tap submits the changes. Pickers, form filling and both submit paths share
 * one importantPart object: pickers write codes into it at once, while text inputs are copied in
 * only at submit time.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.imp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ImpPartVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.common.SerializationUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 新建/编辑/查看 重点部位
 * 备注： 参数：项目的key_project
 * 编辑：传入key_id
 */
public class AddImportantPartActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * The type keys 0, 1, 4, 5 and 6 select which list, label, stored index and importantPart
     * setter a load or picker works on.
     */
    private static final int TYPE_BUILDING = 0;
    private static final int TYPE_PART_TYPE = 1;
    @BindView(R.id.etLocation)
    public EditText etLocation;
    @BindView(R.id.etFloor)
    public EditText etFloor;
    @BindView(R.id.tvCategory)
    public TextView tvCategory;
    @BindView(R.id.tvFireProofingState)
    public TextView tvFireProofingState;
    @BindView(R.id.tvResistFire)
    @NotEmpty(message = "耐火等级不能为空")
    public TextView tvResistFire;
    @BindView(R.id.tvReason)
    @NotEmpty(message = "确立消防安全重点部位原因不能为空")
    public TextView tvReason;
    @BindView(R.id.tvHazardInfo)
    @NotEmpty(message = "危险源情况不能为空")
    public TextView tvHazardInfo;
    @BindView(R.id.etBuildArea)
    public EditText etBuildArea;
    @BindView(R.id.tvBuilding)
    @NotEmpty(message = "所属建筑不能为空")
    public TextView tvBuilding;
    @BindView(R.id.tvType)
    @NotEmpty(message = "重点部位类型不能为空")
    public TextView tvType;
    @BindView(R.id.btnOk)
    public Button btnOk;
    @BindView(R.id.etName)
    @NotEmpty(message = "重点部位名称不能为空")
    public EditText etName;
    private Validator validator;
    private ProjectVO project;
    /**
     * Last chosen row for each list. showPicker opens each picker at its stored row, and
     * showDefaultSelections moves the part type, reason and hazard rows.
     */
    private int buildingIndex = 0, partTypeIndex = 0;
    /**
     * Empty until a load succeeds. An empty list makes the matching label's click fetch again
     * instead of opening a picker.
     */
    private List<DictionaryVO> buildings = new ArrayList<>();
    private List<DictionaryVO> partTypes = new ArrayList<>();
    private List<DictionaryVO> resistFireList = new ArrayList<>();
    /**
     * 重点部位ID
     */
    private String partId;
    /**
     * Kept so that a successful submitEdit can set its title back to the view-mode label.
     */
    private MenuItem editMenuItem;
    /**
     * Starts empty for create mode and is replaced by the loaded copy in view mode. Pickers and
     * both submits write into this one object.
     */
    private ImpPartVO importantPart = new ImpPartVO();
    //耐火等级
    private static final int TYPE_RESIST_FIRE = 4;
    private int resistFireIndex = 0;
    private List<DictionaryVO> reasonList = new ArrayList<>();
    private static final int TYPE_REASON = 5;
    private int reasonIndex = 0;
    private List<DictionaryVO> hazardList = new ArrayList<>();
    private static final int TYPE_HAZARD = 6;
    private int hazardIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imporant_part;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, including the finish after a failed load in loadPart.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Stored on every selection. submitEdit is reached only from the edit item, so by then
        // this holds that item.
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The item's title is the mode flag: the view-mode label enables the form in place,
            // keeping the loaded values, while any other title submits.
            if ("编辑".equals(item.getTitle().toString())) {
                setFormEnabled(true);
                item.setTitle("完成");
                setToolbarTitle("重点部位编辑");
            } else {
                submitEdit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With no part id, which is create mode, returning false hides the menu, so the edit
        // toggle exists only for a loaded part.
        if (StringUtils.isNotBlank(partId)) {
            return super.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is reported on its own. Text inputs show it inline, and any other view gets a
        // toast, so several empty pickers give several toasts.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                // Display error messages ;)
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Only the create path runs the validator, because btnOk is visible only in create mode;
        // submitEdit() checks the required name itself.
        submitAdd();
    }

    @OnClick({R.id.tvBuilding, R.id.tvType, R.id.btnOk, R.id.tvResistFire, R.id.tvReason, R.id.tvHazardInfo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // The result arrives through onValidationSucceeded or onValidationFailed, both on
                // this activity.
                validator.validate();
                break;
            case R.id.tvBuilding:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // If the list is still empty, because its preload failed or returned nothing, it
                // is fetched with showPicker 1 and the picker opens when data arrives. Otherwise
                // the stored list opens at once.
                if (buildings == null || buildings.size() <= 0) {
                    loadDictionary("http://server.example/api/buildings", TYPE_BUILDING, 1);
                } else {
                    showPicker(buildings, TYPE_BUILDING);
                }
                break;
            case R.id.tvType:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (partTypes == null || partTypes.size() <= 0) {
                    loadDictionary("http://server.example/api/dictionary_datas/importantPartType/data", TYPE_PART_TYPE, 1);
                } else {
                    showPicker(partTypes, TYPE_PART_TYPE);
                }
                break;
            case R.id.tvResistFire:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (resistFireList == null || resistFireList.size() <= 0) {
                    loadDictionary("http://server.example/api/dictionary_datas/buildingResistFireCode/data", TYPE_RESIST_FIRE, 1);
                } else {
                    showPicker(resistFireList, TYPE_RESIST_FIRE);
                }
                break;
            case R.id.tvReason:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (reasonList == null || reasonList.size() <= 0) {
                    loadDictionary("http://server.example/api/dictionary_datas/establishReasonCode/data", TYPE_REASON, 1);
                } else {
                    showPicker(reasonList, TYPE_REASON);
                }
                break;
            case R.id.tvHazardInfo:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (hazardList == null || hazardList.size() <= 0) {
                    loadDictionary("http://server.example/api/dictionary_datas/dangerSourceCode/data", TYPE_HAZARD, 1);
                } else {
                    showPicker(hazardList, TYPE_HAZARD);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both extras are optional. Without key_project, new parts get no org or charge person,
        // and building loads are unfiltered. Without key_id, the activity runs in create mode.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            partId = intent.getStringExtra("key_id");
        }
        /**
         *如果有id 表示编辑   没有 表示新增
         */
        String title = null;
        // partId is set only here, so the mode chosen now holds for the whole session.
        if (StringUtils.isNotBlank(partId)) {
            title = "重点部位详情";
            // View mode preloads no option lists; each picker fetches its list on first tap after
            // editing is enabled.
            setFormEnabled(false);
            btnOk.setVisibility(View.GONE);
            loadPart(partId);
        } else {
            title = "新建重点部位";
            setFormEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
            // Preloads use showPicker 0: failures show no toast, and each list that arrives
            // triggers showDefaultSelections again. The direct call afterwards usually finds the
            // lists still empty.
            loadDictionary("http://server.example/api/buildings", TYPE_BUILDING, 0);
            loadDictionary("http://server.example/api/dictionary_datas/importantPartType/data", TYPE_PART_TYPE, 0);
            //耐火等级
            loadDictionary("http://server.example/api/dictionary_datas/buildingResistFireCode/data", TYPE_RESIST_FIRE, 0);
            //确立原因代码
            loadDictionary("http://server.example/api/dictionary_datas/establishReasonCode/data", TYPE_REASON, 0);
            //危险源情况代码
            loadDictionary("http://server.example/api/dictionary_datas/dangerSourceCode/data", TYPE_HAZARD, 0);
            //设置默认选中项
            showDefaultSelections();
        }
        setToolbarTitle(title);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator scans this activity's annotated fields and reports to its two listener
        // methods.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * type=0 表示 建筑物
     * type=1 表示 重点部位类型
     *
     * @param showPicker 表示显示选择
     */
    private void loadDictionary(String url, final int type, final int showPicker) {
        // Only the building list is filtered, by the project's org id when a project was passed;
        // every other dictionary is fetched with null params.
        String params = null;
        if (type == TYPE_BUILDING) {
            BaseParams baseParams = new BaseParams();
            if (project != null) {
                baseParams.setOrgId(project.getOrgId() + "");
            }
            params = baseParams.toString();
        }
        ApiRequests.getCached(getContext(), url, params, new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException exception) {
                // Errors are shown only for a tap-triggered load. A failed preload leaves the list
                // empty, to be fetched on the next tap.
                if (showPicker == 1) {
                    showToast(exception.getMessage());
                }
            }

            // Cached and remote data that differ answer twice; the picker opens for the first only.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                // Any code other than 201 is dropped silently. The stored list stays as it was,
                // so the next tap fetches again.
                if (resData.getCode() == 201) {
                    // A null or empty parsed list changes nothing.
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        if (showPicker == 1 && !pickerShown) {
                            pickerShown = true;
                            showPicker(list, type);
                        }
                        // A second answer, from the server after the cache, still replaces the
                        // stored list, and in preload mode it reapplies the defaults.
                        switch (type) {
                            case TYPE_BUILDING:
                                buildings = list;
                                break;
                            case TYPE_PART_TYPE:
                                partTypes = list;
                                break;
                            case TYPE_RESIST_FIRE:
                                resistFireList = list;
                                break;
                            case TYPE_REASON:
                                reasonList = list;
                                break;
                            case TYPE_HAZARD:
                                hazardList = list;
                                break;
                            default:
                                break;
                        }
                        // Defaults apply only to preloads, so a tap-triggered load leaves the
                        // current choices alone.
                        if (showPicker == 0) {
                            showDefaultSelections();
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * Sets each list's default label and code once that list is long enough. Building and fire
     * resistance take entry 0, part type entry 5, reason entry 4 and hazard entry 9. Example: with
     * 5 part types the check size() > 5 fails, so the type label stays blank and partTypeIndex
     * stays 0. Every call reapplies all loaded lists, so a choice made before a later preload
     * arrives is set back to its default label and code.
     */
    private void showDefaultSelections() {
        if (buildings != null && buildings.size() > 0) {
            tvBuilding.setText(buildings.get(0).getName());
            // The building code is the entry's id; every other list stores the entry's value.
            importantPart.setBuildingId(buildings.get(0).getId().toString());
        }
        if (partTypes != null && partTypes.size() > 5) {
            tvType.setText(partTypes.get(5).getName());
            importantPart.setImportantPartType(partTypes.get(5).getValue());
            partTypeIndex = 5;
        }
        if (resistFireList != null && resistFireList.size() > 0) {
            tvResistFire.setText(resistFireList.get(0).getName());
            importantPart.setBuildingResistFireCode(resistFireList.get(0).getValue());
        }
        if (reasonList != null && reasonList.size() > 4) {
            tvReason.setText(reasonList.get(4).getName());
            importantPart.setEstablishReasonCode(reasonList.get(4).getValue());
            reasonIndex = 4;
        }
        if (hazardList != null && hazardList.size() > 9) {
            tvHazardInfo.setText(hazardList.get(9).getName());
            importantPart.setDangerSourceCode(hazardList.get(9).getValue());
            hazardIndex = 9;
        }
    }

    /**
     * Toggles every input, including the category and fireproof labels. btnOk's visibility is set
     * separately by initData.
     */
    private void setFormEnabled(boolean enabled) {
        etName.setEnabled(enabled);
        etBuildArea.setEnabled(enabled);
        tvBuilding.setEnabled(enabled);
        tvType.setEnabled(enabled);
        etLocation.setEnabled(enabled);
        etFloor.setEnabled(enabled);
        tvCategory.setEnabled(enabled);
        tvFireProofingState.setEnabled(enabled);
        tvResistFire.setEnabled(enabled);
        tvReason.setEnabled(enabled);
        tvHazardInfo.setEnabled(enabled);
    }

    /**
     * Null options are ignored. The listener captures this same list, so the chosen row indexes
     * the list the picker showed.
     */
    private void showPicker(final List<DictionaryVO> options, final int type) {
        if (options == null) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen row: its code goes into importantPart, its name into the
                // label, and the row into the index used to reopen this picker.
                if (type == TYPE_BUILDING) {
                    importantPart.setBuildingId(options.get(options1).getId().toString());
                    tvBuilding.setText(options.get(options1).getName());
                    buildingIndex = options1;
                } else if (type == TYPE_PART_TYPE) {
                    importantPart.setImportantPartType(options.get(options1).getValue());
                    tvType.setText(options.get(options1).getName());
                    partTypeIndex = options1;
                } else if (type == TYPE_RESIST_FIRE) {
                    importantPart.setBuildingResistFireCode(options.get(options1).getValue());
                    tvResistFire.setText(options.get(options1).getName());
                    resistFireIndex = options1;
                } else if (type == TYPE_REASON) {
                    importantPart.setEstablishReasonCode(options.get(options1).getValue());
                    tvReason.setText(options.get(options1).getName());
                    reasonIndex = options1;
                } else if (type == TYPE_HAZARD) {
                    importantPart.setDangerSourceCode(options.get(options1).getValue());
                    tvHazardInfo.setText(options.get(options1).getName());
                    hazardIndex = options1;
                }
            }
        }).build();
        // Each picker opens at the row last chosen for its type, or at a default row set by
        // showDefaultSelections.
        if (type == TYPE_BUILDING) {
            pvOptions.setTitleText("所属建筑");
            pvOptions.setSelectOptions(buildingIndex);
        } else if (type == TYPE_PART_TYPE) {
            pvOptions.setTitleText("重点部位类型");
            pvOptions.setSelectOptions(partTypeIndex);
        } else if (type == TYPE_RESIST_FIRE) {
            pvOptions.setTitleText("耐火等级");
            pvOptions.setSelectOptions(resistFireIndex);
        } else if (type == TYPE_REASON) {
            pvOptions.setTitleText("消防安全重点部位原因");
            pvOptions.setSelectOptions(reasonIndex);
        } else if (type == TYPE_HAZARD) {
            pvOptions.setTitleText("危险源情况");
            pvOptions.setSelectOptions(hazardIndex);
        }
        pvOptions.setPicker(options);
        pvOptions.show();
    }

    private void submitAdd() {
        // The duty code is fixed for every new part, and a blank floor is sent as floor 1.
        importantPart.setName(etName.getText().toString().trim());
        // Area and position are sent as trimmed text and may be empty, since only the name among
        // the text inputs is validated.
        importantPart.setOverallFloorage(etBuildArea.getText().toString().trim());
        importantPart.setPosition(etLocation.getText().toString().trim());
        importantPart.setFloor(StringUtils.isBlank(etFloor.getText().toString()) ? "1" : etFloor.getText().toString().trim());
        importantPart.setDutyCode("1");
        // Without a project, the org and charge-person fields stay unset.
        if (project != null) {
            importantPart.setOrgId(project.getOrgId());
            importantPart.setChargePersonName(project.getFireCustodianName());
            importantPart.setChargePersonId(project.getFireCustodianId());
            importantPart.setChargePersonTel(project.getFireCustodianPhone());
        }
        ApiRequests.postData(getContext(), "http://server.example/api/important_parts", importantPart.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. It refreshes the part and device lists through
                // EventBus and closes with RESULT_OK. Other codes toast the server message, and a
                // null response shows nothing.
                if (resData != null && resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_imp_part"));
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    finish();
                } else {
                    if (resData != null) {
                        showToast(resData.getMessage());
                    }
                }
            }
        });
    }

    private void loadPart(String id) {
        // MessageFormat puts the id into the path exactly as given.
        String url = MessageFormat.format("http://server.example/api/important_parts/{0}", id);
        // NO_CACHE means the detail is always read from the server, with no cached answer first.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException exception) {
                // A failed load toasts the error and closes the activity, which still reports
                // RESULT_OK through finish.
                showToast(exception.getMessage());
                finish();
            }

            @Override
            public void onSuccess(ResData resData) {
                // A non-201 answer leaves importantPart empty and the disabled form blank.
                if (resData.getCode() == 201) {
                    ImpPartVO vo = parseJsonObject(resData.getData(), ImpPartVO.class);
                    // The deep copy becomes the working object that pickers and submitEdit change.
                    importantPart = SerializationUtil.deepCopy(vo);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * The pickers' fields show names only. Their codes stay in importantPart, so of the values set
     * here only the name, area, position and floor are read back on submit.
     */
    private void fillForm() {
        etName.setText(importantPart.getName());
        etBuildArea.setText(importantPart.getOverallFloorage());
        tvBuilding.setText(importantPart.getBuildingName());
        tvResistFire.setText(importantPart.getBuildingResistFireName());
        tvType.setText(importantPart.getImportantPartTypeName());
        etLocation.setText(importantPart.getPosition());
        etFloor.setText(importantPart.getFloor());
        // The category label shows the raw duty code, not a name.
        tvCategory.setText(importantPart.getDutyCode());
        tvFireProofingState.setText(importantPart.getFireproofSignName());

        tvResistFire.setText(importantPart.getBuildingResistFireName());
        tvReason.setText(importantPart.getEstablishReasonName());
        tvHazardInfo.setText(importantPart.getDangerSourceName());
    }

    private void submitEdit() {
        // Only the name is checked here. The validator's other required fields are not rechecked
        // in edit mode, but picker fields can only be changed to a listed entry.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("重点部位名称不能为空");
            return;
        }
        // The name, area, position and floor are taken from the form text. All other fields come
        // from importantPart as loaded or as changed by the pickers.
        importantPart.setName(etName.getText().toString().trim());
        importantPart.setOverallFloorage(etBuildArea.getText().toString().trim());
        importantPart.setPosition(etLocation.getText().toString().trim());
        importantPart.setFloor(etFloor.getText().toString().trim());
        // Sends the whole working object to the same URL as submitAdd, but through submitData
        // rather than postData.
        ApiRequests.submitData(getContext(), "http://server.example/api/important_parts", importantPart.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                // On 201 the activity stays open and returns to view mode, and only the part-list
                // refresh event is posted.
                if (resData != null && resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_imp_part"));
                    setFormEnabled(false);
                    // Restoring the view-mode title makes the next tap on the item enter edit mode
                    // again.
                    editMenuItem.setTitle("编辑");
                    setToolbarTitle("重点部位详情");
                } else {
                    if (resData != null) {
                        showToast(resData.getMessage());
                    }
                }
            }
        });
    }

}
