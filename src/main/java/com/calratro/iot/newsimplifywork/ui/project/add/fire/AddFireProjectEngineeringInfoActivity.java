/*
 * Takes the installation count and validates it, then posts the accumulated AddProjectParams to
 * the server. On success it closes the earlier form screens and opens BuildingAddActivity. params
 * comes from the launching intent under extra_data and survives state save and restore. Pressing
 * complete hides the keyboard and runs validation, and success leads to submitProject. The request
 * callback shows a progress dialog on start, dismisses it on finish and shows a toast on error. A
 * response code of 201 is the only case handled as success.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.building.BuildingAddActivity;
import com.calratro.iot.newsimplifywork.vo.BuildAddVO;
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

public class AddFireProjectEngineeringInfoActivity extends BaseActivity implements Validator.ValidationListener {
    @BindView(R.id.etTotalCount)
    @NotEmpty(message = "安装数量不能为空")
    public EditText etTotalCount;
    private Validator validator;
    private AddProjectParams params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fire_project_add_engineering_info;
    }

    @OnClick({R.id.btnComplete})
    public void complete(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        validator.validate();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.params = (AddProjectParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && params != null) {
            outState.putSerializable("extra_data", params);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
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

    /**
     * 提交增加信息
     */
    private void submitProject() {
        // Without params no request is sent, so a valid form does nothing.
        if (params == null) {
            return;
        }
        // Stored untrimmed, unlike the values the duty screen collects.
        params.setTotalCount(etTotalCount.getText().toString());
        // The body is params.toString(), so what the server receives depends on how
        // AddProjectParams renders itself.
        ApiRequests.postData(getContext(), "https://iot.example/service/projects", params.toString(), new ApiCallback<ResData>() {

            // onStart and onFinish wrap the request with the progress dialog.
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onStart() {
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. A 200, for example, falls to the else branch
                // and only shows the message.
                if (resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    //刷新列表页面
                    EventBus.getDefault().post(new Record("event_refrsh_project", null));
                    // The activity stack is scanned three times, once for each earlier form type,
                    // and every matching instance is finished. This activity is finished
                    // separately below.
                    for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddFireProjectExtraInfoActivity) step.finish();
                    for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddFireProjectDutyInfoActivity) step.finish();
                    for (android.app.Activity step : SystemApplication.getInstance2().getActivityStack()) if (step instanceof AddFireProjectBaseInfoActivity) step.finish();
                    //添加成功后跳转到添加建筑页面
                    BuildAddVO vo = parseJsonObject(resData.getData(), BuildAddVO.class);
                    // Only the orgId from the response data is passed on, as a string under
                    // extra_data.
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_data", vo.getOrgId());
                    startActivityWithContext(getContext(), BuildingAddActivity.class, bundle);
                    // Finishing this screen last leaves BuildingAddActivity on top once the
                    // earlier steps are gone.
                    finish();
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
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
        // The validator checks this activity's annotated field and reports back to the activity.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
}
