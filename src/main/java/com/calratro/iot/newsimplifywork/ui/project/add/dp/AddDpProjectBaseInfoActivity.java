/*
 * Collects the basic details of a new project on a form screen and passes them to the duty-info
 * step in an AddProjectParams bundle. Area, industry category and industry solution are chosen
 * from option pickers. The area list is fetched once and built into a three-level tree on an
 * AsyncTaskRunner, while each industry dictionary is fetched on first tap. Picker callbacks and
 * the map screen's result write straight into the shared addParams, and the Next button runs the
 * Saripaar validator. Submission happens only once the annotated fields are non-empty.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.dp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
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

@SuppressWarnings({"unused", "rawtypes", "unchecked", "MismatchedReadAndWriteOfArray"})
public class AddDpProjectBaseInfoActivity extends BaseActivity
        implements Validator.ValidationListener {

    // Mode flags passed through loadIndustryDictionary, showIndustryPicker and onIndustryPicked to
    // choose which list, title, saved index and params field are used.
    private static final int INDUSTRY_CATEGORY_TYPE = 0;
    private static final int INDUSTRY_SOLUTION_TYPE = 1;

    @BindView(R.id.etProjectName)
    @NotEmpty(message = "名称不能为空", trim = true)
    public EditText etProjectName;
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;
    @BindView(R.id.tvArea)
    @NotEmpty(message = "所属区域不能为空")
    public TextView tvArea;
    @BindView(R.id.tvAddress)
    @NotEmpty(message = "地址不能为空")
    public TextView tvAddress;
    @BindView(R.id.tvIndustryCategory)
    @NotEmpty(message = "行业类型不能为空")
    public TextView tvIndustryCategory;
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;

    // Built up across the whole screen: initCommon seeds it, and the map result and the pickers
    // fill it before submitBaseInfo serialises it.
    private AddProjectParams addParams;
    private Validator validator;
    private List<DictionaryVO> industryCategories;
    // Last picked positions, used to preselect the same row when a picker is reopened; both start
    // at the first row.
    private int industryCategoryIndex = 0;
    private List<DictionaryVO> industrySolutions;
    private int industrySolutionIndex = 0;
    //区域选择器
    private AreaTreeLoader areaLoader;
    private AsyncTaskRunner<DictionaryLevelVO> areaPicker;
    // Last picked level-1, level-2 and level-3 positions for the area picker.
    private int[] areaIndexes = {0, 0, 0};
    // Index-aligned tree: level2Areas.get(i) holds the children of level1Areas.get(i), and
    // level3Areas.get(i).get(j) holds the children of level2Areas.get(i).get(j). The picker
    // depends on this alignment.
    private List<DictionaryLevelVO> level1Areas = new ArrayList<>();
    private List<List<DictionaryLevelVO>> level2Areas = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> level3Areas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fire_project_add_base_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    // Every exit, including the toolbar back button, reports RESULT_OK with an empty Intent to the
    // caller.
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data, for example when the map screen is backed out of, leaves the
        // current address unchanged.
        if (data == null) {
            return;
        }
        // Request code 0 matches the startActivityForResult2 call made for tvSelectAddress.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String address = data.getStringExtra("extra_data");
            String position = data.getStringExtra("extra_position");
            tvAddress.setText(address);
            addParams.setAddress(address);
            addParams.setPosition(position);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Only the two EditTexts can show an inline error. The annotated TextViews (area,
            // address, industry category) report through a toast instead, one per failed field.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitBaseInfo();
    }

    @OnClick({R.id.tvArea, R.id.tvIndustryCategory, R.id.tvIndustrySolution, R.id.tvSelectAddress, R.id.btnNext})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvSelectAddress:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
                break;
            case R.id.tvArea:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty tree means the silent preload from initData has not finished or did not
                // succeed, so it fetches again in mode 1, which opens the picker when done.
                if (level1Areas.size() == 0) {
                    loadAreas(1);
                } else {
                    showAreaPicker(level1Areas, level2Areas, level3Areas);
                }
                break;
            case R.id.tvIndustryCategory:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // A null or empty list triggers a fetch that opens the picker on its own; later
                // taps reuse the cached list.
                if (industryCategories == null || industryCategories.size() == 0) {
                    loadIndustryDictionary("http://server.example/api/dictionary_datas/industryCategory/data", INDUSTRY_CATEGORY_TYPE);
                } else {
                    showIndustryPicker(industryCategories, INDUSTRY_CATEGORY_TYPE);
                }
                break;
            case R.id.tvIndustrySolution:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (industrySolutions == null || industrySolutions.size() == 0) {
                    loadIndustryDictionary("http://server.example/api/dictionary_datas/industrySolution/data", INDUSTRY_SOLUTION_TYPE);
                } else {
                    showIndustryPicker(industrySolutions, INDUSTRY_SOLUTION_TYPE);
                }
                break;
            case R.id.btnNext:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // validate() calls back onValidationSucceeded or onValidationFailed, so submission
                // only follows a pass.
                validator.validate();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Mode 0 preloads the area tree without opening the picker and without showing errors.
        loadAreas(0);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Keeps any existing params instead of replacing them when initCommon runs again.
        if (addParams == null) {
            addParams = new AddProjectParams();
        }
        // If no run-watch info is cached, the agency industry type and run-watch id stay unset.
        RunWatchInfoVO watch = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (watch != null) {
            addParams.setAgencyIndustryType(watch.getAgencyIndustryType());
            addParams.setRunWatchId(watch.getRunWatchId());
        }
        etProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = etProjectName.getText().toString();
                String resultName;
                // setText below re-enters this listener. The equality check lets that nested call
                // stop once the filter leaves the text unchanged, and setSelection puts the cursor
                // back at the end because setText moves it.
                resultName = AppInfoUtil.filterText(name.toString());
                if (!name.equals(resultName)) {
                    etProjectName.setText(resultName);
                    etProjectName.setSelection(resultName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitBaseInfo() {
        UserVO userInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // Without a cached user or org id, the agent and monitor-center ids are left unset; when
        // present, the same org id fills both.
        if (userInfo != null && userInfo.getOrgId() != null) {
            //设置代理商id
            addParams.setAgentId(userInfo.getOrgId().toString());
            //设置监控中心id
            addParams.setMonitorCenterId(userInfo.getOrgId().toString());
        }
        // Name and credit code are trimmed here, after validation has already passed on the
        // trimmed name.
        addParams.setName(etProjectName.getText().toString().trim());
        addParams.setOrganizationCode(etCreditCode.getText().toString().trim());
        addParams.setOrgCategory("5");
        // The next screen receives the whole params object under "extra_data" and continues
        // filling it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", addParams);
        startActivityWithContext(getContext(), AddDpProjectDutyInfoActivity.class, bundle);
    }

    //region 数据加载
    public class AreaTreeLoader implements AsyncTaskCallback<DictionaryLevelVO> {
        public ResData resData;
        public int mode;
        /**
         * Start as the activity's current lists, so a response with no usable items republishes
         * the existing tree unchanged.
         */
        private List<DictionaryLevelVO> newLevel1Areas = level1Areas;
        private List<List<DictionaryLevelVO>> newLevel2Areas = level2Areas;
        private List<List<List<DictionaryLevelVO>>> newLevel3Areas = level3Areas;

        public AreaTreeLoader(ResData data, int mode) {
            this.resData = data;
            this.mode = mode;
        }

        @Override
        public DictionaryLevelVO load() {
            List<DictionaryLevelVO> areaList = parseJsonArray(resData.getData(), DictionaryLevelVO.class);
            if (areaList != null && areaList.size() > 0) {
                newLevel2Areas = new ArrayList<>();
                newLevel3Areas = new ArrayList<>();
                List<DictionaryLevelVO> level1 = new ArrayList<>();
                List<DictionaryLevelVO> level2 = new ArrayList<>();
                List<DictionaryLevelVO> level3 = new ArrayList<>();
                // Items are sorted by their level string, and level-1 items with the three listed
                // ids are left out. Any item whose level is not "1", "2" or "3" is dropped.
                for (DictionaryLevelVO item : areaList) {
                    //一级区域中排除 3522、3523、3524
                    if("1".equals(item.getLevel()) && !"3522".equals(item.getId().toString())
                            && !"3523".equals(item.getId().toString()) && !"3524".equals(item.getId().toString())){
                        level1.add(item);
                    } else if ("2".equals(item.getLevel())) {
                        level2.add(item);
                    } else if ("3".equals(item.getLevel())) {
                        level3.add(item);
                    }
                }
                newLevel1Areas = level1;
                // A level-2 item goes under a level-1 item when its parentId string equals that
                // item's id as a string. For example, parentId "10" matches id 10. Every level-1
                // item gets a list, even an empty one, to keep the indexes aligned.
                for (int o = 0; o < newLevel1Areas.size(); o++) {
                    List<DictionaryLevelVO> level2Child = new ArrayList<>();
                    for (int l = 0; l < level2.size(); l++) {
                        if (level2.get(l).getParentId().equals(String.valueOf(newLevel1Areas.get(o).getId()))) {
                            level2Child.add(level2.get(l));
                        }
                    }
                    newLevel2Areas.add(level2Child);
                }

                // 第三级
                for (int o = 0; o < newLevel1Areas.size(); o++) {
                    List<List<DictionaryLevelVO>> useLevel2 = new ArrayList<>();
                    for (int k = 0; k < newLevel2Areas.get(o).size(); k++) {
                        List<DictionaryLevelVO> useLevel3 = new ArrayList<>();
                        for (int i = 0; i < level3.size(); i++) {
                            if (level3.get(i).getParentId().equals(String.valueOf(newLevel2Areas.get(o).get(k).getId()))) {
                                useLevel3.add(level3.get(i));
                            }
                        }
                        useLevel2.add(useLevel3);
                    }
                    newLevel3Areas.add(useLevel2);
                }
            }

            DictionaryLevelVO levelVO = new DictionaryLevelVO();
            levelVO.setList1(newLevel1Areas);
            levelVO.setList2(newLevel2Areas);
            levelVO.setList3(newLevel3Areas);
            return levelVO;
        }

        @Override
        public void onResult(DictionaryLevelVO result) {
            // Replaces the activity's lists wholesale instead of adding to them, so a repeat load
            // does not duplicate entries.
            level1Areas = newLevel1Areas;
            level2Areas = newLevel2Areas;
            level3Areas = newLevel3Areas;
            if (mode == 1) {
                showAreaPicker(level1Areas, level2Areas, level3Areas);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    // mode 0 loads silently; mode 1 also opens the area picker on success and toasts on error. It
    // is sent as a single paginated request of up to 5000 items, scoped to the cached user's agent
    // id when one exists.
    private void loadAreas(int mode) {
        BaseParams params = new PaginationParams(1, 5000);
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (userVO != null && userVO.getAgentId() != null) {
            params.setAgentId(String.valueOf(userVO.getAgentId()));
        }
        ApiRequests.getCached(getContext(), "http://server.example/api/areas", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData model) {
                // Only response code 201 is treated as success; any other code is ignored with no
                // message.
                if (model.getCode() == 201) {
                    // Cancels any runner still pending before starting a new one, so each response
                    // gets its own AreaTreeLoader.
                    if (areaPicker != null && !areaPicker.isEmpty()) {
                        areaPicker.cancelAll();
                    }
                    areaLoader = new AreaTreeLoader(model, mode);
                    areaPicker = new AsyncTaskRunner<>(areaLoader);
                    areaPicker.execute();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (mode == 1) {
                    showToast(e.getMessage());
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    private void loadIndustryDictionary(String url, final int mode) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData model) {
                if (model.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(model.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        // Records whether this type's list already existed before this response. A
                        // later success for the same type then only refreshes the stored list and
                        // does not open a second picker.
                        boolean shown = (mode == INDUSTRY_SOLUTION_TYPE ? industrySolutions : industryCategories) != null;
                        if (mode == INDUSTRY_SOLUTION_TYPE) {
                            industrySolutions = list;
                        } else {
                            if (mode == INDUSTRY_CATEGORY_TYPE) {
                                industryCategories = list;
                            }
                        }
                        if (!shown) {
                            showIndustryPicker(list, mode);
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
    //endregion

    //region 控件显示
    private void showAreaPicker(List<DictionaryLevelVO> list1, List<List<DictionaryLevelVO>> list2, List<List<List<DictionaryLevelVO>>> list3) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) ->
                onAreaPicked(list1, list2, list3, options1, option2, options3, v)).build();
        pvOptions.setPicker(list1, list2, list3);
        pvOptions.setTitleText("所属区域");
        // Reopens at the last picked positions, or at the first row on first use.
        pvOptions.setSelectOptions(areaIndexes[0], areaIndexes[1], areaIndexes[2]);
        pvOptions.show();
    }

    // Stores the id of the deepest level that has entries. For example, if the picked city has no
    // districts, the city id is used and the label gets an empty third part, such as "A B ".
    private void onAreaPicked(List<DictionaryLevelVO> list1, List<List<DictionaryLevelVO>> list2,
                              List<List<List<DictionaryLevelVO>>> list3, int options1, int option2, int options3, View v) {
        String optionText1 = "", optionText2 = "", optionText3 = "";
        if (list1.size() > 0) {
            optionText1 = list1.get(options1).getName();
        }

        // These size checks are needed because a level-1 or level-2 entry can have an empty child
        // list; without them get(option2) or get(options3) would go out of range.
        if (list2.get(options1).size() > 0) {
            optionText2 = list2.get(options1).get(option2).getName();
        }

        if (list2.get(options1).size() > 0 && list3.get(options1).get(option2).size() > 0) {
            optionText3 = list3.get(options1).get(option2).get(options3).getName();
        }

        if (list2.get(options1).size() > 0 && list3.get(options1).get(option2).size() > 0) {
            addParams.setAreaId(String.valueOf(list3.get(options1).get(option2).get(options3).getId()));
        } else if (list2.get(options1).size() > 0) {
            addParams.setAreaId(String.valueOf(list2.get(options1).get(option2).getId()));
        } else if (list1.size() > 0) {
            addParams.setAreaId(String.valueOf(list1.get(options1).getId()));
        }
        String tx = MessageFormat.format("{0} {1} {2}", optionText1, optionText2, optionText3);
        tvArea.setText(tx);
        // Saved so showAreaPicker can preselect this path next time.
        areaIndexes[0] = options1;
        areaIndexes[1] = option2;
        areaIndexes[2] = options3;
    }

    // items is captured by the listener, so the pick is read from the same list the picker was
    // built with, even if the field is replaced later.
    private void showIndustryPicker(List<DictionaryVO> items, int mode) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, option3, view) ->
                onIndustryPicked(mode, items, options1, options2, option3, view)).build();
        pvOptions.setPicker(items);
        if (mode == INDUSTRY_SOLUTION_TYPE) {
            pvOptions.setTitleText("业务类型");
            pvOptions.setSelectOptions(industrySolutionIndex);
        } else {
            if (mode == INDUSTRY_CATEGORY_TYPE) {
                pvOptions.setTitleText("行业类型");
                pvOptions.setSelectOptions(industryCategoryIndex);
            }
        }
        pvOptions.show();
    }

    // Only the first wheel is used. The dictionary value goes into the params, and its name is
    // shown on screen.
    private void onIndustryPicked(int mode, List<DictionaryVO> items, int options1, int options2, int options3, View v) {
        if (mode == INDUSTRY_SOLUTION_TYPE) {
            addParams.setIndustrySolution(items.get(options1).getValue());
            tvIndustrySolution.setText(items.get(options1).getName());
            industrySolutionIndex = options1;
        } else {
            if (mode == INDUSTRY_CATEGORY_TYPE) {
                addParams.setIndustryCategory(items.get(options1).getValue());
                tvIndustryCategory.setText(items.get(options1).getName());
                industryCategoryIndex = options1;
            }
        }
    }

    //endregion
}
