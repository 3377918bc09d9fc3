/*
 * Collects the base information for a new power-distribution project, validates it, posts it to
 * the server, and then opens the relation screen for the organisation that was created. Typed
 * fields are read only at submit time. The pickers for area, address, founding date, industry
 * category, business type and superior unit write into one shared AddProjectParams as soon as a
 * choice is confirmed. Dictionary lists and the three-level area tree are fetched through cached
 * requests and kept in fields, so later taps reopen a picker without a new request. The area tree
 * is also preloaded when data is initialised. Validation annotations on the bound views gate
 * submission: the Next button runs the validator, and only its success callback submits.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.SelectMapAreaActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.belongs.NewRelationActivity;
import com.calratro.iot.newsimplifywork.vo.AddElecVo;
import com.calratro.iot.newsimplifywork.vo.DictionaryLevelVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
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
import app.util.AppInfoUtil;
import app.util.CachedUserInfoStore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新增配电基础信息
 * 本类用于新增配电的基础信息，是新增项目的第一步；提交成功之后会跳转到NewRelationActivity页面。
 */
public class AddElecProjectBaseInfoActivity extends BaseActivity implements Validator.ValidationListener {

    // 图标展示： ic_up 是指展开的高级信息的小箭头 ！ ic_down 是指收缩的高级信息的小箭头
    @BindView(R.id.base_info_img)
    public ImageView base_info_img;
    /**
     * Legal person name; it has no validation rule and is copied into the params as trimmed text
     * on submit.
     */
    @BindView(R.id.edLegalPersonName)
    public EditText edLegalPersonName;

    // 新增项目的名称：
    @NotEmpty(message = "名称不能为空")
    @BindView(R.id.etProjectName)
    public EditText etProjectName;

    // 社会信用代码
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;

    // 创建时间
    @BindView(R.id.tvFoundingTime)
    public TextView tvFoundingTime;

    // 行业类型
    @NotEmpty(message = "行业类型不能为空")
    @BindView(R.id.tvIndustryCategory)
    public TextView tvIndustryCategory;

    // 业务类型
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;

    //上级单位
    @BindView(R.id.tvSuperiorUnitName)
    public TextView tvSuperiorUnitName;
    //--------------------------------------------
    // 机构负责人部分：
    //供配电的负责人：
    @NotEmpty(message = "供配电负责人不能为空")
    @BindView(R.id.etOrgLegal)
    public EditText etOrgLegal;

    // 供配电负责人的联系电话：
    @Pattern(message = "消防安全责任人电话不正确", regex = "^(1[3-9])\\d{9}$")
    @NotEmpty(message = "供配电负责人电话不能为空")
    @BindView(R.id.etOrgLegalPhone)
    public EditText etOrgLegalPhone;
    //-------------------------------------------

    // 法人的信息：

    @BindView(R.id.etLegalPersonPhone)
    public EditText etLegalPersonPhone;

    // 详细地址
    @NotEmpty(message = "详细地址不能为空")
    @BindView(R.id.tvAddress)
    public TextView tvAddress;

    // 所属区域
    @NotEmpty(message = "所属区域不能为空")
    @BindView(R.id.tvArea)
    public TextView tvArea;

    // 所有的相关信息：
    @BindView(R.id.etEmployeeAmount)
    public EditText etEmployeeAmount;
    /**
     * These optional details, down to etTotalCount, carry no validation annotations; submitProject
     * copies each one as trimmed text, which is an empty string when the field is left blank.
     */
    @BindView(R.id.etPostalCode)
    public EditText etPostalCode;
    @BindView(R.id.etFixedAssets)
    public EditText etFixedAssets;
    @BindView(R.id.etFloorSpace)
    public EditText etFloorSpace;
    @BindView(R.id.etOverallFloorage)
    public EditText etOverallFloorage;
    @BindView(R.id.etTotalCount)
    public EditText etTotalCount;

    // 扩展信息区域，可展开或收起
    @BindView(R.id.ll_extend_info)
    public LinearLayout ll_extend_info;
    // 点击后可以展示扩展信息或者收起扩展信息
    @BindView(R.id.ll_advanced)
    public LinearLayout ll_advanced;

    // 指定上级单位：
    @BindView(R.id.llSuperiorUnit)
    public LinearLayout llSuperiorUnit;

    // 1:表示扩展信息展开;0:表示扩展信息收起
    private int advancedExpanded = 0;

    // 新增项目的信息，本地缓存参数
    private AddProjectParams projectParams;

    // 用于表单输入信息的校验
    private Validator validator;

    /**
     * These type codes travel through loadDictionary, showDictionaryPicker and
     * setSelectedDictionary. They choose the request parameters, the list field that caches the
     * result, the picker title, and which params setter receives the choice.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_SOLUTION = 1;
    private static final int TYPE_SUPERIOR = 2;
    /**
     * Last chosen positions, used to preselect the same row when a picker is reopened; they start
     * at 0, the first row.
     */
    private int categoryIndex = 0;
    private int solutionIndex = 0;
    private int superiorIndex = 0;
    /**
     * Province, city and district positions for the three-level area picker; updateAreaSelection
     * updates all three together.
     */
    private int[] areaIndexes = {0, 0, 0};

    /**
     * Cached dictionary results. Each stays null until its first non-empty response, so every tap
     * reloads until then.
     */
    private List<DictionaryVO> categoryList;
    private List<DictionaryVO> solutionList;
    private List<DictionaryVO> superiorList;

    /**
     * Area tree shaped for the three-level picker: cityList.get(i) holds the cities of
     * provinceList.get(i), and districtList.get(i).get(j) holds the districts of that city. It
     * starts empty and is replaced as a whole when an AreaLoader finishes with data.
     */
    private List<DictionaryLevelVO> provinceList = new ArrayList<>();
    private List<List<DictionaryLevelVO>> cityList = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> districtList = new ArrayList<>();
    /**
     * The latest loader and the runner that executes it; loadAreas replaces both when area data
     * arrives again after the first load.
     */
    private AreaLoader areaLoader;
    private AsyncTaskRunner<DictionaryLevelVO> areaPicker;
    /**
     * Time of the last accepted superior-unit tap. It is static, so it is shared by every instance
     * of this screen.
     */
    private static long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elec_project_add_base_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * 关于返回的信息：
     * 在SelectMapAreaActivity中完成地址选择之后，返回到当前页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored. With one, only RESULT_OK is applied, so a
        // cancelled map selection leaves the address and position unchanged.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // Request code 0 is the code passed when the select-address button opens
            // SelectMapAreaActivity.
            case 0:

                // 当前进入该页面是直接通过点击SelectMapAreaActivity页面完成之后进入的
                if (resultCode == RESULT_OK){
                    // 接受信息
                    String address = data.getStringExtra("extra_data");
                    String position = data.getStringExtra("extra_position");

                    // 设置参数信息：
                    tvAddress.setText(address);
                    // The address is both shown and stored in the params, while the position extra
                    // is only stored; nothing else in this screen sets the position.
                    projectParams.setAddress(address);
                    projectParams.setPosition(position);
                }

                break;
        }
    }

    /**
     * 校验未通过时，逐项显示错误信息
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Saripaar reports every failed rule. EditTexts get an inline error, while the
        // picker-filled TextViews for industry category, address and area each get a toast, so
        // several toasts may follow one another.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * 校验通过后提交信息：
     */
    @Override
    public void onValidationSucceeded() {
        submitProject(); // 信息填完整，开始提交项目！
    }


    @OnClick({
            R.id.tvArea,// 点击之后选择所属区域
            R.id.tvSelectAddress,// 点击之后进入地图城市选择信息
            R.id.tvFoundingTime, // 点击之后选择设立时间
            R.id.tvIndustryCategory,// 选择行业类型：点击之后获取行业类型列表！
            R.id.tvIndustrySolution, // 选取业务类型：点击之后选择业务类型
            R.id.btnNext, // 点击之后提交信息： 信息确认OK之后才会提交项目信息！
            R.id.ll_advanced, // 点击之后展开扩展信息菜单选项！
            R.id.tvSuperiorUnitName // 请选择上级单位环节
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            // 点击之后展开扩展属性菜单：
            case R.id.ll_advanced:
                // advancedExpanded flips between 0 and 1 on each tap, showing or hiding
                // ll_extend_info and swapping the arrow icon to match.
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
            case R.id.tvSuperiorUnitName:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Only this case is debounced by isFastClick. A second tap within 500 ms is
                // dropped, which keeps two superior-unit requests or pickers from starting
                // together.
                if (!isFastClick()) {
                    // A null or empty cache means no usable list has arrived yet, so the request
                    // is sent again; loadDictionary opens the picker itself once data arrives.
                    if (superiorList == null || superiorList.size() == 0) {
                        loadDictionary("http://platform.example/api/projects", TYPE_SUPERIOR);
                    } else {
                        showDictionaryPicker(superiorList, TYPE_SUPERIOR);
                    }
                }
                break;
            case R.id.tvSelectAddress: // 点击事件

                // 首先隐藏软键盘：
                hideSoftKeyboard(getWindow().getCurrentFocus());

                // 启动城市选择页面：
                startActivityForResult2(getContext(),SelectMapAreaActivity.class,null,0);
                break;
            case R.id.tvArea: // 所属区域操作！
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (provinceList.size() == 0) { // 如果信息为空，则执行加载过程；如果有信息则弹出信息框！
                    // provinceList is still empty when the preload from initData has not finished,
                    // failed or produced no provinces, so the tree is loaded again. Mode 1 opens
                    // the picker once the tree is built.
                    loadAreas(1);
                } else {
                    showAreaPicker(provinceList, cityList, districtList);
                }
                break;
            case R.id.tvFoundingTime: // 设立时间
                hideSoftKeyboard(getWindow().getCurrentFocus());

                // 设立时间，执行时间选择即可~
                showFoundingTimePicker();
                break;
            case R.id.tvIndustryCategory: // 行业类型
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // 如果进入之后，发现信息是空，说明是没有信息的，需要重新加载！
                if (categoryList == null || categoryList.size() == 0) {
                    // The picker opens only after the response arrives, from inside
                    // loadDictionary's callback.
                    loadDictionary("http://platform.example/api/dictionary_datas/industryCategory/data", TYPE_CATEGORY);
                } else{
                    // 不为空，说明已经加载过了，直接弹出一来信息框即可！打开信息框
                    showDictionaryPicker(categoryList, TYPE_CATEGORY);
                }
                break;
            case R.id.tvIndustrySolution: // 业务类型
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // 如果进入之后，发现信息是空，说明是没有信息的，需要重新加载！
                if (solutionList == null || solutionList.size() == 0) {
                    loadDictionary("http://platform.example/api/dictionary_datas/industrySolution/data", TYPE_SOLUTION);
                } else {
                    // 不为空，说明已经加载过了，直接弹出一来信息框即可！打开信息框
                    showDictionaryPicker(solutionList, TYPE_SOLUTION);
                }
                break;
            case R.id.btnNext: // 提交信息进行验证合法性

                // 隐藏软键盘：
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // validate() checks every annotated view and ends in either onValidationSucceeded
                // or onValidationFailed. Submission happens only through onValidationSucceeded.
                validator.validate();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Preloads the area tree in mode 0, so the first tap on the area field can open the picker
        // at once; errors in this mode raise no message.
        loadAreas(0);
    }

    @Override
    public void initCommon() {
        super.initCommon();

        // 添加用户输入信息的合法性校验，需要借助项目的注解进行！
        validator = new Validator(this);
        // The validator must exist before Next is tapped, since onViewClick calls validate() on
        // it.
        validator.setValidationListener(this);// 校验结果回调！

        // 参数缓存的实例化
        if (projectParams == null) {
            // Created once. The pickers and submitProject all write into this single instance, so
            // choices made earlier stay in place until submit.
            projectParams = new AddProjectParams();
        }

        // 设置机构的id和行业信息，根据登陆人的信息进行
        RunWatchInfoVO ri = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // Agency industry type and run-watch id come from the cached login data; when that data is
        // absent, both are left unset.
        if (ri != null) {
            projectParams.setAgencyIndustryType(ri.getAgencyIndustryType());
            projectParams.setRunWatchId(ri.getRunWatchId());
        }

        /**
         * 对项目名称的输入内容进行过滤
         */
        etProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 项目的名称：
                String str = etProjectName.getText().toString();

                // 过滤后的名称，与输入不同时替换输入框内容
                String value = AppInfoUtil.filterText(str.toString());
                // setText fires this watcher again with the filtered text. The equality check
                // means a replacement happens only when filtering changed something. The cursor is
                // then moved to the end, because setText places it at the start.
                if (!str.equals(value)) {
                    etProjectName.setText(value);
                    //设置新的光标所在位置
                    etProjectName.setSelection(value.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 提交信息：
     */
    private void submitProject() {

        // 设置代理商和监控中心id
        UserVO userInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // Picker choices such as area, address, position, category, business type, superior unit
        // and founding time are already in projectParams, so only typed fields are copied here.
        // The user's organisation id fills both the agent id and the monitor-center id; without
        // it, both stay unset.
        if (userInfo != null && userInfo.getOrgId() != null) {
            projectParams.setAgentId(userInfo.getOrgId().toString());
            projectParams.setMonitorCenterId(userInfo.getOrgId().toString());
        }

        // 设置项目的名称
        projectParams.setName(etProjectName.getText().toString().trim());

        // 设置社会信用代码
        projectParams.setOrganizationCode(etCreditCode.getText().toString().trim());

        // 设置机构类别
        projectParams.setOrgCategory("5");

        // 供配电负责人信息
        projectParams.setLeader(etOrgLegal.getText().toString().trim());

        // 设置供配电工程负责人电话
        projectParams.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());

        // 设置法人信息：
        projectParams.setLegalPersonName(edLegalPersonName.getText().toString().trim());

        // 设置法人的联系电话
        projectParams.setLegalPersonPhone(etLegalPersonPhone.getText().toString().trim());

        // 所有的相关信息：
        // 员工数量：
        projectParams.setEmployeeAmount(etEmployeeAmount.getText().toString().trim());

        // 设置邮政编码信息
        projectParams.setPostalCode(etPostalCode.getText().toString().trim());

        // 固定资产信息
        projectParams.setFixedAssets(etFixedAssets.getText().toString().trim());

        // 占地面积信息
        projectParams.setFloorSpace(etFloorSpace.getText().toString().trim());

        // 总面积信息
        projectParams.setOverallFloorage(etOverallFloorage.getText().toString().trim());

        // 总数量：
        projectParams.setTotalCount(etTotalCount.getText().toString().trim());

        // 如果是空，直接返回
        if (projectParams == null) {
            return;
        }

        // 直接进行请求
        ApiRequests.postData(getContext(), "http://platform.example/api/projects", projectParams.toString(), new ApiCallback<ResData>() {

            // onStart shows the progress dialog and onFinish dismisses it, around the whole
            // request.
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog("加载中...");
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as created. Any other code shows the server message and
                // keeps the form filled, so the user can correct it and tap Next again.
                if (resData.getCode() == 201) { // 说明创建成功！
                    showToast(resData.getMessage());

                    //发布通知刷新
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Record("event_refrsh_project", null));
                    // The response data is parsed into AddElecVo. Only its org id and org name are
                    // carried into the ProjectVO handed to NewRelationActivity under
                    // "key_project".
                    AddElecVo vo = parseJsonObject(resData.getData(), AddElecVo.class);

                    ProjectVO projectVO = new ProjectVO();
                    projectVO.setOrgId(vo.getOrgId());
                    projectVO.setName(vo.getOrgName());

                    // 进入NewRelationActivity页面：在进入之前设置一下信息：
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", projectVO);
                    // This screen finishes right after starting the next one, so going back from
                    // NewRelationActivity does not return to the filled form; the overridden
                    // finish() reports RESULT_OK to the caller.
                    startActivityWithContext(getContext(), NewRelationActivity.class, bundle);

                    // 关闭当前页面
                    finish();

                } else { // 说明创建失败！
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 加载行业类型、业务类型或者上级单位
     *
     * @param path 服务器的请求地址
     * @param type 类型
     */
    private void loadDictionary(String path, final int type) {
        // Only the superior-unit and category requests carry parameters; the business-type request
        // passes null.
        ProjectParams dictionaryParams = null;

        // 类型不同，查询的参数不一样
        if (type == TYPE_SUPERIOR) { // 上级单位查询
            // Asks for page 1 with a page size of 10000, so up to 10000 units arrive in one
            // response. The run-watch filters match those placed on the project in initCommon.
            dictionaryParams = new ProjectParams(1, 10000);
            RunWatchInfoVO runWatchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
            if (runWatchInfo != null) {
                dictionaryParams.setAgencyIndustryType(runWatchInfo.getAgencyIndustryType());
                dictionaryParams.setRunWatchId(runWatchInfo.getRunWatchId());
            }
        }else if (type == TYPE_CATEGORY){
            dictionaryParams = new ProjectParams();
            dictionaryParams.setUseAppCode("intelligentPowerSupply");
        }
        ApiRequests.getCached(getContext(), path, dictionaryParams==null?null:dictionaryParams.toString(), new ApiCallback<ResData>() {
            // Per-request flag. If onSuccess runs more than once for this request, as the
            // cache-then-remote mode allows, later lists still replace the cached field, but the
            // picker opens only once.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                // Lists are stored only when non-empty, so an empty or failed reply leaves the
                // field as it was and the next tap tries again.
                if (resData.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        if (type == TYPE_SOLUTION) {
                            solutionList = list;
                        } else if (type == TYPE_CATEGORY) {
                            categoryList = list;
                        } else if (type == TYPE_SUPERIOR) {
                            superiorList = list;
                        }

                        if (!pickerShown) {
                            pickerShown = true;
                            showDictionaryPicker(list, type);
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 加载区域信息的加载工具
     */
    public class AreaLoader implements AsyncTaskCallback<DictionaryLevelVO> {
        /**
         * Raw area response handed in by loadAreas; load() parses its data field.
         */
        public ResData resData; // 服务器的返回信息
        public int mode;        // 0:只加载地区信息；1：加载后弹出地区选择框
        /**
         * Results of load(), kept apart from the activity fields and copied over in onResult. They
         * stay null when the response held no areas.
         */
        private List<DictionaryLevelVO> loadedProvinces;
        private List<List<DictionaryLevelVO>> loadedCities;
        private List<List<List<DictionaryLevelVO>>> loadedDistricts;

        @Override
        public DictionaryLevelVO load() {
            // 获取到服务器返回的出参串，转化成列表
            List<DictionaryLevelVO> list = parseJsonArray(resData.getData(), DictionaryLevelVO.class);

            // An empty or unparseable response skips the build and leaves the loaded fields null.
            if (list != null && list.size() > 0) {

                // 初始化省份列表
                List<DictionaryLevelVO> provinceList = new ArrayList<>();
                List<List<DictionaryLevelVO>> cityList = new ArrayList<>();
                List<List<List<DictionaryLevelVO>>> districtList = new ArrayList<>();
                List<DictionaryLevelVO> tp = new ArrayList<>();
                List<DictionaryLevelVO> tc = new ArrayList<>();
                List<DictionaryLevelVO> td = new ArrayList<>();

                // 遍历返回的信息！按级别拆分成省、市、区三个列表！
                for (DictionaryLevelVO vo : list) {
                    // Level "1" entries become provinces, except the three listed ids, which are
                    // left out of the tree. Level "2" and "3" entries go into flat city and
                    // district lists, and any other level is dropped.
                    if ("1".equals(vo.getLevel())
                            && !"3522".equals(vo.getId().toString())
                            && !"3523".equals(vo.getId().toString())
                            && !"3524".equals(vo.getId().toString())) { // 省级：

                        // 直接加入省级列表
                        tp.add(vo);
                    } else if ("2".equals(vo.getLevel())) { // 市级
                        tc.add(vo);
                    } else if ("3".equals(vo.getLevel())) { // 区级
                        td.add(vo);
                    }
                }

                // 直接进行赋值操作！
                provinceList = tp;

                // 市级添加,市级的list应该是一个List<List<DictionaryLevelVO>>
                for (int i = 0; i < provinceList.size(); i++) {
                    // 省级的 城市列表
                    List<DictionaryLevelVO> ctemp = new ArrayList<>();
                    // Cities are matched to a province by comparing their parentId with the
                    // province id as a string. A province with no cities still gets an empty list,
                    // which keeps cityList the same length as provinceList. Example: a province at
                    // index 4 with id 7 collects every level-2 entry whose parentId is "7" into
                    // cityList.get(4).
                    for (int j = 0; j < tc.size(); j++) {
                        if (tc.get(j).getParentId().equals(String.valueOf(provinceList.get(i).getId()))) {
                            ctemp.add(tc.get(j));
                        }
                    }
                    cityList.add(ctemp);// 市列表设置完毕！
                }

                // 构造区级列表
                for (int i = 0; i < provinceList.size(); i++) {
                    // 省级
                    List<List<DictionaryLevelVO>> dstemp = new ArrayList<>();
                    // The same matching one level down: districtList.get(i).get(j) collects the
                    // districts whose parentId equals the id of cityList.get(i).get(j). A city
                    // without districts still gets an empty list, so every index the picker can
                    // select exists.
                    for (int j = 0; j < cityList.get(i).size(); j++) {    // 市级
                        List<DictionaryLevelVO> dtemp = new ArrayList<>(); // 区级
                        for (int k = 0; k < td.size(); k++) {
                            if (td.get(k).getParentId().equals(String.valueOf(cityList.get(i).get(j).getId()))) {
                                dtemp.add(td.get(k));
                            }
                        }
                        dstemp.add(dtemp);
                    }
                    districtList.add(dstemp); // 区级列表设置完毕！省市区的层级列表构造完毕！
                }
                // Assigned together at the end, so onResult sees either a complete tree or none.
                loadedProvinces = provinceList;
                loadedCities = cityList;
                loadedDistricts = districtList;
            }

            // 加载完毕！
            DictionaryLevelVO vo = new DictionaryLevelVO();
            vo.setList1(provinceList);
            vo.setList2(cityList);
            vo.setList3(districtList);
            return vo;
        }

        /**
         * 读取完成后的处理
         */
        @Override
        public void onResult(DictionaryLevelVO vo) {
            // The activity lists are replaced only when a tree was built, so a response with no
            // areas keeps any tree already loaded.
            if (loadedProvinces != null) {
                provinceList = loadedProvinces;
                cityList = loadedCities;
                districtList = loadedDistricts;
            }
            // Mode 0, the silent preload, stops here; mode 1 opens the picker with the new tree.
            if (mode == 1) {
                // 如果设置了弹出信息框，则弹出一个信息框！
                showAreaPicker(provinceList, cityList, districtList);
            }
        }

        @Override
        public void onFinish() {

        }

        public AreaLoader(ResData resData, int mode) {
            this.resData = resData;
            this.mode = mode;
        }
    }

    /**
     * 加载区域信息
     */
    private void loadAreas(final int mode) {

        // 加载区域信息，一般是省、市、区三级信息
        BaseParams param = new PaginationParams(1, 5000);
        //设置代理商id
        UserVO userInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // Requests page 1 with size 5000, adding the user's agent id when it is known. The reply
        // is turned into lists by an AreaLoader, not in this callback.
        if (userInfo != null && userInfo.getAgentId() != null) {
            param.setAgentId(String.valueOf(userInfo.getAgentId()));
        }
        ApiRequests.getCached(getContext(), "http://platform.example/api/areas", param.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                // Only a tap-triggered load (mode 1) reports errors; the preload fails quietly,
                // and the next area tap retries.
                if (mode == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    // On the first success, a loader is created here and its runner is created
                    // below. On later successes, the old runner's pending work is cancelled when
                    // it has any, and both loader and runner are replaced, so the new data is
                    // built by a fresh runner.
                    if (areaLoader == null) {
                        areaLoader = new AreaLoader(resData, mode); // 服务器返回的信息和加载模式
                    } else {
                        if (areaPicker != null && !areaPicker.isEmpty()) {
                            areaPicker.cancelAll();
                        }
                        areaLoader = new AreaLoader(resData, mode);
                        areaPicker = new AsyncTaskRunner<>(areaLoader);
                    }

                    // 解析 服务器返回的信息，转化成本地的 provinceList 、cityList和districtList
                    if (areaPicker == null) {
                        areaPicker = new AsyncTaskRunner<>(areaLoader);
                    }
                    areaPicker.execute();
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    // 打开区域选择信息框
    private void showAreaPicker(final List<DictionaryLevelVO> provinceList, final List<List<DictionaryLevelVO>> cityList, final List<List<List<DictionaryLevelVO>>> districtList) {
        // A new picker is built on each call. Its confirm listener passes these same three lists
        // to updateAreaSelection, so the chosen indexes are resolved against the tree that was
        // shown, even if the fields are replaced meanwhile.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(),
                (options1, option2, options3, v) -> updateAreaSelection(provinceList, cityList, districtList, options1, option2, options3, v)).build();
        pickerView.setPicker(provinceList, cityList, districtList);
        pickerView.setTitleText("所属区域");
        // Reopening starts at the last chosen province, city and district.
        pickerView.setSelectOptions(areaIndexes[0], areaIndexes[1], areaIndexes[2]);
        pickerView.show();
    }

    // 更新所选区域
    private void updateAreaSelection(List provinceList, List cityList, List districtList, int options1, int option2, int options3, View v) {
        // Names are resolved level by level, with guards for empty levels: a province without
        // cities gives empty city and district names, and the stored id falls back to the deepest
        // level that has data.
        String tx = ""; // 省市区的id信息
        String px = provinceList.size() > 0 ? ((DictionaryLevelVO)provinceList.get(options1)).getName() : "";
        String cx  = ((List)cityList.get(options1)).size() > 0 ? ((DictionaryLevelVO) ((List)cityList.get(options1)).get(option2)).getName() : "";
        String dx = ((List)cityList.get(options1)).size() > 0 && ((List)((List)districtList.get(options1)).get(option2)).size() > 0 ? ((DictionaryLevelVO) ((List)((List)districtList.get(options1)).get(option2)).get(options3)).getName() : "";

        // Example: with options (2, 0, 1), when province 2 has cities and its first city has
        // districts, the id of that city's second district is stored. If the city had no
        // districts, the city id is stored; if the province had no cities, the province id is
        // stored.
        if (((List)cityList.get(options1)).size() > 0 && ((List)((List)districtList.get(options1)).get(option2)).size() > 0) { // 第三级有信息，优先使用第三级的id
            tx = String.valueOf(((DictionaryLevelVO)((List)((List)districtList.get(options1)).get(option2)).get(options3)).getId());
            projectParams.setAreaId(tx);
        } else if (((List)cityList.get(options1)).size() > 0) { // 当前第二级数据有信息；使用第二级的id
            tx = String.valueOf(((DictionaryLevelVO) ((List)cityList.get(options1)).get(option2)).getId());
            projectParams.setAreaId(tx);
        } else {
            if (provinceList.size() > 0) {
                tx = String.valueOf(((DictionaryLevelVO) provinceList.get(options1)).getId());
                projectParams.setAreaId(tx);
            }
        }

        // Empty names still leave their separating spaces, so a province with no cities shows as
        // its name followed by two spaces. This is the text the NotEmpty rule on tvArea checks.
        tvArea.setText(MessageFormat.format("{0} {1} {2}", px, cx, dx));// 设置信息
        // Saved after the id so that a reopened picker preselects this choice.
        areaIndexes[0] = options1;
        areaIndexes[1] = option2;
        areaIndexes[2] = options3;
    }

    /**
     * 选择字典
     */
    private void showDictionaryPicker(final List<DictionaryVO> list, final int type) {

        // 弹出信息框；在信息框中点击确认按钮后，保存选中的信息
        com.bigkoo.pickerview.view.OptionsPickerView optionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(),
                (options1, option2, options3, v) -> setSelectedDictionary(type, list, options1, option2, options3, v)).build();
        if (optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();// 关闭信息框
        }

        // 添加信息
        optionsPickerView.setPicker(list);

        // 设置标题和选中项：
        if (type == TYPE_SOLUTION) {
            // Each type gets its own title and starts at its own last-chosen row, so the three
            // dictionary pickers never share a selection.
            optionsPickerView.setTitleText("业务类型");
            optionsPickerView.setSelectOptions(solutionIndex);
        } else if (type == TYPE_CATEGORY) {
            optionsPickerView.setTitleText("行业类型");
            optionsPickerView.setSelectOptions(categoryIndex);
        } else if (type == TYPE_SUPERIOR) {
            optionsPickerView.setTitleText("上级单位");
            optionsPickerView.setSelectOptions(superiorIndex);
        }
        optionsPickerView.show();
    }

    /**
     * 已经选择了的信息：
     */
    private void setSelectedDictionary(int type, List optionList, int options1, int option2, int options3, View v) {
        // Only options1 matters for these one-level pickers. Category and business type store the
        // entry's value and show its name, while the superior unit stores the entry's orgId as the
        // project's parent id. The index is kept for the next opening.
        if (type == TYPE_SOLUTION) {
            projectParams.setIndustrySolution(((DictionaryVO) optionList.get(options1)).getValue());
            tvIndustrySolution.setText(((DictionaryVO) optionList.get(options1)).getName());
            solutionIndex = options1;
        } else if (type == TYPE_CATEGORY) {
            projectParams.setIndustryCategory(((DictionaryVO) optionList.get(options1)).getValue());
            tvIndustryCategory.setText(((DictionaryVO) optionList.get(options1)).getName());
            categoryIndex = options1;
        } else if (type == TYPE_SUPERIOR) {
            projectParams.setParentId(((DictionaryVO) optionList.get(options1)).getOrgId());
            tvSuperiorUnitName.setText(((DictionaryVO) optionList.get(options1)).getName());
            superiorIndex = options1;
        }
    }

    /**
     * 用于打开日期选择框，并且设置日期结果出参！
     */
    private void showFoundingTimePicker() {
        // Starts from the date already chosen, or from the current date when none has been picked.
        Date foundingTime = projectParams.getFoundingTime(); // 从业务参数中获取创建时间
        if (foundingTime == null) {
            foundingTime = new Date(); // 如果没有信息，则获取新的创建时间
        }

        // The picker's type flags show only the year, month and day columns, starting at this
        // calendar's date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(foundingTime);

        // 创建选择时间的信息框并显示
        new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            // The Date is stored unformatted in the params; only the label is formatted, through
            // DateUtil.dateFormat.
            @Override
            public void onTimeSelect(Date date, View v) {
                // 服务端的参数：
                projectParams.setFoundingTime(date);

                // 在信息框中设置日期情况
                tvFoundingTime.setText(DateUtil.dateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setDate(calendar).build().show();
    }

    @Override
    public void finish() {
        // Every call to finish, including the one after a successful submit, returns RESULT_OK
        // with an empty Intent to the caller.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        super.finish();
    }

    public boolean isFastClick() {
        // Example with the 500 ms window: taps at 1000, 1300 and 1600 ms give false, true and
        // false. The rejected tap at 1300 does not move lastClickTime, so the window counts from
        // the last accepted tap.
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
