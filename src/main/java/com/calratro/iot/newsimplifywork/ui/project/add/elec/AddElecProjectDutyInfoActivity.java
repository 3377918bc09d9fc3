/*
 * Second step of adding an electrical-fire project. It takes the partly filled AddProjectParams
 * passed in under "extra_data" and checks the leader fields with Saripaar annotations when Next is
 * tapped. It then copies the four person fields into the params and starts the extended-info
 * screen with the same object under the same key. The params survive recreation through the save
 * and restore methods, again under "extra_data".
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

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
 * 电气火灾项目责任人信息<br>
 */
public class AddElecProjectDutyInfoActivity extends BaseActivity implements Validator.ValidationListener {

    // 要添加的项目信息
    private AddProjectParams projectParams;

    @NotEmpty(message = "供配电负责人不能为空")
    @BindView(R.id.etOrgLegal)
    public EditText etOrgLegal;

    /**
     * The pattern accepts exactly 11 digits, starting with 1 followed by a digit from 3 to 9. For
     * example, 13912345678 passes and 12912345678 fails.
     */
    @NotEmpty(message = "供配电负责人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "供配电负责人电话不正确")
    @BindView(R.id.etOrgLegalPhone)
    public EditText etOrgLegalPhone;

    /**
     * The legal person fields have no rules, so they may be left empty and are then saved as empty
     * strings.
     */
    @BindView(R.id.edLegalPersonName)
    public EditText edLegalPersonName;

    @BindView(R.id.etLegalPersonPhone)
    public EditText etLegalPersonPhone;


    private Validator validator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elec_project_add_duty_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Android calls this only when recreating the activity from saved state. If the key is
     * missing, getSerializable returns null and projectParams becomes null, which makes Next do
     * nothing after validation.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Nothing is stored when the params are null, so a recreated screen also ends up with
            // null params.
            if (projectParams != null) {
                outState.putSerializable("extra_data", projectParams);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra the params stay null, and saveDutyInfoAndNavigate skips both the
        // copying and the navigation.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();

        // The Validator checks the views held in this activity's annotated fields, so those fields
        // must be bound before validate() runs. Its results arrive through the two listener
        // methods below.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        saveDutyInfoAndNavigate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // The collated message joins the messages of every rule that failed for the view. An
            // empty phone field fails both @NotEmpty and @Pattern, so it shows both messages.
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @OnClick(R.id.btnNext)
    public void next(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // Runs every annotated rule, then calls either onValidationSucceeded or
        // onValidationFailed.
        validator.validate();
    }

    // 存储并导航至项目扩展信息
    private void saveDutyInfoAndNavigate() {
        // A null projectParams means nothing was passed in or restored; in that case the tap ends
        // here with no message.
        if (projectParams != null) {
            // The values are trimmed as they are copied, so surrounding spaces are not stored in
            // the params.
            projectParams.setLeader(etOrgLegal.getText().toString().trim());
            projectParams.setLeaderPhone(etOrgLegalPhone.getText().toString().trim());

            projectParams.setLegalPersonName(edLegalPersonName.getText().toString().trim());
            projectParams.setLegalPersonPhone(etLegalPersonPhone.getText().toString().trim());

            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", projectParams);
            startActivityWithContext(getContext(), AddElecProjectExtendedInfoActivity.class, bundle);
        }
    }

}
