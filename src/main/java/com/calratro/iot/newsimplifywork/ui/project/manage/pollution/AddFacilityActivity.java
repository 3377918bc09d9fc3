/*
 * Shows a form for one facility, which is either created new or, when an id is supplied, loaded
 * from the server and shown read-only until the user switches to edit mode from the menu. initData
 * picks the mode from the intent extras. With a non-blank id it disables the form, hides the OK
 * button and fetches the device; otherwise the form starts editable. The OK button runs the
 * Saripaar validator, whose success callback posts the device. The menu item toggles between
 * enabling the form and submitting an update with its own empty-field checks. The facility type is
 * picked in SelectRelationActivity and written back in onActivityResult, and the shared device
 * object is saved and restored with the instance state.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.SelectRelationType;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.text.MessageFormat;
import java.util.List;

/**
 * Description：新增设施<br/>
 */
public class AddFacilityActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * The validator reads the NotEmpty annotations on this field and on etName, and takes the
     * messages shown on failure from them.
     */
    @BindView(R.id.etCode)
    @NotEmpty(message = "设施编号不能为空")
    public EditText etCode;
    @BindView(R.id.etName)
    @NotEmpty(message = "设施名称不能为空")
    public EditText etName;
    /**
     * Opens the type picker when clicked and shows the chosen type's name, while the type id goes
     * into device.
     */
    @BindView(R.id.tvFacilityTypeSid)
    public TextView tvFacilityTypeSid;
    @BindView(R.id.btnOk)
    public Button btnOk;

    /**
     * 选择设施类型请求编号
     */
    private final int selectRequestCode=1;

    /**
     * 设施id
     */
    private String deviceId;
    /**
     * 设施数据对象
     */
    public DevicesVO device;
    /**
     * 验证器
     */
    private Validator validator;

    /**
     * 编辑菜单
     */
    private MenuItem editMenuItem;

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pollution_facility;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    /**
     * Both ids share this handler. The OK path only validates; submitCreate runs later, from
     * onValidationSucceeded.
     */
    @OnClick({ R.id.btnOk,R.id.tvFacilityTypeSid })
    public void okClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                validator.validate();
                break;
            case  R.id.tvFacilityTypeSid:
                Bundle bundle=new Bundle();
                // key_type tells the picker which list to show, and the pick comes back to
                // onActivityResult under selectRequestCode.
                bundle.putInt("key_type",SelectRelationType.SELECT_DEVICE_SID.getType());
                startActivityForResult2(this.getContext(), SelectRelationActivity.class,bundle, selectRequestCode);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The edit menu appears only for an existing facility; returning false keeps the menu
        // hidden while a new one is being created.
        if (StringUtils.isNotBlank(deviceId)) {
            return super.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The item is remembered so that the success callback in submitUpdate can reset its title.
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The title doubles as the mode flag. The edit title means the form is read-only, so
            // the tap enables it and relabels the item; any other title means editing is under
            // way, so the tap submits.
            if ("编辑".equals(item.getTitle().toString())) {
                setFormEnabled(true);
                item.setTitle("完成");
                setToolbarTitle("设施编辑");
            } else {
                // The title is not changed here; it reverts only when the update succeeds, so a
                // failed submit leaves the form editable.
                submitUpdate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 关闭当前activity时设置操作编号为 RESULT_OK
     */
    @Override
    public void finish() {
        // Every exit path reports RESULT_OK, whether or not anything was saved, because setResult
        // runs before each finish.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the device that onSaveInstanceState stored under the same key, so changes
            // already applied to it survive recreation; DevicesVO must be Serializable for the
            // cast to hold.
            device = (DevicesVO) savedInstanceState.getSerializable("key_device");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("key_device", device);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A new facility needs the caller to pass a device here, because submitCreate fills in and
        // posts this object rather than building one.
        if (intent.hasExtra("key_device")) {
            device = (DevicesVO) intent.getSerializableExtra("key_device");
        }
        if (intent.hasExtra("key_id")) {
            deviceId = intent.getStringExtra("key_id");
        }
        // Any id that isNotBlank accepts selects detail mode; otherwise the screen is in create
        // mode.
        if (StringUtils.isNotBlank(deviceId)) {
            //显示详情，不允许编辑
            setFormEnabled(false);
            btnOk.setVisibility(View.GONE);
            // The fields stay empty until the callback of loadDevice fills them.
            loadDevice(deviceId);
            setToolbarTitle("设施详情");
        } else {
            //新建设施，允许编辑
            setToolbarTitle("新建设施");
            setFormEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Passing this makes the validator scan this activity's annotated fields and report to
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        submitCreate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // An EditText shows its error inline on the field; for any other view the message falls
        // back to a toast, one for each error.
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

    /**
     * 提交创建
     */
    private void submitCreate() {
        // Trimmed values are copied into device, which also carries the type sid set in
        // onActivityResult; device.toString() is then sent as the request body.
        device.setName(etName.getText().toString().trim());
        device.setNum(etCode.getText().toString().trim());
        device.setSystemForm("15");
        ApiRequests.postData(this.getContext(), "http://iot.example/api/devices",
                device.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        // Only a code of 201 counts as success and closes the screen; any other
                        // code shows the server message and keeps the form open.
                        if (response.getCode() == 201) {
                            showToast(response.getMessage());
                            finish();
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新提交设施信息数据
     */
    private void submitUpdate() {
        // submitUpdate does its own empty checks because it bypasses the validator, and it stops
        // at the first empty field, so only one error shows.
        if (etCode.getText().toString().trim().isEmpty()) {
            etCode.setError("设施编号不能为空");
            return;
        }
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("设施名称不能为空");
            return;
        }
        device.setName(etName.getText().toString().trim());
        device.setNum(etCode.getText().toString().trim());
        // This uses the same endpoint as create, but goes through submitData instead of postData.
        ApiRequests.submitData(this.getContext(), "http://iot.example/api/devices",
                device.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onSuccess(ResData response) {
                        // On 201 the screen goes back to read-only detail mode and the menu title
                        // returns to the edit title, which re-arms the toggle in
                        // onOptionsItemSelected.
                        if (response.getCode() == 201) {
                            showToast(response.getMessage());
                            setFormEnabled(false);
                            editMenuItem.setTitle("编辑");
                            setToolbarTitle("设施详情");
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 加载设施数据对象
     */
    private void loadDevice(String deviceId) {
        // MessageFormat inserts the id into the path as is, and because it is a String no number
        // grouping is applied.
        String requestUrl=MessageFormat.format("http://iot.example/api/devices/{0}",deviceId);
        // NO_CACHE makes every load go to the network rather than to a stored copy.
        ApiRequests.getCached(this.getContext(), requestUrl, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData response) {
                // Any code other than 201 is ignored here, which leaves the detail form empty.
                if (response.getCode() == 201) {
                    DevicesVO device = parseJsonObject(response.getData(), DevicesVO.class);
                    AddFacilityActivity.this.device = SerializationUtil.deepCopy(device);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // Fills the fields from device rather than from the response, so it must run after device
        // has been set.
        etCode.setText(device.getNum());
        etName.setText(device.getName());
        tvFacilityTypeSid.setText(device.getDeviceTypeName());
    }

    /**
     * 设置表单是否可编辑
     */
    private void setFormEnabled(boolean enable) {
        // The OK button is not touched here; its visibility is set only once, in initData.
        etCode.setEnabled(enable);
        etName.setEnabled(enable);
        tvFacilityTypeSid.setEnabled(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, canceled picks or a null intent are all ignored.
        if (resultCode==RESULT_OK){
            if (data==null){
                return;
            }
            if (requestCode==selectRequestCode){
                RelationVO vo = (RelationVO) data.getSerializableExtra("extra_data");
                if (vo!=null){
                    tvFacilityTypeSid.setText(vo.getName());
                    // The picker's node carries the type's id only, which is stored on device as
                    // its sid, as text.
                    device.setDeviceTypeSid(String.valueOf(vo.getId()));
                }
            }
        }
    }
}
