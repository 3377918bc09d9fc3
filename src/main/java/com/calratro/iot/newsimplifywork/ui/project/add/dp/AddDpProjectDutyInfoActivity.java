/*
 * Handles the duty step of adding a project: a leader name, a mobile number and a landline are
 * checked by Saripaar annotations, copied into the AddProjectParams received under "extra_data",
 * and handed on under the same key to AddDpProjectEngineeringInfoActivity. A Next click only
 * starts validation, and the listener callbacks below decide between showing errors and moving on.
 * One params object travels from the incoming intent, through saved state, into the next intent.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.dp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.List;

/**
 * 落实责任
 */
public class AddDpProjectDutyInfoActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.etOrgLegal)
    @NotEmpty(message = "单位负责人不能为空")
    public EditText etOrgLegal;

    @BindView(R.id.etOrgLegalPhone)
    @NotEmpty(message = "单位负责人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "消防安全责任人电话不正确")
    public EditText etOrgLegalPhone;

    @BindView(R.id.etOrgTel)
    @NotEmpty(message = "固定电话不能为空")
    public EditText etOrgTel;

    /**
     * Built in initCommon with this activity as both target and listener, so the annotated fields
     * above are what it checks.
     */
    private Validator validator;

    /**
     * Arrives through the intent, is filled in by saveAndGoNext, and is handed on; while it is
     * null the form can pass validation but nothing is saved or opened.
     */
    private AddProjectParams projectParams;

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dp_project_add_duty_info;
    }

    @OnClick(R.id.btnNext)
    public void next(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // validate() reports through onValidationFailed or onValidationSucceeded rather than
        // returning a result.
        validator.validate();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the key written by onSaveInstanceState; when that key is absent,
            // getSerializable returns null and projectParams becomes null.
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (projectParams != null) {
                outState.putSerializable("extra_data", projectParams);
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its collated message as an inline EditText error; errors tied to
        // any other kind of view fall back to a toast.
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
        saveAndGoNext();
    }

    private void saveAndGoNext() {
        if (projectParams != null) {
            // Values are trimmed when stored, so leading and trailing spaces never reach the
            // params.
            projectParams.setLeader(etOrgLegal.getText().toString().trim());
            projectParams.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());
            projectParams.setTelephone(etOrgTel.getText().toString().trim());
            Bundle data = new Bundle();
            // Reuses the "extra_data" key that the next step's initData reads.
            data.putSerializable("extra_data", projectParams);
            startActivityWithContext(getContext(), AddDpProjectEngineeringInfoActivity.class, data);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra, projectParams stays null and saveAndGoNext does nothing.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
}
