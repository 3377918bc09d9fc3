/*
 * Lets a user edit an existing project's details and post them back to the server. initData takes
 * the ProjectVO passed in the intent, fetchProject replaces it with the server's copy and fillForm
 * copies that into the views, while loadAreas builds the province/city/district tree in the
 * background. Choice fields are filled by pickers: each loads its list on first tap, keeps it in a
 * field and writes the chosen value straight into project, while typed fields are copied into
 * project only by saveProject. The save button runs the annotation validator, and only a passing
 * run reaches saveProject, which posts the whole project and, on a 201 reply, broadcasts a refresh
 * event and closes the screen. Every selection handler writes into project, so it must be non-null
 * before any picker or save is used.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.content.DialogInterface;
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
import app.util.PollutantNameMapper;
import app.util.StringUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目基本信息修改页面
 */
public class PeProjectUpdateActivity extends BaseActivity implements Validator.ValidationListener {
    /** 业务类型 */
    private static final int industrySolutionType = 1;
    /** 行业类型 */
    private static final int industryCategoryType = 2;
    /** 是否受控 */
    private static final int controlledFlagType = 3;
    /** 污染类型 */
    private static final int pollutionTypeCode = 4;
    /** 污染因子 */
    private static final int pollutionFactorCode = 5;

    @NotEmpty(message = "名称不能为空")
    @BindView(R.id.etProjectName)
    public EditText etProjectName;

    /**
     * Filled from the project's login name and read back untrimmed by saveProject; it has no
     * validation rule.
     */
    @BindView(R.id.tvUserName)
    public TextView tvUserName;

    /**
     * Only fillForm and the area picker write this text, so its check passes once either has
     * supplied a non-empty name.
     */
    @NotEmpty(message = "所属区域不能为空")
    @BindView(R.id.tvArea)
    public TextView tvArea;

    /**
     * Filled from the map selection result in onActivityResult, which also writes the address into
     * project.
     */
    @NotEmpty(message = "地址不能为空")
    @BindView(R.id.tvAddress)
    public TextView tvAddress;

    /**
     * Not validated, so a project can be saved with no business type chosen.
     */
    @BindView(R.id.tvIndustrySolution)
    public TextView tvIndustrySolution;

    @NotEmpty(message = "行业类型不能为空")
    @BindView(R.id.tvIndutryCategory)
    public TextView tvIndutryCategory;
    @BindView(R.id.etCreditCode)
    public EditText etCreditCode;

    @NotEmpty(message = "单位负责人不能为空")
    @BindView(R.id.etOrgLegal)
    public EditText etOrgLegal;

    /**
     * Accepts only 11-digit mobile numbers starting with 13 to 19: "13800000000" passes, while
     * "12800000000" or a landline number fails and shows an inline error.
     */
    @NotEmpty(message = "单位负责人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "单位负责人电话不正确")
    @BindView(R.id.etOrgLegalPhone)
    public EditText etOrgLegalPhone;

    /**
     * Must be non-empty, but unlike the two phone fields it has no pattern, so any text is
     * accepted.
     */
    @NotEmpty(message = "固定电话不能为空")
    @BindView(R.id.etOrgTel)
    public EditText etOrgTel;

    @NotEmpty(message = "安环责任人不能空")
    @BindView(R.id.etPeName)
    public EditText etPeName;

    @NotEmpty(message = "安环责任人电话不能空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "安环责任人电话不正确")
    @BindView(R.id.etPePhone)
    public EditText etPePhone;

    @NotEmpty(message = "排污许可证编号不能为空")
    @BindView(R.id.etLicence)
    public EditText etLicence;

    /**
     * fillForm always writes one of two labels here, so this check can fail only before a project
     * has been loaded.
     */
    @BindView(R.id.tvisCityControl)
    @NotEmpty(message = "是否国省市控企业不能为空")
    public TextView tvisCityControl;

    @NotEmpty(message = "安装数量不能为空")
    @BindView(R.id.etTotalCount)
    public EditText etTotalCount;

    @NotEmpty(message = "污染源数量不能为空")
    @BindView(R.id.etPollutionNum)
    public EditText etPollutionNum;

    @NotEmpty(message = "治污工艺不能为空")
    @BindView(R.id.etTechnology)
    public EditText etTechnology;
    /**
     * fillForm skips this view when the stored type is blank, and submitting the multi-choice
     * dialog with nothing checked empties it; either way the save is then blocked.
     */
    @BindView(R.id.tvPollutionType)
    @NotEmpty(message = "污染类型不能为空")
    public TextView tvPollutionType;
    /**
     * Not validated, so an empty pollution factor list can be saved.
     */
    @BindView(R.id.tvPollutionDivisor)
    public TextView tvPollutionDivisor;

    @NotEmpty(message = "排口数量不能为空")
    @BindView(R.id.etOutletNum)
    public EditText etOutletNum;

    @BindView(R.id.etYearlyOutput)
    public EditText etYearlyOutput;
    @BindView(R.id.etYearlyOutputValue)
    public EditText etYearlyOutputValue;
    @BindView(R.id.etAnnualWasteDischarge)
    public EditText etAnnualWasteDischarge;
    @BindView(R.id.etAnnualElectricity)
    public EditText etAnnualElectricity;

    /**
     * Created once in initCommon and reused for every save tap.
     */
    private Validator validator;
    /**
     * Shared by every picker callback and by saveProject; fetchProject swaps in a new object on
     * success, so a choice written into the old object before that reply arrives is dropped with
     * it.
     */
    private ProjectVO project;

    /**
     * These indexes remember the row last picked so the picker reopens on it; fillForm does not
     * set them, so before any pick the picker opens on the first row.
     */
    private int industrySolutionIndex = 0; // 业务类型√
    /**
     * Stays null until a dictionary load succeeds with a non-empty list; a null or empty list
     * makes the next tap load again.
     */
    private List<DictionaryVO> industrySolutionList;
    private int industryCategoryIndex = 0; // 行业类型√
    private List<DictionaryVO> industryCategoryList;
    /**
     * Index into the two-entry list built on each tap, so 0 means "不受控" and 1 means "受控".
     */
    private int controlledFlagIndex = 0; // 是否受控√


    /**
     * Loaded on first tap like the single-choice lists, but shown in the multi-choice dialog.
     */
    private List<DictionaryVO> pollutionFactorList;
    private List<DictionaryVO> pollutionTypeList;
    /**
     * Province, city and district positions last chosen, passed back to the picker so it reopens
     * on the same area.
     */
    private int[] selectedAreaIndexes = new int[] { 0, 0, 0};
    /**
     * The three area lists are aligned by index: cityList.get(i) holds the cities of
     * provinceList.get(i), and districtList.get(i).get(j) the districts of cityList.get(i).get(j).
     * They stay empty until a loader's onResult replaces them.
     */
    private List<DictionaryLevelVO> provinceList = new ArrayList<>();
    private List<List<DictionaryLevelVO>> cityList = new ArrayList<>();
    private List<List<List<DictionaryLevelVO>>> districtList = new ArrayList<>();

    /**
     * The loader and runner from the latest area reply; the runner is kept so a queued run can be
     * cancelled when a newer reply arrives.
     */
    private AreaDataLoader areaDataLoader;
    private AsyncTaskRunner<DictionaryLevelVO> areaPicker;

    /**
     * 保存项目
     */
    private void saveProject() {
        // Agency type and run-watch id come from the cached login info, not the form; if that info
        // is absent, project keeps whatever values it already had.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider()
            .getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            project.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
            project.setRunWatchId(runWatchInfoVO.getRunWatchId());
        }

        // Only typed fields are copied here, trimmed except the user name; industry, controlled
        // flag, area id, address and pollution choices were written into project when picked.
        project.setName(etProjectName.getText().toString().trim());
        project.setLoginName(tvUserName.getText().toString());
        project.setCertificateNum(etCreditCode.getText().toString().trim());
        // The organisation category is always "5", whatever the loaded project held.
        project.setOrgCategory("5");
        project.setLeader(etOrgLegal.getText().toString().trim());
        project.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());
        project.setTelephone(etOrgTel.getText().toString().trim());
        project.setProEnvironmentName(etPeName.getText().toString().trim());
        project.setProEnvironmentPhone(etPePhone.getText().toString().trim());
        project.setWasteEmissionNum(etLicence.getText().toString().trim());
        project.setPollutionSourceCount(etPollutionNum.getText().toString().trim());
        project.setOutletCount(etOutletNum.getText().toString().trim());
        project.setTotalCount(etTotalCount.getText().toString().trim());
        project.setAnnualEmissions(etAnnualWasteDischarge.getText().toString().trim());
        project.setAnnualElectricity(etAnnualElectricity.getText().toString().trim());
        project.setPollutionControlTech(etTechnology.getText().toString().trim());

        // The body is project.toString(), so every field set on project, picked or typed, is sent
        // in one post.
        ApiRequests.postData(
                getContext(),
                "http://server.example/scaw/projects",
                project.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // 201 is the success code here, as in every reply check in this class. The
                        // server message is shown either way, but only success posts the refresh
                        // event for listening screens and closes this one.
                        if (resData.getCode() == 201) {
                            showToast(resData.getMessage());
                            EventBus.getDefault().post(new Record("event_refrsh_project"));
                            finish();
                        } else {
                            showToast(resData.getMessage());
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        // Any request or parse failure gives one fixed message and leaves the
                        // screen open with its input, so the user can press save again.
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {
                        showLoading("加载中...");
                    }
                });
    }

    /**
     * 查询项目
     */
    private void fetchProject() {
        // Without a project from the intent there is no id to fetch, so the form stays empty.
        if (project == null) {
            return;
        }
        // The id is turned into a String first because MessageFormat formats a Number argument
        // with grouping, for example 12345 as "12,345", which would break the path.
        String url = MessageFormat.format("http://server.example/scaw/projects/{0}", project.getId().toString());
        BaseParams params = new ManageParams();
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider()
                .getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            params.setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
        }
        // NO_CACHE makes this always go to the network, so the form shows the server's current
        // data.
        ApiRequests.getCached(
            getContext(),
            url,
            params.toString(),
            new ApiCallback<ResData>() {
                @Override
                public void onStart() {
                    super.onStart();
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(ResData resData) {
                    // Only a 201 reply replaces project and refills the form; any other code is
                    // ignored and the intent's copy stays in use.
                    if (resData.getCode() == 201) {
                        project = parseJsonObject(resData.getData(), ProjectVO.class);
                        fillForm();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    showLoading("加载中···");
                }

                @Override
                public void onError(ApiException e) {
                    showToast("服务数据异常，请稍后重试！");
                }
            },
            CacheMode.NO_CACHE
        );
    }

    /**
     * Copies project into the views; null values from the getters show as empty text.
     */
    private void fillForm() {
        etProjectName.setText(project.getName());
        tvUserName.setText(project.getLoginName());
        tvArea.setText(project.getAreaName());
        tvAddress.setText(project.getAddress());
        tvIndustrySolution.setText(project.getIndustrySolutionName());
        tvIndutryCategory.setText(project.getIndustryCategoryName());
        etCreditCode.setText(project.getCertificateNum());
        etOrgLegal.setText(project.getLeader());
        etOrgLegalPhone.setText(project.getLeaderPhone());
        etOrgTel.setText(project.getTelephone());
        etPeName.setText(project.getProEnvironmentName());
        etPePhone.setText(project.getProEnvironmentPhone());
        etLicence.setText(project.getWasteEmissionNum());
        // Any value other than "1", including null, is shown as "不受控".
        if ("1".equals(project.getControlledFlag())) {
            tvisCityControl.setText("受控");
        } else {
            tvisCityControl.setText("不受控");
        }
        // Blank codes leave the view's current text as is; otherwise the mapper turns the stored
        // code list into display names.
        if (StringUtil.isNotBlank(project.getPollutionType())) {
            tvPollutionType.setText(PollutantNameMapper.pollutionTypesToNames(project.getPollutionType()));
        }
        if (StringUtil.isNotBlank(project.getPollutionFactor())) {
            tvPollutionDivisor.setText(PollutantNameMapper.gasTypesToNames(project.getPollutionFactor()));
        }
        etPollutionNum.setText(project.getPollutionSourceCount());
        etOutletNum.setText(project.getOutletCount());
        etAnnualWasteDischarge.setText(project.getAnnualEmissions());
        etAnnualElectricity.setText(project.getAnnualElectricity());
        etTechnology.setText(project.getPollutionControlTech());
        etTotalCount.setText(project.getTotalCount());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pe_project;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the map screen is left without choosing, changes nothing.
        if (data == null) {
            return;
        }
        // Request code 0 is the one used when tvSelectAddress opens SelectMapAreaActivity. The
        // address is written into project here as well as the view, and the position extra goes
        // only to project.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String extra_data = data.getStringExtra("extra_data");
            String extraPosition = data.getStringExtra("extra_position");
            tvAddress.setText(extra_data);
            project.setAddress(extra_data);
            project.setPosition(extraPosition);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText errors are shown inline on the field; errors from plain TextViews become
        // toasts, one per failing field.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The only path to saveProject, so nothing is posted unless every rule passed.
        saveProject();
    }

    @OnClick({
            R.id.btnSave,
            R.id.tvIndustrySolution,//业务类型
            R.id.tvIndutryCategory,//行业类型
            R.id.tvPollutionDivisor,//污染因子
            R.id.tvPollutionType,//污染类型
            R.id.tvSelectAddress,
            R.id.tvisCityControl,//是否受控
            R.id.tvArea,
            R.id.tvAddress
    })
    public void onViewClicked(View view) {
        // Each branch hides the soft keyboard first so it doesn't cover the picker or dialog that
        // opens next.
        switch (view.getId()) {
            case R.id.btnSave:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // validate() reports back through onValidationFailed or onValidationSucceeded.
                validator.validate();
                break;
            case R.id.tvArea:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // An empty province list means the preload from initData hasn't finished or
                // failed, so a mode 1 load runs and opens the picker once its data is built.
                if (provinceList.size() == 0) {
                    loadAreas(1);
                } else {
                    openAreaPicker(provinceList, cityList, districtList);
                }
                break;
            case R.id.tvIndustrySolution:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The list loads on first tap and loadDictionary opens the picker itself after
                // storing it; later taps reuse the stored list.
                if (industrySolutionList == null || industrySolutionList.size() == 0) {
                    loadDictionary("http://server.example/scaw/dictionary_datas/industrySolution/data", industrySolutionType);
                } else {
                    showOptionPicker(industrySolutionList, industrySolutionType);
                }
                break;
            case R.id.tvIndutryCategory:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (industryCategoryList == null || industryCategoryList.size() == 0) {
                    loadDictionary("http://server.example/scaw/dictionary_datas/industryCategory/data", industryCategoryType);
                } else {
                    showOptionPicker(industryCategoryList, industryCategoryType);
                }
                break;
            case R.id.tvPollutionType:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (pollutionTypeList == null || pollutionTypeList.size() == 0) {
                    // Multi-choice lists follow the same pattern, with loadDictionary opening the
                    // multi-choice dialog after the load.
                    loadDictionary("http://server.example/scaw/dictionary_datas/contaminantType/data", pollutionTypeCode);
                } else {
                    showMultiChoice(tvPollutionType, pollutionTypeList, pollutionTypeCode);
                }
                break;
            case R.id.tvPollutionDivisor:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (pollutionFactorList == null || pollutionFactorList.size() == 0) {
                    loadDictionary("http://server.example/scaw/dictionary_datas/contaminantFactor/data", pollutionFactorCode);
                } else {
                    showMultiChoice(tvPollutionDivisor, pollutionFactorList, pollutionFactorCode);
                }
                break;
            case R.id.tvSelectAddress:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Request code 0 must match the check in onActivityResult.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
                break;
            case R.id.tvisCityControl://是否受控选择框
                hideSoftKeyboard(getWindow().getCurrentFocus());
                //加载受控枚举
                DictionaryVO dictionaryVO = new DictionaryVO();
                // The controlled list is rebuilt on every tap in a fixed order, value "0" then
                // "1", which is what gives controlledFlagIndex its meaning.
                List<DictionaryVO> controlledFlagList = new ArrayList<>();
                dictionaryVO.setValue("0");
                dictionaryVO.setName("不受控");
                controlledFlagList.add(dictionaryVO);
                DictionaryVO dictionaryVO2 = new DictionaryVO();
                dictionaryVO2.setValue("1");
                dictionaryVO2.setName("受控");
                controlledFlagList.add(dictionaryVO2);
                showOptionPicker(controlledFlagList,controlledFlagType);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The project extra is optional; without it fetchProject does nothing.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        fetchProject();
        // Mode 0 preloads the area tree quietly: no picker opens and errors show no toast.
        loadAreas(0);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator reads the validation annotations on this activity's bound views, so it
        // must be built before save can be pressed.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * type selects which list field receives the reply and which picker or dialog opens.
     */
    private void loadDictionary(String url, final int type) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // The flag belongs to one request's callback; if that callback's onSuccess runs again,
            // as CACHEANDREMOTEDISTINCT can deliver a cached reply and then a differing remote
            // one, the list is refreshed but the picker isn't opened twice.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                // Needs a 201 code and a non-empty list; otherwise the field stays as it was, so a
                // null field makes the next tap try again.
                if (resData.getCode() == 201) {
                    List<DictionaryVO> voList = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (voList != null && voList.size() > 0) {
                        // Single-choice types store the list and break out to showOptionPicker
                        // below; multi-choice types open their own dialog and return. For example
                        // type 2 stores industryCategoryList and then opens the option picker,
                        // while type 4 opens the pollution type dialog.
                        switch (type) {
                            case industrySolutionType:
                                industrySolutionList = voList;
                                break;
                            case industryCategoryType:
                                industryCategoryList = voList;
                                break;
                            case pollutionTypeCode:
                                pollutionTypeList = voList;
                                if (!pickerShown) {
                                    pickerShown = true;
                                    showMultiChoice(tvPollutionType, pollutionTypeList, type);
                                }
                                return;
                            case pollutionFactorCode:
                                pollutionFactorList = voList;
                                if (!pickerShown) {
                                    pickerShown = true;
                                    showMultiChoice(tvPollutionDivisor, pollutionFactorList, type);
                                }
                                return;
                            default:
                                return;
                        }
                        if (!pickerShown) {
                            pickerShown = true;
                            showOptionPicker(voList, type);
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
     * 显示配置选择弹出窗口。
     */
    private void showOptionPicker(final List<DictionaryVO> voList, final int type) {
        // Each selection writes the item's value into project, its name into the matching view,
        // and remembers the row for the next opening.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(),
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (type == industrySolutionType) {
                            project.setIndustrySolution(voList.get(options1).getValue());
                            tvIndustrySolution.setText(voList.get(options1).getName());
                            industrySolutionIndex = options1;//选择项目
                        } else if (type == industryCategoryType) {
                            project.setIndustryCategory(voList.get(options1).getValue());
                            tvIndutryCategory.setText(voList.get(options1).getName());
                            industryCategoryIndex = options1;
                        } else  if (type == controlledFlagType) {
                            project.setControlledFlag(voList.get(options1).getValue());
                            tvisCityControl.setText(voList.get(options1).getName());
                            controlledFlagIndex = options1;
                        }
                    }
                })
                .build();
        pvOptions.setPicker(voList);
        // Title and starting row depend on type; any other type shows the picker with neither set.
        if (type == industrySolutionType) {
            pvOptions.setTitleText("业务类型");
            pvOptions.setSelectOptions(industrySolutionIndex);
        } else if (type == industryCategoryType) {
            pvOptions.setTitleText("行业类型");
            pvOptions.setSelectOptions(industryCategoryIndex);
        } else if (type == controlledFlagType) {
            pvOptions.setTitleText("是否国省市控企业" );
            pvOptions.setSelectOptions(controlledFlagIndex);
        }

        pvOptions.show();
    }

    private void loadAreas(final int mode) {
        // Page 1 with size 5000 fetches the whole area list in one request; areas beyond the first
        // 5000 are not loaded.
        BaseParams params = new PaginationParams(1,5000);
        UserVO userInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // The agent id is sent only when the cached user has one.
        if (userInfo != null && userInfo.getAgentId() != null) {
            params.setAgentId(String.valueOf(userInfo.getAgentId()));
        }
        ApiRequests.getCached(getContext(), "http://server.example/scaw/areas", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                // On 201 the tree is built off the UI thread by AreaDataLoader; other codes leave
                // the current lists as they are.
                if (resData.getCode() == 201) {
                    // Each success gets a new loader with its own data and mode; a queued run is
                    // cancelled first.
                    if (areaPicker != null && !areaPicker.isEmpty()) {
                        areaPicker.cancelAll();
                    }
                    areaDataLoader = new AreaDataLoader(resData, mode);
                    areaPicker = new AsyncTaskRunner<>(areaDataLoader);
                    areaPicker.execute();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Only a tap-triggered load shows the error; the silent preload fails quietly and
                // the next tap on the area field tries again.
                if (mode == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * Runs as the task of an AsyncTaskRunner: load builds the three aligned lists from the raw
     * reply, and onResult installs them and, in mode 1, opens the picker.
     */
    public class AreaDataLoader implements AsyncTaskCallback<DictionaryLevelVO> {

        public ResData resData;
        public int mode;

        public AreaDataLoader(ResData resData, int mode) {
            this.resData = resData;
            this.mode = mode;
        }

        @Override
        public DictionaryLevelVO load() {
            // The lists are built apart from the fields, which onResult replaces on the UI thread.
            List<DictionaryLevelVO> provinceList = PeProjectUpdateActivity.this.provinceList;
            List<List<DictionaryLevelVO>> cityList = PeProjectUpdateActivity.this.cityList;
            List<List<List<DictionaryLevelVO>>> districtList = PeProjectUpdateActivity.this.districtList;
            // When parsing gives null or an empty list, the returned holder carries the current
            // field lists unchanged.
            List<DictionaryLevelVO> areaList = parseJsonArray(resData.getData(), DictionaryLevelVO.class);
            if (areaList != null && areaList.size() > 0) {
                provinceList = new ArrayList<>();
                cityList = new ArrayList<>();
                districtList = new ArrayList<>();
                List<DictionaryLevelVO> sprovinceList = new ArrayList<>();
                List<DictionaryLevelVO> scityList = new ArrayList<>();
                List<DictionaryLevelVO> sdistrictList = new ArrayList<>();
                for (DictionaryLevelVO vo : areaList) {
                    // Level "1" entries become provinces except the ones with ids 3522, 3523 and
                    // 3524; level "2" entries are cities and level "3" districts; other levels are
                    // ignored.
                    if ("1".equals(vo.getLevel()) && !"3522".equals(vo.getId().toString())
                            && !"3523".equals(vo.getId().toString())&& !"3524".equals(vo.getId().toString())) {
                        sprovinceList.add(vo);
                    } else if ("2".equals(vo.getLevel())) {
                        scityList.add(vo);
                    } else if ("3".equals(vo.getLevel())) {
                        sdistrictList.add(vo);
                    }
                }
                provinceList = sprovinceList;
                // For each province, the cities whose parentId equals the province id as text are
                // collected, so province id 11 gets every city with parentId "11". A province with
                // no cities still gets an empty list, which keeps cityList aligned with
                // provinceList.
                for (int i = 0; i < provinceList.size(); i++) {
                    List<DictionaryLevelVO> proCityList = new ArrayList<>();
                    for (int j = 0; j < scityList.size(); j++) {
                        if (scityList.get(j).getParentId().equals(String.valueOf(provinceList.get(i).getId()))) {
                            proCityList.add(scityList.get(j));
                        }
                    }
                    cityList.add(proCityList);
                }
                // Same matching one level down: for city j of province i, the districts whose
                // parentId equals that city's id go into districtList.get(i).get(j), again adding
                // empty lists so indexes stay aligned.
                for (int i = 0; i < provinceList.size(); i++) {
                    List<List<DictionaryLevelVO>> proDistrictList = new ArrayList<>();
                    for (int j = 0; j < cityList.get(i).size(); j++) {
                        List<DictionaryLevelVO> districtListItem = new ArrayList<>();
                        for (int k = 0; k < sdistrictList.size(); k++) {
                            if (sdistrictList.get(k).getParentId()
                                    .equals(String.valueOf(cityList.get(i).get(j).getId()))) {
                                districtListItem.add(sdistrictList.get(k));
                            }
                        }
                        proDistrictList.add(districtListItem);
                    }
                    districtList.add(proDistrictList);
                }
            }
            // The three lists travel back to the UI thread inside one DictionaryLevelVO.
            DictionaryLevelVO vo = new DictionaryLevelVO();
            vo.setList1(provinceList);
            vo.setList2(cityList);
            vo.setList3(districtList);
            return vo;
        }

        @Override
        public void onResult(DictionaryLevelVO vo) {
            // The fields are replaced wholesale on the UI thread, so openAreaPicker and the tvArea
            // branch only ever see complete lists.
            provinceList = (List<DictionaryLevelVO>) vo.getList1();
            cityList = (List<List<DictionaryLevelVO>>) vo.getList2();
            districtList = (List<List<List<DictionaryLevelVO>>>) vo.getList3();
            // Mode 0 only stores the lists; mode 1 came from a tap and opens the picker straight
            // away.
            if (mode == 1) {
                openAreaPicker(provinceList, cityList, districtList);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 打开行政区域选择窗口
     */
    private void openAreaPicker(final List<DictionaryLevelVO> provinceList, final List<List<DictionaryLevelVO>> cityList,
            final List<List<List<DictionaryLevelVO>>> districtList) {
        // The handler builds the display text from whichever levels exist, sets the area id and
        // remembers the three positions.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(),
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String province = "";
                        String city = "";
                        String district = "";
                        if (provinceList.size() > 0) {
                            province = provinceList.get(options1).getName();
                        }
                        // A province without cities leaves city and district blank; a city without
                        // districts leaves only the district blank.
                        if (cityList.get(options1).size() > 0) {
                            city = cityList.get(options1).get(option2).getName();
                        }
                        if (cityList.get(options1).size() > 0 && districtList.get(options1).get(option2).size() > 0) {
                            district = districtList.get(options1).get(option2).get(options3).getName();
                        }
                        // 优先使用区县ID，没有区县时使用市级ID，再没有则使用省级ID
                        if (cityList.get(options1).size() > 0 && districtList.get(options1).get(option2).size() > 0) {
                            // The id goes through String.valueOf and Integer.parseInt, so it must
                            // be a whole number that fits in an int.
                            project.setAreaId(
                                    Integer.parseInt(String.valueOf(districtList.get(options1).get(option2).get(options3).getId())));
                        } else if (cityList.get(options1).size() > 0) {
                            project.setAreaId(
                                    Integer.parseInt(String.valueOf(cityList.get(options1).get(option2).getId())));
                        } else if (provinceList.size() > 0) {
                            project.setAreaId(
                                    Integer.parseInt(String.valueOf(provinceList.get(options1).getId())));
                        }
                        // Levels are joined with spaces, so missing levels leave trailing blanks,
                        // for example "P C " when the city has no districts.
                        tvArea.setText(MessageFormat.format("{0} {1} {2}", province, city, district));
                        selectedAreaIndexes[0] = options1;
                        selectedAreaIndexes[1] = option2;
                        selectedAreaIndexes[2] = options3;
                    }
                })
                .build();

        // The linked three-level picker depends on the index alignment built by AreaDataLoader.
        pvOptions.setPicker(provinceList, cityList, districtList);
        pvOptions.setTitleText("所属区域");
        // Reopens on the last chosen area, or on the first entries before any choice.
        pvOptions.setSelectOptions(selectedAreaIndexes[0], selectedAreaIndexes[1], selectedAreaIndexes[2]);
        pvOptions.show();
    }

    /**
     * 显示多选窗口
     */
    private void showMultiChoice(final TextView textView, final List<DictionaryVO> pollutionList, final int type) {
        // Names go into the array in list order, so a checked index maps straight back to
        // pollutionList.
        String[] items = new String[pollutionList.size()];
        for (int i = 0; i < pollutionList.size(); i++) {
            items[i] = pollutionList.get(i).getName();
        }
        // The dialog starts with nothing checked on every opening; earlier choices are not
        // restored.
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getContext())
                .setCheckedItems(new int[] {});
        builder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Cancel closes the dialog and leaves the view and project unchanged.
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("提交", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                StringBuilder displayBuilder = new StringBuilder();
                StringBuilder valueBuilder = new StringBuilder();
                // Checked items are joined with commas in the order getCheckedItemIndexes returns,
                // for example items with values "a" and "c" give "a,c", with their names joined
                // the same way for display.
                for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                    int itemIndex = builder.getCheckedItemIndexes()[i];
                    DictionaryVO dictionaryVO = pollutionList.get(itemIndex);
                    if (dictionaryVO != null) {
                        if (displayBuilder.length() != 0) {
                            displayBuilder.append(",");
                        }
                        displayBuilder.append(dictionaryVO.getName());
                        if (valueBuilder.length() != 0) {
                            valueBuilder.append(",");
                        }
                        valueBuilder.append(dictionaryVO.getValue());
                    }
                }
                // With nothing checked, both the view text and the stored value become empty
                // strings.
                textView.setText(displayBuilder.toString());
                // Factor and type codes go into separate project fields; any other type changes
                // only the view text.
                if (type == pollutionFactorCode) {
                    project.setPollutionFactor(valueBuilder.toString());
                } else if (type == pollutionTypeCode) {
                    project.setPollutionType(valueBuilder.toString());
                }
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

}
