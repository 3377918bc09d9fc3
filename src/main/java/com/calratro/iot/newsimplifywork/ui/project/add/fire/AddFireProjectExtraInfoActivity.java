/*
 * Collects a second page of project details into an AddProjectParams received under "extra_data"
 * and forwards it to AddFireProjectEngineeringInfoActivity. The details are staff count, founding
 * date, postal code, assets, areas, supervision level and system form. initData reads the params
 * from the intent and initCommon builds the Validator. The Next button runs validation, and on
 * success the text fields are copied into the params before the next screen starts. Two dictionary
 * lists are fetched on first tap and shown in an options picker, and the founding date uses a
 * date-only picker; each picker writes its choice straight into the params.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DateUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddFireProjectExtraInfoActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Type codes passed through loadDictionary and showOptionsPicker to decide which list, label,
     * index and params setter a result goes to.
     */
    private static final int SUPERVISION_LEVEL_TYPE = 0;
    private static final int SYSTEM_FORMS_TYPE = 1;

    private Validator validator;
    private AddProjectParams projectParams;
    private List<DictionaryVO> supervisionLevelList;
    /**
     * Last chosen position in each list, used to preselect the picker the next time it opens;
     * starts at 0, the first entry.
     */
    private int supervisionLevelIndex = 0;
    private List<DictionaryVO> systemFormList;
    private int systemFormIndex = 0;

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
    @BindView(R.id.tvSupervisionLevelCode)
    @NotEmpty(message = "监管等级不能为空")
    public TextView tvSupervisionLevelCode;
    @BindView(R.id.tvSystemForms)
    public TextView tvSystemForms;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fire_project_add_extra_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces whatever initData read from the intent with the params that
            // onSaveInstanceState stored.
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips saving when no params arrived, so the restore step then leaves projectParams as it
        // was.
        if (outState != null && projectParams != null) {
            outState.putSerializable("extra_data", projectParams);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // EditText errors appear inline on the field; other views, such as the
            // supervision-level TextView, get a toast, one per error.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        saveAndProceed();
    }

    private void saveAndProceed() {
        // Does nothing when no params were passed in. Founding time, supervision level and system
        // form are not read here because the pickers already wrote them into the params.
        if (projectParams != null) {
            projectParams.setEmployeeAmount(etEmployeeAmount.getText().toString().trim());
            projectParams.setPostalCode(etPostalCode.getText().toString().trim());
            projectParams.setFixedAssets(etFixedAssets.getText().toString().trim());
            projectParams.setFloorSpace(etFloorSpace.getText().toString().trim());
            projectParams.setOverallFloorage(etOverallFloorage.getText().toString().trim());
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", projectParams);
            startActivityWithContext(getContext(), AddFireProjectEngineeringInfoActivity.class, bundle);
        }
    }

    @OnClick({
            R.id.tvFoundingTime,
            R.id.tvSupervisionLevelCode,
            R.id.tvSystemForms,
            R.id.btnNext
    })
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvFoundingTime:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                showFoundingTimePicker();
                break;
            case R.id.tvSupervisionLevelCode:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The first tap fetches the list and opens the picker from the callback; later
                // taps reuse the stored list.
                if (supervisionLevelList == null || supervisionLevelList.size() == 0) {
                    loadDictionary("http://service.example/app/dictionary_datas/supervisionLevelCode/data", SUPERVISION_LEVEL_TYPE, true);
                } else {
                    showOptionsPicker(supervisionLevelList, SUPERVISION_LEVEL_TYPE);
                }
                break;
            case R.id.tvSystemForms:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                if (systemFormList == null || systemFormList.size() == 0) {
                    loadDictionary("http://service.example/app/dictionary_datas/systemForm/data", SYSTEM_FORMS_TYPE, true);
                } else {
                    showOptionsPicker(systemFormList, SYSTEM_FORMS_TYPE);
                }
                break;
            case R.id.btnNext:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The result comes back through onValidationFailed or onValidationSucceeded.
                validator.validate();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra, projectParams stays null unless restored from saved state.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
        DateUtil.compactDateFormat.format(new Date());
        if (projectParams != null) {
            projectParams.setControlledFlag("1");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void loadDictionary(final String key, final int type, final boolean showPicker) {
        // CACHEANDREMOTEDISTINCT can deliver a cached result and then a differing remote one, so
        // onSuccess may run more than once for one call.
        ApiRequests.getCached(getContext(), key, null, new ApiCallback<ResData>() {
            // Per-request flag, so a second success delivery updates the stored list without
            // opening a second picker.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData data) {
                // Only a response with code 201 and a non-empty parsed list is used. Anything else
                // is ignored without a message, leaving the stored list empty so the next tap
                // fetches again.
                if (data.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(data.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        if (type == SUPERVISION_LEVEL_TYPE) {
                            supervisionLevelList = list;
                        } else if (type == SYSTEM_FORMS_TYPE) {
                            systemFormList = list;
                        }
                        if (showPicker && !pickerShown) {
                            pickerShown = true;
                            showOptionsPicker(list, type);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast("数据加载失败，请重试");
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    private void showOptionsPicker(final List<DictionaryVO> list, final int type) {
        // options1 is the index picked in the single-column list; that same index selects both the
        // value saved into the params and the name shown on the label.
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            if (type == SUPERVISION_LEVEL_TYPE) {
                projectParams.setSupervisionLevelCode(list.get(options1).getValue());
                tvSupervisionLevelCode.setText(list.get(options1).getName());
                supervisionLevelIndex = options1;
            } else if (type == SYSTEM_FORMS_TYPE) {
                projectParams.setSystemForms(list.get(options1).getValue());
                tvSystemForms.setText(list.get(options1).getName());
                systemFormIndex = options1;
            }
        }).build();
        pickerView.setPicker(list);
        if (type == SUPERVISION_LEVEL_TYPE) {
            pickerView.setTitleText("监管等级");
            // Preselects the last choice; for example, after picking the third entry (index 2),
            // the picker reopens on it.
            pickerView.setSelectOptions(supervisionLevelIndex);
        } else if (type == SYSTEM_FORMS_TYPE) {
            pickerView.setTitleText("系统形式");
            pickerView.setSelectOptions(systemFormIndex);
        }
        pickerView.show();
    }

    private void showFoundingTimePicker() {
        // Starts the picker at the previously chosen founding date, or at today when none was
        // chosen.
        Date date = projectParams.getFoundingTime();
        if (date == null) {
            date = new Date();
        }
        Calendar selectNow = Calendar.getInstance();
        selectNow.setTime(date);
        // The setType flags show year, month and day and hide hour, minute and second; the chosen
        // date is stored in the params and shown using DateUtil.dateFormat.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                projectParams.setFoundingTime(date);
                tvFoundingTime.setText(DateUtil.dateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectNow)
                .build()
                .show();
    }
}
