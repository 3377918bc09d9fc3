/*
 * Shows a form that creates an outlet or, when the intent carries a non-blank id, shows an
 * existing outlet read-only and lets the user edit it. initData reads the OutletsVO and the id
 * from the intent, then either unlocks the fields or locks them and loads the record, which
 * fillForm copies into the views. Each picker writes straight into the shared outlet object.
 * Outlet type and form come from fixed arrays, while contaminant type and pollution source come
 * from server lists. A new outlet goes btnOk → validator → onValidationSucceeded → submitOutlet,
 * and an existing one is saved through the toolbar item, whose title toggles between edit and
 * done.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.OutletsVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * 新增排口
 */
public class AddOutletsActivity extends BaseActivity implements Validator.ValidationListener {

    // 排口类型
    private static final int MODE_OUTLET_TYPE = 0;
    // 污染物类型
    private static final int MODE_CONTAMINANT_TYPE = 1;
    // 排口形式
    private static final int MODE_OUTLET_FORM = 2;
    // 所属污染源
    private static final int MODE_POLLUTION_SOURCE = 3;

    private Validator validator;

    @BindView(R.id.etSid) @NotEmpty(message = "排口编号不能为空") public EditText etSid;
    @BindView(R.id.etName) @NotEmpty(message = "排口名称不能为空") public EditText etName;
    @BindView(R.id.tvOutletType) @NotEmpty(message = "排口类型不能为空") public TextView tvOutletType;
    @BindView(R.id.tvContaminantType) @NotEmpty(message = "污染形式不能为空") public TextView tvContaminantType;
    @BindView(R.id.tvOutletForm) @NotEmpty(message = "排放形式不能为空") public TextView tvOutletForm;
    @BindView(R.id.btnOk) public Button btnOk;
    /**
     * Visible only when the incoming outlet has no pollution source id.
     */
    @BindView(R.id.llPollutionId) public LinearLayout llPollutionId;
    @BindView(R.id.tvPollutionId) public TextView tvPollutionId;

    /**
     * Captured in onOptionsItemSelected so updateOutlet's success callback can reset its title. It
     * stays null until the menu is first tapped.
     */
    private MenuItem editMenuItem;

    /**
     * Collects every form value, and its toString is sent as the request body. initData and the
     * pickers dereference it, so it must arrive non-null in the intent.
     */
    public OutletsVO outlet;
    private String outletId;
    /**
     * -1 means no preselected row in the option dialog. These indices are set only when the user
     * picks, not by fillForm.
     */
    private int outletTypeIndex = -1;
    private int outletFormIndex = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_outlets;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, back navigation included, so the caller gets the same code
        // whether or not anything was saved.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 是否显示返回按钮
     */
    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.btnOk, R.id.tvOutletType, R.id.tvContaminantType, R.id.tvOutletForm, R.id.tvPollutionId})
    public void okClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnOk:
                // Submission happens later, in onValidationSucceeded, only if every annotated
                // field passes.
                validator.validate();
                break;
            case R.id.tvContaminantType:
                // Closes the soft keyboard before the server list is fetched and shown in a
                // dialog.
                hideSoftKeyboard(getWindow().getCurrentFocus());
                loadDictionary("http://api.example/scaw/dictionary_datas/contaminantType/data", MODE_CONTAMINANT_TYPE);
                break;
            case R.id.tvOutletType: {
                // The picked position plus one becomes the stored code, so choosing index 1 stores
                // "2", the same code fillForm maps back to this label.
                String[] items = {"一般", "主要", "特殊"};
                showOptionDialog(items, outletTypeIndex, MODE_OUTLET_TYPE);
            } break;
            case R.id.tvOutletForm: {
                String[] items = {"有组织排放", "无组织排放"};
                showOptionDialog(items, outletFormIndex, MODE_OUTLET_FORM);
            } break;
            case R.id.tvPollutionId:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                loadDictionary("http://api.example/scaw/pollution_source", MODE_POLLUTION_SOURCE);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        this.editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // On "编辑" this unlocks the fields and retitles to "完成". Otherwise it saves through
            // updateOutlet, whose success restores "编辑" and relocks the fields. A failed save
            // keeps "完成", so the next tap retries.
            if ("编辑".equals(item.getTitle().toString())) {
                setFieldsEnabled(true);
                item.setTitle("完成");
            }
            else {
                updateOutlet();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu shows only for an existing record. With a blank outletId this returns false and
        // super is never called.
        return StringUtils.isNotBlank(outletId) && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the outlet saved below, including picks the user made before the activity
            // was recreated.
            this.outlet = (OutletsVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putSerializable("extra_data", outlet);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each EditText gets an inline error, and each dialog-driven TextView gets its own toast,
        // so three empty pickers give three toasts.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
            else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitOutlet();
    }

    /**
     * 本地数据初始化
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            outlet = (OutletsVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("key_id")) {
            outletId = intent.getStringExtra("key_id");
        }
        // A blank or absent id means create mode, and view mode waits for loadOutlet's async
        // result to fill the form.
        if (StringUtils.isNotBlank(outletId)) {
            setFieldsEnabled(false);
            btnOk.setVisibility(View.GONE);
            loadOutlet(outletId);
        }
        else {
            setFieldsEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
        }
        // The pollution-source row appears only when the caller did not fix the source. The user
        // then has to pick one before submitOutlet will send.
        if (outlet.getPollutionSourceId() == null) {
            llPollutionId.setVisibility(View.VISIBLE);
        }
        else {
            llPollutionId.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化表单校验
     */
    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * 提交新增企业排口
     */
    private void submitOutlet() {
        // The pollution source has no annotation, so this check stops the create request before
        // anything is sent.
        if (outlet.getPollutionSourceId() == null) {
            showToast("所属污染源不能为空");
            return;
        }
        outlet.setName(etName.getText().toString().trim());
        outlet.setSid(etSid.getText().toString().trim());
        // The same fixed device type sid is set on both create and update.
        outlet.setDeviceTypeSid("36");
        ApiRequests.postData(getContext(), "http://api.example/scaw/outlets", outlet.toString(), new ApiCallback<ResData>() {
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
            public void onSuccess(ResData subResData) {
                // Code 201 counts as success, and the server message is toasted either way. Only
                // success posts the refresh event and closes the screen.
                if(subResData.getCode() == 201){
                    showToast(subResData.getMessage());
                    // 通知刷新设备数据
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    finish();
                }
                else {
                    showToast(subResData.getMessage());
                }

            }
        });
    }

    /**
     * 获取排口相关信息
     * @param outletId 排口ID
     */
    private void loadOutlet(String outletId) {
        // MessageFormat puts the id into the {0} slot of the outlet address.
        String url = MessageFormat.format("http://api.example/scaw/outlets/{0}", outletId);
        // NO_CACHE makes each view fetch fresh data. A non-201 response is ignored, so the form
        // stays empty with no message.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    OutletsVO outlet = parseJsonObject(resData.getData(), OutletsVO.class);
                    // The whole outlet field is replaced by a deep copy of the parsed record,
                    // dropping the object passed in the intent.
                    AddOutletsActivity.this.outlet = SerializationUtil.deepCopy(outlet);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 根据返回的数据填写表单
     */
    private void fillForm() {
        // Only these fields are filled. tvPollutionId and the two dialog indices keep their
        // defaults.
        etSid.setText(outlet.getSid());
        etName.setText(outlet.getName());
        tvContaminantType.setText(outlet.getContaminantTypeName());
        String outletType, outletForm;
        // Maps the stored code to its label, so "1", "2" and "3" give the three labels in picker
        // order, and any other value, null included, shows an empty text.
        if ("1".equals(outlet.getOutletType())) {
            outletType = "一般";
        }
        else if ("2".equals(outlet.getOutletType())) {
            outletType = "主要";
        }
        else if ("3".equals(outlet.getOutletType())) {
            outletType = "特殊";
        }
        else {
            outletType = "";
        }
        tvOutletType.setText(outletType);
        if ("1".equals(outlet.getOutletForm())) {
            outletForm = "有组织排放";
        }
        else if ("2".equals(outlet.getOutletForm())) {
            outletForm = "无组织排放";
        }
        else {
            outletForm = "";
        }
        tvOutletForm.setText(outletForm);
    }

    /**
     * 根据路径加载选择数据
     * @param url 数据地址
     * @param mode (1 污染物类型；3 所属污染源)
     */
    private void loadDictionary(String url, final int mode) {
        PaginationParams params = new PaginationParams();
        // Only the pollution-source query is shaped, as page 1 of size 10000 for the outlet's org.
        // The contaminant query sends a PaginationParams with nothing set.
        if (MODE_POLLUTION_SOURCE == mode) {
            params.setCurrentPage("1");
            params.setPageSize("10000");
            params.setOrgId(outlet.getOrgId() + "");
        }
        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            // This callback belongs to a single click. With this cache mode onSuccess may run more
            // than once, and the flag makes only the first non-empty list open a dialog.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    // A null or empty list shows nothing and no message.
                    if (null == list || list.size() <= 0 || pickerShown) {
                        return;
                    }
                    int dialogMode;
                    // Only the two server-backed modes open a dialog, and any other mode returns
                    // without one.
                    switch (mode) {
                        case MODE_CONTAMINANT_TYPE:
                            dialogMode = MODE_CONTAMINANT_TYPE;
                            break;
                        case MODE_POLLUTION_SOURCE:
                            dialogMode = MODE_POLLUTION_SOURCE;
                            break;
                        default:
                            return;
                    }
                    pickerShown = true;
                    showDictionaryDialog(list, dialogMode);
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 改变表单状态（可编辑和禁用）
     * @param enabled 是否可编辑
     */
    private void setFieldsEnabled(boolean enabled) {
        // tvPollutionId is not part of this toggle.
        etSid.setEnabled(enabled);
        etName.setEnabled(enabled);
        tvOutletType.setEnabled(enabled);
        tvContaminantType.setEnabled(enabled);
        tvOutletForm.setEnabled(enabled);
    }

    /**
     * 展示字典数据选择对话框
     * @param list 字典数据
     * @param mode 选择类型
     */
    private void showDictionaryDialog(final List<DictionaryVO> list, final int mode) {
        final String [] items = new String[list.size()];
        int checkedItem = -1;
        // Preselects the last matching row, or -1 if none matches. Contaminant type is compared by
        // value, and pollution source by id turned to a string, so a stored "7" matches an item
        // whose id is 7.
        for (int i = 0; i < list.size(); i ++) {
            items[i] = list.get(i).getName();
            if (mode == MODE_CONTAMINANT_TYPE) {
                if (null != outlet.getContaminantType() && outlet.getContaminantType().equals(list.get(i).getValue()))
                    checkedItem = i;
            }
            else if (mode == MODE_POLLUTION_SOURCE) {
                if (null != outlet.getPollutionSourceId() && outlet.getPollutionSourceId().equals(list.get(i).getId() + ""))
                    checkedItem = i;
            }
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext())
                .setCheckedIndex(checkedItem)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mode == MODE_CONTAMINANT_TYPE) {
                            tvContaminantType.setText(items[which]);
                            // Shows the name but stores the dictionary value, while the source
                            // branch stores the id as a string.
                            outlet.setContaminantType(list.get(which).getValue());
                        }
                        else if (mode == MODE_POLLUTION_SOURCE) {
                            tvPollutionId.setText(items[which]);
                            outlet.setPollutionSourceId(list.get(which).getId() + "");
                        }
                        dialog.dismiss();
                    }
                });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * 展示选项选择对话框
     * @param items 选项
     * @param checkedIndex 当前选中项
     * @param mode 选择类型
     */
    private void showOptionDialog(final String[] items, final int checkedIndex, final int mode) {
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext())
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mode == MODE_OUTLET_TYPE) {
                            // Stores the 1-based code and keeps the index so the dialog preselects
                            // it next time.
                            outlet.setOutletType((which + 1) + "");
                            tvOutletType.setText(items[which]);
                            outletTypeIndex = which;
                        }
                        else if (mode == MODE_OUTLET_FORM) {
                            outlet.setOutletForm((which + 1) + "");
                            tvOutletForm.setText(items[which]);
                            outletFormIndex = which;
                        }
                        else if (mode == MODE_CONTAMINANT_TYPE) {
                            tvContaminantType.setText(items[which]);
                            outlet.setContaminantType(items[which]);
                        }
                        dialog.dismiss();
                    }
                });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * 提交修改
     */
    private void updateOutlet() {
        // Checks only the two text fields, stopping at the first empty one. Picker fields are not
        // rechecked on update.
        if (etSid.getText().toString().trim().isEmpty()) {
            etSid.setError("排口编号不能为空");
            return;
        }
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("排口名称不能为空");
            return;
        }
        outlet.setName(etName.getText().toString().trim());
        outlet.setSid(etSid.getText().toString().trim());
        outlet.setDeviceTypeSid("36");
        // Goes to the same outlets address as creation, but through ApiRequests.submitData instead
        // of postData.
        ApiRequests.submitData(getContext(), "http://api.example/scaw/outlets", outlet.toString(), new ApiCallback<ResData>() {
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
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    setFieldsEnabled(false);
                    // editMenuItem is always set here, because updateOutlet is reached only from
                    // onOptionsItemSelected.
                    editMenuItem.setTitle("编辑");
                }
                else {
                    showToast(resData.getMessage());
                }
            }
        });
    }

}
