/*
 * Finishes adding a project: the install count is checked for emptiness, stored on the
 * AddProjectParams received under "extra_data", and the params' string form is posted to the
 * server. A click on complete triggers validation, and its success callback runs the submission,
 * with the ApiCallback driving the outcome. A 201 response broadcasts a refresh event and closes
 * the earlier wizard screens found on the application's activity stack, together with this one.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.dp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

/**
 * 安装情况
 */
public class AddDpProjectEngineeringInfoActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.etTotalCount)
    @NotEmpty(message = "安装数量不能为空")
    public EditText etTotalCount;

    private Validator validator;

    /**
     * Holds the params built by the earlier steps; only the install count is added here.
     */
    private AddProjectParams projectParams;

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elec_project_add_engineering_info;
    }

    @OnClick(R.id.btnComplete)
    public void onViewClick(View view) {
        // Only btnComplete is acted on, even if another view were routed to this handler.
        if (view.getId() == R.id.btnComplete) {
            hideSoftKeyboard(getWindow().getCurrentFocus());
            validator.validate();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the key written by onSaveInstanceState; if it is absent, projectParams becomes
            // null.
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
        // Each failing field shows its message inline; errors on a view that is not an EditText
        // become toasts.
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
        submitProject();
    }

    private void submitProject() {
        // Without params nothing is sent, and the user sees no message.
        if (projectParams == null) {
            return;
        }
        // The count is stored as trimmed text, so " 12 " becomes "12"; the request body is
        // projectParams.toString(), so whatever that method produces is exactly what the server
        // receives.
        projectParams.setTotalCount(etTotalCount.getText().toString().trim());
        //提交项目数据
        ApiRequests.postData(getContext(), "http://server.example/projects",
                projectParams.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        hideProgress(AddDpProjectEngineeringInfoActivity.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // After a failure the params and the form stay as they are, so pressing
                        // complete again resubmits the same data.
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {
                        showProgress(AddDpProjectEngineeringInfoActivity.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResData data) {
                        // Only code 201 counts as created; any other code, for example 200 or 400,
                        // shows the server's message and keeps this screen open.
                        if (data.getCode() == 201) {
                            //添加项目成功之后，发送消息刷新项目列表数据
                            EventBus.getDefault().post(new Record("event_refrsh_project", null));
                            // Each scan walks the whole activity stack and finishes every instance
                            // of that step, so duplicate copies opened by repeated navigation
                            // close too.
                            for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddDpProjectDutyInfoActivity) step.finish();
                            for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddDpProjectBaseInfoActivity) step.finish();
                            // This screen closes after the earlier steps, so no part of the wizard
                            // stays open.
                            finish();
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Thin static wrappers around BaseActivity's dialog methods, acting on the activity passed in.
     */
    public static void showProgress(AddDpProjectEngineeringInfoActivity activity, String msg) {
        activity.showProgressDialog(msg);
    }

    public static void hideProgress(AddDpProjectEngineeringInfoActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            // Without this extra, projectParams stays null and submitProject returns early.
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The only annotated field is etTotalCount, so that is all this validator checks.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
}
