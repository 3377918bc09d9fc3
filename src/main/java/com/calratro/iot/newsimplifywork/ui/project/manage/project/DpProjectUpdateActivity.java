/*
 * Edits an existing project. initData takes the project passed in the intent, reloads its details
 * from the server without cache and fills the form, and it also starts loading the area tree in
 * the background. Taps on area, industry category or industry solution open a picker from data
 * already loaded, or fetch that data first and then open the picker. The address comes back from a
 * map screen through onActivityResult. Pickers and the map result write straight into the shared
 * project object; submitProject copies the text fields into it and posts it once the validator
 * passes, and on success it broadcasts a refresh event and closes.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.content.Intent;
import android.view.View;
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

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.task.async.AsyncTaskCallback;
import app.task.async.AsyncTaskRunner;
import app.util.CachedUserInfoStore;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新项目
 */
public class DpProjectUpdateActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * The Saripaar annotations on these fields drive validator.validate(). Each rule that fails
     * reaches onValidationFailed as one ValidationError tied to its view.
     */
    @NotEmpty(message ="名称不能为空")
    @BindView(R.id.etProjectName)
    public EditText etProjectName;
    /**
     * No rule applies here; the text is copied into loginName as is, without trimming.
     */
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @NotEmpty(message ="所属区域不能为空")
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @NotEmpty(message ="地址不能为空")
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @NotEmpty(message ="行业类型不能为空")
    @BindView(R.id.tvIndustryCategory)
    public TextView tvIndustryCategory;
    /**
     * No rule applies to this field or the credit code below, so both may be left empty.
     */
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;
    @NotEmpty(message ="单位负责人不能为空")
    @BindView(R.id.etOrgLegal)
    public EditText etOrgLegal;
    /**
     * The regex needs 11 digits in all: a leading 1, a second digit from 3 to 9, then nine more
     * digits. A number whose second digit is 2 fails even when its length is right.
     */
    @NotEmpty(message ="单位负责人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "消防安全责任人电话不正确")
    @BindView(R.id.etOrgLegalPhone)
    public EditText etOrgLegalPhone;
    @NotEmpty(message ="固定电话不能为空")
    @BindView(R.id.etOrgTel)
    public EditText etOrgTel;
    @NotEmpty(message ="安装数量不能为空")
    @BindView(R.id.etTotalCount)
    public EditText etTotalCount;
    /**
     * Shared edited object. It stays null when the intent has no "key_project" extra, is replaced
     * by the server copy in loadProjectDetail, and picker confirmations and the map result write
     * into it directly.
     */
    private ProjectVO project;

    private Validator validator;
    /**
     * Rebuilt on each successful area response; see loadAreas.
     */
    private AsyncTaskRunner<DictionaryLevelVO> areaLoader;
    private AreaLoadCallback areaCallback;
    /**
     * Null until the first successful dictionary load; a non-empty list lets later taps skip the
     * network.
     */
    private List<DictionaryVO> industryCategories,industrySolutions;
    /**
     * Last confirmed picker rows, so a picker reopens at the previous choice; 0 until the user
     * picks.
     */
    private int industryCategoryIndex = 0,industrySolutionIndex = 0;
    /**
     * Last confirmed province, city and district rows, in that order.
     */
    private int[] areaIndexes = new int[]{0,0,0};
    /**
     * The three lists stay aligned: cities.get(i) holds the cities of provinces.get(i), and
     * districts.get(i).get(j) holds the districts of cities.get(i).get(j).
     */
    private List<DictionaryLevelVO> provinces = new ArrayList<>();
    private List<List<DictionaryLevelVO>> cities = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> districts = new ArrayList<>();
    private static final int INDUSTRY_CATEGORY_TYPE = 0,INDUSTRY_SOLUTION_TYPE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_dp_project;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Every branch hides the soft keyboard first, so it does not cover the picker or screen that
     * opens next.
     */
    @OnClick({R.id.tvArea,R.id.tvIndustryCategory,R.id.tvIndustrySolution,R.id.tvSelectAddress,R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Results arrive through onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;
            case R.id.tvArea:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty list means no area data has been installed yet; loadAreas(1) loads it
                // and then opens the picker itself.
                if (provinces.size() == 0) {
                    loadAreas(1);
                } else {
                    showAreaPicker(provinces, cities, districts);
                }
                break;
            case R.id.tvIndustryCategory:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if(industryCategories != null && industryCategories.size() != 0){
                    showDictionaryPicker(industryCategories,INDUSTRY_CATEGORY_TYPE);
                }else {
                    loadDictionary("http://api.example/service/dictionary_datas/industryCategory/data", INDUSTRY_CATEGORY_TYPE);
                }
                break;
            case R.id.tvIndustrySolution:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if(industrySolutions != null && industrySolutions.size() != 0){
                    showDictionaryPicker(industrySolutions,INDUSTRY_SOLUTION_TYPE);
                }else {
                    loadDictionary("http://api.example/service/dictionary_datas/industrySolution/data", INDUSTRY_SOLUTION_TYPE);
                }
                break;
            case R.id.tvSelectAddress:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Request code 0x00 equals the 0 that onActivityResult checks.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0x00);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data, for example when the map screen is left with back, leaves the address
        // unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The address text is shown and stored; the position string is stored without being
            // read.
            String data1 = data.getStringExtra("extra_data");
            String position = data.getStringExtra("extra_position");
            tvAddress.setText(data1);
            project.setAddress(data1);
            project.setPosition(position);
        }
    }

    /**
     * loadType 1 means a user tap, which shows a toast on error and opens the picker after
     * parsing. loadType 0 is the silent prefetch from initData.
     */
    private void loadAreas(int loadType) {
        BaseParams params = new PaginationParams(1, 5000);
        UserVO user = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // The agent id is sent only when the cached user has one.
        if(user != null && user.getAgentId() != null){
            params.setAgentId(String.valueOf(user.getAgentId()));
        }
        ApiRequests.getCached(getContext(), "http://api.example/service/areas", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is handled; any other code is dropped without a message.
                if (resData.getCode() == 201) {
                    // Each success gets a new loader with its own data and mode; a queued run is
                    // cancelled first.
                    if (areaLoader != null && !areaLoader.isEmpty()) {
                        areaLoader.cancelAll();
                    }
                    areaCallback = new AreaLoadCallback(resData, loadType);
                    areaLoader = new AsyncTaskRunner<>(areaCallback);
                    areaLoader.execute();
                }
            }

            @Override
            public void onError(ApiException e) {
                // The background prefetch (loadType 0) fails silently so the user is not
                // interrupted.
                if (loadType == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * Stores the fetched list in the field matching type, so later taps reuse it.
     */
    private void loadDictionary(String url,final int type) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // Cached and remote data that differ answer twice; the picker opens for the first only.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    // A null or empty list leaves the stored lists unchanged and shows neither a
                    // picker nor a toast.
                    List<DictionaryVO> dicts = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if(dicts != null && dicts.size() > 0){
                        if(type == INDUSTRY_SOLUTION_TYPE){
                            industrySolutions = dicts;
                        }else if(type == INDUSTRY_CATEGORY_TYPE){
                            industryCategories = dicts;
                        }
                        if (!pickerShown) {
                            pickerShown = true;
                            showDictionaryPicker(dicts,type);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * The confirm handler sets areaId from the deepest level the chosen path has. If the chosen
     * province has cities and the chosen city has districts, the district id is used; if the city
     * has no districts, the city id; if the province has no cities, the province id.
     */
    private void showAreaPicker(List<DictionaryLevelVO> list, List<List<DictionaryLevelVO>> cities, List<List<List<DictionaryLevelVO>>> districts) {
        OptionsPickerView areaPickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, view) -> {
            String cityText = cities.get(options1).size() > 0 ?
                    cities.get(options1).get(options2).getName() : "";//城市
            String districtText = cities.get(options1).size() > 0 && districts.get(options1).get(options2).size() > 0 ?
                    districts.get(options1).get(options2).get(options3).getName() : "";//区县
            if (cities.get(options1).size() > 0 && districts.get(options1).get(options2).size() > 0) {
                // The id is turned into text and parsed, so an id that is not integer text throws
                // NumberFormatException.
                project.setAreaId(Integer.parseInt(String.valueOf(districts.get(options1).get(options2).get(options3).getId())));
            } else if (cities.get(options1).size() > 0) {
                project.setAreaId(Integer.parseInt(String.valueOf(cities.get(options1).get(options2).getId())));
            } else {
                if(list.size()>0){
                    project.setAreaId(Integer.parseInt(String.valueOf(list.get(options1).getId())));
                }
            }
            // Missing levels become empty strings, so a province with no cities shows as its name
            // followed by two spaces.
            tvArea.setText(MessageFormat.format("{0} {1} {2}", list.size()>0?list.get(options1).getName():"", cityText, districtText));
            areaIndexes[0] = options1;
            areaIndexes[1] = options2;
            areaIndexes[2] = options3;
        }).build();
        areaPickerView.setPicker(list, cities, districts);
        areaPickerView.setTitleText("所属区域");
        // Reopens at the rows last confirmed; all three are 0 before any choice.
        areaPickerView.setSelectOptions(areaIndexes[0], areaIndexes[1], areaIndexes[2]);
        areaPickerView.show();
    }

    /**
     * The confirmed row's value goes into the project and its name into the view; the row index is
     * kept for the next opening.
     */
    private void showDictionaryPicker(List<DictionaryVO> dictList, final int type) {
        OptionsPickerView industryPickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, view) -> {
            if (type == INDUSTRY_SOLUTION_TYPE) {
                project.setIndustrySolution(dictList.get(options1).getValue());
                tvIndustrySolution.setText(dictList.get(options1).getName());
                industrySolutionIndex = options1;
            } else if (type == INDUSTRY_CATEGORY_TYPE) {
                project.setIndustryCategory(dictList.get(options1).getValue());
                tvIndustryCategory.setText(dictList.get(options1).getName());
                industryCategoryIndex = options1;
            }
        }).build();
        industryPickerView.setPicker(dictList);
        if (type == INDUSTRY_SOLUTION_TYPE) {
            industryPickerView.setTitleText("业务类型");
            industryPickerView.setSelectOptions(industrySolutionIndex);
        } else if (type == INDUSTRY_CATEGORY_TYPE) {
            industryPickerView.setTitleText("行业类型");
            industryPickerView.setSelectOptions(industryCategoryIndex);
        }
        industryPickerView.show();
    }

    @Override
    public void onValidationSucceeded() {
        submitProject();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditTexts show their error inline. The area, address and industry category views are
        // TextViews, so each of their errors becomes a separate toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * Area, address, position and the two industry values were already written by the pickers and
     * the map result. This method only adds the text fields and the cached run-watch values, which
     * are skipped when none are cached.
     */
    private void submitProject() {
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if(runWatchInfoVO != null){
            project.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
            project.setRunWatchId(runWatchInfoVO.getRunWatchId());
        }
        project.setName(etProjectName.getText().toString().trim());
        project.setLoginName(tvUserName.getText().toString());//用户名称
        project.setCertificateNum(etCreditCode.getText().toString().trim());//信用代码
        // Always sent as the fixed value "5".
        project.setOrgCategory("5");//单位分类
        project.setLeader(etOrgLegal.getText().toString().trim());//单位负责人
        project.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());//单位负责人电话
        project.setTelephone(etOrgTel.getText().toString().trim());//固定电话
        project.setTotalCount(etTotalCount.getText().toString().trim());//安装数量
        // The body is the project's toString() output; onStart and onFinish wrap the request in a
        // progress dialog.
        ApiRequests.submitData(getContext(), "http://api.example/service/projects", project.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    // Subscribers to this EventBus record can reload their project data before
                    // this screen closes.
                    EventBus.getDefault().post(new Record("event_refrsh_project"));
                    finish();
                } else {
                    showToast(resData.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog("加载中...");
            }
        });
    }

    /**
     * The order matters: the project must be read from the intent before loadProjectDetail uses
     * its id. loadAreas(0) then prefetches the area tree so the first tap can open the picker at
     * once.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        loadProjectDetail();
        loadAreas(0);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Must run before any save tap, because onViewClicked calls validator.validate() without a
        // null check.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * Does nothing when no project was passed in. NO_CACHE forces a fresh copy, which replaces
     * project, so later edits go onto the server version.
     */
    private void loadProjectDetail() {
        if (project == null) {
            return;
        }
        String detailUrl = MessageFormat.format("http://api.example/service/projects/{0}", project.getId().toString());
        BaseParams params = new ManageParams();
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if(runWatchInfoVO != null){
            params.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
        }
        ApiRequests.getCached(getContext(),detailUrl, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    project = parseJsonObject(resData.getData(), ProjectVO.class);
                    fillForm();
                }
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
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中···");
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Fills the form with display names only; picker indexes stay at 0, so each picker opens at
     * its first row until the user confirms one.
     */
    private void fillForm(){
        etProjectName.setText(project.getName());
        tvUserName.setText(project.getLoginName());
        tvArea.setText(project.getAreaName());
        tvAddress.setText(project.getAddress());
        tvIndustryCategory.setText(project.getIndustryCategoryName());
        tvIndustrySolution.setText(project.getIndustrySolutionName());
        etCreditCode.setText(project.getCertificateNum());//信用代码
        etOrgLegal.setText(project.getLeader());//单位负责人
        etOrgLegalPhone.setText(project.getLeaderPhone());//单位负责人电话
        etOrgTel.setText(project.getTelephone());//固定电话
        etTotalCount.setText(project.getTotalCount());//安装数量
    }
    /**
     * load groups the flat area records into the three aligned lists, and onResult installs them
     * in the activity fields. loadType is kept so the picker opens only for a user tap.
     */
    public class AreaLoadCallback implements AsyncTaskCallback<DictionaryLevelVO> {
        public ResData resData;
        public int loadType;

        public AreaLoadCallback(ResData resData, int loadType) {
            this.resData = resData;
            this.loadType = loadType;
        }

        @Override
        public DictionaryLevelVO load() {
            // The lists are built apart from the fields, which onResult replaces on the UI thread.
            List<DictionaryLevelVO> provinces = DpProjectUpdateActivity.this.provinces;
            List<List<DictionaryLevelVO>> cities = DpProjectUpdateActivity.this.cities;
            List<List<List<DictionaryLevelVO>>> districts = DpProjectUpdateActivity.this.districts;
            // When parsing gives null or an empty list, the current activity lists are returned
            // unchanged, and onResult reinstalls them.
            List<DictionaryLevelVO> list = parseJsonArray(resData.getData(), DictionaryLevelVO.class);
            if (list != null && list.size() > 0) {
                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                List<DictionaryLevelVO> provincess = new ArrayList<>();
                List<DictionaryLevelVO> citiess = new ArrayList<>();
                List<DictionaryLevelVO> districtss = new ArrayList<>();
                for (DictionaryLevelVO areaVO : list) {
                    // Records are sorted by level into provinces, cities and districts. Three
                    // fixed level-1 ids are left out of the province list.
                    if ("1".equals(areaVO.getLevel()) && !"3522".equals(areaVO.getId().toString()) && !"3523".equals(areaVO.getId().toString()) && !"3524".equals(areaVO.getId().toString())) {
                        provincess.add(areaVO);
                    } else if ("2".equals(areaVO.getLevel())) {
                        citiess.add(areaVO);
                    } else if ("3".equals(areaVO.getLevel())) {
                        districtss.add(areaVO);
                    }
                }
                provinces = provincess;
                // Cities are matched to a province when their parentId equals the province id as
                // text. Cities with no matching province are dropped.
                for (int i = 0; i < provinces.size(); i++) {//第一个1级循环
                    List<DictionaryLevelVO> itemCityList = new ArrayList<>();
                    for (int j = 0; j < citiess.size(); j++) {
                        if (citiess.get(j).getParentId().equals(String.valueOf(provinces.get(i).getId()))) {
                            itemCityList.add(citiess.get(j));
                        }
                    }
                    cities.add(itemCityList);
                }

                //所有区域
                for (int j = 0; j < provinces.size(); j++) {//第一个1级循环
                    List<List<DictionaryLevelVO>> cityDistrictList = new ArrayList<>();
                    // Builds the district lists in the same order as cities.get(j), keeping the
                    // two-level index aligned for the picker.
                    for (int k = 0; k < cities.get(j).size(); k++) {//第一个2级循环
                        List<DictionaryLevelVO> itemDistrictList = new ArrayList<>();
                        for (int i = 0; i < districtss.size(); i++) {//第一个3级循环
                            if (districtss.get(i).getParentId().equals(String.valueOf(cities.get(j).get(k).getId()))) {
                                itemDistrictList.add(districtss.get(i));
                            }
                        }
                        cityDistrictList.add(itemDistrictList);
                    }
                    districts.add(cityDistrictList);
                }
            }
            // DictionaryLevelVO serves only as a carrier here, holding the three lists in list1,
            // list2 and list3.
            DictionaryLevelVO result = new DictionaryLevelVO();
            result.setList1(provinces);
            result.setList2(cities);
            result.setList3(districts);
            return result;
        }

        @Override
        public void onResult(DictionaryLevelVO dictionaryLevelVO) {
            // The casts restore the list types that load() packed into the carrier.
            provinces = (List<DictionaryLevelVO>) dictionaryLevelVO.getList1();
            cities = (List<List<DictionaryLevelVO>>) dictionaryLevelVO.getList2();
            districts = (List<List<List<DictionaryLevelVO>>>) dictionaryLevelVO.getList3();
            // Only a user-triggered load opens the picker; the prefetch only stores the data.
            if (this.loadType == 1) {
                showAreaPicker(provinces, cities, districts);
            }
        }

        /**
         * Nothing more needs doing once the task finishes.
         */
        @Override
        public void onFinish() {

        }
    }
}
