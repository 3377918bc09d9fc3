/*
 * Gathers the first page of a new project's details (name, credit code, address with map position,
 * area, industry category and solution) into one AddProjectParams and passes it to
 * AddFireProjectDutyInfoActivity. On start the area list is fetched and AreaLevelLoader rebuilds
 * it in the background into three aligned lists that feed a linked three-column picker. The
 * industry dictionaries are fetched on the first tap and reused on later taps. Each picker writes
 * the chosen id or value into projectParams and remembers its index, so the next opening starts on
 * it. Tapping next runs the Saripaar validator, and only a passing check calls submitBaseInfo.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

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

public class AddFireProjectBaseInfoActivity extends BaseActivity implements Validator.ValidationListener {
    // 行业大类
    private static final int TYPE_INDUSTRY_CATEGORY = 0;

    // 行业方案（业务类型）
    private static final int TYPE_INDUSTRY_SOLUTION = 1;

    /**
     * Saripaar checks the fields annotated with NotEmpty when validate() runs; each failure
     * reaches onValidationFailed with the message given here.
     */
    @NotEmpty(message = "名称不能为空")
    @BindView(R.id.etProjectName)
    public EditText etProjectName;

    /**
     * No validation annotation, so the credit code may be left blank and is sent as an empty
     * string.
     */
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;

    /**
     * Typing here and a map pick both reach projectParams: the TextWatcher added in initData
     * copies every edit, and onActivityResult sets the text after a map pick.
     */
    @NotEmpty(message = "地址不能为空")
    @BindView(R.id.tvAddress)
    public EditText tvAddress;

    /**
     * Filled only by the map pick result, so an empty value here means no location was chosen.
     */
    @NotEmpty(message = "坐标不能为空")
    @BindView(R.id.tvPosition)
    public TextView tvPosition;

    @NotEmpty(message = "所属区域不能为空")
    @BindView(R.id.tvArea)
    public TextView tvArea;

    @NotEmpty(message = "行业类型不能为空")
    @BindView(R.id.tvIndustryCategory)
    public TextView tvIndustryCategory;

    /**
     * Not annotated, so choosing a solution is optional for validation.
     */
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;


    /**
     * Replaced on every successful area response; each instance carries its own response and mode.
     */
    private AreaLevelLoader areaLevelLoader;

    /**
     * Kept so a run that is still queued can be cancelled when a newer response arrives.
     */
    private AsyncTaskRunner<DictionaryLevelVO> areaPicker;

    /**
     * Picker indexes start at 0 and are updated only by a confirmed selection, so a reopened
     * picker starts on the last choice.
     */
    private int selectedCategoryIndex = 0;
    private int selectedSolutionIndex = 0;
    private int[] selectedAreaIndexes = {0, 0, 0};
    /**
     * After a load these stay aligned: cities.get(i) lists the cities of provinces.get(i), and
     * districts.get(i).get(j) lists the districts of cities.get(i).get(j). All three are empty
     * until the first non-empty load finishes.
     */
    private List<DictionaryLevelVO> provinces = new ArrayList<>();
    private List<List<DictionaryLevelVO>> cities = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> districts = new ArrayList<>();

    private Validator validator;

    private AddProjectParams projectParams;
    /**
     * Null until a fetch returns a non-empty list, and a null or empty list makes the next tap
     * fetch again.
     */
    private List<DictionaryVO> industryCategories;
    private List<DictionaryVO> industrySolutions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fire_project_add_base_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void finish() {
        // Every close, back navigation included, reports RESULT_OK with an empty Intent, so a
        // caller cannot tell a cancel from a finish by the result code.
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored, including a map pick that returned nothing.
        if (data == null) return;

        // Request code 0 is the one the address click uses when it starts SelectMapAreaActivity.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String address = data.getStringExtra("extra_data");
            String position = data.getStringExtra("extra_position");
            tvAddress.setText(address);
            tvPosition.setText(position);
            projectParams.setAddress(tvAddress.getText().toString());
            projectParams.setPosition(position);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText fields show their message inline. The TextView fields (position, area, industry
        // type) each raise a toast, so several failures give several toasts.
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
        submitBaseInfo();
    }

    @OnClick({R.id.tvSelectAddress, R.id.tvArea, R.id.tvIndustryCategory, R.id.tvIndustrySolution, R.id.btnNext})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: { //下一步
                // The keyboard is hidden first so it does not cover the validation errors or the
                // pickers opened by the other cases.
                hideSoftKeyboard(getWindow().getCurrentFocus());
                validator.validate();
                break;
            }
            case R.id.tvArea: { //所属区域
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty province list means no non-empty load has finished. loadAreas(1)
                // fetches the list and opens the picker once it is built.
                if (provinces.size() == 0) {
                    loadAreas(1);
                } else {
                    openAreaPicker(provinces, cities, districts);
                }
                break;
            }
            case R.id.tvIndustryCategory: { //行业大类
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The list is fetched only when it is null or empty; otherwise the kept copy opens
                // at once with no request.
                if (this.industryCategories == null || this.industryCategories.size() == 0) {
                    String url = "http://api.example/app/dictionary_datas/industryCategory/data";
                    loadDictionary(url, TYPE_INDUSTRY_CATEGORY);
                } else {
                    openIndustryPicker(this.industryCategories, TYPE_INDUSTRY_CATEGORY);
                }
                break;
            }
            case R.id.tvIndustrySolution: { //行业方案
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (this.industrySolutions == null || this.industrySolutions.size() == 0) {
                    String url = "http://api.example/app/dictionary_datas/industrySolution/data";
                    loadDictionary(url, TYPE_INDUSTRY_SOLUTION);
                } else {
                    openIndustryPicker(this.industrySolutions, TYPE_INDUSTRY_SOLUTION);
                }
                break;
            }
            case R.id.tvSelectAddress: { //地址
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Request code 0 lets onActivityResult recognise the map result.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Created only when absent, so the text watchers and picker callbacks always write into
        // one shared object.
        if (projectParams == null)
            projectParams = new AddProjectParams();

        // 运营商信息缓存获取
        CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO runWatchInfo = cachedUserInfoStore.getRunWatchInfo();
        // Without cached info the agency type and run-watch id stay unset.
        if (runWatchInfo != null) {
            projectParams.setAgencyIndustryType(runWatchInfo.getAgencyIndustryType());
            projectParams.setRunWatchId(runWatchInfo.getRunWatchId());
        }

        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                projectParams.setAddress(s.toString());
            }
        });

        // Mode 0 preloads silently, without a toast on error or opening the picker, so the first
        // tap on the area field usually finds the lists ready.
        loadAreas(0);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        //添加验证规则
        validator = new Validator(this);
        validator.setValidationListener(this);
        etProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText here runs this watcher again. The repeat pass stops once
                // filterText returns the text unchanged. The cursor is moved to the end because
                // setText resets the selection.
                String str = etProjectName.getText().toString();
                String newStr = AppInfoUtil.filterText(str.toString());
                if(!str.equals(newStr)){
                    etProjectName.setText(newStr);
                    etProjectName.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitBaseInfo() {
        // Name and credit code are read and trimmed only at submit time, unlike the address, which
        // the watcher copies on every edit.
        projectParams.setName(etProjectName.getText().toString().trim());
        projectParams.setOrganizationCode(etCreditCode.getText().toString().trim());
        projectParams.setOrgCategory("5");
        Bundle args = new Bundle();
        // The whole params object goes into the extras under extra_data, for the duty-info screen
        // to continue filling.
        args.putSerializable("extra_data", projectParams);
        startActivityWithContext(getContext(), AddFireProjectDutyInfoActivity.class, args);
    }

    /**
     * 区域选择器选中
     */
    private void onAreaSelected(List<DictionaryLevelVO> provinces, List<List<DictionaryLevelVO>> cities, List<List<List<DictionaryLevelVO>>> districts, int pos1, int pos2, int pos3, View v) {
        // Each level's name falls back to an empty string when its list is empty, so the picker
        // still shows a label with missing levels.
        String province = provinces.size() > 0 ? provinces.get(pos1).getName() : "";
        String city = cities.get(pos1).size() > 0 ? cities.get(pos1).get(pos2).getName() : "";
        String district = cities.get(pos1).size() > 0 && districts.get(pos1).get(pos2).size() > 0 ? districts.get(pos1).get(pos2).get(pos3).getName() : "";
        //更新地址参数
        if (cities.get(pos1).size() > 0 && districts.get(pos1).get(pos2).size() > 0)
            projectParams.setAreaId(String.valueOf(districts.get(pos1).get(pos2).get(pos3).getId()));
        else if (cities.get(pos1).size() > 0)
            projectParams.setAreaId(String.valueOf(cities.get(pos1).get(pos2).getId()));
        else {
            if (provinces.size() > 0)
                projectParams.setAreaId(String.valueOf(provinces.get(pos1).getId()));
        }
        // Missing levels leave gaps: a province P and city C with no district give "P C " with a
        // trailing space.
        tvArea.setText(MessageFormat.format("{0} {1} {2}", province, city, district));
        //更新记录选中的位置
        selectedAreaIndexes[0] = pos1;
        selectedAreaIndexes[1] = pos2;
        selectedAreaIndexes[2] = pos3;
    }

    /**
     * 数据字典选择器选中
     */
    private void onDictionarySelected(int type, List<DictionaryVO> items, int pos1, int pos2, int pos3, View v) {
        // The item's value goes into the params, while its name is what the user sees.
        if (type == TYPE_INDUSTRY_SOLUTION) {
            projectParams.setIndustrySolution(items.get(pos1).getValue());
            tvIndustrySolution.setText(items.get(pos1).getName());
            selectedSolutionIndex = pos1;
        } else if (type == TYPE_INDUSTRY_CATEGORY) {
            projectParams.setIndustryCategory(items.get(pos1).getValue());
            tvIndustryCategory.setText(items.get(pos1).getName());
            selectedCategoryIndex = pos1;
        }
    }

    private void loadAreas(int mode) {
        BaseParams listParams = new PaginationParams(1, 5000);
        UserVO userInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // The agent id is added only when the cached user and its agent id are both present;
        // otherwise the request goes out without it.
        if (userInfo != null && userInfo.getAgentId() != null) {
            listParams.setAgentId(String.valueOf(userInfo.getAgentId()));
        }
        // With CACHEANDREMOTEDISTINCT, onSuccess can run once for cached data and again for
        // differing remote data, and each run starts a new loader.
        ApiRequests.getCached(getContext(), "http://api.example/app/areas", listParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData response) {
                // Only code 201 is treated as success; other codes and errors leave the lists
                // untouched. Only an error after a tap (mode 1) shows a message.
                if (response.getCode() == 201) {
                    // Each success gets a new loader with its own data and mode; a queued run is
                    // cancelled first.
                    if (areaPicker != null && !areaPicker.isEmpty()) {
                        areaPicker.cancelAll();
                    }
                    areaLevelLoader = new AreaLevelLoader(response, mode);
                    areaPicker = new AsyncTaskRunner<>(areaLevelLoader);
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

    private void loadDictionary(String url, int type) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // The flag belongs to this callback, so each loadDictionary call, one per tap, starts
            // with it false.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData response) {
                // onSuccess may run for cached data and again for differing remote data, opening
                // the picker the first time only; an empty list keeps the field null, so the next
                // click fetches again.
                if (response.getCode() == 201) {
                    // An empty or unparsable list leaves the stored field and the picker
                    // untouched.
                    List<DictionaryVO> items = parseJsonArray(response.getData(), DictionaryVO.class);
                    if (items != null && items.size() > 0) {
                        if (type == TYPE_INDUSTRY_SOLUTION) {
                            industrySolutions = items;
                        } else if (type == TYPE_INDUSTRY_CATEGORY) {
                            industryCategories = items;
                        }
                        if (!pickerShown) {
                            pickerShown = true;
                            openIndustryPicker(items, type);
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

    private void openAreaPicker(List<DictionaryLevelVO> provinces, List<List<DictionaryLevelVO>> cities, List<List<List<DictionaryLevelVO>>> districts) {
        // The lambda holds the lists passed in, so a selection indexes the same lists the picker
        // showed, even if a later load replaces the fields.
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (pos1, pos2, pos3, v) -> {
            onAreaSelected(provinces, cities, districts, pos1, pos2, pos3, v);
        }).build();
        // The linked picker relies on the three lists being aligned by index, as AreaLevelLoader
        // builds them.
        pickerView.setPicker(provinces, cities, districts);
        pickerView.setTitleText("所属区域");
        pickerView.setSelectOptions(selectedAreaIndexes[0], selectedAreaIndexes[1], selectedAreaIndexes[2]);
        pickerView.show();
    }

    private void openIndustryPicker(List<DictionaryVO> items, int type) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (pos1, pos2, pos3, v) -> {
            onDictionarySelected(type, items, pos1, pos2, pos3, v);
        }).build();
        // A single column; the dictionary type decides the title and which remembered index is
        // restored.
        pickerView.setPicker(items);
        if (type == TYPE_INDUSTRY_SOLUTION) {
            pickerView.setTitleText("业务类型");
            pickerView.setSelectOptions(selectedSolutionIndex);
        } else if (type == TYPE_INDUSTRY_CATEGORY) {
            pickerView.setTitleText("行业类型");
            pickerView.setSelectOptions(selectedCategoryIndex);
        }
        pickerView.show();
    }

    // 将区域列表按省、市、区三级整理
    public class AreaLevelLoader implements AsyncTaskCallback<DictionaryLevelVO> {

        /**
         * Parsed in load; mode 1 makes onResult open the picker once the lists are installed.
         */
        public ResData response;
        public int mode;

        public AreaLevelLoader(ResData response, int mode) {
            this.response = response;
            this.mode = mode;
        }

        @Override
        public DictionaryLevelVO load() {
            // The lists are built apart from the fields, which onResult replaces on the UI thread.
            List<DictionaryLevelVO> provinces = AddFireProjectBaseInfoActivity.this.provinces;
            List<List<DictionaryLevelVO>> cities = AddFireProjectBaseInfoActivity.this.cities;
            List<List<List<DictionaryLevelVO>>> districts = AddFireProjectBaseInfoActivity.this.districts;
            List<DictionaryLevelVO> items = parseJsonArray(response.getData(), DictionaryLevelVO.class);
            if (items != null && items.size() > 0) {
                // This replaces the provinces, cities and districts that onResult installs; when
                // the response is empty, the previous lists stay as they were.
                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                List<DictionaryLevelVO> provinceList = new ArrayList<>();
                List<DictionaryLevelVO> cityList = new ArrayList<>();
                List<DictionaryLevelVO> districtList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {

                    // Level "1" entries become provinces, apart from the three ids listed. Entries
                    // of levels "2" and "3" are held for matching, and entries of any other level
                    // are dropped.
                    if ("1".equals(items.get(i).getLevel()) &&
                            !"3522".equals(items.get(i).getId().toString()) &&
                            !"3523".equals(items.get(i).getId().toString()) &&
                            !"3524".equals(items.get(i).getId().toString())
                    ) {
                        provinceList.add(items.get(i));
                    } else if ("2".equals(items.get(i).getLevel())) {
                        cityList.add(items.get(i));
                    } else if ("3".equals(items.get(i).getLevel())) {
                        districtList.add(items.get(i));
                    }
                }
                provinces = provinceList;
                // Cities are grouped in province order, so cities.get(i) matches provinces.get(i).
                // Example: a province with id 10 at index 0 collects every city whose parentId is
                // "10". A city whose parent is not a kept province is dropped.
                for (int i = 0; i < provinces.size(); i++) {
                    List<DictionaryLevelVO> cityData = new ArrayList<>();
                    for (int j = 0; j < cityList.size(); j++) {
                        if (cityList.get(j).getParentId().equals(String.valueOf(provinces.get(i).getId()))) {
                            cityData.add(cityList.get(j));
                        }
                    }
                    cities.add(cityData);
                }
                // A city with no districts still gets an empty list, which keeps
                // districts.get(i).get(j) aligned with cities.get(i).get(j). The nested scans cost
                // about cities times districts comparisons.
                for (int i = 0; i < provinces.size(); i++) {
                    List<List<DictionaryLevelVO>> districtData = new ArrayList<>();
                    for (int j = 0; j < cities.get(i).size(); j++) {
                        List<DictionaryLevelVO> districtCityData = new ArrayList<>();
                        for (int k = 0; k < districtList.size(); k++) {
                            if (districtList.get(k).getParentId().equals(String.valueOf(cities.get(i).get(j).getId()))) {
                                districtCityData.add(districtList.get(k));
                            }
                        }
                        districtData.add(districtCityData);
                    }
                    districts.add(districtData);
                }
            }
            // The three lists travel to onResult packed into one DictionaryLevelVO.
            DictionaryLevelVO data = new DictionaryLevelVO();
            data.setList1(provinces);
            data.setList2(cities);
            data.setList3(districts);
            return data;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onResult(DictionaryLevelVO result) {
            // These casts are unchecked; they hold because load stored lists of exactly these
            // shapes.
            provinces = (List<DictionaryLevelVO>) result.getList1();
            cities = (List<List<DictionaryLevelVO>>) result.getList2();
            districts = (List<List<List<DictionaryLevelVO>>>) result.getList3();
            // 1 表示加载完成后打开区域选择器
            if (mode == 1) {
                openAreaPicker(provinces, cities, districts);
            }
        }
    }

}
