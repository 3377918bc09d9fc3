/*
 * Shows a form for one building of a project that either creates a new building or shows an
 * existing one read-only and lets the user switch it into editing. With a building id in the
 * intent, it fetches that building, fills the form and offers only the toolbar menu item. Without
 * an id, it preloads five dictionaries to pick default values and shows the OK button. The five
 * coded fields are chosen from dictionary pickers, which write the chosen code into the shared
 * building object and the chosen name into the matching text view. Saripaar validation guards
 * creation, while an update checks only the three typed fields before sending the same building
 * object.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.building;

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
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.BuildingsVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.MessageFormat;
import java.util.List;

/**
 * 项目管理 - 建筑 - 新建建筑
 */
public class BuildingAddActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Remembered by onOptionsItemSelected so that updateBuilding's success callback can reset this
     * item's title; it stays null until a menu item is selected.
     */
    private MenuItem menuItem;
    /**
     * Comes from the key_id extra; a non-blank value puts the screen in detail/edit mode and lets
     * onPrepareOptionsMenu show the menu.
     */
    private String buildingId;
    private ProjectVO project;
    private ProjectVO savedProject;
    /**
     * Used as the orgId when creating without a project, and carried across recreation under the
     * extra_data key.
     */
    private String extraData;
    /**
     * A single object shared by the pickers, the loadDictionary defaults, loadBuilding and the
     * create and update requests; its dictionary codes are set only by picker choices, defaults or
     * the loaded building.
     */
    private BuildingsVO building = new BuildingsVO();
    /**
     * Cached dictionary entries per field; each stays null until loadDictionary stores a non-empty
     * result, and while it is null showDictionary fetches before opening the picker.
     */
    private List<DictionaryVO> useKindList;
    private List<DictionaryVO> structureList;
    private List<DictionaryVO> fireDangerList;
    private List<DictionaryVO> resistFireList;
    private List<DictionaryVO> buildingTypeList;
    /**
     * Last picked position per field, used as the picker's initial selection; they start at 0 and
     * are not changed by the defaults that loadDictionary sets.
     */
    private int useKindIndex = 0;
    private int structureIndex = 0;
    private int fireDangerIndex = 0;
    private int resistFireIndex = 0;
    private int buildingTypeIndex = 0;
    private Validator validator;

    /**
     * Keys that tell loadDictionary and showPicker which field a dictionary belongs to; they only
     * need to be distinct from each other.
     */
    private final static int useKindType = 0, structureType = 1,
            fireDangerType = 3, resistFireType = 4, buildingTypeType = 5;
    /**
     * Saripaar checks these NotEmpty fields before createBuilding runs; for the text views, this
     * means a name must have come from a default, a loaded building or the picker.
     */
    @NotEmpty(message = "建筑名称不能为空")
    @BindView(R.id.etBuilidingName)
    public EditText etBuilidingName;

    @BindView(R.id.tvFunction)
    @NotEmpty(message = "使用性质不能为空")
    public TextView tvFunction;

    @BindView(R.id.tvFireDanger)
    @NotEmpty(message = "火灾危险等级不能为空")
    public TextView tvFireDanger;

    @BindView(R.id.tvResistFire)
    @NotEmpty(message = "耐火等级不能为空")
    public TextView tvResistFire;

    @BindView(R.id.tvStructureType)
    @NotEmpty(message = "结构类型不能为空")
    public TextView tvStructureType;

    @NotEmpty(message = "地上层数不能为空")
    @BindView(R.id.etUpperNmber)
    public EditText etUpperNmber;

    @NotEmpty(message = "地下层数不能为空")
    @BindView(R.id.etUndergroundNumber)
    public EditText etUndergroundNumber;

    @BindView(R.id.tvBuildingType)
    @NotEmpty(message = "建筑类型不能为空")
    public TextView tvBuildingType;

    @BindView(R.id.btnOk)
    public Button btnOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_building_add;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    /**
     * Every call reports RESULT_OK with an empty intent, whether or not anything was saved.
     */
    @Override
    public void finish() {
        //向上一个页面传送结果
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Kept so that the update's success callback can turn this same item back to the edit
        // label.
        menuItem = item;

        switch (item.getItemId()) {
            case R.id.action_edit:
                // The item title doubles as the mode flag: with the edit label, it unlocks the
                // fields and switches to the done label; with any other title, the tap submits
                // through updateBuilding.
                if ("编辑".equals(item.getTitle().toString())) {
                    setToolbarTitle("编辑建筑");
                    setFieldsEnabled(true);
                    item.setTitle("完成");
                } else {
                    updateBuilding();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the menu, so editing is offered only for an existing building; a
        // new building is saved with btnOk instead.
        if (StringUtils.isNotBlank(buildingId)) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            extraData = savedInstanceState.getString("extra_data");
            savedProject = (ProjectVO) savedInstanceState.getSerializable("key_project");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && StringUtils.isNotBlank(extraData)) {
            outState.putString("extra_data", extraData);
        }
        if (outState != null && savedProject != null) {
            outState.putSerializable("key_project", savedProject);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown separately: EditTexts get an inline error and text views get one
        // toast each, so several empty picker fields give several toasts in a row.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                // 其他控件以提示方式显示
                showToast(message);
            }
        }
    }

    /**
     * 数据验证成功后, 新建建筑
     */
    @Override
    public void onValidationSucceeded() {
        createBuilding();
    }

    @OnClick({R.id.btnOk, R.id.tvFunction, R.id.tvStructureType, R.id.tvFireDanger, R.id.tvResistFire, R.id.tvBuildingType})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // validate() reports back through onValidationSucceeded or onValidationFailed, the
                // listener set up in initCommon.
                validator.validate();
                break;
            case R.id.tvFunction:
                // Each picker passes its cached list, its dictionary URL and its type key; the URL
                // is used only when the list still has to be fetched.
                showDictionary(useKindList, "http://server.example/app/dictionary_datas/buildingUseKindCode/data", useKindType);
                break;
            case R.id.tvFireDanger:
                showDictionary(fireDangerList, "http://server.example/app/dictionary_datas/buildingFireDangerCode/data", fireDangerType);
                break;
            case R.id.tvResistFire:
                showDictionary(resistFireList, "http://server.example/app/dictionary_datas/buildingResistFireCode/data", resistFireType);
                break;
            case R.id.tvStructureType:
                showDictionary(structureList, "http://server.example/app/dictionary_datas/buildingStructureCode/data", structureType);
                break;
            case R.id.tvBuildingType:
                showDictionary(buildingTypeList, "http://server.example/app/dictionary_datas/buildingTypeCode/data", buildingTypeType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // All three extras are optional; a missing one leaves its field at null.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            buildingId = intent.getStringExtra("key_id");
        }
        if (intent.hasExtra("extra_data")) {
            extraData = intent.getStringExtra("extra_data");
        }
        if (buildingId != null) {
            setToolbarTitle("建筑详情");
        }
        // The project's name is used as the initial building name; in detail mode, fillForm later
        // overwrites it with the building's own name.
        if (project != null) {
            etBuilidingName.setText(project.getName());
        }
        // A blank but non-null id falls to the new-building branch, which replaces the detail
        // title set just above.
        if (StringUtils.isNotBlank(buildingId)) {
            setToolbarTitle("建筑详情");
            setFieldsEnabled(false);
            btnOk.setVisibility(View.GONE);
            //加载建筑数据
            loadBuilding(buildingId);
        } else {
            setToolbarTitle("新建建筑");
            setFieldsEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
            // Mode 0 stores each list and sets a default without opening a picker; failures stay
            // silent here, and the list is fetched again when its field is tapped.
            loadDictionary("http://server.example/app/dictionary_datas/buildingUseKindCode/data", useKindType, 0);
            loadDictionary("http://server.example/app/dictionary_datas/buildingStructureCode/data", structureType, 0);
            loadDictionary("http://server.example/app/dictionary_datas/buildingFireDangerCode/data", fireDangerType, 0);
            loadDictionary("http://server.example/app/dictionary_datas/buildingResistFireCode/data", resistFireType, 0);
            loadDictionary("http://server.example/app/dictionary_datas/buildingTypeCode/data", buildingTypeType, 0);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();

        // The validator scans this activity's annotated fields, so it needs the bound views that
        // the NotEmpty annotations sit on.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * 创建建筑数据
     */
    private void createBuilding() {
        // Without a project, the orgId comes from extraData; with one, it is the project's orgId
        // as text, for example 12 becomes "12".
        building.setOrgId(project == null ? extraData : project.getOrgId() + "");
        building.setName(etBuilidingName.getText().toString().trim());
        building.setAboveGroundFloors(etUpperNmber.getText().toString().trim());
        building.setUnderGroundFloors(etUndergroundNumber.getText().toString().trim());

        // 创建
        ApiRequests.postData(getContext(), "http://server.example/app/buildings", building.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData data) {
                // Only code 201 counts as success: the screen closes through finish, which returns
                // RESULT_OK. Any other code just shows the server message and keeps the form open
                // for another try.
                if (data.getCode() == 201) {
                    showToast(data.getMessage());
                    setFieldsEnabled(true);
                    finish();
                } else {
                    showToast(data.getMessage());
                }
            }
        });
    }

    //显示字典
    private void showDictionary(List<DictionaryVO> list, String dictionaryType, int type) {
        // Hides the keyboard first so that it does not cover the picker.
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // A missing or empty list is fetched with mode 1, which opens the picker once the data
        // arrives.
        if (list == null || list.size() == 0) {
            loadDictionary(dictionaryType, type, 1);
        } else {
            showPicker(list, type);
        }
    }

    /**
     * 加载建筑数据
     */
    private void loadBuilding(String id) {
        // MessageFormat puts the id into the path, so an id abc gives the path ending in
        // buildings/abc.
        final String url = MessageFormat.format("http://server.example/app/buildings/{0}", id);
        // NO_CACHE fetches the details from the server each time. An error shows a message and
        // leaves the form empty.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData data) {
                // Responses with any code other than 201 are ignored and leave the form as it was.
                if (data.getCode() == 201) {
                    BuildingsVO buildingsVO = parseJsonObject(data.getData(), BuildingsVO.class);
                    // The parsed object is deep-copied and replaces the shared building, so later
                    // picker choices and updateBuilding start from the loaded values.
                    building = SerializationUtil.deepCopy(buildingsVO);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // Only display names are shown here, while the matching codes stay inside building and are
        // sent unchanged on update unless a picker changes them.
        etBuilidingName.setText(building.getName());
        tvFunction.setText(building.getBuildingUseKindName());
        tvFireDanger.setText(building.getBuildingFireDangerName());
        tvResistFire.setText(building.getBuildingResistFireName());
        tvStructureType.setText(building.getBuildingStructureName());
        etUpperNmber.setText(building.getAboveGroundFloors());
        etUndergroundNumber.setText(building.getUnderGroundFloors());
        tvBuildingType.setText(building.getBuildingTypeName());
    }

    /**
     * 加载字典数据
     *
     * @param type 字典
     * @param mode 是否显示，1显示，0不显示
     */
    private void loadDictionary(final String url, final int type, final int mode) {
        // With CACHEANDREMOTEDISTINCT, the same callback can receive a cached result and then a
        // differing remote one, so onSuccess may run twice.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                // Errors are shown only when the user tapped a field and is waiting for the
                // picker; background preloads fail silently.
                if (mode == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            // Kept per request, so that a second delivery still refreshes the stored list but does
            // not open a second picker.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(data.getData(), DictionaryVO.class);
                    // An empty result leaves the stored list unset, so the next tap on the field
                    // fetches again.
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    switch (type) {
                        case useKindType:
                            // Use kind takes the first entry as its default; the other fields look
                            // for one fixed name and, if none matches, leave the field empty so
                            // that validation blocks creation.
                            useKindList = list;
                            //设置默认数据
                            if (mode == 0 && useKindList.size() > 0) {
                                tvFunction.setText(useKindList.get(0).getName());
                                building.setBuildingUseKindCode(useKindList.get(0).getValue());
                            }
                            break;
                        case structureType:
                            structureList = list;
                            if (mode == 0 && structureList.size() > 0) {
                                for (DictionaryVO dictionaryVO : structureList) {
                                    if ("钢筋混凝土结构".equals(dictionaryVO.getName())) {
                                        tvStructureType.setText(dictionaryVO.getName());
                                        building.setBuildingStructureCode(dictionaryVO.getValue());
                                        break;
                                    }
                                }
                            }
                            break;
                        case fireDangerType:
                            fireDangerList = list;
                            if (mode == 0 && fireDangerList.size() > 0) {
                                for (DictionaryVO dictionaryVO : fireDangerList) {
                                    if ("仓危I级".equals(dictionaryVO.getName())) {
                                        tvFireDanger.setText(dictionaryVO.getName());
                                        building.setBuildingFireDangerCode(dictionaryVO.getValue());
                                        break;
                                    }
                                }
                            }
                            break;
                        case resistFireType:
                            resistFireList = list;
                            if (mode == 0 && resistFireList.size() > 0) {
                                for (DictionaryVO dictionaryVO : resistFireList) {
                                    if ("二级".equals(dictionaryVO.getName())) {
                                        tvResistFire.setText(dictionaryVO.getName());
                                        building.setBuildingResistFireCode(dictionaryVO.getValue());
                                        break;
                                    }
                                }
                            }
                            break;
                        case buildingTypeType:
                            buildingTypeList = list;
                            if (mode == 0 && buildingTypeList.size() > 0) {
                                for (DictionaryVO dictionaryVO : buildingTypeList) {
                                    if ("其他建筑".equals(dictionaryVO.getName())) {
                                        tvBuildingType.setText(dictionaryVO.getName());
                                        building.setBuildingTypeCode(dictionaryVO.getValue());
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Only mode 1 opens the picker, with the list just received and the index
                    // remembered for this field.
                    if (mode == 1 && !pickerShown) {
                        pickerShown = true;
                        showPicker(list, type);
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 设置控件允许编辑
     */
    private void setFieldsEnabled(boolean enabled) {
        // Toggles every input including the picker text views; a disabled text view also gets no
        // click, so its picker cannot open in read-only mode.
        etBuilidingName.setEnabled(enabled);
        tvFunction.setEnabled(enabled);
        tvFireDanger.setEnabled(enabled);
        tvResistFire.setEnabled(enabled);
        tvStructureType.setEnabled(enabled);
        etUpperNmber.setEnabled(enabled);
        etUndergroundNumber.setEnabled(enabled);
        tvBuildingType.setEnabled(enabled);
    }

    private void showPicker(final List<DictionaryVO> list, final int type) {
        OptionsPickerView typePickerView;
        // option1 is the picked position in list; it sets the code in building, the shown name and
        // the remembered index for the next opening.
        OptionsPickerBuilder singlePickerBuilder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                switch (type) {
                    case useKindType:
                        building.setBuildingUseKindCode(list.get(option1).getValue());
                        tvFunction.setText(list.get(option1).getName());
                        useKindIndex = option1;
                        break;
                    case structureType:
                        building.setBuildingStructureCode(list.get(option1).getValue());
                        tvStructureType.setText(list.get(option1).getName());
                        structureIndex = option1;
                        break;
                    case fireDangerType:
                        building.setBuildingFireDangerCode(list.get(option1).getValue());
                        tvFireDanger.setText(list.get(option1).getName());
                        fireDangerIndex = option1;
                        break;
                    case resistFireType:
                        building.setBuildingResistFireCode(list.get(option1).getValue());
                        tvResistFire.setText(list.get(option1).getName());
                        resistFireIndex = option1;
                        break;
                    case buildingTypeType:
                        building.setBuildingTypeCode(list.get(option1).getValue());
                        tvBuildingType.setText(list.get(option1).getName());
                        buildingTypeIndex = option1;
                        break;
                }
            }
        });
        typePickerView = singlePickerBuilder.build();
        // Each type gets its own title and starts at the last picked position for that field, or 0
        // before any pick.
        if (type == useKindType) {
            typePickerView.setTitleText("使用性质");
            typePickerView.setSelectOptions(useKindIndex);
        } else if (type == structureType) {
            typePickerView.setTitleText("结构类型");
            typePickerView.setSelectOptions(structureIndex);
        } else if (type == fireDangerType) {
            typePickerView.setTitleText("火灾危险等级");
            typePickerView.setSelectOptions(fireDangerIndex);
        } else if (type == resistFireType) {
            typePickerView.setTitleText("耐火等级");
            typePickerView.setSelectOptions(resistFireIndex);
        } else if (type == buildingTypeType) {
            typePickerView.setTitleText("建筑类型");
            typePickerView.setSelectOptions(buildingTypeIndex);
        }
        // The list is given as the single picker column; option2 and options3 are not used.
        typePickerView.setPicker(list);
        typePickerView.show();
    }

    /**
     * 修改建筑数据
     */
    private void updateBuilding() {
        // Only the three typed fields are checked here, one at a time, stopping at the first empty
        // one; picker fields keep their loaded or picked values.
        if (etBuilidingName.getText().toString().trim().isEmpty()) {
            etBuilidingName.setError("建筑名称不能为空");
            return;
        }
        if (etUpperNmber.getText().toString().trim().isEmpty()) {
            etUpperNmber.setError("地上层数不能为空");
            return;
        }
        if (etUndergroundNumber.getText().toString().trim().isEmpty()) {
            etUndergroundNumber.setError("地下层数不能为空");
            return;
        }
        // Without a project, the orgId from the loaded building is left as it was.
        if (project != null) {
            building.setOrgId(project.getOrgId() + "");
        }
        building.setName(etBuilidingName.getText().toString().trim());
        building.setAboveGroundFloors(etUpperNmber.getText().toString().trim());
        building.setUnderGroundFloors(etUndergroundNumber.getText().toString().trim());

        // 更新
        ApiRequests.submitData(getContext(), "http://server.example/app/buildings", building.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData data) {
                // On 201 the form goes back to read-only and the menu back to the edit label, so
                // the next tap enters edit mode again; the screen stays open.
                if (data.getCode() == 201) {
                    showToast(data.getMessage());
                    setFieldsEnabled(false);
                    // menuItem is the item that was tapped to start this update, saved in
                    // onOptionsItemSelected.
                    menuItem.setTitle("编辑");
                    setToolbarTitle("建筑详情");
                } else {
                    showToast(data.getMessage());
                }
            }
        });
    }
}
