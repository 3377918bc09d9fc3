/*
 * Edits an existing fire project. initData takes the ProjectVO passed in the intent, reloads it
 * from the server without cache, and fills the form through fillForm; it also preloads the area
 * tree without showing anything. The map screen, the three-level area picker, four dictionary
 * pickers and a date picker each write both the visible text and the matching field of the shared
 * project object, and remember the chosen index so it is preselected next time. Dictionaries and
 * areas are fetched on first tap and then kept in fields. Save runs Saripaar validation over the
 * annotated views; if it passes, submitProject copies the typed fields into project and posts it.
 * Most handlers write into project directly, so it must be non-null before they run.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.SelectMapAreaActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryLevelVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.util.CachedUserInfoStore;
import app.common.DateUtil;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.task.async.AsyncTaskCallback;
import app.task.async.AsyncTaskRunner;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改 消防项目
 */

public class FireProjectUpdateActivity extends BaseActivity implements Validator.ValidationListener {

    //Validation
    private Validator validator;
    //Params
    private ProjectVO project;
    /**
     * Type codes passed through loadDictionary, showDictionaryPicker and onDictionaryPicked to
     * choose which list, title, remembered index and project field a picker works on.
     */
    private static final int TYPE_INDUSTRY_CATEGORY = 0;
    private static final int TYPE_INDUSTRY_SOLUTION = 1;
    private static final int TYPE_SUPERVISION_LEVEL = 2;
    private static final int TYPE_SYSTEM_FORMS = 3;

    /**
     * Last picked position for each dictionary picker, fed to setSelectOptions so the picker
     * reopens on the previous choice; each starts at 0 until a pick is made.
     */
    private int industryCategoryIndex = 0;
    private int industrySolutionIndex = 0;
    private int supervisionLevelIndex = 0;
    private int systemFormIndex = 0;
    /**
     * Runner for the current area-tree build; loadAreas keeps the reference so a queued build can
     * be cancelled when newer data arrives.
     */
    private AsyncTaskRunner<DictionaryLevelVO> areaPicker;
    private AreaTreeLoader areaData;
    /**
     * Last chosen province, city and district positions, in that order, used to preselect the area
     * picker.
     */
    private int[] areaIndexes = new int[]{0,0,0};
    /**
     * Parallel area tree: level-2 entry i holds the children of level-1 entry i, and level-3 entry
     * [i][j] holds the children of level-2 entry [i][j]. These three lists are replaced together
     * in AreaTreeLoader.onResult.
     */
    private List<DictionaryLevelVO> areaLevel1List = new ArrayList<>();
    private List<List<DictionaryLevelVO>> areaLevel2List = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> areaLevel3List = new ArrayList<>();
    /**
     * Null until the matching dictionary has loaded at least once; a null or empty list makes the
     * tap handler fetch it again.
     */
    private List<DictionaryVO> industryCategories;
    private List<DictionaryVO> industrySolutions;
    private List<DictionaryVO> supervisionLevels;
    private List<DictionaryVO> systemForms;

    @BindView(R.id.etProjectName)
    @NotEmpty(message = "名称不能为空")
    public EditText etProjectName;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvArea)
    @NotEmpty(message = "所属区域不能为空")
    public TextView tvArea;
    @BindView(R.id.tvAddress)
    @NotEmpty(message = "地址不能为空")
    public EditText tvAddress;
    @BindView(R.id.tvPosition)
    @NotEmpty(message = "坐标不能为空")
    public TextView tvPosition;
    @BindView(R.id.tvIndustryCategory)
    @NotEmpty(message = "行业类型不能为空")
    public TextView tvIndustryCategory;
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;
    @BindView(R.id.etLegal)
    @NotEmpty(message = "消防安全责任人不能为空")
    public EditText etLegal;
    /**
     * The pattern accepts 11 digits starting with 13 to 19, for example 13812345678; 12812345678
     * or a 10-digit number fails and sets an inline error.
     */
    @BindView(R.id.etLegalPhone)
    @NotEmpty(message = "消防安全责任人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$",message = "消防安全责任人电话不正确")
    public EditText etLegalPhone;
    @BindView(R.id.etFireCustodianName)
    @NotEmpty(message = "专兼职消防管理人不能为空")
    public EditText etFireCustodianName;
    @BindView(R.id.etFireCustodianId)
    @NotEmpty(message = "专兼职消防管理人身份证号不能为空")
    public EditText etFireCustodianId;
    @BindView(R.id.etFireCustodianPhone)
    @NotEmpty(message = "专兼职消防管理人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$",message = "专兼职消防管理人电话不正确")
    public EditText etFireCustodianPhone;
    @BindView(R.id.etMaintenanceName)
    public EditText etMaintenanceName;
    @BindView(R.id.etMaintenanceId)
    public EditText etMaintenanceId;
    @BindView(R.id.etMaintenancePhone)
    public EditText etMaintenancePhone;
    @BindView(R.id.etEmployeeAmount)
    @NotEmpty(message = "职工人数不能为空")
    public EditText etEmployeeAmount;
    @BindView(R.id.tvFoundingTime)
    public TextView tvFoundingTime;
    @BindView(R.id.etPostalCode)
    public EditText etPostalCode;
    @BindView(R.id.etFixedAssets)
    public EditText etFixedAssets;
    @BindView(R.id.etFloorSpace)
    public EditText etFloorSpace;
    @BindView(R.id.etOverallFloorage)
    @NotEmpty(message = "建筑面积不能为空")
    public EditText etOverallFloorage;
    @BindView(R.id.etTotalCount)
    @NotEmpty(message = "安装数量不能为空")
    public EditText etTotalCount;
    @BindView(R.id.tvSupervisionLevelCode)
    @NotEmpty(message = "监管等级不能为空")
    public TextView tvSupervisionLevelCode;
    @BindView(R.id.tvSystemForms)
    public TextView tvSystemForms;
    @BindView(R.id.tvCode)
    public TextView tvCode;
    @BindView(R.id.tvunBind)
    public TextView tvunBind;
    @BindView(R.id.btnSave)
    public Button btnSave;


    @OnClick({R.id.tvSelectAddress, 2131297423, 2131297413, R.id.tvFoundingTime,
            R.id.tvIndustryCategory, R.id.tvIndustrySolution,
            R.id.tvSupervisionLevelCode,R.id.tvSystemForms,
            R.id.btnSave,R.id.tvunBind})
    public void onViewClicked(View view) {
        // Each tap hides the soft keyboard before a picker or screen opens, so the keyboard does
        // not cover it.
        switch (view.getId()) {
            case R.id.tvunBind:
                // Sends the org id and the card code from the loaded project; on success
                // unbindCard clears tvCode.
                unbindCard(project.getOrgId()+"",project.getCardCode());
                break;
            case R.id.tvFoundingTime:
                showFoundingTimePicker();
                break;
            case R.id.tvSelectAddress:
                this.hideSoftKeyboard(getWindow().getCurrentFocus());
                // Request code 0 is the one onActivityResult checks to read back the address and
                // coordinates.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
                break;
            case R.id.tvArea:
                this.hideSoftKeyboard(getWindow().getCurrentFocus());
                // The tree is usually preloaded by loadAreas(0) in initData. If it is still empty,
                // loadAreas(1) fetches it and opens the picker once it is built.
                if (areaLevel1List.size() == 0) {
                    loadAreas(1);
                } else {
                    showAreaPicker(areaLevel1List, areaLevel2List, areaLevel3List);
                }
                break;
            case R.id.tvIndustryCategory:
                this.hideSoftKeyboard(getWindow().getCurrentFocus());
                // Fetches the list on first use only; loadDictionary stores it in this field and
                // opens the picker, so later taps open the picker straight away.
                if (industryCategories == null || industryCategories.size() == 0) {
                    loadDictionary("https://fire-iot.example/api/dictionary_datas/industryCategory/data",
                            TYPE_INDUSTRY_CATEGORY);
                } else {
                    showDictionaryPicker(industryCategories, TYPE_INDUSTRY_CATEGORY);
                }
                break;
            case R.id.tvIndustrySolution:
                this.hideSoftKeyboard(getWindow().getCurrentFocus());
                if (industrySolutions == null || industrySolutions.size() == 0) {
                    loadDictionary("https://fire-iot.example/api/dictionary_datas/industrySolution/data",
                            TYPE_INDUSTRY_SOLUTION);
                } else {
                    showDictionaryPicker(industrySolutions, TYPE_INDUSTRY_SOLUTION);
                }
                break;
            case R.id.tvSupervisionLevelCode:
                this.hideSoftKeyboard(view);
                if (supervisionLevels == null || supervisionLevels.size() == 0) {
                    loadDictionary("https://fire-iot.example/api/dictionary_datas/supervisionLevelCode/data",
                            TYPE_SUPERVISION_LEVEL);
                } else {
                    showDictionaryPicker(supervisionLevels, TYPE_SUPERVISION_LEVEL);
                }
                break;
            case R.id.tvSystemForms:
                this.hideSoftKeyboard(view);
                if (systemForms == null || systemForms.size() == 0) {
                    loadDictionary("https://fire-iot.example/api/dictionary_datas/systemForm/data",
                            TYPE_SYSTEM_FORMS);
                } else {
                    showDictionaryPicker(systemForms, TYPE_SYSTEM_FORMS);
                }
                break;
            case R.id.btnSave:
                this.hideSoftKeyboard(getWindow().getCurrentFocus());
                // Validation reports back through onValidationFailed or onValidationSucceeded;
                // saving happens only in the latter.
                validator.validate();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_fire_project;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * 选择地图区域返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen can return no intent, so nothing is touched in that case.
        if (data == null) return;
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String address = data.getStringExtra("extra_data");
                String position = data.getStringExtra("extra_position");
                tvAddress.setText(address);
                tvPosition.setText(position);
                // The address is read back from the view after setText, so it is the same text the
                // afterTextChanged watcher stored.
                project.setAddress(tvAddress.getText().toString());
                project.setPosition(position);
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The loop reports every failed rule. EditText fields get an inline error, while
        // TextView-only fields such as area, position, industry type and supervision level cannot
        // show one and fall back to a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            if(view instanceof EditText) {
                ((EditText)view).setError(message);
            }else{
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Runs only after every annotated field has passed.
        submitProject();
    }

    private void submitProject() {
        // When cached run-watch info exists, its agency industry type and run-watch id are copied
        // onto the project. Otherwise the values already on the project are kept.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if(runWatchInfoVO != null) {
            project.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
            project.setRunWatchId(runWatchInfoVO.getRunWatchId());
        }
        project.setName(etProjectName.getText().toString().trim());
        project.setLoginName(tvUserName.getText().toString());
        project.setCertificateNum(etCreditCode.getText().toString().trim());
        // The org category is always sent as the fixed string "5", whatever the loaded project
        // held.
        project.setOrgCategory("5");
        project.setLeader(etLegal.getText().toString().trim());
        project.setLeaderPhone(etLegalPhone.getText().toString().trim());
        project.setFireCustodianName(etFireCustodianName.getText().toString().trim());
        project.setFireCustodianId(etFireCustodianId.getText().toString().trim());
        project.setFireCustodianPhone(etFireCustodianPhone.getText().toString().trim());
        project.setMaintenanceName(etMaintenanceName.getText().toString().trim());
        project.setMaintenanceId(etMaintenanceId.getText().toString().trim());
        project.setMaintenancePhone(etMaintenancePhone.getText().toString().trim());
        project.setEmployeeAmount(etEmployeeAmount.getText().toString().trim());
        project.setPostalCode(etPostalCode.getText().toString().trim());
        project.setFixedAssets(etFixedAssets.getText().toString().trim());
        project.setFloorSpace(etFloorSpace.getText().toString().trim());
        project.setOverallFloorage(etOverallFloorage.getText().toString().trim());
        // Picker-driven values such as area id, industry codes, supervision level, system forms,
        // address, position and founding time are not read here; they were already written into
        // project when picked.
        project.setTotalCount(etTotalCount.getText().toString());
        project.setPressNum(tvCode.getText().toString());
        //提交数据
        String url = "https://fire-iot.example/api/projects";
        // The whole project object, serialized by its toString, is the request body.
        ApiRequests.submitData(getContext(), url, project.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(ResData responseData) {
                // Only code 201 counts as success. It shows the server message, posts the refresh
                // Record event for listeners elsewhere, and closes the screen; any other code only
                // shows the message and keeps the form open.
                if (responseData.getCode() == 201) {
                    showToast(responseData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_project"));
                    finish();
                }else {
                    showToast(responseData.getMessage());
                }
            }
        });
    }

    //加载项目信息
    private void loadProject() {
        // Without a project from the intent there is no id to load, so the form stays empty.
        if(project == null) return;
        // The id is joined with an empty string so MessageFormat receives text rather than a
        // number it would format with digit grouping, for example 12345 becoming 12,345.
        String url = MessageFormat.format("https://fire-iot.example/api/projects/{0}" , project.getId() + "");
        BaseParams params = new ManageParams();
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if(runWatchInfoVO != null) {
            params.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
        }

        // NO_CACHE makes the edit form always start from the server's current copy of the project.
        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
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
                showProgressDialog("加载中···");
            }

            @Override
            public void onSuccess(ResData responseData) {
                // On success the intent's project is replaced by the server copy, so later picker
                // writes and the submit go to the fresh object.
                if (responseData.getCode() == 201) {
                    project = parseJsonObject(responseData.getData(), ProjectVO.class);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    //显示数据
    private void fillForm(){
        etProjectName.setText(project.getName());
        tvUserName.setText(project.getLoginName());//单位用户名
        tvArea.setText(project.getAreaName());
        tvAddress.setText(project.getAddress());
        tvPosition.setText(project.getPosition());
        tvIndustryCategory.setText(project.getIndustryCategoryName());//行业类型
        tvIndustrySolution.setText(project.getIndustrySolutionName());//业务类型
        etCreditCode.setText(project.getCertificateNum());//营业执照统一信用代码
        etLegal.setText(project.getLeader());//法定代表人
        etLegalPhone.setText(project.getLeaderPhone());//联系电话
        etFireCustodianName.setText(project.getFireCustodianName());//专兼职消防管理人
        etFireCustodianId.setText(project.getFireCustodianId());//专兼职消防管理人身份证号
        etFireCustodianPhone.setText(project.getFireCustodianPhone());//专兼职消防管理人电话
        etMaintenanceName.setText(project.getMaintenanceName());
        etMaintenanceId.setText(project.getMaintenanceId());
        etMaintenancePhone.setText(project.getMaintenancePhone());
        etEmployeeAmount.setText(project.getEmployeeAmount());//职工人数
        // The founding date is written only when present, so an unset date leaves the view's
        // existing text.
        if(project.getFoundingTime() != null) tvFoundingTime.setText(DateUtil.dateFormat.format(project.getFoundingTime()));

        etPostalCode.setText(project.getPostalCode());//邮编
        etFixedAssets.setText(project.getFixedAssets());//固定资产
        etFloorSpace.setText(project.getFloorSpace());//营业场所面积
        etOverallFloorage.setText(project.getOverallFloorage());//建筑面积
        tvSupervisionLevelCode.setText(project.getSupervisionLevelName());//监管等级
        tvSystemForms.setText(project.getSystemForms());//是否国省市控企业
        etTotalCount.setText(project.getTotalCount());//安装数量
        tvCode.setText(project.getPressNum());

    }

    //地址数据转换回调
    public class AreaTreeLoader implements AsyncTaskCallback<DictionaryLevelVO> {

        /**
         * Raw area response and mode: type 1 means the picker should open as soon as the tree is
         * built, and type 0 only stores the tree.
         */
        public ResData resData;

        public int type;

        public AreaTreeLoader(ResData resData, int type) {
            this.resData = resData;
            this.type = type;
        }

        /**
         * Starts from the current field lists, so an empty or unparsable response returns the
         * existing tree unchanged. Otherwise it groups items by level and builds the parallel
         * level-2 and level-3 lists by matching each child's parentId string to its parent's id.
         */
        @Override
        public DictionaryLevelVO load() {
            // The lists are built apart from the fields, which onResult replaces on the UI thread.
            List<DictionaryLevelVO> areaLevel1List = FireProjectUpdateActivity.this.areaLevel1List;
            List<List<DictionaryLevelVO>> areaLevel2List = FireProjectUpdateActivity.this.areaLevel2List;
            List<List<List<DictionaryLevelVO>>> areaLevel3List = FireProjectUpdateActivity.this.areaLevel3List;
            List<DictionaryLevelVO> items = parseJsonArray(resData.getData(), DictionaryLevelVO.class);

            if (items != null && items.size() > 0) {

                areaLevel1List = new ArrayList<>();
                areaLevel2List = new ArrayList<>();
                areaLevel3List = new ArrayList<>();
                List<DictionaryLevelVO> list0 = new ArrayList<>();
                List<DictionaryLevelVO> list1 = new ArrayList<>();
                List<DictionaryLevelVO> list2 = new ArrayList<>();

                for (DictionaryLevelVO item : items) {
                    // Level-1 items are kept except those whose id is one of the three listed
                    // values. A level-2 or level-3 item whose parent was dropped this way matches
                    // no parent and never appears in the tree.
                    if ("1".equals(item.getLevel())&&!"3522".equals(item.getId().toString())&&!"3523".equals(item.getId().toString())&&!"3524".equals(item.getId().toString()))
                        list0.add(item);
                    else if ("2".equals(item.getLevel()))
                        list1.add(item);
                    else if ("3".equals(item.getLevel()))
                        list2.add(item);
                }

                areaLevel1List = list0;
                // Example: level 1 = [A(id 1), B(id 2)] and level 2 = [x(parent "1"), y(parent
                // "2"), z(parent "1")] gives areaLevel2List = [[x, z], [y]]. The order within each
                // group follows the response order.
                for (int i = 0; i < areaLevel1List.size(); i++) {
                    List<DictionaryLevelVO> lists = new ArrayList<>();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getParentId().equals(String.valueOf(areaLevel1List.get(i).getId())))
                            lists.add(list1.get(j));
                    }
                    areaLevel2List.add(lists);
                }

                // For each level-2 node at [i][j], the level-3 children are collected the same
                // way, so areaLevel3List.get(i).get(j) lines up with areaLevel2List.get(i).get(j).
                // A node with no children gets an empty list.
                for (int i = 0; i < areaLevel1List.size(); i++) {
                    List<List<DictionaryLevelVO>> lists = new ArrayList<>();
                    for (int j = 0; j < areaLevel2List.get(i).size(); j++) {
                        List<DictionaryLevelVO> lists1 = new ArrayList<>();
                        for (int k = 0; k < list2.size(); k++) {
                            if (list2.get(k).getParentId().equals(String.valueOf(areaLevel2List.get(i).get(j).getId())))
                                lists1.add(list2.get(k));
                        }
                        lists.add(lists1);
                    }
                    areaLevel3List.add(lists);
                }

            }

            // The three lists travel back in one DictionaryLevelVO so onResult can swap all three
            // fields at once.
            DictionaryLevelVO result = new DictionaryLevelVO();
            result.setList1(areaLevel1List);
            result.setList2(areaLevel2List);
            result.setList3(areaLevel3List);
            return result;
        }

        @Override
        public void onResult(DictionaryLevelVO data) {
            // The casts assume getList1, getList2 and getList3 return exactly the lists stored in
            // load.
            areaLevel1List = (List<DictionaryLevelVO>) data.getList1();
            areaLevel2List = (List<List<DictionaryLevelVO>>) data.getList2();
            areaLevel3List = (List<List<List<DictionaryLevelVO>>>) data.getList3();
            // Only a tap-triggered load opens the picker; the preload from initData just fills the
            // fields.
            if(type == 1){
                showAreaPicker(areaLevel1List, areaLevel2List, areaLevel3List);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Takes the names of the selected province, city and district, and sets the project area id
     * from the deepest level that has entries. For picks (0, 1, 2), if city list 0 and district
     * list [0][1] are both non-empty, the id comes from the district at [0][1][2]. If province 0
     * has no cities, the id comes from the province.
     */
    private void onAreaPicked(List<DictionaryLevelVO> list0, List<List<DictionaryLevelVO>> list1, List<List<List<DictionaryLevelVO>>> list2,
                              int options1, int options2, int options3, View v) {
        String tx = "";
        String tx1 = "";
        String tx2 = "";
        if (list0.size() > 0)
            tx = list0.get(options1).getName();
        if (list1.get(options1).size() > 0)
            tx1 = list1.get(options1).get(options2).getName();
        if (list1.get(options1).size() > 0 && list2.get(options1).get(options2).size() > 0)
            tx2 = list2.get(options1).get(options2).get(options3).getName();
        if (list1.get(options1).size() > 0 && list2.get(options1).get(options2).size() > 0) {
            project.setAreaId(Integer.parseInt(String.valueOf(list2.get(options1).get(options2).get(options3).getId())));
        } else if (list1.get(options1).size() > 0) {
            project.setAreaId(Integer.parseInt(String.valueOf(list1.get(options1).get(options2).getId())));
        } else if (list0.size() > 0) {
            project.setAreaId(Integer.parseInt(String.valueOf(list0.get(options1).getId())));
        }
        // Missing levels stay as empty strings, so a province with no cities shows as its name
        // followed by two spaces.
        tvArea.setText(MessageFormat.format("{0} {1} {2}", tx, tx1, tx2));
        // Remembered so showAreaPicker reopens on the same choice.
        areaIndexes[0] = options1;
        areaIndexes[1] = options2;
        areaIndexes[2] = options3;
    }

    /**
     * Only options1 is used, because the dictionary pickers are single-column. The entry's value
     * is written to the project and its name to the view.
     */
    private void onDictionaryPicked(int type, List<DictionaryVO> options,
                                int options1, int options2, int options3, View v) {
        if(type == TYPE_INDUSTRY_SOLUTION){
            DictionaryVO dictionary = options.get(options1);
            project.setIndustrySolution(dictionary.getValue());
            tvIndustrySolution.setText(dictionary.getName());
            industrySolutionIndex = options1;
        }else if(type == TYPE_INDUSTRY_CATEGORY){
            DictionaryVO dictionary = options.get(options1);
            project.setIndustryCategory(dictionary.getValue());
            tvIndustryCategory.setText(dictionary.getName());
            industryCategoryIndex = options1;
        }else if(type == TYPE_SUPERVISION_LEVEL){
            DictionaryVO dictionary = options.get(options1);
            project.setSupervisionLevelCode(dictionary.getValue());
            tvSupervisionLevelCode.setText(dictionary.getName());
            supervisionLevelIndex = options1;
        }else if(type == TYPE_SYSTEM_FORMS){
            DictionaryVO dictionary = options.get(options1);
            project.setSystemForms(dictionary.getValue());
            tvSystemForms.setText(dictionary.getName());
            systemFormIndex = options1;
        }
    }

    //加载地址数据
    private void loadAreas(final int type){
        // Requests page 1 with size 5000, so the whole area list comes back in one response.
        BaseParams params = new PaginationParams(1, 5000);
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // The area list is scoped to the cached user's agent id when one is known.
        if(userVO != null && userVO.getAgentId() != null){
            params.setAgentId(String.valueOf(userVO.getAgentId()));
        }
        String url = "https://fire-iot.example/api/areas";

        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                // The silent preload (type 0) shows no error toast; only a tap-triggered load
                // reports failure.
                if (type == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(ResData responseData) {
                // A success can arrive more than once under CACHEANDREMOTEDISTINCT, for example
                // from the cache and then from the server. Each success builds the tree again, and
                // the last result to finish replaces the lists.
                if (responseData.getCode() == 201) {
                    // Each success gets a new loader with its own data and mode; a queued run is
                    // cancelled first.
                    if (areaPicker != null && !areaPicker.isEmpty()) {
                        areaPicker.cancelAll();
                    }
                    areaData = new AreaTreeLoader(responseData, type);
                    areaPicker = new AsyncTaskRunner<>(areaData);
                    areaPicker.execute();
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    //加载字典数据
    private void loadDictionary(String url, final int type){
        // Dictionaries are fetched without parameters. The list field for this type is overwritten
        // on each successful response, so a later response with different data replaces the cached
        // copy.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // The flag belongs to this one callback, so even if onSuccess runs twice for the same
            // request (cache, then server) the picker opens only once.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData responseData) {
                if (responseData.getCode() == 201) {
                    List<DictionaryVO> items = parseJsonArray(responseData.getData(), DictionaryVO.class);
                    // An empty or unparsable list leaves the field unchanged, so the next tap
                    // requests it again.
                    if(items != null && items.size() > 0){
                        if(type == TYPE_INDUSTRY_SOLUTION){
                            industrySolutions = items;
                        }else if(type == TYPE_INDUSTRY_CATEGORY){
                            industryCategories = items;
                        }else if(type == TYPE_SUPERVISION_LEVEL){
                            supervisionLevels = items;
                        }else if(type == TYPE_SYSTEM_FORMS){
                            systemForms = items;
                        }
                        if (!pickerShown) {
                            pickerShown = true;
                            showDictionaryPicker(items, type);
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The project comes only from this extra. Without it, project stays null and loadProject
        // does nothing.
        if(intent.hasExtra("key_project")){
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        // The project fetch and the area preload are started one after the other, and their
        // responses may arrive in either order.
        loadProject();
        loadAreas(0);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator scans this activity's annotated fields, so @BindView must already have
        // bound them; this relies on BaseActivity calling initCommon after binding.
        validator = new Validator(this);
        validator.setValidationListener(this);

        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps project.address in step with every edit, so typing and the map result both
                // end up in the submitted address.
                project.setAddress(editable.toString());
            }
        });

    }

    /**
     * orgId and key are placed into the path in that order; a null key becomes the text "null" in
     * the URL.
     */
    private void unbindCard(String orgId,String key) {
        String url = MessageFormat.format("https://fire-iot.example/api/patrol_cards/unbind/{0}/{1}", orgId,key);
        ApiRequests.submitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData responseData) {
                // The server message is shown and the card code is cleared without checking the
                // response code. The next save then sends an empty pressNum.
                showToast(responseData.getMessage());
                tvCode.setText(null);
            }
        });

    }

    /**
     * The parallel lists must line up by index as AreaTreeLoader builds them. The chosen indexes
     * are handed to onAreaPicked together with the same list references.
     */
    private void showAreaPicker(final List<DictionaryLevelVO> list0, final List<List<DictionaryLevelVO>> list1, final List<List<List<DictionaryLevelVO>>> list2){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            onAreaPicked(list0, list1, list2, options1, options2, options3, v);
        }).build();
        pvOptions.setPicker(list0, list1, list2);
        pvOptions.setTitleText("所属区域");
        // Preselects the last pick, or the first row on first use.
        pvOptions.setSelectOptions(areaIndexes[0], areaIndexes[1], areaIndexes[2]);
        pvOptions.show();
    }

    private void showDictionaryPicker(final List<DictionaryVO> options, final int type){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v1) -> {
            onDictionaryPicked(type, options, options1, option2, options3, v1);
        }).build();
        // A single list gives a one-column picker. The title and preselected index depend on the
        // type code.
        pvOptions.setPicker(options);
        if(type == TYPE_INDUSTRY_SOLUTION){
            pvOptions.setTitleText("业务类型");
            pvOptions.setSelectOptions(industrySolutionIndex);
        }else if(type == TYPE_INDUSTRY_CATEGORY){
            pvOptions.setTitleText("行业类型");
            pvOptions.setSelectOptions(industryCategoryIndex);
        }else if(type == TYPE_SUPERVISION_LEVEL){
            pvOptions.setTitleText("行业类型");
            pvOptions.setSelectOptions(supervisionLevelIndex);
        }else if(type == TYPE_SYSTEM_FORMS){
            pvOptions.setTitleText("是否国省市控企业");
            pvOptions.setSelectOptions(systemFormIndex);
        }
        pvOptions.show();
    }

    private void showFoundingTimePicker(){
        // With no founding date yet, the picker starts on today. The chosen date is written to
        // both the project and the view, and setType shows only year, month and day.
        Date date = project.getFoundingTime();
        if(date == null){
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                project.setFoundingTime(date);
                tvFoundingTime.setText(DateUtil.dateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(calendar)
                .build();
        pvTime.show();

    }

}
