/*
 * Final step of the flow. It reads the AddProjectParams passed under "extra_data" and requires a
 * non-empty install count when Complete is tapped. It then stores that count in the params and
 * posts the params' string form to the project service. On response code 201 it shows the server
 * message, posts a refresh Record on the default EventBus, calls the application's cleanup for the
 * earlier screens and finishes. Any other code only shows the message and leaves the screen in
 * place for another try.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 电气火灾工程信息<br>
 */
public class AddElecProjectEngineeringInfoActivity extends BaseActivity implements Validator.ValidationListener {

    // 正在添加的项目基本信息
    private AddProjectParams projectParams;


    /**
     * Only emptiness is checked. The text is stored as a string, so this screen's rules do not
     * reject non-numeric content.
     */
    @NotEmpty(message = "安装数量不能为空")
    @BindView(R.id.etTotalCount)
    public EditText etTotalCount;

    @BindView(R.id.btnComplete)
    public Button btnComplete;

    private Validator validator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elec_project_add_engineering_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Called only on recreation. A missing key resets projectParams to null, after which
     * submitProject returns without sending.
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
            if (projectParams != null) {
                outState.putSerializable("extra_data", projectParams);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without this extra the params stay null, and Complete does nothing once validation
        // passes.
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

    @Override
    public void onValidationSucceeded() {
        submitProject();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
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

    @OnClick(R.id.btnComplete)
    public void complete(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // onValidationSucceeded, and with it submitProject, runs only when etTotalCount passes its
        // rule.
        validator.validate();
    }

    // 提交项目信息
    private void submitProject() {
        // Null params mean nothing was passed in or restored. Returning here sends no request and
        // shows no message.
        if (projectParams == null) {
            return;
        }

        // The count is set before the request is built, so it is part of the posted string.
        projectParams.setTotalCount(etTotalCount.getText().toString().trim());

        // The request body is whatever AddProjectParams.toString() returns, so that method decides
        // the format the service receives.
        ApiRequests.postData(getContext(), "https://project-api.example/service/projects", projectParams.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        // onStart and onFinish go through the static helpers at the bottom, which
                        // call the base activity's progress-dialog methods.
                        hideLoadingMessage(AddElecProjectEngineeringInfoActivity.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On a failure only a toast appears. The params keep their values, so
                        // tapping Complete again resends the same data.
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {
                        showLoadingMessage(AddElecProjectEngineeringInfoActivity.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Only code 201 counts as success. The server message is shown on both
                        // branches.
                        if (resData.getCode() == 201) {
                            showToast(resData.getMessage());
                            // Subscribers registered on the default bus receive a Record with this
                            // key and no payload. If none are registered, the post has no effect.
                            EventBus.getDefault().post(new Record("event_refrsh_project", null));

                            // Called once for each of the other three screen classes of this flow,
                            // before finish() closes this screen.
                            SystemApplication.getInstance2().cleanActivitiesWithout(AddElecProjectDutyInfoActivity.class);
                            SystemApplication.getInstance2().cleanActivitiesWithout(AddElecProjectBaseInfoActivity.class);
                            SystemApplication.getInstance2().cleanActivitiesWithout(AddElecProjectExtendedInfoActivity.class);
                            finish();
                        } else {
                            showToast(resData.getMessage());
                        }
                    }
                });
    }

    /**
     * Thin wrapper over the base activity's showProgressDialog, reached from the request callback.
     */
    private static void showLoadingMessage(AddElecProjectEngineeringInfoActivity activity, String message){
        activity.showProgressDialog(message);
    }

    private static void hideLoadingMessage(AddElecProjectEngineeringInfoActivity activity){
        activity.dismissProgressDialog();
    }
}
