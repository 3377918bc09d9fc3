/*
 * Shows one device part in a form for viewing, editing or creating, and posts it to a backend
 * service. initData picks the mode from the intent: with a part id it loads that part and shows it
 * read-only; without one it starts in edit mode and preselects the project's first device. The OK
 * button, and the toolbar item once it reads "Done", run the saripaar validator, whose success
 * callback calls submitPart. The shared part object collects the name, type and chosen device from
 * the views and pickers. A successful submit returns the form to read-only mode and posts a
 * refresh event on EventBus.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.content.Intent;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.common.SerializationUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartDetailActivity extends BaseActivity implements Validator.ValidationListener {
    @NotEmpty(message = "装置名称不能为空")
    @BindView(R.id.etPartName)
    public EditText etPartName;
    @BindView(R.id.btnOk)
    public Button btnOk;
    /**
     * Also checked by the validator, but it is not an EditText, so onValidationFailed reports it
     * as a toast.
     */
    @BindView(R.id.tvDeviceName)
    @NotEmpty(message = "所属建筑不能为空")
    public TextView tvDeviceName;
    @BindView(R.id.tvDeviceNum)
    public TextView tvDeviceNum;
    @BindView(R.id.tvStateName)
    public TextView tvStateName;
    @BindView(R.id.line1)
    public ImageView line1;
    @BindView(R.id.tvDeviceXing)
    public TextView tvDeviceXing;
    /**
     * layout1 and line1 are shown only for part type codes 15, 17 and 103 (see fillViews).
     */
    @BindView(R.id.layout1)
    public LinearLayout layout1;

    private ProjectVO project;
    /**
     * Starts empty so a new part can be built up; loadPart replaces it with a copy of the loaded
     * part.
     */
    private DevicePartsVO part = new DevicePartsVO();
    /**
     * A non-blank id means an existing part: it enables the menu and starts the form read-only.
     */
    private String partId;
    private Validator validator;
    /**
     * Set on any menu selection so submitPart can turn the title back to "Edit"; stays null until
     * the menu is used.
     */
    private MenuItem editMenuItem;
    /**
     * Checked in onViewClicked so the device picker opens only in edit mode.
     */
    private boolean editable = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_detail;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    /**
     * Returning false keeps the menu from showing, so the edit item exists only for an existing
     * part; a new part is saved through the OK button.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (StringUtils.isNotBlank(partId)) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The item's title holds the mode: "Edit" switches to edit mode and relabels it
            // "Done"; while it reads "Done", a tap validates and submits, and only a successful
            // submit sets it back.
            if ("编辑".equals(item.getTitle().toString())) {
                setEditMode(true);
                item.setTitle("完成");
            } else {
                validator.validate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both extras are optional; with no project the orgId is never set on the part or on the
        // device query.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            partId = intent.getStringExtra("key_id");
        }
        tvDeviceName.setHint("");
        if (StringUtils.isNotBlank(partId)) {
            setEditMode(false);
            loadPart(partId);
        } else {
            setEditMode(true);
            loadDevices(0);
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitPart();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Every error is reported, not just the first: EditTexts show it inline and other views as
        // a toast.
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

    private void submitPart() {
        if (project != null) {
            part.setOrgId(project.getOrgId() + "");
        }
        part.setName(etPartName.getText().toString().trim());
        // The type is read from the label text; these two labels are the options offered by
        // showTypePicker, mapped to codes 15 and 17. Any other text leaves the part's type fields
        // as they were loaded.
        if ("液位探测器".equals(tvDeviceXing.getText().toString())) {
            part.setPartTypeCode("15");
            part.setTypeName("液位探测器");
        } else if ("压力探测器".equals(tvDeviceXing.getText().toString())) {
            part.setPartTypeCode("17");
            part.setTypeName("压力探测器");
        }
        final String url = "http://backend.example/service/device_parts";
        final String json = part.toString();
        ApiRequests.submitData(getContext(), url, json,
                new ApiCallback<ResData>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResData res) {
                        // Only code 201 counts as success; any other code shows the server message
                        // and leaves the form in edit mode so the user can retry.
                        if (res.getCode() == 201) {
                            showToast(res.getMessage());
                            setEditMode(false);
                            // the menu item is only known once the menu was used
                            if (editMenuItem != null) {
                                editMenuItem.setTitle("编辑");
                            }
                            EventBus.getDefault().post(new Record("event_refrsh_part"));
                        } else {
                            showToast(res.getMessage());
                        }
                    }
                });
    }

    private void loadPart(String id) {
        // The part id is placed into the path, so id "7" requests .../device_parts/7.
        final String url = MessageFormat.format("http://backend.example/service/device_parts/{0}", id);
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                // Only a 201 reply fills the form. part becomes a deep copy of the parsed item; a
                // null copy leaves the views untouched. Errors show a message.
                if (res.getCode() == 201) {
                    DevicePartsVO item = parseJsonObject(res.getData(), DevicePartsVO.class);
                    part = SerializationUtil.deepCopy(item);
                    if (part != null) {
                        fillViews();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }
        }, CacheMode.NO_CACHE);
    }

    private void fillViews() {
        etPartName.setText(part.getName());
        tvDeviceName.setText(part.getDeviceName());
        tvDeviceNum.setText(part.getProductNum());
        tvStateName.setText(part.getStateName());
        tvDeviceXing.setText(part.getTypeName());
        // Any other code, including null, hides these rows.
        if ("15".equals(part.getPartTypeCode()) || "17".equals(part.getPartTypeCode()) || "103".equals(part.getPartTypeCode())) {//液位 及 压力探测设备
            layout1.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            layout1.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
    }

    /**
     * Null until the first device list arrives; onViewClicked uses null to decide whether to fetch
     * first.
     */
    private List<DevicesVO> devices;

    /**
     * pickerMode 0 runs silently for a new part and puts the first device into the form, with no
     * error toast. Any other value looks up the part's current device, then opens the picker, and
     * reports failures.
     */
    private void loadDevices(final int pickerMode) {
        // Only this single request of 500 is made, filtered by the project's orgId when a project
        // is known.
        final BaseParams params = new PaginationParams(1, 500);
        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        ApiRequests.getCached(getContext(), "http://backend.example/service/devices", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                if (201 == res.getCode()) {
                    devices = parseJsonArray(res.getData(), DevicesVO.class);
                    if (devices != null && devices.size() > 0) {
                        if (pickerMode != 0) {
                            for (int i = 0; i < devices.size(); i++) {
                                // Device ids are compared as strings, so a device with id 42
                                // matches a part deviceId of "42". With no match, deviceIndex
                                // keeps its previous value.
                                if (part.getDeviceId() != null && part.getDeviceId().equals(devices.get(i).getId() + "")) {
                                    deviceIndex = i;
                                    break;
                                }
                            }
                            openDevicePicker(devices);
                        } else {
                            tvDeviceName.setText(devices.get(0).getName());
                            part.setDeviceId(devices.get(0).getId() + "");
                            part.setDeviceName(devices.get(0).getName());
                        }
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException e) {
                if (pickerMode != 0) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            @Override
            public void onFinish() {
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Row the device picker opens on; it is updated by each pick and by the lookup in loadDevices.
     */
    private int deviceIndex = 0;

    /**
     * Only the name and type views are enabled or disabled here; the device name view stays
     * clickable and is gated by the editable flag instead.
     */
    private void setEditMode(boolean mode) {
        this.editable = mode;
        etPartName.setEnabled(mode);
        tvDeviceXing.setEnabled(mode);
    }

    @OnClick({R.id.btnOk, R.id.tvDeviceName , R.id.tvDeviceXing })
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnOk) {
            validator.validate();
        } else if (view.getId() == R.id.tvDeviceName) {
            if (!editable) {
                return;
            }
            // The first tap fetches the list with picker mode 1, which opens the picker once the
            // data arrives; later taps reuse the list already held.
            if (devices == null) {
                loadDevices(1);
            } else {
                openDevicePicker(devices);
            }
        }else if (view.getId() == R.id.tvDeviceXing) {
            showTypePicker(tvDeviceXing);
        }
    }
    //显示类型选择器
    private void showTypePicker(final TextView textView) {
        // options1 indexes this list, so these labels must stay exactly as submitPart compares
        // them.
        final List<String> types = new ArrayList<String>();
        types.add("液位探测器");
        types.add("压力探测器");
        final OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(types.get(options1));
            }
        }).build();
        pickerView.setTitleText("装置类型");
        pickerView.setPicker(types);
        pickerView.show();
    }
    private void openDevicePicker(final List<DevicesVO> list) {
        OptionsPickerView pickerBuilder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The name is shown, and the part keeps both the id (as a string) and the name for
                // submitPart.
                tvDeviceName.setText(list.get(options1).getName());
                part.setDeviceId(list.get(options1).getId() + "");
                part.setDeviceName(list.get(options1).getName());
                deviceIndex = options1;
            }
        }).build();
        pickerBuilder.setTitleText("所属设施");
        // Opens on the last pick or the part's current device, so reopening keeps the selection.
        pickerBuilder.setSelectOptions(deviceIndex);
        pickerBuilder.setPicker(list);
        pickerBuilder.show();
    }
}
