/*
 * Collects the second page of a multi-step add-project form: permit number, control status,
 * pollution types and factors, source and outlet counts, optional annual figures and treatment
 * technique. Everything is written into an AddProjectParams received under the "extra_data" key.
 * Control status comes from a fixed two-entry picker. Types and factors come from
 * cached-then-remote dictionary requests shown in multi-choice dialogs, and each dialog writes its
 * values into the params as soon as it is submitted. Next runs the Saripaar validator created in
 * initCommon; on success the typed fields are copied in and the same params object is passed to
 * AddPeProjectEngineeringInfoActivity under the same key.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DateUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddPeProjectExtraInfoActivity extends BaseActivity implements Validator.ValidationListener {

    @NotEmpty(message = "排污许可证编号不能为空")
    @BindView(R.id.etLicence)
    public EditText etLicence;
    @NotEmpty(message = "是否国省市控企业不能为空")
    @BindView(R.id.tvisCityControl)
    public TextView tvisCityControl;
    @NotEmpty(message = "污染类型不能为空")
    @BindView(R.id.tvPollutionType)
    public TextView tvPollutionType;
    @BindView(R.id.tvPollutionDivisor)
    public TextView tvPollutionDivisor;
    @NotEmpty(message = "污染源数量不能为空")
    @BindView(R.id.etPollutionNum)
    public EditText etPollutionNum;
    @NotEmpty(message = "排口数量不能为空")
    @BindView(R.id.etOutletNum)
    public EditText etOutletNum;
    @BindView(R.id.etAnnualWasteDischarge)
    public EditText etAnnualWasteDischarge;
    @BindView(R.id.etAnnualElectricity)
    public EditText etAnnualElectricity;
    @NotEmpty(message = "治污工艺不能为空")
    @BindView(R.id.etTechnology)
    public EditText etTechnology;
    @BindView(R.id.btnNext)
    public Button btnNext;

    /**
     * Index into the two-entry control list built in onViewClick, where index 0 holds value "0"
     * and index 1 holds value "1"; initData sets it to 1, and the picker reopens at it.
     */
    private int selectedControlIndex = 0;
    private Validator validator;
    /**
     * Form state shared across the add-project screens; the pickers and goToEngineeringInfo write
     * into it, and it is saved across recreation. It stays null when no extra was supplied.
     */
    private AddProjectParams projectParams;

    /**
     * Picker kinds passed through loadDictionary and the selection callbacks; the value decides
     * which view and which params setter receive a choice.
     */
    private static final int TYPE_CITY_CONTROL = 1;
    private static final int TYPE_POLLUTION_TYPE = 2;
    private static final int TYPE_POLLUTION_FACTOR = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_project_add_extra_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads params back from the key that onSaveInstanceState writes, so choices already
        // stored in it survive recreation.
        if (savedInstanceState != null) {
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when params is null, so a later restore reads null.
        if (outState != null && projectParams != null) {
            outState.putSerializable("extra_data", projectParams);
        }
    }

    @OnClick({R.id.tvisCityControl, R.id.tvPollutionType, R.id.tvPollutionDivisor, R.id.btnNext})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvisCityControl:
                // The keyboard is hidden first in every branch so it does not cover the picker or
                // dialog that opens next.
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The control list is built locally; its entry order matters because
                // selectedControlIndex indexes into it.
                DictionaryVO dictionaryVO = new DictionaryVO();
                List<DictionaryVO> cityControlData = new ArrayList<>();
                dictionaryVO.setValue("0");
                dictionaryVO.setName("不受控");
                cityControlData.add(dictionaryVO);
                dictionaryVO = new DictionaryVO();
                dictionaryVO.setValue("1");
                dictionaryVO.setName("受控");
                cityControlData.add(dictionaryVO);
                showOptionPicker(cityControlData, TYPE_CITY_CONTROL);
                break;
            case R.id.tvPollutionType:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                loadDictionary("http://platform.example/app/dictionary_datas/contaminantType/data", TYPE_POLLUTION_TYPE);
                break;
            case R.id.tvPollutionDivisor:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                loadDictionary("http://platform.example/app/dictionary_datas/contaminantFactor/data", TYPE_POLLUTION_FACTOR);
                break;
            case R.id.btnNext:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The result arrives through onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        goToEngineeringInfo();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditTexts show the collated message inline; other views, such as the picker-backed
        // TextViews, get a toast instead, one toast per failing field.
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

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without the extra, projectParams stays null and goToEngineeringInfo does nothing.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
        // The permit number field is prefilled with today's date in DateUtil's compact format,
        // which the user can overwrite.
        String temp = DateUtil.compactDateFormat.format(new Date());
        etLicence.setText(temp);
        // The control status defaults to the second list entry: the label, the stored flag "1" and
        // index 1 are set together so that all three match.
        tvisCityControl.setText("受控");
        if (projectParams != null) {
            projectParams.setControlledFlag("1");
        }
        selectedControlIndex = 1;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * Runs only after validation passed. Required fields are copied trimmed. The two annual fields
     * are set only when non-blank, so a value already on params is kept when they are left empty.
     * The control flag, types and factors are not read here because the pickers stored them
     * earlier.
     */
    private void goToEngineeringInfo() {
        if (projectParams != null) {
            projectParams.setWasteEmissionNum(etLicence.getText().toString().trim());
            projectParams.setPollutionSourceCount(etPollutionNum.getText().toString().trim());
            projectParams.setOutletCount(etOutletNum.getText().toString().trim());
            if (StringUtils.isNotBlank(etAnnualWasteDischarge.getText().toString().trim())) {
                projectParams.setAnnualEmissions(etAnnualWasteDischarge.getText().toString().trim());
            }
            if (StringUtils.isNotBlank(etAnnualElectricity.getText().toString().trim())) {
                projectParams.setAnnualElectricity(etAnnualElectricity.getText().toString().trim());
            }
            projectParams.setPollutionControlTech(etTechnology.getText().toString().trim());
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", projectParams);
            startActivityWithContext(getContext(), AddPeProjectEngineeringInfoActivity.class, bundle);
        }
    }

    /**
     * With CACHEANDREMOTEDISTINCT, onSuccess can run once for cached data and again for remote
     * data that differs, but the dialog opens only the first time.
     */
    private void loadDictionary(String url, final int type) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // Each click creates a new callback with a fresh flag, so each click can open at most
            // one dialog.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData t) {
                // Only a response code of 201 is handled; any other code shows nothing and opens
                // no picker.
                if (t.getCode() == 201) {
                    List<DictionaryVO> bizData = parseDictionaryList(AddPeProjectExtraInfoActivity.this, t.getData(), DictionaryVO.class);
                    // A null or empty list opens no dialog and leaves the flag false, so a later,
                    // differing remote result can still open one.
                    if (bizData != null && bizData.size() > 0 && !pickerShown) {
                        pickerShown = true;
                        switch (type) {
                            case TYPE_POLLUTION_TYPE:
                                showMultiChoiceDialogFor(AddPeProjectExtraInfoActivity.this, tvPollutionType, bizData, type);
                                break;
                            case TYPE_POLLUTION_FACTOR:
                                showMultiChoiceDialogFor(AddPeProjectExtraInfoActivity.this, tvPollutionDivisor, bizData, type);
                                break;
                            default:
                                showOptionPickerFor(AddPeProjectExtraInfoActivity.this, bizData, type);
                                break;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * The picker's callback receives the chosen row as options1. For the control type, the picker
     * is titled and preselects the last choice.
     */
    private void showOptionPicker(List<DictionaryVO> data, final int type) {
        OptionsPickerView restaurantPickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) ->
                onOptionSelected(type, data, options1, options2, options3, v)).build();
        restaurantPickerView.setPicker(data);
        if (type == TYPE_CITY_CONTROL) {
            restaurantPickerView.setTitleText("是否国省市控企业");
            restaurantPickerView.setSelectOptions(selectedControlIndex);
        }
        restaurantPickerView.show();
    }

    /**
     * Static forwarders that give the anonymous callback an explicit activity reference for
     * reaching the instance methods.
     */
    public static List parseDictionaryList(AddPeProjectExtraInfoActivity activity, String data, Class clazz) {
        return activity.parseJsonArray(data, clazz);
    }

    public static void showMultiChoiceDialogFor(AddPeProjectExtraInfoActivity activity,
                                                TextView textView, List data, int type) {
        activity.showMultiChoiceDialog(textView, data, type);
    }

    public static void showOptionPickerFor(AddPeProjectExtraInfoActivity activity, List data, int type) {
        activity.showOptionPicker(data, type);
    }

    private void showMultiChoiceDialog(TextView textView, List<DictionaryVO> data, final int type) {
        // Names are copied in list order, so an index checked in the dialog is also an index into
        // data.
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getName();
        }
        // The dialog opens with nothing checked every time, so submitting replaces any earlier
        // choice rather than adding to it.
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getContext()).setCheckedItems(new int[0]);
        // The item listener does nothing; the checked indexes are read from the builder when
        // submit runs.
        builder.addItems(items, (dialog, which) -> {
        });
        builder.addAction("取消", (dialog, which) -> dialog.dismiss());
        builder.addAction("提交", (dialog, which) -> onMultiChoiceConfirmed(builder, data, textView, type, dialog, which));
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Only the control type is handled; the flag value, the label and the index are updated
     * together from the same entry.
     */
    private void onOptionSelected(int type, List data, int options1, int options2, int options3, View v) {
        if (type == TYPE_CITY_CONTROL) {
            projectParams.setControlledFlag(((DictionaryVO) data.get(options1)).getValue());
            tvisCityControl.setText(((DictionaryVO) data.get(options1)).getName());
            selectedControlIndex = options1;
        }
    }

    // Shows the checked names and stores the checked values as comma-separated lists
    private void onMultiChoiceConfirmed(QMUIDialog.MultiCheckableDialogBuilder builder, List<DictionaryVO> data,
                                        TextView textView, int type, QMUIDialog dialog, int which) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Example: checked indexes [0, 2] over entries named A, B, C with values a, b, c give the
        // label "A,C" and the value "a,c". A separator is added only when text is already present,
        // so there is no leading comma. With nothing checked, both strings are empty and the
        // params field is set to an empty string.
        for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
            DictionaryVO dictionaryVO = data.get(builder.getCheckedItemIndexes()[i]);
            if (dictionaryVO != null) {
                if (names.length() != 0) {
                    names.append(",");
                }
                names.append(dictionaryVO.getName());
                if (values.length() != 0) {
                    values.append(",");
                }
                values.append(dictionaryVO.getValue());
            }
        }
        textView.setText(names.toString());
        // The type decides which params field receives the values; the label was already set in
        // either case.
        if (type == TYPE_POLLUTION_FACTOR) {
            projectParams.setPollutionFactor(values.toString());
        } else if (type == TYPE_POLLUTION_TYPE) {
            projectParams.setPollutionType(values.toString());
        }
        dialog.dismiss();
    }

}
