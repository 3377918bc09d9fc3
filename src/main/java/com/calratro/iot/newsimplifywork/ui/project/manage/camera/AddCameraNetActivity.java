/*
 * Screen for adding a video gateway from four text inputs, each required to be non-empty. Clicking
 * OK runs the Saripaar validator; failures are shown on the fields, and success sends an uncached
 * request built from the inputs plus the project's org id when one is known. A reply with code 201
 * whose data parses to a non-empty list of AddCameraVO opens AddCameraNetActivity2 with that list
 * and the project. The screen registers with EventBus in onCreate and unregisters in onDestroy,
 * and closes itself when a sticky "event_construction" Record arrives.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.AddCameraVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.SubsetParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建-视频网关
 */
public class AddCameraNetActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * The NotEmpty annotations are read by the Validator, and each message is what the user sees
     * when that field is blank.
     */
    @NotEmpty(message = "视频网关名称不能为空")
    @BindView(R.id.etName)
    public EditText etName;
    @NotEmpty(message = "序列号不能为空")
    @BindView(R.id.etSerialNumber)
    public EditText etSerialNumber;
    @NotEmpty(message = "视频网关型号不能为空")
    @BindView(R.id.etType)
    public EditText etType;
    @NotEmpty(message = "验证码不能为空")
    @BindView(R.id.etVerCode)
    public EditText etVerCode;
    /**
     * Set only from the launching intent, so it stays null when no project was passed.
     */
    private ProjectVO project;
    private Validator validator;

    private void requestCameraList() {
        SubsetParams subsetParams = new SubsetParams();
        ProjectVO projectVO = this.project;
        // The org id is added only when both the project and its org id exist; otherwise the
        // parameter is left unset.
        if (projectVO != null && projectVO.getOrgId() != null) {
            subsetParams.setOrgId(this.project.getOrgId().toString());
        }
        subsetParams.setMouldName(this.etName.getText().toString());
        subsetParams.setModel(this.etType.getText().toString());
        subsetParams.setPhoneNum(this.etVerCode.getText().toString());
        subsetParams.setSid(this.etSerialNumber.getText().toString());
        // The parameters go as the query string from subsetParams.toString(), and NO_CACHE makes
        // every submit hit the network.
        ApiRequests.getCached(getContext(), "http://server.example/api/comm_modules/getCameraList", subsetParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                AddCameraNetActivity.this.dismissProgressDialog();
            }

            @Override
            public void onError(ApiException exception) {
                AddCameraNetActivity.this.showToast(exception.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                AddCameraNetActivity.this.showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData t) {
                List<AddCameraVO> myList;
                // The server message is shown for every reply, whether or not it leads to the next
                // screen.
                AddCameraNetActivity.this.showToast(t.getMessage());
                // Navigation needs all three conditions: code 200 with a list does nothing, and
                // code 201 with an empty or unparseable array also does nothing.
                if (t.getCode() == 201 && (myList = AddCameraNetActivity.this.parseJsonArray(t.getData(), AddCameraVO.class)) != null && myList.size() > 0) {
                    Intent it = new Intent(AddCameraNetActivity.this, AddCameraNetActivity2.class);
                    it.putExtra("extra_data", (Serializable) myList);
                    // The project is forwarded as received, so it may be null here as well.
                    it.putExtra("key_part_data", AddCameraNetActivity.this.project);
                    AddCameraNetActivity.this.startActivity(it);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_camera_net;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setToolbarTitle("新建");
        Intent intent = getIntent();
        // Without this extra the project stays null, and the request is sent without an org id.
        if (intent.hasExtra("extra_data")) {
            this.project = (ProjectVO) intent.getSerializableExtra("extra_data");
        }
        // The validator must exist before the first OK click, because onViewClick calls it
        // directly.
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Being sticky, an event posted before this screen registered is still delivered on
     * registration, so the screen can close right after opening.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConstructionEvent(Record result) {
        if ("event_construction".equals(result.code)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate and stops events from reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnOk})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                // validate() reports back through onValidationFailed or onValidationSucceeded
                // below.
                this.validator.validate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Input fields show the error inline; any other view falls back to a toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The request is sent only after all four fields pass.
        requestCameraList();
    }
}
