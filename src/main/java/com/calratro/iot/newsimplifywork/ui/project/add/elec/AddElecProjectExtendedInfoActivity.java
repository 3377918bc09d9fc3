/*
 * Second step of adding an electricity project. It takes an AddProjectParams draft from the intent
 * extra "extra_data", fills it with the extended details typed into the bound fields, and passes
 * it on to AddElecProjectEngineeringInfoActivity under the same key. The draft is saved and
 * restored with the instance state. The founding date has no text field: the year-month-day picker
 * writes it straight into the draft. The companion binding class routes clicks on both the
 * founding-time label and the next button to onViewClick.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import app.common.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新增用电项目：扩展信息Activity.
 *
 */

public class AddElecProjectExtendedInfoActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.etEmployeeAmount)
    public EditText etEmployeeAmount;
    @BindView(R.id.etPostalCode)
    public EditText etPostalCode;
    @BindView(R.id.tvFoundingTime)
    public TextView tvFoundingTime;
    @BindView(R.id.etFixedAssets)
    public EditText etFixedAssets;
    @BindView(R.id.etFloorSpace)
    public EditText etFloorSpace;
    @BindView(R.id.etOverallFloorage)
    public EditText etOverallFloorage;

    /**
     * Draft carried in from the previous step and passed on to the next one. It stays null if the
     * intent had no "extra_data" extra.
     */
    private AddProjectParams projectParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elec_project_add_extended_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the same key as the intent extra, so a recreated activity gets back the draft,
            // including a founding date already picked.
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a draft exists; otherwise the bundle has no "extra_data"
        // entry.
        if (outState != null && projectParams != null) {
            outState.putSerializable("extra_data", projectParams);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes onto its own field when that field is an EditText and into a toast
        // otherwise, so several non-EditText errors give several toasts.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setError(message);
            } else {
                // Display error messages ;)
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        saveInfoAndNavigate();
    }

    @OnClick({R.id.tvFoundingTime, R.id.btnNext})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Goes straight to saving; onValidationSucceeded leads to the same method.
                saveInfoAndNavigate();
                break;
            case R.id.tvFoundingTime:
                // Hides the keyboard of the focused view so the picker is not shown under an open
                // keyboard.
                hideSoftKeyboard(getWindow().getCurrentFocus());
                showFoundingTimePicker();
                break;
        }
    }

    private void saveInfoAndNavigate() {
        // Without a draft nothing is stored and the screen does not move on. Texts are trimmed, so
        // a field holding only spaces is stored as an empty string. The founding time is not set
        // here because the picker callback already wrote it.
        if (projectParams != null) {
            projectParams.setEmployeeAmount(etEmployeeAmount.getText().toString().trim());
            projectParams.setPostalCode(etPostalCode.getText().toString().trim());
            projectParams.setFixedAssets(etFixedAssets.getText().toString().trim());
            projectParams.setFloorSpace(etFloorSpace.getText().toString().trim());
            projectParams.setOverallFloorage(etOverallFloorage.getText().toString().trim());

            // A fresh bundle carries the updated draft under the same "extra_data" key this
            // activity reads from its own intent.
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", projectParams);
            startActivityWithContext(getContext(), AddElecProjectEngineeringInfoActivity.class, bundle);
        }
    }

    /*选择成立时间（年月日）*/
    private void showFoundingTimePicker() {
        // The picker opens at the stored founding date, or at today when none has been picked yet.
        Date DateData = projectParams.getFoundingTime();
        if (DateData == null) {
            DateData = new Date();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(DateData);

        // The six flags of setType turn on the year, month and day wheels and hide hour, minute
        // and second.
        TimePickerView pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date goes into the draft at once, so it is kept even before next is
                // pressed. The label shows it formatted with DateUtil.dateFormat.
                getProjectParams(AddElecProjectExtendedInfoActivity.this).setFoundingTime(date);
                tvFoundingTime.setText(DateUtil.dateFormat.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate).build();
        pickerView.show();

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Only an intent carrying "extra_data" sets the draft. Without it, projectParams stays
        // null and the next button does nothing.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
    }

    /**
     * Static accessor that the picker callback uses to reach the draft through the activity
     * instance.
     */
    public static AddProjectParams getProjectParams(AddElecProjectExtendedInfoActivity activity) {
        return activity.projectParams;
    }

}
