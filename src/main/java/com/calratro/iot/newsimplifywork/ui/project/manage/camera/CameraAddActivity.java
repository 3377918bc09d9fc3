/*
 * Screen for creating a camera record, or for viewing and editing an existing one. With a "key_id"
 * extra it loads the camera from the server, locks the inputs and shows a menu item whose title
 * switches between entering edit mode and submitting an update. Without that extra, OK runs the
 * annotation validator and, on success, posts a new camera built on the CameraVO passed as
 * "extra_data". After a successful create, the returned id is used to fetch the saved record,
 * which goes back to the caller as "key_camera" before the screen closes. Manufacturer and model
 * come from dictionary requests shown in a wheel picker, and the chosen manufacturer's id filters
 * the model request.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.HostMOdelParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头相关操作
 */
public class CameraAddActivity extends BaseActivity implements Validator.ValidationListener {
    private Validator validator;
    //设置按钮
    private MenuItem menuItem;
    //摄像头
    private CameraVO camera;
    /**
     * Set from the "key_id" extra; when not blank the screen is in view/edit mode, the menu is
     * shown and the OK button is hidden.
     */
    private String cameraId;

    /**
     * Id of the manufacturer last chosen in the picker; while it is blank the model picker refuses
     * to open and the model request carries no manufacturer filter.
     */
    private String manufacturerId = null;
    // 当前摄像头所属厂商
    private int manufacturerIndex = 0;
    /**
     * Wheel rows last picked, used to reopen the picker on the same row; e.g. choosing the third
     * manufacturer stores 2 and the next manufacturer picker starts at index 2.
     */
    private int modelIndex = 0;
    //所有厂商信息
    private List<DictionaryVO> manufacturers = new ArrayList<>();
    //所有型号信息
    private List<DictionaryVO> models = new ArrayList<>();
    /**
     * Passed as type/kind to loadDictionary and showPicker to decide which stored list and which
     * label a result belongs to.
     */
    private static final int TYPE_MANUFACTURER = 0;
    private static final int TYPE_MODEL = 1;

    @BindView(R.id.etName)
    @NotEmpty(message = "摄像头名称不能为空")
    public EditText etName;
    @BindView(R.id.tvManufacturer)
    @NotEmpty(message = "厂商不能为空")
    public TextView tvManufacturer;
    @BindView(R.id.tvModel)
    @NotEmpty(message = "型号不能为空")
    public TextView tvModel;
    @BindView(R.id.etVerCode)
    @NotEmpty(message = "验证码不能为空")
    public TextView etVerCode;
    @BindView(R.id.etSerialNumber)
    @NotEmpty(message = "序列号不能为空")
    public TextView etSerialNumber;
    @BindView(R.id.etIp)
    public EditText etIp;
    @BindView(R.id.etPort)
    public EditText etPort;
    @BindView(R.id.etLocation)
    public EditText etLocation;
    @BindView(R.id.btnOk)
    public Button btnOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * menuItem is kept so the update callback can reset the title after a save. The title text
     * holds the state: "编辑" means read-only, so the first tap unlocks the inputs and relabels to
     * "完成", and the next tap submits.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        menuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            if ("编辑".equals(item.getTitle().toString())) {
                setInputsEnabled(true);
                item.setTitle("完成");
            } else {
                submitUpdate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the options menu in create mode, so the edit/submit toggle exists
        // only for an existing camera.
        if (StringUtils.isNotBlank(cameraId)) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the camera object goes through saved state, under the same key that initData
            // reads from the intent.
            camera = (CameraVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("extra_data", camera);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Views that are EditText at runtime show the message inline; anything else, such as the
        // manufacturer and model labels, gets one toast per error.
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
        // Reached only from the OK button, which is hidden in edit mode, so this path always
        // creates rather than updates.
        submitCreate();
    }

    @OnClick({R.id.tvManufacturer, R.id.tvModel, R.id.btnOk})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvManufacturer:// 选取厂商
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // The manufacturer list is fetched only while empty, with pick=1 so the picker
                // opens when it arrives; later taps reuse the stored list.
                if (manufacturers == null || manufacturers.size() == 0) {
                    loadDictionary("http://iot-server.example/api/manufacturers", TYPE_MANUFACTURER, 1);
                } else {
                    showPicker(manufacturers, TYPE_MANUFACTURER);
                }
                break;
            case R.id.tvModel:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                // Models depend on the chosen manufacturer, so every tap requests them again with
                // the current manufacturerId instead of reusing the stored list.
                if (StringUtils.isBlank(manufacturerId)) {
                    showToast("请先选择厂商");
                } else {
                    loadDictionary("http://iot-server.example/api/part_models", TYPE_MODEL, 1);
                }
                break;
            case R.id.btnOk:// 提交
                // Results arrive through the listener; submitCreate runs only from
                // onValidationSucceeded.
                validator.validate();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();

        // A passed-in camera fills and locks each non-blank field and leaves blank ones editable.
        if (intent.hasExtra("extra_data")) {
            camera = (CameraVO) intent.getSerializableExtra("extra_data");
            if (camera != null) {
                if (StringUtils.isNotBlank(camera.getTrademark())) {
                    tvManufacturer.setText(camera.getTrademark());
                    tvManufacturer.setEnabled(false);
                } else {
                    tvManufacturer.setEnabled(true);
                    // pick=0 preloads the manufacturer list without opening the picker, so a later
                    // tap can show it at once.
                    loadDictionary("http://iot-server.example/api/manufacturers", TYPE_MANUFACTURER, 0);
                }
                if (StringUtils.isNotBlank(camera.getModelNum())) {
                    // The model number is trimmed here, unlike the other prefilled values.
                    tvModel.setText(camera.getModelNum().trim());
                    tvModel.setEnabled(false);
                } else {
                    tvModel.setEnabled(true);
                }
                if (StringUtils.isNotBlank(camera.getAuthCode())) {
                    etVerCode.setText(camera.getAuthCode());
                    etVerCode.setEnabled(false);
                } else {
                    etVerCode.setEnabled(true);
                }
                if (StringUtils.isNotBlank(camera.getCode())) {
                    etSerialNumber.setText(camera.getCode());
                    etSerialNumber.setEnabled(false);
                } else {
                    etSerialNumber.setEnabled(true);
                }
            }
        }

        if (intent.hasExtra("key_id")) {
            cameraId = intent.getStringExtra("key_id");
        }
        // Either branch overrides the per-field states set above: with an id every input is
        // disabled and the loaded camera replaces the passed-in one, without one every input is
        // enabled.
        if (StringUtils.isNotBlank(cameraId)) {
            setInputsEnabled(false);
            // 隐藏创建按钮
            btnOk.setVisibility(View.GONE);
            loadCamera(cameraId, 0);
        } else {
            setInputsEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();

        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * 新建摄像头
     */
    private void submitCreate() {
        // The CameraVO from the intent or saved state is the base object; without it nothing is
        // sent.
        if (camera == null) {
            return;
        }
        camera.setName(etName.getText().toString().trim());
        // Every field is taken from the UI, which shows the passed-in values and any edits made to
        // them.
        camera.setTrademark(tvManufacturer.getText().toString().trim());
        camera.setModelNum(tvModel.getText().toString().trim());
        // 验证码
        camera.setAuthCode(etVerCode.getText().toString().trim());
        camera.setCode(etSerialNumber.getText().toString().trim());
        camera.setIp(etIp.getText().toString().trim());
        camera.setPort(etPort.getText().toString().trim());
        camera.setPosition(etLocation.getText().toString().trim());
        // The value "1" is set only on create; submitUpdate sends whatever value the loaded record
        // holds.
        camera.setNvrType("1");
        // The body is camera.toString(), so the request format depends on CameraVO's toString.
        ApiRequests.postData(getContext(), "http://iot-server.example/api/cameras", camera.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                // Code 201 with non-blank data is read as success carrying the new id; loadCamera
                // with type 1 fetches the stored record, returns it and closes the screen.
                if (resData.getCode() == 201 && StringUtils.isNotBlank(resData.getData())) {
                    loadCamera(resData.getData(), 1);
                }
            }
        });
    }

    /**
     * 跟新摄像头
     */
    private void submitUpdate() {
        // camera here is the loaded or restored record, so any fields the form does not show keep
        // their loaded values in the update.
        if (camera == null) {
            return;
        }
        // Only the name is checked on this path; the validator is not used.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("摄像头名称不能为空");
            return;
        }
        camera.setName(etName.getText().toString().trim());
        camera.setTrademark(tvManufacturer.getText().toString().trim());
        camera.setModelNum(tvModel.getText().toString().trim());
        camera.setAuthCode(etVerCode.getText().toString().trim());
        camera.setCode(etSerialNumber.getText().toString().trim());
        camera.setIp(etIp.getText().toString().trim());
        camera.setPort(etPort.getText().toString().trim());
        camera.setPosition(etLocation.getText().toString().trim());
        ApiRequests.submitData(getContext(), "http://iot-server.example/api/cameras", camera.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                // On 201 the form goes back to read-only and the title to "编辑", so the next tap
                // re-enters edit mode; on any other code the title stays "完成" and the user can
                // submit again.
                if (resData != null && resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    setInputsEnabled(false);
                    menuItem.setTitle("编辑");
                } else if (resData != null) {
                    showToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * 载入摄像头
     *
     * @param type     type 0:编辑，1:单纯跳转
     */
    private void loadCamera(String cameraId, final int type) {
        // MessageFormat puts the id in place of {0}.
        final String url = MessageFormat.format("http://iot-server.example/api/cameras/{0}", cameraId);
        // NO_CACHE forces a fresh read so the record reflects the latest create or update.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // 201 is the success code here as in the other callbacks; any other code is
                // ignored without a message.
                if (resData.getCode() == 201) {
                    CameraVO camera = parseJsonObject(resData.getData(), CameraVO.class);
                    // The parsed object is deep-copied before it replaces the field; if the result
                    // is null, nothing else happens.
                    CameraAddActivity.this.camera = SerializationUtil.deepCopy(camera);
                    if (CameraAddActivity.this.camera != null) {
                        // type 1, used after a create, hands the camera back as "key_camera" with
                        // RESULT_OK and closes; type 0 fills the form for viewing.
                        if (type == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("key_camera", CameraAddActivity.this.camera);
                            CameraAddActivity.this.setResult(Activity.RESULT_OK, intent);
                            CameraAddActivity.this.finish();
                        } else {
                            fillFields();
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    // 填充输入框的数据
    private void fillFields() {
        // Overwrites every input, including any values prefilled from the intent.
        if (camera != null) {
            etName.setText(camera.getName());
            tvManufacturer.setText(camera.getTrademark());
            tvModel.setText(camera.getModelNum());
            etVerCode.setText(camera.getAuthCode());
            etSerialNumber.setText(camera.getCode());
            etIp.setText(camera.getIp());
            etPort.setText(camera.getPort());
            etLocation.setText(camera.getPosition());
        }
    }

    /**
     * 加载字典
     *
     * @param type  0:加载厂商。1加载型号
     * @param pick  是否要弹出选择对话框。(1:弹出，0：不弹出)
     */
    @SuppressWarnings("unchecked")
    private void loadDictionary(String url, final int type, final int pick) {
        // Only the model request carries parameters, holding the manufacturer id once one is
        // chosen; the manufacturer request sends none.
        HostMOdelParams requestData = null;
        if (type == TYPE_MODEL) {
            requestData = new HostMOdelParams();
            if (StringUtils.isNotBlank(manufacturerId)) {
                requestData.setMfId(manufacturerId);
            }
        }
        ApiRequests.getCached(getContext(), url, requestData == null ? null : requestData.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            // Flag for this one request: with CACHEANDREMOTEDISTINCT, onSuccess may run for cached
            // and then fresh data, and this keeps the picker from opening twice while still
            // letting the stored list be replaced.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    List<DictionaryVO> dicItems = parseJsonArray(resData.getData(), DictionaryVO.class);
                    // An empty or unparsable result leaves the stored list unchanged and shows no
                    // picker.
                    if (dicItems != null && dicItems.size() > 0) {
                        if (pick == 1 && !pickerShown) {
                            pickerShown = true;
                            showPicker(dicItems, type);
                        }
                        switch (type) {
                            case TYPE_MANUFACTURER:
                                manufacturers = dicItems;
                                break;
                            case TYPE_MODEL:
                                models = dicItems;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * Sets all eight inputs together; initData and the edit toggle call it after the per-field
     * settings, so it overrides them.
     */
    private void setInputsEnabled(boolean enabled) {
        etName.setEnabled(enabled);
        tvManufacturer.setEnabled(enabled);
        tvModel.setEnabled(enabled);
        etVerCode.setEnabled(enabled);
        etSerialNumber.setEnabled(enabled);
        etIp.setEnabled(enabled);
        etPort.setEnabled(enabled);
        etLocation.setEnabled(enabled);
    }

    // 显示滚轮
    private void showPicker(final List<DictionaryVO> items, final int kind) {
        // items is captured by the listener, so option1 indexes the same list the wheel shows.
        if (items == null) {
            return;
        }
        // 创建丰富的OptionsPickerView构造器
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // The chosen row's name goes to the label; for a manufacturer its id is also kept
                // to filter the next model request, and the current model text is not cleared.
                if (kind == TYPE_MANUFACTURER) {
                    tvManufacturer.setText(items.get(option1).getName());
                    manufacturerIndex = option1;
                    // 记录所选厂商的ID
                    manufacturerId = items.get(option1).getId().toString();
                } else if (kind == TYPE_MODEL) {
                    tvModel.setText(items.get(option1).getName());
                    modelIndex = option1;
                }
            }
        }).build();
        if (kind == TYPE_MANUFACTURER) {
            picker.setTitleText("厂商");
            // The wheel opens at the last chosen row, which is 0 before any pick.
            picker.setSelectOptions(manufacturerIndex);
        } else if (kind == TYPE_MODEL) {
            picker.setTitleText("型号");
            picker.setSelectOptions(modelIndex);
        }
        picker.setPicker(items);
        picker.show();
    }
}
