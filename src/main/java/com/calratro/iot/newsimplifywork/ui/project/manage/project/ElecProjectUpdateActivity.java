/*
 * Edits an existing project through a form: the project passed in the intent is reloaded from the
 * server, shown in the views, changed through pickers and text fields, then validated and
 * submitted as a whole. Every picker, the map-address result and saveProject write straight into
 * the shared project object, so its last state is what gets sent. Area data is fetched once at
 * start in a silent mode and turned into a three-level tree by AreaTreeProvider; a tap on the area
 * field either shows that tree or reloads it in a mode that opens the picker when done. Dictionary
 * lists for category, solution and parent unit are fetched on first tap and kept in fields for
 * later taps. The save button runs the Saripaar validator, whose success callback submits and
 * whose failure callback marks the bad fields.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.calratro.iot.newsimplifywork.vo.params.ProjectParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DateUtil;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.task.async.AsyncTaskCallback;
import app.task.async.AsyncTaskRunner;
import app.util.CachedUserInfoStore;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements ValidationListener so that validator.validate() on the save button calls back
 * onValidationSucceeded or onValidationFailed.
 */
public class ElecProjectUpdateActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.tvUserName)
    public TextView tvUserName;

    /**
     * Fields with a Saripaar annotation are the ones the validator checks; fields without one may
     * be left empty on save.
     */
    @BindView(R.id.etProjectName)
    @NotEmpty(message = "名称不能为空")
    public EditText etProjectName;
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
    @BindView(R.id.etTotalCount)
    @NotEmpty(message = "安装数量不能为空")
    public EditText etTotalCount;

    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;//单位信用代码
    @BindView(R.id.tvFireCompanyName)
    public TextView tvFireCompanyName;//上级单位
    @BindView(R.id.etOrgLegal)
    @NotEmpty(message = "单位负责人不能为空")
    public EditText etOrgLegal;//单位负责人
    /**
     * The pattern takes exactly 11 digits, a 1 and then 3 to 9: "13812345678" passes,
     * "12812345678" and "1381234567" fail.
     */
    @BindView(R.id.etOrgLegalPhone)
    @NotEmpty(message = "单位负责人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "消防安全责任人电话不正确")
    public EditText etOrgLegalPhone;//单位负责人电话
    @BindView(R.id.edLegalPersonName)
    public EditText edLegalPersonName;//消防安全责任人
    @BindView(R.id.edLegalPersonPhone)
    public EditText edLegalPersonPhone;//消防安全责任电话
    @BindView(R.id.etEmployeeAmount)
    public EditText etEmployeeAmount;//单位从业人员
    @BindView(R.id.tvFoundingTime)
    public TextView tvFoundingTime;
    @BindView(R.id.etPostalCode)
    public EditText etPostalCode;//单位邮编
    @BindView(R.id.etFixedAssets)
    public EditText etFixedAssets;//固定资产
    @BindView(R.id.etFloorSpace)
    public EditText etFloorSpace;//业主占地
    @BindView(R.id.etOverallFloorage)
    public EditText etOverallFloorage;//建筑总面积
    @BindView(R.id.base_info_img)
    public ImageView base_info_img;
    @BindView(R.id.ll_advanced)
    public LinearLayout ll_advanced;//进一步完善信息
    @BindView(R.id.ll_extend_info)
    public LinearLayout ll_extend_info;//补充信息

    /**
     * Built in initCommon; its listener is this activity.
     */
    private Validator validator;
    /**
     * Null unless the intent carries key_project; after a 201 load it is the server copy, then
     * mutated by pickers, onActivityResult and saveProject and serialized with toString for
     * submission.
     */
    private ProjectVO project;
    /**
     * The runner of the latest area-tree build; onSuccess in loadAreas cancels it before starting
     * a new one.
     */
    private AsyncTaskRunner<DictionaryLevelVO> areaPicker;
    private AreaTreeProvider areaProvider;

    //行业类型
    private static final int TYPE_CATEGORY = 0;
    //业务类型
    private static final int TYPE_SOLUTION = 1;
    //上级单位
    private static final int TYPE_PARENT = 2;
    /**
     * Null until a successful non-empty load of that type; the click handlers test for null or
     * empty to decide between loading and showing.
     */
    private List<DictionaryVO> categoryItems;
    private List<DictionaryVO> solutionItems;
    private List<DictionaryVO> parentItems;
    /**
     * Static, so the timestamp is shared by every instance of this activity; only isRapidClick
     * reads and writes it.
     */
    private static long lastClickTime;

    /**
     * 0 means the extra info block is hidden, 1 means shown; toggled by taps on ll_advanced.
     */
    private int advancedExpanded = 0;

    /**
     * Last chosen positions, fed back to setSelectOptions so a reopened picker starts on the
     * previous choice.
     */
    private int categoryIndex = 0;
    private int solutionIndex = 0;
    private int parentIndex = 0;
    /**
     * Indexes for the first, second and third area level, in that order.
     */
    private int[] areaIndexes ={0,0,0};

    //地区数据
    private List<DictionaryLevelVO> level1Items = new ArrayList<>();
    /**
     * Parallel to level1Items: level2Items.get(i) holds the children of level1Items.get(i), and
     * level3Items.get(i).get(j) the children of level2Items.get(i).get(j).
     */
    private List<List<DictionaryLevelVO>> level2Items = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> level3Items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_elec_project;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Created before initData runs, so the save button always has a validator.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra, project stays null and loadProject returns at once.
        if(intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }

        loadProject();
        // Mode 0 preloads the area tree: errors are not toasted and the picker does not open when
        // the tree is built.
        loadAreas(0);
    }

    private void loadProject() {
        if(project == null) {return;}
        // The id is turned into the path segment, so project.getId() must not be null here.
        String url = MessageFormat.format("http://server.example/api/projects/{0}", project.getId().toString());
        BaseParams params = new ManageParams();
        // The agency industry type is added to the query only when cached run-watch info exists.
        RunWatchInfoVO runWatchInfoVO =  BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if(runWatchInfoVO != null) {
            params.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
        }
        // NO_CACHE makes every call hit the server, so the form always starts from the latest
        // stored project.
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
            public void onSuccess(ResData response) {
                // Only code 201 counts as success. The whole project is then replaced by the
                // server copy, which the pickers and saveProject later edit in place. Other codes
                // leave the form empty; an error is shown.
                if (response.getCode() == 201) {
                    project = parseJsonObject(response.getData(), ProjectVO.class);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Copies the loaded project into the views; it runs only after a 201 reply, so it never sees
     * the null project.
     */
    private void fillForm(){
        etProjectName.setText(project.getName());
        tvUserName.setText(project.getLoginName());
        tvArea.setText(project.getAreaName());
        tvAddress.setText(project.getAddress());
        tvIndustryCategory.setText(project.getIndustryCategoryName());
        tvIndustrySolution.setText(project.getIndustrySolutionName());
        etCreditCode.setText(project.getCertificateNum());
        etOrgLegal.setText(project.getLeader());
        etOrgLegalPhone.setText(project.getLeaderPhone());
        etTotalCount.setText(project.getTotalCount());
        //补充信息
        tvFireCompanyName.setText(project.getParentName());
        edLegalPersonName.setText(project.getLegalPersonName());
        edLegalPersonPhone.setText(project.getLegalPersonPhone());
        etEmployeeAmount.setText(project.getEmployeeAmount());
        // A missing founding time leaves the date label as it was instead of formatting null.
        if(project.getFoundingTime() != null) {
            tvFoundingTime.setText(DateUtil.dateFormat.format(project.getFoundingTime()));
        }
        etPostalCode.setText(project.getPostalCode());
        etFixedAssets.setText(project.getFixedAssets());
        etFloorSpace.setText(project.getFloorSpace());
        etOverallFloorage.setText(project.getOverallFloorage());
    }

    /**
     * 显示省市区信息
     */
    private void showAreaPicker(final List<DictionaryLevelVO> list1, final List<List<DictionaryLevelVO>> list2, final List<List<List<DictionaryLevelVO>>> list3) {
        // The picker reports three indexes; the second and third level may be empty for the chosen
        // parent, so each lookup below is guarded.
        OptionsPickerView<DictionaryLevelVO> pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            String row1 = "";
            String row2 = "";
            String row3 = "";
            // Missing levels stay as empty strings, so a first-level item "A" with no children
            // gives the label "A  " with two trailing spaces.
            if (list1.size() > 0) {
                row1 = list1.get(options1).getName();
            }
            if (list2.get(options1).size() > 0) {
                row2 = list2.get(options1).get(options2).getName();
            }
            // list2 is checked first so that list3.get(options1).get(options2) is never looked up
            // for a parent with no second level.
            if (list2.get(options1).size() > 0 && list3.get(options1).get(options2).size() > 0) {
                row3 = list3.get(options1).get(options2).get(options3).getName();
            }

            // The stored area id is the deepest level chosen: third if present, else second, else
            // first. The id passes through String and parseInt, so a non-numeric id or one beyond
            // int range throws NumberFormatException.
            if (list2.get(options1).size() > 0 && list3.get(options1).get(options2).size() > 0) {
                project.setAreaId( Integer.parseInt(String.valueOf(list3.get(options1).get(options2).get(options3).getId())));
            } else if (list2.get(options1).size() > 0) {
                project.setAreaId( Integer.parseInt(String.valueOf(list2.get(options1).get(options2).getId())));
            } else {
                if (list1.size() > 0) {
                    project.setAreaId( Integer.parseInt(String.valueOf(list1.get(options1).getId())));
                }
            }
            tvArea.setText(MessageFormat.format("{0} {1} {2}", row1, row2, row3));
            // Remembered so the next showAreaPicker call preselects the same path.
            areaIndexes[0] = options1;areaIndexes[1] = options2;areaIndexes[2] = options3;
        }).build();
        pickerView.setPicker(list1, list2, list3);
        pickerView.setTitleText("所属区域");
        pickerView.setSelectOptions(areaIndexes[0], areaIndexes[1], areaIndexes[2]);
        pickerView.show();
    }

    /**
     * Turns a raw area reply into the three parallel lists; load builds them, onResult stores
     * them, and level decides whether the picker opens afterwards.
     */
    public class AreaTreeProvider implements AsyncTaskCallback<DictionaryLevelVO> {

        public ResData response;
        public int level;

        public AreaTreeProvider(ResData response, int level) {
            this.response = response;
            this.level = level;
        }

        @Override
        public DictionaryLevelVO load() {
            // The lists are built apart from the fields, which onResult replaces on the UI thread.
            List<DictionaryLevelVO> level1Items = ElecProjectUpdateActivity.this.level1Items;
            List<List<DictionaryLevelVO>> level2Items = ElecProjectUpdateActivity.this.level2Items;
            List<List<List<DictionaryLevelVO>>> level3Items = ElecProjectUpdateActivity.this.level3Items;
            // The reply data is a flat list in which each entry carries its level and parent id.
            List<DictionaryLevelVO> list = parseJsonArray(response.getData(), DictionaryLevelVO.class);
            // When the reply parses to null or empty, the current field lists are returned
            // unchanged, so an empty reply keeps any earlier tree.
            if (list != null && list.size() > 0) {
                level1Items = new ArrayList<>();
                level2Items = new ArrayList<>();
                level3Items = new ArrayList<>();
                List<DictionaryLevelVO> level1s = new ArrayList<>();
                List<DictionaryLevelVO> level2s = new ArrayList<>();
                List<DictionaryLevelVO> level3s = new ArrayList<>();
                String tmp_id;
                for (DictionaryLevelVO vo : list) {
                    // Levels are compared as strings; three first-level ids are left out, and
                    // their children then match no parent and drop from the tree.
                    if ("1".equals(vo.getLevel()) && !"3522".equals(vo.getId().toString()) && !"3523".equals(vo.getId().toString()) && !"3524".equals(vo.getId().toString())) {
                        level1s.add(vo);
                    } else if ("2".equals(vo.getLevel())) {
                        level2s.add(vo);
                    } else if ("3".equals(vo.getLevel())) {
                        level3s.add(vo);
                    }
                }
                level1Items = level1s;
                // Every first-level entry gets a list, even an empty one, so index i in
                // level2Items always lines up with index i in level1Items.
                for (int i = 0; i < level1Items.size(); i++) {
                    List<DictionaryLevelVO> level2 = new ArrayList<>();
                    for (int j = 0; j < level2s.size(); j++) {
                        tmp_id = String.valueOf(level1Items.get(i).getId());
                        // The child's parent id is a string and is matched against the parent's id
                        // turned into a string.
                        if (level2s.get(j).getParentId().equals(tmp_id)) {
                            level2.add(level2s.get(j));
                        }
                    }
                    level2Items.add(level2);
                }
                // Example: level1 [P id 10], level2 [C id 20, parent "10"], level3 [D parent "20"]
                // gives level2Items [[C]] and level3Items [[[D]]].
                for (int i = 0; i < level1Items.size(); i++) {
                    List<List<DictionaryLevelVO>> level3s1 = new ArrayList<>();
                    for (int j = 0; j < level2Items.get(i).size(); j++) {
                        List<DictionaryLevelVO> level3s2 = new ArrayList<>();
                        for (int k = 0; k < level3s.size(); k++) {
                            tmp_id = String.valueOf(level2Items.get(i).get(j).getId());
                            if (level3s.get(k).getParentId().equals(tmp_id)) {
                                level3s2.add(level3s.get(k));
                            }
                        }
                        level3s1.add(level3s2);
                    }
                    level3Items.add(level3s1);
                }

            }
            // DictionaryLevelVO is used only as a holder for the three lists.
            DictionaryLevelVO result = new DictionaryLevelVO();
            result.setList1(level1Items);
            result.setList2(level2Items);
            result.setList3(level3Items);
            return result;
        }

        @Override
        public void onResult(DictionaryLevelVO result) {
            // Replaces the activity's lists with the built ones; in the empty-reply case these are
            // the same lists as before.
            level1Items = (List<DictionaryLevelVO>) result.getList1();
            level2Items = (List<List<DictionaryLevelVO>>) result.getList2();
            level3Items = (List<List<List<DictionaryLevelVO>>>) result.getList3();
            // Only mode 1, a user tap on the area field, opens the picker; the mode 0 preload just
            // stores the tree.
            if(level == 1) {
                showAreaPicker(level1Items, level2Items, level3Items);
            }
        }

        @Override
        public void onFinish() {
        }
    }


    /**
     * 显示码表信息
     *
     * @param items 显示的信息
     * @param type  类型 0：行业类型，1：解决方案 2:上级单位
     */
    private void showOptionPicker(final List<DictionaryVO> items, final int type) {
        // The selection callback writes the chosen item by type: the value for category and
        // solution, the org id and name for the parent unit, plus the shown text and the
        // remembered index.
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            if (type == TYPE_SOLUTION) {
                project.setIndustrySolution(items.get(options1).getValue());
                tvIndustrySolution.setText(items.get(options1).getName());
                solutionIndex = options1;//记录选择位置！
            } else if (type == TYPE_CATEGORY) {
                project.setIndustryCategory(items.get(options1).getValue());
                tvIndustryCategory.setText(items.get(options1).getName());
                categoryIndex = options1;
            } else if (type == TYPE_PARENT) {
                project.setParentId(items.get(options1).getOrgId());
                project.setParentName(items.get(options1).getName());
                tvFireCompanyName.setText(items.get(options1).getName());
                parentIndex = options1;
            }

        }).build();
        if (pickerView.isShowing()) {
            pickerView.dismiss();
        }
        pickerView.setPicker(items);
        // Title and preselected row follow the same type, so each list keeps its own last
        // position.
        if(type == TYPE_SOLUTION) {
            pickerView.setTitleText("业务类型");
            pickerView.setSelectOptions(solutionIndex);
        }else if(type == TYPE_CATEGORY) {
            pickerView.setTitleText("行业类型");
            pickerView.setSelectOptions(categoryIndex);
        }else if(type == TYPE_PARENT) {
            pickerView.setTitleText("上级单位");
            pickerView.setSelectOptions(parentIndex);
        }
        pickerView.show();
    }

    /**
     * 加载区域信息
     */
    private void loadAreas(final int type) {
        // Fixed paging values are sent with the area request.
        BaseParams params = new PaginationParams(1, 5000);
        UserVO userVO =  BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // The agent id filter is added only when the cached user has one.
        if(userVO != null && userVO.getAgentId() != null) {
            params.setAgentId(String.valueOf(userVO.getAgentId()));
        }
        // With CACHEANDREMOTEDISTINCT the library may answer from cache and then again from the
        // server when the data differ, so onSuccess can run twice.
        ApiRequests.getCached(getContext(), "http://server.example/api/areas", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                // Only a user-started load (mode 1) shows an error; the silent preload fails
                // quietly.
                if (type == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(ResData response) {
                if (response.getCode() == 201) {
                    // Each success gets a new loader with its own data and mode; a queued run is
                    // cancelled first.
                    if (areaPicker != null && !areaPicker.isEmpty()) {
                        areaPicker.cancelAll();
                    }
                    areaProvider = new AreaTreeProvider(response, type);
                    areaPicker = new AsyncTaskRunner<>(areaProvider);
                    areaPicker.execute();
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * Query parameters depend on the type: the parent list asks for a large page filtered by
     * run-watch info, the category list sends a fixed app code, and the solution list sends no
     * query at all (null).
     */
    private void loadDictionary(final String url, final int type) {
        BaseParams params = null;
        if (type == TYPE_PARENT) {
            params = new ProjectParams(1, 10000);
            RunWatchInfoVO runWatchInfoVO =  BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
            if(runWatchInfoVO != null) {
                ((ProjectParams)params).setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
                ((ProjectParams)params).setRunWatchId(runWatchInfoVO.getRunWatchId());
            }
        } else if (type == TYPE_CATEGORY) {
            params = new ProjectParams();
            ((ProjectParams) params).setUseAppCode("intelligentPowerSupply");
        }

        ApiRequests.getCached(getContext(), url, params == null ? null : params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData response) {
                // Only a 201 reply with a non-empty list is stored and shown; anything else leaves
                // the field null, so the next tap loads again.
                if (response.getCode() == 201) {
                    List<DictionaryVO> items = parseJsonArray(response.getData(), DictionaryVO.class);
                    if (items != null && items.size() > 0) {
                        if (type == TYPE_SOLUTION) {
                            solutionItems = items;
                        } else if (type == TYPE_CATEGORY) {
                            categoryItems = items;
                        }else if (type == TYPE_PARENT) {
                            parentItems = items;
                        }
                        // The first successful load opens the picker straight away, so one tap
                        // both loads and shows.
                        showOptionPicker(items, type);
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 显示日期选择控件
     */
    private void showDatePicker() {
        // The picker starts on the stored founding time, or on today when none is set.
        Date selectedDate = project.getFoundingTime();
        if(selectedDate == null) {
            selectedDate = new Date();
        }
        //时间选择器
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);

        TimePickerView timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date goes into project at once; it is sent only when the form is
                // saved.
                project.setFoundingTime(date);
                tvFoundingTime.setText(DateUtil.dateFormat.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedCalendar)
                .build();
        timePickerView.show();

    }

    /**
     * 提交项目信息
     */
    private void saveProject() {
        // Run-watch info, when cached, is attached to the project before submission.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            project.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
            project.setRunWatchId(runWatchInfoVO.getRunWatchId());
        }

        // 基本信息
        project.setName(etProjectName.getText().toString().trim());
        // The login name is taken from a label, so it is sent back exactly as loaded.
        project.setLoginName(tvUserName.getText().toString());
        project.setCertificateNum(etCreditCode.getText().toString().trim());//单位信用代码
        // Every save sets the organization category to "5", whatever the loaded value was.
        project.setOrgCategory("5");
        project.setLeader(etOrgLegal.getText().toString().trim());//单位负责人
        project.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());//单位负责人电话
        project.setTotalCount(etTotalCount.getText().toString().trim());
        project.setLegalPersonName(edLegalPersonName.getText().toString().trim());//消防安全责任人
        project.setLegalPersonPhone(edLegalPersonPhone.getText().toString().trim());//消防安全责任电话
        project.setEmployeeAmount(etEmployeeAmount.getText().toString().trim());//单位从业人员
        project.setPostalCode(etPostalCode.getText().toString().trim());//单位邮编
        project.setFixedAssets(etFixedAssets.getText().toString().trim());//固定资产
        project.setFloorSpace(etFloorSpace.getText().toString().trim());//业主占地面积
        project.setOverallFloorage(etOverallFloorage.getText().toString().trim());//建筑总面积

        // The whole project, including fields set earlier by pickers and the map result, is posted
        // as its toString form.
        ApiRequests.submitData(getContext(), "http://server.example/api/projects", project.toString(), new ApiCallback<ResData>() {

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
            public void onSuccess(ResData response) {
                // On 201 a Record event is posted so that listeners can refresh their project
                // data, then the activity closes; other codes show the server message and keep the
                // form open.
                if (response.getCode() == 201) {
                    showToast(response.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_project"));
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }



    /**
     * One handler for every clickable view; most branches hide the keyboard first so the picker or
     * dialog is not covered.
     */
    @OnClick({R.id.tvSelectAddress, R.id.tvArea, R.id.tvIndustryCategory, R.id.tvIndustrySolution, R.id.btnSave,R.id.tvFireCompanyName, R.id.tvFoundingTime,
            R.id.ll_advanced})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSelectAddress:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Request code 0 is what onActivityResult matches to read the chosen address.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
                break;
            case R.id.tvArea:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty first level means the preload has not finished or failed; mode 1
                // reloads and opens the picker once the tree is built.
                if (level1Items.size() == 0) {
                    loadAreas(1);
                } else {
                    showAreaPicker(level1Items,level2Items,level3Items);
                }
                break;
            case R.id.tvIndustryCategory:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (categoryItems == null || categoryItems.size() == 0) {
                    loadDictionary("http://server.example/api/dictionary_datas/industryCategory/data", TYPE_CATEGORY);
                } else {
                    showOptionPicker(categoryItems, TYPE_CATEGORY);
                }
                break;
            case R.id.tvIndustrySolution:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (solutionItems == null || solutionItems.size() == 0) {
                    loadDictionary("http://server.example/api/dictionary_datas/industrySolution/data", TYPE_SOLUTION);
                } else {
                    showOptionPicker(solutionItems, TYPE_SOLUTION);
                }
                break;
            case R.id.tvFireCompanyName://上级单位
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Only the parent-unit branch is debounced, since each tap there can start a large
                // request.
                if (!isRapidClick()) {
                    if (parentItems == null || parentItems.size() == 0) {
                        loadDictionary("http://server.example/api/projects", TYPE_PARENT);
                    } else {
                        showOptionPicker(parentItems,TYPE_PARENT);
                    }
                }
                break;
            case R.id.tvFoundingTime:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                showDatePicker();
                break;
            case R.id.ll_advanced:
                // Toggles the extra info block and swaps the arrow icon to match.
                if (advancedExpanded == 0) {
                    ll_extend_info.setVisibility(View.VISIBLE);
                    base_info_img.setImageResource(R.drawable.ic_info_up);
                    advancedExpanded = 1;
                } else {
                    ll_extend_info.setVisibility(View.GONE);
                    base_info_img.setImageResource(R.drawable.ic_info_down);
                    advancedExpanded = 0;
                }
                break;
            case R.id.btnSave:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Runs the annotated checks; the result arrives through onValidationSucceeded or
                // onValidationFailed.
                validator.validate();
                break;
            default:break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen returns no data, so address and position are left unchanged.
        if (data == null) {
            return;
        }
        // Address text and position both come from the map screen; the position is stored only in
        // project and not shown.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            tvAddress.setText(data.getStringExtra("extra_data"));
            project.setAddress(data.getStringExtra("extra_data"));
            project.setPosition(data.getStringExtra("extra_position"));
        }
    }


    /**
     * Returns true when under 500 ms have passed since the last accepted click; rejected clicks do
     * not move the timestamp. Example: taps at 1000, 1300 and 1600 ms are accepted, rejected and
     * accepted, since 1600 - 1000 = 600.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void onValidationSucceeded() {
        saveProject();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed field is reported separately: EditTexts get an inline error, other views
        // such as the area or category labels get a toast.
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
}
