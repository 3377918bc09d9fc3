/*
 * Collects the first page of a new project's details, checks the form, and passes the filled
 * parameter object to the duty-info activity. Province, city and district lists are fetched once
 * when the activity starts without showing anything, and fetched again if the area field is tapped
 * while still empty. A background loader nests those lists into three levels. Industry
 * dictionaries are loaded only on first tap. Picker callbacks write into the shared projectParams
 * and the labels, and the map-address result comes back through onActivityResult with request code
 * 0.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

import android.content.Intent;
import android.os.Bundle;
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
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.SelectMapAreaActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryLevelVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.task.async.AsyncTaskCallback;
import app.task.async.AsyncTaskRunner;
import app.util.AppInfoUtil;
import app.util.CachedUserInfoStore;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增项目 - 基本信息
 */
public class AddPeProjectBaseInfoActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Type codes decide which dictionary field a loaded list or a picker callback fills: 1 for
     * industry solution, 2 for industry category.
     */
    private static final int TYPE_INDUSTRY_SOLUTION = 1;
    private static final int TYPE_INDUSTRY_CATEGORY = 2;
    /**
     * Parameter object shared by every picker callback, the address result and saveParamsAndNext.
     * initData creates it, so it must run before any of those.
     */
    private AddProjectParams projectParams;
    /**
     * Province, city and district lists for the area picker. They stay empty until a loader result
     * is installed, and tapping the area field checks this empty state to decide between loading
     * and showing.
     */
    private List<DictionaryLevelVO> areaLevel1 = new ArrayList<>();
    private List<List<DictionaryLevelVO>> areaLevel2 = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> areaLevel3 = new ArrayList<>();
    private List<DictionaryVO> industrySolutions;
    private List<DictionaryVO> industryCategories;
    /**
     * Last chosen picker rows, used to preselect the same row when a dictionary picker is opened
     * again.
     */
    private int selectedIndustryPosition = 0;
    private int selectedCategoryPosition = 0;
    /**
     * 所属区域的选择状态  options1（省） 2（市） 3（区/县），即已经选择了哪个省哪个市哪个地区
     */
    // 为了显示已选择的位置
    private int[] selectedAreaIndices = new int[]{0, 0, 0};
    /**
     * Runs the Saripaar rules declared on the bound views below and reports to this activity's
     * onValidationSucceeded and onValidationFailed.
     */
    private Validator validator;
    @NotEmpty(message = "名称不能为空")
    @BindView(R.id.etProjectName)
    public EditText etProjectName;
    @Length(min = 6, max = 100, message = "长度应为6-100字")
    @NotEmpty(message = "社会信用代码不能为空")
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;
    @BindView(R.id.etYearlyOutputValue)
    public EditText etYearlyOutputValue;
    @BindView(R.id.etYearlyOutput)
    public EditText etYearlyOutput;
    /**
     * This TextView is only set by the category picker, so the empty rule means a category must be
     * picked. Errors on it are shown as a toast, not inline.
     */
    @NotEmpty(message = "行业类型不能为空")
    @BindView(R.id.tvIndutryCategory)
    public TextView tvIndutryCategory;
    /**
     * No rule here, so the industry solution may be left unset.
     */
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;
    @NotEmpty(message = "所属区域不能为空")
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @NotEmpty(message = "地址不能为空")
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvSelectAddress)
    public TextView tvSelectAddress;
    @BindView(R.id.btnNext)
    public Button btnNext;
    /**
     * Runner for the current area loader. It is replaced on each successful area response.
     */
    private AsyncTaskRunner<DictionaryLevelVO> taskRunner;
    /**
     * Kept so a newer response can read the older loader's type before that loader is cancelled.
     */
    private DictionaryLevelLoader levelLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_project_add_base_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Every close reports RESULT_OK with an empty intent, including a back press with nothing
     * saved.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    /**
     * The validator is created here, so pressing btnNext before initCommon has run would find it
     * null.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
        etProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the filter changes the text, the text is replaced and the cursor is moved to
                // the end. setText fires this watcher again, and that pass changes nothing if the
                // filtered text already passes the filter.
                String content=etProjectName.getText().toString();
                 String newContent= AppInfoUtil.filterText(content.toString());
                if(!content.equals(newContent)){
                    etProjectName.setText(newContent);
                    etProjectName.setSelection(newContent.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A null intent is ignored for every request code, including a cancelled result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (requestCode) {
            // Request code 0 matches the map-address launch in onViewClick. The returned text is
            // shown and stored, and the position extra goes only into projectParams.
            case 0: {
                if (resultCode == RESULT_OK) {
                    String extra_data = data.getStringExtra("extra_data");
                    String extra_position = data.getStringExtra("extra_position");
                    tvAddress.setText(extra_data);
                    projectParams.setAddress(extra_data);
                    projectParams.setPosition(extra_position);
                }
                break;
            }
        }
    }

    /**
     * Each failed field gets its own message. EditTexts show it inline, and other views such as
     * the area and address labels fall back to a toast, so several toasts can appear in turn.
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

    @Override
    public void onValidationSucceeded() {
        saveParamsAndNext();
    }

    /**
     * Each branch first hides the keyboard for the focused view, so a picker or the next screen is
     * not covered.
     */
    @OnClick({R.id.tvIndustrySolution, R.id.tvIndutryCategory, R.id.tvSelectAddress, R.id.tvArea, R.id.btnNext})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext: {
                hideSoftKeyboard(getWindow().getCurrentFocus());
                validator.validate();
                break;
            }
            case R.id.tvArea: {
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty province list means no loader result has been installed yet. Loading
                // with type 1 opens the picker once the lists are built.
                if (areaLevel1.size() == 0) {
                    loadAreas(1);
                } else {
                    showAreaPicker(areaLevel1, areaLevel2, areaLevel3);
                }
                break;
            }
            case R.id.tvIndustrySolution: {
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The list is fetched only when it is still null or empty. After that the cached
                // list is shown directly, keeping the last chosen row.
                if (industrySolutions == null || industrySolutions.size() == 0) {
                    loadDictionary("http://api.example/scaw/dictionary_datas/industrySolution/data", TYPE_INDUSTRY_SOLUTION);
                } else {
                    showDictionaryPicker(industrySolutions, TYPE_INDUSTRY_SOLUTION);
                }
                break;
            }
            case R.id.tvIndutryCategory: {
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (industryCategories == null || industryCategories.size() == 0) {
                    loadDictionary("http://api.example/scaw/dictionary_datas/industryCategory/data", TYPE_INDUSTRY_CATEGORY);
                } else {
                    showDictionaryPicker(industryCategories, TYPE_INDUSTRY_CATEGORY);
                }
                break;
            }
            case R.id.tvSelectAddress: {
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Request code 0 here must match the case handled in onActivityResult.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
                break;
            }
        }
    }

    /**
     * projectParams is created only if it is still null, so one already set is kept, and the
     * cached run-watch values are written over it.
     */
    @Override
    public void initData() {
        super.initData();
        if (projectParams == null) {
            projectParams = new AddProjectParams();
        }
        RunWatchInfoVO runWatchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfo != null) {
            projectParams.setAgencyIndustryType(runWatchInfo.getAgencyIndustryType());
            projectParams.setRunWatchId(runWatchInfo.getRunWatchId());
        }
        // Type 0 preloads the areas without opening the picker and without showing load errors.
        loadAreas(0);
    }
    //保存数据并下一步
    private void saveParamsAndNext(){
        // Both agent id and monitor center id are taken from the user's org id, and only when a
        // user and an org id are cached. Otherwise any earlier values stay.
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (userVO != null ) {
            if(userVO.getOrgId()!=null) {
                projectParams.setAgentId(userVO.getOrgId().toString());
                projectParams.setMonitorCenterId(userVO.getOrgId().toString());
            }
        }
        projectParams.setName(etProjectName.getText().toString().trim());
        projectParams.setOrganizationCode(etCreditCode.getText().toString().trim());//统一社会信用代码
        // The org category is always this fixed value; the chosen industry category is stored
        // separately by the picker.
        projectParams.setOrgCategory(String.valueOf(5));//行业类型
       // The optional output fields are cleared when left blank, so an earlier value is not
       // kept in projectParams.
       if(StringUtils.isNotBlank(etYearlyOutputValue.getText().toString().trim()))
           projectParams.setAnnualOutputValue(etYearlyOutputValue.getText().toString().trim());
       else
           projectParams.setAnnualOutputValue(null);
        if(StringUtils.isNotBlank(etYearlyOutput.getText().toString().trim()))
          projectParams.setAnnualOutput(etYearlyOutput.getText().toString().trim());
        else
          projectParams.setAnnualOutput(null);
        // The whole parameter object is passed on under extra_data. This activity keeps its own
        // copy for later edits.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", projectParams);
        startActivityWithContext(getContext(), AddPeProjectDutyInfoActivity.class, bundle);
    }

    //加载区域选择数据
    private void loadAreas(final int next) {
        // One request of page 1 with a size of 5000 is meant to bring every area level at once,
        // and is filtered by the user's agent id when one is cached.
        BaseParams baseParams = new PaginationParams(1, 5000);
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (userVO != null && userVO.getAgentId() != null) {
            baseParams.setAgentId(String.valueOf(userVO.getAgentId()));
        }
        // With this cache mode onSuccess can run more than once for one request, first with cached
        // data and then with fresh data.
        ApiRequests.getCached(getContext(), "http://api.example/scaw/areas", baseParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData model) {
                // Only response code 201 is treated as success; any other code is dropped
                // silently.
                if (model.getCode() == 201) {
                    // Each successful response gets a new loader with its own ResData. Pending
                    // tasks are cancelled first, and a pending request to open the picker is kept.
                    int type = next;
                    if (taskRunner != null && !taskRunner.isEmpty()) {
                        taskRunner.cancelAll();
                        // Example: a tap started a load with type 1 and the preload's fresh
                        // response arrives with type 0. max(0, 1) keeps type 1, so the picker
                        // still opens after cancelling.
                        type = Math.max(type, levelLoader.type);
                    }
                    levelLoader = new DictionaryLevelLoader(model, type);
                    taskRunner = new AsyncTaskRunner<DictionaryLevelVO>(levelLoader);
                    taskRunner.execute();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Errors are shown only for loads the user started by tapping.
                if (next == 1) {
                    showToast(e.getMessage());
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * Fetches a dictionary list with no query parameters, stores it in the field chosen by type,
     * and opens its picker.
     */
    private void loadDictionary(String api, final int type) {
        ApiRequests.getCached(getContext(), api, null, new ApiCallback<ResData>() {
            // Belongs to this one callback, so a second onSuccess from the cache mode refreshes
            // the stored list but does not open a second picker.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData model) {
                if (model.getCode() == 201) {
                    // An empty or unparsable list leaves the stored field unchanged and shows no
                    // picker, so the next tap tries again.
                    List<DictionaryVO> data = parseJsonArray(model.getData(), DictionaryVO.class);
                    if (data != null && data.size() > 0) {
                        switch (type) {
                            case TYPE_INDUSTRY_SOLUTION: {
                                industrySolutions = data;
                                break;
                            }
                            case TYPE_INDUSTRY_CATEGORY: {
                                industryCategories = data;
                                break;
                            }
                        }
                        if (!pickerShown) {
                            pickerShown = true;
                            showDictionaryPicker(data, type);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    //显示区域选择器
    private void showAreaPicker(List<DictionaryLevelVO> level1, List<List<DictionaryLevelVO>> level2, List<List<List<DictionaryLevelVO>>> level3) {
        // 条件选择器
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            // Empty strings stand in for levels with no entries, so the label reads "Province
            // City" when there is no district.
            String tx11 = "";
            String tx1 = level1.size() > 0 ? level1.get(options1).getName() : "";
            String tx2 = level2.get(options1).size() > 0 ? level2.get(options1).get(option2).getName() : "";
            // The deepest level that has entries decides the stored area id. Example: if the
            // chosen city has no districts, the city's id is stored; if the province has no
            // cities, the province id is stored.
            if (level3.get(options1).size() > 0 && level3.get(options1).get(option2).size() > 0) {
                tx11 = level3.get(options1).get(option2).get(options3).getName();
            }
            //返回的分别是三个级别的选中位置
            if (level3.get(options1).size() > 0 && level3.get(options1).get(option2).size() > 0) {
                projectParams.setAreaId(String.valueOf(level3.get(options1).get(option2).get(options3).getId()));
            } else if (level2.get(options1).size() > 0) {
                projectParams.setAreaId(String.valueOf(level2.get(options1).get(option2).getId()));
            } else if (level1.size() > 0) {
                projectParams.setAreaId(String.valueOf(level1.get(options1).getId()));
            }
            // The three names are joined with spaces for the area label, which the empty rule on
            // tvArea then checks.
            tvArea.setText(MessageFormat.format("{0} {1} {2}", tx1, tx2, tx11));
            selectedAreaIndices[0] = options1;
            selectedAreaIndices[1] = option2;
            selectedAreaIndices[2] = options3;
        }).build();
        // The nested sizes built by the loader match one another, so the indices passed to the
        // callback are valid at every level.
        optionsPickerView.setPicker(level1, level2, level3);//三级选择器
        optionsPickerView.setTitleText("所属区域");
        // The picker reopens on the last chosen province, city and district.
        optionsPickerView.setSelectOptions(selectedAreaIndices[0], selectedAreaIndices[1], selectedAreaIndices[2]);
        optionsPickerView.show();
    }

    //显示数据字典（业务类型、行业）选择器
    private void showDictionaryPicker(List<DictionaryVO> data, final int type) {
        // 条件选择器
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            // The dictionary value goes to projectParams and the readable name to the label, and
            // the row is remembered for the next opening.
            switch (type) {
                case TYPE_INDUSTRY_SOLUTION: {
                    projectParams.setIndustrySolution(data.get(options1).getValue());
                    tvIndustrySolution.setText(data.get(options1).getName());
                    selectedIndustryPosition = options1;
                    break;
                }
                case TYPE_INDUSTRY_CATEGORY: {
                    projectParams.setIndustryCategory(data.get(options1).getValue());
                    tvIndutryCategory.setText(data.get(options1).getName());
                    selectedCategoryPosition = options1;
                    break;
                }
            }
        }).build();
        // Only one column is used, so option2 and options3 are ignored in the callback.
        optionsPickerView.setPicker(data);
        if (type == TYPE_INDUSTRY_SOLUTION) {
            optionsPickerView.setTitleText("业务类型");
            optionsPickerView.setSelectOptions(selectedIndustryPosition);
        } else if(type == TYPE_INDUSTRY_CATEGORY) {
            optionsPickerView.setTitleText("行业类型");
            optionsPickerView.setSelectOptions(selectedCategoryPosition);
        }
        optionsPickerView.show();
    }

    /**
     * load builds the three nested area levels from one response and keeps them in list1 to list3.
     * onResult installs them in the activity fields and opens the picker when type is 1.
     */
    public class DictionaryLevelLoader implements AsyncTaskCallback<DictionaryLevelVO> {
        /**
         * The response to parse. Each loader has its own, so a cancelled loader does not share
         * data with its replacement.
         */
        public ResData resData;
        public int type;
        /**
         * These stay null when the response had no entries, which onResult uses as a sign to keep
         * the current lists.
         */
        private List<DictionaryLevelVO> list1;
        private List<List<DictionaryLevelVO>> list2;
        private List<List<List<DictionaryLevelVO>>> list3;

        public DictionaryLevelLoader(ResData resData, int type) {
            this.resData = resData;
            this.type = type;
        }

        @Override
        public DictionaryLevelVO load() {
            List<DictionaryLevelVO> data = parseJsonArray(resData.getData(), DictionaryLevelVO.class);
            if (data != null && data.size() > 0) {
                // New lists are built locally and installed on the UI thread. If the response
                // has no entries, the block is skipped and the previous lists stay in place.
                List<DictionaryLevelVO> areaLevel1 = new ArrayList<>();
                List<List<DictionaryLevelVO>> areaLevel2 = new ArrayList<>();
                List<List<List<DictionaryLevelVO>>> areaLevel3 = new ArrayList<>();

                List<DictionaryLevelVO> levelList1 = new ArrayList<>();
                List<DictionaryLevelVO> levelList2 = new ArrayList<>();
                List<DictionaryLevelVO> levelList3 = new ArrayList<>();

                for (DictionaryLevelVO da : data) {
                    // Level-1 entries whose id is one of these three values are left out. Their
                    // cities and districts then match no province and are dropped too.
                    if ("1".equals(da.getLevel())&&!"3522".equals(da.getId().toString())&&!"3523".equals(da.getId().toString())&&!"3524".equals(da.getId().toString())) {
                        levelList1.add(da);
                    } else if ("2".equals(da.getLevel())) {
                        levelList2.add(da);
                    } else if ("3".equals(da.getLevel())) {
                        levelList3.add(da);
                    }
                }
                areaLevel1 = levelList1;

                // For each province, every level-2 entry is scanned by parent id, so areaLevel2
                // has one city list per province in the same order, even when that list is empty.
                for (int i = 0; i < areaLevel1.size(); i++) {
                    List<DictionaryLevelVO> cityList = new ArrayList<>();
                    //该省的所有地级市
                    for (int j = 0; j < levelList2.size(); j++) {
                        // Parent ids are compared as strings, so a province with id 10 matches
                        // cities whose parentId is "10".
                        if (levelList2.get(j).getParentId().equals(String.valueOf(areaLevel1.get(i).getId()))) {
                            cityList.add(levelList2.get(j));
                        }
                    }
                    areaLevel2.add(cityList);
                }

                // For each province and each of its cities, every level-3 entry is scanned in the
                // same way, so areaLevel3.get(i) has exactly as many district lists as
                // areaLevel2.get(i) has cities.
                for (int i = 0; i < areaLevel1.size(); i++) {
                    List<List<DictionaryLevelVO>> districtList = new ArrayList<>();
                    for (int j = 0; j < areaLevel2.get(i).size(); j++) {
                        List<DictionaryLevelVO> districtChildList = new ArrayList<>();
                        //当前城市的所有地区
                        for (int k = 0; k < levelList3.size(); k++) {
                            if (levelList3.get(k).getParentId().equals(String.valueOf(areaLevel2.get(i).get(j).getId()))) {
                                districtChildList.add(levelList3.get(k));
                            }
                        }
                        districtList.add(districtChildList);
                    }
                    areaLevel3.add(districtList);
                }
                // They are assigned only after all three levels are complete, so onResult never
                // installs a partly built set.
                list1 = areaLevel1;
                list2 = areaLevel2;
                list3 = areaLevel3;
            }
            // The result holds the lists current when loading began; onResult installs the new ones.
            DictionaryLevelVO levelVO = new DictionaryLevelVO();
            // Outside the if block these names refer to the activity fields, not the locals built
            // above.
            levelVO.setList1(areaLevel1);
            levelVO.setList2(areaLevel2);
            levelVO.setList3(areaLevel3);
            return levelVO;
        }

        /**
         * Runs for the loader that is still current; a loader replaced by a newer response was
         * cancelled first.
         */
        @Override
        public void onResult(DictionaryLevelVO result) {
            // A non-null list1 means this response had entries, and all three fields are then
            // swapped together.
            if (list1 != null) {
                areaLevel1 = list1;
                areaLevel2 = list2;
                areaLevel3 = list3;
            }
            // Type 0 only preloads; type 1 opens the picker, with the old lists if the new
            // response had no entries.
            if (type == 1) {
                showAreaPicker(areaLevel1, areaLevel2, areaLevel3);
            }
        }

        /**
         * No cleanup is needed; the results are handed over in onResult.
         */
        @Override
        public void onFinish() {

        }
    }
}
