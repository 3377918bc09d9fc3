/*
 * Shows one gateway device of a project and lets the user rename it through a toolbar item that
 * toggles between "编辑" and "完成". initData reads the project and device id from the intent; a
 * non-blank id loads the device from the server, fills the views and locks the name field.
 * Pressing "编辑" unlocks the name, and pressing "完成" runs the Saripaar validator, whose success
 * callback submits the device and, on code 201, posts a refresh event and locks the name again.
 * The netDevice field is shared state: the load replaces it, and the submit writes the name and
 * org id into it before sending it.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.NetDevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.List;

import app.common.SerializationUtil;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import org.greenrobot.eventbus.EventBus;

/**
 * 项目网关设备
 */
public class AddElecNetActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * The validator requires this field to be non-empty, and onValidationFailed shows its error
     * inline on the field.
     */
    @BindView(R.id.edName)
    @NotEmpty(message = "网关名称不能为空")
    public EditText edName;
    @BindView(R.id.tvBelongs)
    public TextView tvBelongs;
    @BindView(R.id.tvNetTypes)
    public TextView tvNetTypes;
    @BindView(R.id.tvState)
    public TextView tvState;
    /**
     * 项目的数据
     */
    private ProjectVO project;
    /**
     * A null or blank id means a new device: nothing is loaded and the toolbar menu is hidden.
     */
    private String deviceId;
    /**
     * Starts as an empty object, so a submit without a prior load still has something to fill. The
     * load replaces it.
     */
    private NetDevicesVO netDevice = new NetDevicesVO();
    /**
     * Kept so the submit success callback can reset the title to "编辑". It is only set once a menu
     * item has been clicked.
     */
    private MenuItem editMenuItem;
    private Validator validator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_elec_net;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Stored before the id check, so any menu click updates the reference.
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The item's title acts as the mode flag: "编辑" means read-only, and any other title
            // means the user is finishing an edit.
            String title = item.getTitle().toString();
            if ("编辑".equals(title)) {
                item.setTitle("完成");
                setToolbarTitle("网关编辑");
                // 网关名称可以编辑
                setNameEnabled(true);
            } else {
                // Validation reports back through the listener, so the submit happens in
                // onValidationSucceeded, not here.
                validateForm();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 新建时不显示编辑按钮
        if (StringUtils.isNotBlank(deviceId)) {
            return super.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Display error messages
        for (ValidationError error : errors) {
            View view = error.getView();
            // The collated message joins the messages of all failed rules for this view into one
            // string.
            String message = error.getCollatedErrorMessage(AddElecNetActivity.this);
            // Display error messages
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitNetDevice();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // hasExtra guards leave project and deviceId null when the caller omits them.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            deviceId = intent.getStringExtra("key_id");
        }
        // 只有deviceId非空才认为是修改已存在设备
        // 新建设备不允许编辑
        if (StringUtils.isNotBlank(deviceId)) {
            // The load is asynchronous, so the title and locked name are set before the device
            // data arrives.
            loadNetDevice(deviceId);
            setToolbarTitle("网关详情");
            // 修改已存在设备不允许编辑名称
            setNameEnabled(false);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Builds the validator over this activity's annotated fields. validateForm depends on this
        // having run first.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void submitNetDevice() {
        netDevice.setName(edName.getText().toString());
        // The org id comes from the project passed in the intent, not from the loaded device.
        netDevice.setOrgId(project.getOrgId());
        // The request body is the string returned by netDevice.toString().
        ApiRequests.submitData(getContext(), "http://api.example/api/comm_modules", netDevice.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showLoading("正在提交···");
            }

            @Override
            public void onSuccess(ResData r) {
                // Only code 201 counts as success. Any other code shows the server message, and a
                // null response shows nothing.
                if (r != null && r.getCode() == 201) {
                    showToast(r.getMessage());
                    // Notifies EventBus subscribers that listen for this Record so they can reload
                    // their device data.
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    editMenuItem.setTitle("编辑");
                    setToolbarTitle("网关详情");
                    // 保存后不允许编辑名称
                    setNameEnabled(false);
                } else if (r != null) {
                    showToast(r.getMessage());
                }
            }
        });
    }

    /**
     * 获取设备数据
     */
    private void loadNetDevice(String id) {
        // MessageFormat puts the id in place of {0} in the path.
        String url = MessageFormat.format("http://api.example/api/comm_modules/{0}", id);
        BaseParams requestParams = new BaseParams();
        requestParams.setAgencyIndustryType("4");
        // CacheMode.NO_CACHE is passed, so this cached-request helper does not serve a cached
        // copy.
        ApiRequests.getCached(getContext(), url, requestParams.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData r) {
                // Responses with any code other than 201 are ignored without a message.
                if (r.getCode() == 201) {
                    NetDevicesVO netDev = parseJsonObject(r.getData(), NetDevicesVO.class);
                    // The loaded object becomes netDevice. A later submit sends it back with only
                    // the name and org id overwritten, so the other fields keep their loaded
                    // values.
                    netDevice = SerializationUtil.deepCopy(netDev);
                    fillViews();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void fillViews() {
        edName.setText(netDevice.getName());
        tvBelongs.setText(netDevice.getComMouldCode());
        tvNetTypes.setText(netDevice.getSid());
        // Maps state codes 0–5 to labels; for example, 3 shows "预警". Any other value leaves
        // tvState unchanged.
        if (netDevice.getState() == 0) {
            tvState.setText("在线");
        } else if (netDevice.getState() == 1) {
            tvState.setText("离线");
        } else if (netDevice.getState() == 2) {
            tvState.setText("报警");
        } else if (netDevice.getState() == 3) {
            tvState.setText("预警");
        } else if (netDevice.getState() == 4) {
            tvState.setText("故障");
        } else if (netDevice.getState() == 5) {
            tvState.setText("正常");
        }
    }

    /**
     * 设置名称是否可以编辑
     */
    private void setNameEnabled(boolean enabled) {
        // Only the name is editable; the other fields are TextViews and just display data.
        edName.setEnabled(enabled);
    }

    private void validateForm() {
        // Calls back onValidationSucceeded or onValidationFailed on this activity.
        validator.validate();
    }
}
