/*
 * Second step of adding a project. It reads the partly filled AddProjectParams passed in under
 * "extra_data" and checks five contact inputs through Saripaar annotations. It then copies their
 * trimmed text into the params and opens AddPeProjectExtraInfoActivity with them. The Next button
 * only calls validate; the Validator reports back through onValidationSucceeded or
 * onValidationFailed, and only the success path saves and moves on. projectParams survives
 * recreation by being written to and read from the instance state under the same key.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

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
 * 新增项目 - 填写责任人信息
 */
public class AddPeProjectDutyInfoActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Built in initCommon, with this activity as both the source of annotated fields and the
     * result listener; next assumes it already exists.
     */
    private Validator validator;
    private AddProjectParams projectParams;

    @NotEmpty(message = "单位负责人不能为空")
    @BindView(R.id.etOrgLegal)
    public EditText etOrgLegal;
    /**
     * The regex accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. So
     * "13812345678" passes, while "12812345678" or a 10-digit number fails.
     */
    @NotEmpty(message = "单位负责人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "单位负责人电话不正确")
    @BindView(R.id.etOrgLegalPhone)
    public EditText etOrgLegalPhone;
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

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_project_add_duty_info;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this); // 设置校验监听器
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra, projectParams stays null and saveParamsAndNext later returns without
        // doing anything.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces whatever initData read from the intent; a bundle with no "extra_data" entry
            // yields null.
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when non-null, so restoring from such a bundle also gives null.
        if (outState != null && projectParams != null) {
            outState.putSerializable("extra_data", projectParams);
        }
    }

    @OnClick(R.id.btnNext)
    public void next(View view) {
        // The keyboard is hidden first, then validation runs. Its outcome arrives through the
        // listener methods below, not as a return value.
        hideSoftKeyboard(getWindow().getCurrentFocus());
        validator.validate();
    }

    /**
     * Called when validation gets successful.
     */
    @Override
    public void onValidationSucceeded() {
        saveParamsAndNext();
    }

    /**
     * Called when validation fails.
     *
     * @param errors collection of all the failed validation errors.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // Combines the messages of every rule this view failed, so an empty phone field may
            // report both the empty message and the format message.
            String message = error.getCollatedErrorMessage(this);
            // Text inputs show the message inline on the field; any other kind of view falls back
            // to a toast.
            if (view instanceof EditText) {
                EditText mEditText = (EditText) view;
                mEditText.setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * 保存参数并进入下一页
     */
    private void saveParamsAndNext() {
        // Without params from the previous step, nothing is saved and the next page does not open,
        // so tapping Next appears to do nothing.
        if (projectParams == null) return;
        projectParams.setLeader(etOrgLegal.getText().toString().trim());
        projectParams.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());
        projectParams.setTelephone(etOrgTel.getText().toString().trim());
        projectParams.setProEnvironmentName(etPeName.getText().toString().trim());
        projectParams.setProEnvironmentPhone(etPePhone.getText().toString().trim());
        // 传递数据到下一页
        Bundle data = new Bundle();
        // Passed on under "extra_data", the same key this screen reads from its own intent, so the
        // one params object keeps collecting fields across steps.
        data.putSerializable("extra_data", projectParams);
        startActivityWithContext(getContext(), AddPeProjectExtraInfoActivity.class, data);
    }
}
