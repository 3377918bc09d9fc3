/*
 * Shows one camera record in a form and either adds a new camera or edits an existing one.
 * initData picks the mode. A non-blank key_id means view mode: the fields are locked and
 * fetchCamera loads the server copy into the form through populateForm. Otherwise add mode unlocks
 * every field, and btnOk runs the validator, whose success calls createCamera. In view mode the
 * first tap on the edit menu item unlocks name and location, and the second tap calls
 * updateCamera. Manufacturer and model come from pickers fed by fetchDictionaries. The model
 * request needs the manufacturerId that is stored when a manufacturer is picked.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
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

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.common.SerializationUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 摄像头信息
 *
 */
public class CameraInfoActivity extends BaseActivity implements Validator.ValidationListener {

    /** EditText  摄像头名称 */
    @NotEmpty(message = "摄像头名称不能为空")
    @BindView(R.id.etName)
    public EditText etName;
    /** TextView 厂商 */
    @NotEmpty(message = "厂商不能为空")
    @BindView(R.id.tvManufacturer)
    public TextView tvManufacturer;
    /** TextView 型号 */
    @NotEmpty(message = "型号不能为空")
    @BindView(R.id.tvModel)
    public TextView tvModel;
    /** TextView 验证码 */
    @NotEmpty(message = "验证码不能为空")
    @BindView(R.id.etVerCode)
    public TextView etVerCode;
    /** TextView 序列号 */
    @NotEmpty(message = "序列号不能为空")
    @BindView(R.id.etSerialNumber)
    public TextView etSerialNumber;
    /** EditText  IP地址 */
    @BindView(R.id.etIp)
    public EditText etIp;
    /** EditText  端口号 */
    @BindView(R.id.etPort)
    public EditText etPort;
    /** EditText  安装位置 */
    @BindView(R.id.etLocation)
    public EditText etLocation;

    /** EditText  摄像头类别 */
    @BindView(R.id.etType)
    public EditText etType;
    /** EditText  网关 */
    @BindView(R.id.etNet)
    public EditText etNet;
    /** EditText  通道号 */
    @BindView(R.id.etTong)
    public EditText etTong;
    /** EditText  在线状态 */
    @BindView(R.id.etState)
    public EditText etState;

    /**
     * These two dividers and the two row layouts belong to the gateway and channel rows.
     * populateForm shows all four for nvrType "2" and hides all four for a blank nvrType or "1".
     */
    @BindView(R.id.line1)
    public ImageView line1;
    @BindView(R.id.line2)
    public ImageView line2;
    @BindView(R.id.llNet)
    public LinearLayout llNet;
    @BindView(R.id.llTong)
    public LinearLayout llTong;

    /**
     * Visible only in add mode. Its click runs validation rather than submitting directly.
     */
    @BindView(R.id.btnOk)
    public Button btnOk;

    private Validator validator;

    /** 单项选择器 - 厂商 */
    private static final int DIALOG_MANUFACTURER = 0;
    /** 单项选择器 - 型号 */
    private static final int DIALOG_MODEL = 1;

    /** 摄像头详情 */
    private CameraVO camera;
    /** 已选厂商Id */
    private String manufacturerId = null;
    /** 厂商下拉列表默认位置 */
    private int manufacturerIndex = 0;
    /** 厂商型号默认位置 */
    private int modelIndex = 0;
    /** 厂商列表 */
    private List<DictionaryVO> manufacturers = new ArrayList<>();
    /** 设备型号列表 */
    private List<DictionaryVO> models = new ArrayList<>();

    /**
     * Non-blank only when a key_id extra is given. It chooses view/edit mode over add mode and
     * decides whether the options menu is shown at all.
     */
    private String cameraId = null;
    /**
     * Kept from the last menu tap so that updateCamera's success callback can set the title back
     * to "编辑". updateCamera is only reached through onOptionsItemSelected, so this is set whenever
     * that callback runs.
     */
    private MenuItem editMenuItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_info;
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

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        editMenuItem = item;
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            // The title doubles as the mode flag. "编辑" means the form is locked, so the tap
            // unlocks only name and location and switches the title to "完成". Any other title means
            // editing is in progress, so the tap submits.
            if("编辑".equals(item.getTitle().toString())){
                setFieldsEnabled(true,false);
                item.setTitle("完成");
            }else{
                updateCamera();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false hides the menu, so in add mode (blank cameraId) there is no edit item. super
     * is consulted only when an id exists.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 是否新增摄像头
        return StringUtils.isNotBlank(cameraId) && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the record stored by onSaveInstanceState, which uses the same key as the intent
        // extra.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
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
        for (ValidationError error : errors) {
            View view = error.getView();
            // Display error messages ;)
            String message = error.getCollatedErrorMessage(this);
            // Views that are EditText at runtime get an inline error. Any other view gets one
            // toast per error, so several failures show several toasts.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Only the add path goes through the validator. Edits are checked by updateCamera itself.
        createCamera();
    }

    @OnClick({ R.id.tvManufacturer, R.id.tvModel, R.id.btnOk })
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tvManufacturer) {
            hideSoftKeyboard(getWindow().getCurrentFocus());
            // The manufacturer list is fetched once and then reused. When it is empty, a fetch
            // with showDialog 1 opens the picker once the data arrives.
            if(manufacturers == null || manufacturers.size() == 0){
                fetchDictionaries("http://api.example/service/manufacturers", DIALOG_MANUFACTURER, 1);
            }else{
                showPicker(manufacturers,DIALOG_MANUFACTURER);
            }
        } else if (id == R.id.tvModel) {
            hideSoftKeyboard(getWindow().getCurrentFocus());
            // Models depend on the chosen manufacturer, so they are fetched on every tap instead
            // of being taken from the stored models list.
            if (StringUtils.isBlank(manufacturerId)) {
                showToast("请先选择厂商");
            }else{
                fetchDictionaries("http://api.example/service/part_models", DIALOG_MODEL, 1);
            }
        } else if (id == R.id.btnOk) {
            // Runs the @NotEmpty checks. The outcome arrives through onValidationSucceeded or
            // onValidationFailed.
            validator.validate();
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            camera = (CameraVO) intent.getSerializableExtra("extra_data");
            if (camera != null) {
                // Values already on the incoming record are shown and their fields locked, while
                // blank ones stay open. A blank trademark also preloads the manufacturer list
                // without opening the picker (showDialog 0).
                if(StringUtils.isNotBlank(camera.getTrademark())){
                    tvManufacturer.setText(camera.getTrademark());
                    tvManufacturer.setEnabled(false);
                }else{
                    tvManufacturer.setEnabled(true);
                    fetchDictionaries("http://api.example/service/manufacturers", DIALOG_MANUFACTURER, 0);
                }

                if(StringUtils.isNotBlank(camera.getModelNum())){
                    tvModel.setText(camera.getModelNum().trim());
                    tvModel.setEnabled(false);
                }else{
                    tvModel.setEnabled(true);
                }

                if(StringUtils.isNotBlank(camera.getAuthCode())){
                    etVerCode.setText(camera.getAuthCode());
                    etVerCode.setEnabled(false);
                }else{
                    etVerCode.setEnabled(true);
                }

                if(StringUtils.isNotBlank(camera.getCode())){
                    etSerialNumber.setText(camera.getCode());
                    etSerialNumber.setEnabled(false);
                }else{
                    etSerialNumber.setEnabled(true);
                }
            }
        }

        //cameraId为空 则为新增摄像头
        if (intent.hasExtra("key_id")) {
            cameraId = intent.getStringExtra("key_id");
        }

        // Both branches call setFieldsEnabled, which overrides every enabled state set above. View
        // mode locks all fields, and add mode unlocks all of them, so a trademark taken from the
        // extra stays editable when adding.
        if (StringUtils.isNotBlank(cameraId)) {
            //设置控件隐藏还是可用
            setFieldsEnabled(false,false);
            btnOk.setVisibility(View.GONE);
            //根据cameraId拉取摄像头最新详情
            fetchCamera(cameraId, 0);
        } else {
            setFieldsEnabled(true,true);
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
     * 设备详情表单可编辑|不可编辑
     * 摄像头名称和安装位置例外
     *
     * @param enabled 名称,位置是否可编辑
     * @param publicEnable 摄像头其他字段是否可编辑
     */
    private void setFieldsEnabled(boolean enabled,boolean publicEnable) {
        // 摄像头名称
        etName.setEnabled(enabled);
        // 摄像头厂商
        tvManufacturer.setEnabled(publicEnable);
        // 摄像头型号
        tvModel.setEnabled(publicEnable);
        // 摄像头验证码
        etVerCode.setEnabled(publicEnable);
        // 摄像头序列号
        etSerialNumber.setEnabled(publicEnable);
        // 摄像头ip地址
        etIp.setEnabled(publicEnable);
        // 摄像头ip端口号
        etPort.setEnabled(publicEnable);
        // 摄像头位置
        etLocation.setEnabled(enabled);

        // Type, gateway, channel and state follow publicEnable, like the other device fields.
        etType.setEnabled(publicEnable);
        etNet.setEnabled(publicEnable);
        etTong.setEnabled(publicEnable);
        etState.setEnabled(publicEnable);
    }

    /**
     * 用于提交新增设备
     */
    private void createCamera() {
        // Without a record from the intent extra or from saved state, nothing is submitted and no
        // message is shown.
        if (camera == null) {
            return;
        }
        camera.setName(etName.getText().toString().trim());

        // Add mode leaves every field editable, so all of them are taken from the form, which
        // shows the extra's values and any edits made to them. updateCamera keeps a non-blank auth
        // code.
        camera.setTrademark(tvManufacturer.getText().toString().trim());
        camera.setModelNum(tvModel.getText().toString().trim());
        camera.setAuthCode(etVerCode.getText().toString().trim());
        camera.setCode(etSerialNumber.getText().toString().trim());

        camera.setIp(etIp.getText().toString().trim());
        camera.setPort(etPort.getText().toString().trim());
        camera.setPosition(etLocation.getText().toString().trim());
        // The body is camera.toString(), so whatever CameraVO.toString produces is what the server
        // receives.
        ApiRequests.postData(getContext(), "http://api.example/service/cameras", camera.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                // A 201 with a non-blank data value treats that value as the new camera's id.
                // fetchCamera with operationType 1 then loads the saved record, hands it back to
                // the caller and closes the screen. Other codes only show the message.
                if (resData.getCode() == 201
                        && StringUtils.isNotBlank(resData.getData())) {
                    fetchCamera(resData.getData(), 1);
                }
            }
        });
    }

    /**
     * 用于同步更新设备
     */
    private void updateCamera() {
        if (camera == null) {
            return;
        }
        // Only the name is required on this path. An empty name returns before any request, so the
        // title stays "完成" and the user remains in edit mode.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("摄像头名称不能为空");
            return;
        }
        camera.setName(etName.getText().toString().trim());
        // The identity fields take form text only when the record has no value for them, so a
        // value already on the record is kept even if the form shows something else.
        if(StringUtils.isBlank(camera.getTrademark())){
            camera.setTrademark(tvManufacturer.getText().toString().trim());
        }
        if(StringUtils.isBlank(camera.getModelNum())){
            camera.setModelNum(tvModel.getText().toString().trim());
        }
        if(StringUtils.isBlank(camera.getAuthCode())){
            camera.setAuthCode(etVerCode.getText().toString().trim());
        }
        if(StringUtils.isBlank(camera.getCode())){
            camera.setCode(etSerialNumber.getText().toString().trim());
        }
        // IP, port and position are always taken from the form.
        camera.setIp(etIp.getText().toString().trim());
        camera.setPort(etPort.getText().toString().trim());
        camera.setPosition(etLocation.getText().toString().trim());
        // Uses ApiRequests.submitData, whereas createCamera uses postData, with the same endpoint
        // and the same body format.
        ApiRequests.submitData(getContext(), "http://api.example/service/cameras", camera.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData != null) {
                    // On 201 the form is locked again and the menu title is reset, so the next tap
                    // re-enters edit mode. Any other code shows the message and leaves edit mode
                    // open.
                    if (resData.getCode() == 201) {
                        showToast(resData.getMessage());
                        setFieldsEnabled(false,false);
                        editMenuItem.setTitle("编辑");
                    } else {
                        showToast(resData.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 详情界面
     *
     * @param cameraId
     * @param operationType
     *            0 显示详情 1 返回结果并关闭
     */
    private void fetchCamera(String cameraId, final int operationType) {
        String url = MessageFormat.format("http://api.example/service/cameras/{0}", cameraId);
        // NO_CACHE forces a server read, so the form or the returned result reflects the latest
        // stored record.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is handled. Other codes change nothing on screen.
                if (resData.getCode() == 201) {
                    CameraVO sceneVO = parseJsonObject(resData.getData(), CameraVO.class);
                    // The parsed object is deep-copied into camera. If the result is null, neither
                    // the form nor the activity result changes.
                    camera = SerializationUtil.deepCopy(sceneVO);
                    if (camera != null) {
                        // operationType 1, used after a create, returns the record under
                        // key_camera with RESULT_OK and finishes. operationType 0 fills the form.
                        if (operationType == 1) {
                            Intent data = new Intent();
                            data.putExtra("key_camera", camera);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            populateForm();
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void populateForm() {
        if (null != camera) {
            etName.setText(camera.getName());
            tvManufacturer.setText(camera.getTrademark());
            tvModel.setText(camera.getModelNum());
            etVerCode.setText(camera.getAuthCode());
            etSerialNumber.setText(camera.getCode());
            etIp.setText(camera.getIp());
            etPort.setText(camera.getPort());
            etLocation.setText(camera.getRelateName());
            // A blank nvrType or "1" means a direct camera, so the rows are hidden. "2" means a
            // networked camera, so the rows are shown. Any other value, for example "3", matches
            // neither inner branch, so the type text and row visibility keep whatever they had
            // before.
            if(StringUtils.isNotBlank(camera.getNvrType()) && !"1".equals(camera.getNvrType())){
                if("2".equals(camera.getNvrType())){
                    etType.setText("组网摄像头");
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    llNet.setVisibility(View.VISIBLE);
                    llTong.setVisibility(View.VISIBLE);
                }
            }else{
                etType.setText("直连摄像头");
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                llNet.setVisibility(View.GONE);
                llTong.setVisibility(View.GONE);
            }
            etNet.setText(camera.getGateway());
            etTong.setText(camera.getChannelNum());

            // Only a state of exactly "0" shows online. A blank state or any other value shows
            // offline.
            etState.setText(StringUtils.isNotBlank(camera.getState()) && "0".equals(camera.getState())?"在线":"离线");
        }
    }

    /**
     * showDialog 1 opens the picker once, when data first arrives, while 0 only stores the list.
     * A failed, non-201 or empty result keeps the previous list.
     */
    private void fetchDictionaries(String endPoint, final int operationType, final int showDialog) {
        // Only the model request carries parameters, holding the manufacturer id when one is set.
        // The manufacturer request sends null.
        HostMOdelParams params = null;
        if (operationType == DIALOG_MODEL) {
            params = new HostMOdelParams();
            if (StringUtils.isNotBlank(manufacturerId)) {
                params.setMfId(manufacturerId);
            }
        }
        ApiRequests.getCached(getContext(), endPoint, params == null ? null : params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException exception) {
                showToast(exception.getMessage());
            }

            // Belongs to this one callback, so if onSuccess runs more than once for the same
            // request, the picker still opens at most once.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        // The picker shows the list just received. The stored list is then
                        // replaced, and later arrivals replace it again.
                        if (showDialog == 1 && !pickerShown) {
                            pickerShown = true;
                            showPicker(list, operationType);
                        }
                        if (operationType == DIALOG_MANUFACTURER) {
                            manufacturers = list;
                        } else if (operationType == DIALOG_MODEL) {
                            models = list;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 用于厂商，型号数据选择
     * @param items 厂商或型号列表
     * @param pickerType 选项类型
     */
    private void showPicker(final List<DictionaryVO> items, final int pickerType) {
        // A null list returns without showing anything.
        if (items == null) {
            return;
        }
        // 条件选择器
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking a manufacturer records its index and its id, and that id is what enables
                // the model fetch. Picking a model records only its name and index.
                if (pickerType == DIALOG_MANUFACTURER) {
                    tvManufacturer.setText(items.get(options1).getName());
                    manufacturerIndex = options1;
                    manufacturerId = items.get(options1).getId().toString();
                } else if (pickerType == DIALOG_MODEL) {
                    tvModel.setText(items.get(options1).getName());
                    modelIndex = options1;
                }
            }
        }).build();

        // The remembered index preselects the last choice. For example, picking the third
        // manufacturer (index 2) makes the next manufacturer picker open at index 2.
        if (pickerType == DIALOG_MANUFACTURER) {
            picker.setTitleText("厂商");
            picker.setSelectOptions(manufacturerIndex);
        } else if (pickerType == DIALOG_MODEL) {
            picker.setTitleText("型号");
            picker.setSelectOptions(modelIndex);
        }

        picker.setPicker(items);
        picker.show();
    }

}
