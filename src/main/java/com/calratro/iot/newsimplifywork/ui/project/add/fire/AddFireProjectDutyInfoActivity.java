/*
 * Collects the contact fields for the fire safety responsible person, the daily custodian and the
 * maintenance lead, and validates them. It then forwards the accumulated AddProjectParams to
 * AddFireProjectExtraInfoActivity. params arrives in the launching intent under extra_data,
 * survives state save and restore, is filled from the fields when validation succeeds, and is sent
 * on in a new bundle under the same key. Pressing next hides the keyboard and starts validation,
 * and the validator answers through onValidationFailed or onValidationSucceeded. initCommon must
 * have run before next, because next uses the validator it creates.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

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

public class AddFireProjectDutyInfoActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Only etLegal and etLegalPhone carry validation rules. The other six fields are forwarded as
     * typed, even when empty.
     */
    @BindView(R.id.etLegal)
    @NotEmpty(message = "消防安全责任人不能为空")
    public EditText etLegal;//消防责任人姓名

    /**
     * The regex needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For
     * example, 13812345678 passes, while 12812345678 and 1381234567 fail.
     */
    @BindView(R.id.etLegalPhone)
    @NotEmpty(message = "消防安全责任人电话不能为空")
    @Pattern(regex = "^(1[3-9])\\d{9}$", message = "消防安全责任人电话不正确")
    public EditText etLegalPhone;//消防责任人联系方式

    @BindView(R.id.etFireCustodianName)
    public EditText etFireCustodianName;//消防日常管理人姓名

    @BindView(R.id.etFireCustodianId)
    public EditText etFireCustodianId;//消防日常管理人身份证号

    @BindView(R.id.etFireCustodianPhone)
    public EditText etFireCustodianPhone;//消防日常管理人联系方式

    @BindView(R.id.etMaintenanceName)
    public EditText etMaintenanceName;//维保负责人姓名

    @BindView(R.id.etMaintenanceId)
    public EditText etMaintenanceId;//维保负责人身份证号

    @BindView(R.id.etMaintenancePhone)
    public EditText etMaintenancePhone;//维保负责人联系方式

    /**
     * Created in initCommon and null before it.
     */
    private Validator validator;
    /**
     * The shared form state carried between screens. It is null if neither the intent nor a saved
     * state supplied it.
     */
    private AddProjectParams params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fire_project_add_duty_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    //下一步
    @OnClick({R.id.btnNext})
    public void next(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // validate returns nothing. The result arrives through the listener callbacks below.
        validator.validate();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces params with the saved copy, which is null if params was null when the state was
        // saved.
        if (savedInstanceState != null) {
            this.params = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null params is not written, so a later restore reads back null.
        if (outState != null && params != null) {
            outState.putSerializable("extra_data", params);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error appears inline on its EditText, and errors on any other kind of view fall
        // back to a toast. Several errors can show at once.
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
        goToExtraInfo();
    }

    private void goToExtraInfo() {
        // Without params there is nothing to forward, so a valid form does nothing.
        if (params == null) {
            return;
        }
        // Every value is trimmed, so leading and trailing spaces are not carried forward.
        params.setLeader(etLegal.getText().toString().trim());
        params.setLeaderPhone(etLegalPhone.getText().toString().trim());
        params.setFireCustodianName(etFireCustodianName.getText().toString().trim());
        params.setFireCustodianId(etFireCustodianId.getText().toString().trim());
        params.setFireCustodianPhone(etFireCustodianPhone.getText().toString().trim());
        params.setMaintenanceName(etMaintenanceName.getText().toString().trim());
        params.setMaintenanceId(etMaintenanceId.getText().toString().trim());
        params.setMaintenancePhone(etMaintenancePhone.getText().toString().trim());

        // The same params object goes out under extra_data, the key this activity itself reads in
        // initData.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", params);
        startActivityWithContext(getContext(), AddFireProjectExtraInfoActivity.class, bundle);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // If the extra is absent, params stays null unless a saved state restores it.
        if (intent.hasExtra("extra_data")) {
            params = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator is built with this activity, and its annotated fields are the ones
        // checked. This activity also receives the results.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
}
