/*
 * Final step of adding a project: it checks that the install count is filled in, stores it in the
 * AddProjectParams carried from the earlier steps, and posts the params to the projects endpoint.
 * The Complete button only starts validation; on success, submitProject sends the request and
 * handles its callbacks. When the server reports code 201, it posts a refresh event, finishes the
 * earlier add-project screens found in the application's activity stack, and closes itself. Any
 * other code just shows the server's message. projectParams is carried across recreation through
 * the instance state under "extra_data".
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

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

import java.util.List;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import org.greenrobot.eventbus.EventBus;

/**
 * 新增项目 - 填写工程信息并提交
 */
public class AddPeProjectEngineeringInfoActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Created in initCommon; complete relies on it already existing.
     */
    private Validator validator;
    private AddProjectParams projectParams;

    /**
     * This annotation only rejects empty text, so any non-empty content is accepted as the count.
     */
    @NotEmpty(message = "安装数量不能为空")
    @BindView(R.id.etTotalCount)
    public EditText etTotalCount;
    @BindView(R.id.btnComplete)
    public Button btnComplete;

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_project_add_engineering_info;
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
        // Without this extra, projectParams stays null and submitProject later returns without
        // sending anything.
        if (intent.hasExtra("extra_data")) {
            projectParams = (AddProjectParams) intent.getSerializableExtra("extra_data");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the value read from the intent; a bundle without the key yields null.
            projectParams = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when null, so the key is absent from the bundle in that case.
        if (outState != null && projectParams != null) {
            outState.putSerializable("extra_data", projectParams);
        }
    }

    @OnClick(R.id.btnComplete)
    public void complete(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // The result comes back through onValidationSucceeded or onValidationFailed rather than as
        // a return value.
        validator.validate();
    }

    /**
     * Called when validation gets successful.
     */
    @Override
    public void onValidationSucceeded() {
        submitProject();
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
            // Joins the messages of every rule this view failed into one string.
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                EditText mEditText = (EditText) view;
                mEditText.setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * 提交新增项目
     */
    private void submitProject() {
        if (projectParams == null) return;
        // Trimmed first, so leading or trailing spaces never reach the request.
        projectParams.setTotalCount(etTotalCount.getText().toString().trim());

        // The request body is whatever projectParams.toString returns, so the fields set in every
        // step must appear in that output to reach the server.
        ApiRequests.postData(getContext(), "http://api.example/api/projects", projectParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                hideLoadingDialog(AddPeProjectEngineeringInfoActivity.this);
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                showLoadingDialog(AddPeProjectEngineeringInfoActivity.this, "加载中...");
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Any other code keeps the user on this screen
                // with the entered data intact.
                if (resData.getCode() == 201) {
                    // After the message, a Record event keyed "event_refrsh_project" is posted on
                    // the default EventBus for list screens to reload. Then each earlier
                    // add-project step is finished by scanning the activity stack for that step's
                    // type, one scan per type.
                    showToast(resData.getMessage());
                    // 刷新列表页数据
                    EventBus.getDefault().post(new Record("event_refrsh_project", null));
                    // 关闭新增项目相关Activity页面
                    for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddPeProjectExtraInfoActivity) step.finish();
                    for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddPeProjectDutyInfoActivity) step.finish();
                    for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddPeProjectBaseInfoActivity) step.finish();
                    // This screen closes last, after the earlier steps have been asked to finish.
                    finish();
                } else {
                    // The server message is shown without closing, so the user can change the
                    // count and submit again.
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 显示加载对话框
     *
     * @param msg 提示文字
     */
    public static void showLoadingDialog(AddPeProjectEngineeringInfoActivity mActivity, String msg) {
        // Static form that forwards to BaseActivity's progress dialog on the given activity; the
        // anonymous callback passes the outer instance in explicitly.
        mActivity.showProgressDialog(msg);
    }

    /**
     * 隐藏加载对话框
     */
    public static void hideLoadingDialog(AddPeProjectEngineeringInfoActivity mActivity) {
        // Dismisses the progress dialog shown through showLoadingDialog on the same activity.
        mActivity.dismissProgressDialog();
    }

}
