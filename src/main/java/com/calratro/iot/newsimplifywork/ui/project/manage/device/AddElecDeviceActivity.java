/*
 * Edits one DevicesVO through a long form. initData picks between create mode (editable, advanced
 * parts hidden) and detail mode (read-only, advanced parts shown, device fetched and copied into
 * the views). Picker fields get their lists from loadChoices or from the project's people.
 * onPicked writes the chosen ids into the shared device object and the names into the views. save
 * copies the typed fields into that same object and then either posts or submits it. In
 * onViewClicked the editing flag gates every click that changes the form.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.SelectMapAreaActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IdParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The power-distribution (industry 4) device form, AddElecDeviceActivity,
 * whose views AddElecDeviceActivity_ViewBinding binds. Extras: "key_project" (ProjectVO) and, to
 * open an existing device, "key_id". A new device is posted to /devices; an existing one opens
 * read-only, ivMenuIcon switches to editing and save updates it; lldelete deletes it. Success
 * posts "event_refrsh_device" and returns RESULT_OK.
 */
public class AddElecDeviceActivity extends BaseActivity {

    /**
     * Base resource for devices. It lists total-meter candidates and receives creates and updates,
     * and with "/{id}" appended it loads and deletes one device.
     */
    private static final String DEVICES_URL = "http://server.example/scaw/devices";
    /**
     * The two request codes only decide which install-place view shows the returned address; both
     * write the returned position into the same device field.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int REQUEST_ADDRESS_BOX = 2;

    /**
     * Picker kinds travel from onViewClicked through loadChoices and showPicker to the switch in
     * onPicked, which decides which device fields a choice fills.
     */
    private static final int TYPE_DEVICE_TYPE = 0;
    private static final int TYPE_BELONGS = 1;
    private static final int TYPE_VOLTAGE = 2;
    private static final int TYPE_IMP_POSITION = 3;
    private static final int TYPE_CAMERA = 4;
    private static final int TYPE_TOTAL = 5;
    private static final int TYPE_ENERGY = 6;
    private static final int TYPE_LEADER = 7;

    /**
     * These views are used directly by initData and setEditing, so they must be bound before
     * initData runs.
     */
    public TextView tvDeviceTypes;
    public TextView tvBelongs;
    public EditText edName;
    public EditText edModel;
    public Button btnNext;
    public RadioButton rbPowerBoxType1;
    public RadioButton rbPowerBoxType2;
    public RadioButton rbIsMain1;
    public RadioButton rbIsMain2;
    public ImageView ivSepHor;
    public TextView tvSelectAddress;
    public LinearLayout llAddFile;
    public LinearLayout ll_advanced;
    public LinearLayout llpart1;
    public ImageView base_info_img;
    public LinearLayout llpart2;
    public LinearLayout llpart3;
    public LinearLayout llpart4;
    public LinearLayout llpart5;
    public LinearLayout llpart6;
    public LinearLayout llpart7;
    public LinearLayout llpart8;
    public LinearLayout llpart9;
    public LinearLayout llpart10;
    public LinearLayout llpart11;
    public ImageView line6;
    public ImageView line7;
    public ImageView line2;
    public ImageView line4;
    public ImageView line1;
    public ImageView line5;
    public ImageView line8;
    public ImageView line10;
    public ImageView line11;
    public TextView tv_name;
    public TextView tvCamera;
    public TextView tvTotal;
    public TextView tvJie;
    public EditText edRatedCurrent;
    public TextView tvInstallPlace;
    public EditText edSpecifications;
    public EditText edRatedCapacity;
    public EditText edManufacturer;
    public TextView tvDeliveryTime;
    public TextView tvImpPositionId;
    public TextView tvLeading;
    public TextView tvPhone;
    public EditText edMaintenanceCycle;
    public EditText edReplacementCycle;
    public TextView tvUseTime;
    public EditText edRemarks;
    public RadioGroup rgIsMain;
    public EditText edCurrentVariation;
    public EditText edCurrentVariation1;
    public EditText edVoltageVariation;
    public EditText edVoltageVariation1;
    public EditText edNum;
    public TextView tvVoltageLevel;
    public RadioGroup rgPowerBoxType;
    public EditText edLineNum;
    public TextView tvInstallPlace_box;
    public ImageView ivSepHor_box;
    public TextView tvSelectAddress_box;
    public EditText edSpecifications_line;
    public ImageView ivMenuIcon;
    public LinearLayout lldelete;

    /**
     * Gives the org id for list filters and for the saved device, and the people for the leader
     * picker; it is null when "key_project" is absent.
     */
    private ProjectVO project;
    /**
     * A non-blank id means detail mode. It makes save submit instead of post and removes this
     * device from the total-meter choices.
     */
    private String deviceId;
    /**
     * The one object that picks, loads and save all work on. loadDevice replaces it entirely when
     * it succeeds, so fields set on the earlier object are dropped.
     */
    private DevicesVO device = new DevicesVO();
    private boolean editing;
    private boolean advancedShown;
    /**
     * One formatter both shows dates in the views and parses them back in save, so both sides
     * share the year-month-day pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_elec_device;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without the extra, project stays null and every org filter is sent as an empty string.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            deviceId = intent.getStringExtra("key_id");
        }
        // A missing or blank "key_id" is treated as a new device.
        if (StringUtils.isNotBlank(deviceId)) {
            setToolbarTitle("设备详情");
            setEditing(false);
            showAdvanced(true);
            lldelete.setVisibility(View.VISIBLE);
            // The form stays empty until the request answers; fillForm runs only on a 201 answer.
            loadDevice();
        } else {
            setToolbarTitle("新建设备");
            setEditing(true);
            showAdvanced(false);
            // Hiding the menu icon means a new device cannot leave edit mode.
            ivMenuIcon.setVisibility(View.GONE);
            lldelete.setVisibility(View.GONE);
            // New devices default to "not main", because save sets isMain only from rbIsMain1.
            rbIsMain2.setChecked(true);
        }
    }

    /**
     * The first three ids are checked before the editing test, so expanding the form, switching
     * mode and deleting work even while the form is read-only.
     */
    public void onViewClicked(View view) {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        int id = view.getId();
        if (id == R.id.ll_advanced) {
            showAdvanced(!advancedShown);
            return;
        }
        if (id == R.id.ivMenuIcon) {
            setEditing(!editing);
            return;
        }
        if (id == R.id.lldelete) {
            confirmDelete();
            return;
        }
        // Everything below changes the form, so it needs edit mode.
        if (!editing) {
            return;
        }
        if (id == R.id.tvDeviceTypes) {
            // Device types are filtered by industry type "4", the same value save writes into the
            // device.
            PaginationParams params = new PaginationParams(1, 500);
            params.setAgencyIndustryType("4");
            loadChoices("http://server.example/scaw/device_types", params.toString(), TYPE_DEVICE_TYPE);
        } else if (id == R.id.tvBelongs) {
            IdParams params = new IdParams();
            // Belongings, important parts, cameras and total meters are filtered by the project's
            // org id, which is empty when there is no project.
            params.setOrgId(orgIdText());
            loadChoices("http://server.example/scaw/device_belongs", params.toString(), TYPE_BELONGS);
        } else if (id == R.id.tvVoltageLevel) {
            // Dictionary lists are fetched without parameters.
            loadChoices("http://server.example/scaw/dictionary_datas/voltageLevel/data", null, TYPE_VOLTAGE);
        } else if (id == R.id.tvImpPositionId) {
            PaginationParams params = new PaginationParams(1, 500);
            params.setOrgId(orgIdText());
            loadChoices("http://server.example/scaw/important_parts", params.toString(), TYPE_IMP_POSITION);
        } else if (id == R.id.tvCamera) {
            PaginationParams params = new PaginationParams(1, 500);
            params.setOrgId(orgIdText());
            loadChoices("http://server.example/scaw/cameras", params.toString(), TYPE_CAMERA);
        } else if (id == R.id.tvTotal) {
            PaginationParams params = new PaginationParams(1, 500);
            params.setOrgId(orgIdText());
            params.setAgencyIndustryType("4");
            // Total-meter candidates are the same org's devices of industry "4"; loadChoices then
            // drops the device being edited.
            loadChoices(DEVICES_URL, params.toString(), TYPE_TOTAL);
        } else if (id == R.id.tvJie) {
            loadChoices("http://server.example/scaw/dictionary_datas/energyMedium/data", null, TYPE_ENERGY);
        } else if (id == R.id.tvLeading) {
            // The leader list is built locally from the project, so no request is made.
            showPicker(projectPeople(), TYPE_LEADER);
        } else if (id == R.id.tvDeliveryTime) {
            // The date goes into the view only; save parses it back from there.
            pickDate(tvDeliveryTime);
        } else if (id == R.id.tvUseTime) {
            pickDate(tvUseTime);
        } else if (id == R.id.tvSelectAddress) {
            // Both address fields open the same picker and differ only in their request code.
            startActivityForResult(new Intent(getContext(), SelectMapAreaActivity.class), REQUEST_ADDRESS);
        } else if (id == R.id.tvSelectAddress_box) {
            startActivityForResult(new Intent(getContext(), SelectMapAreaActivity.class), REQUEST_ADDRESS_BOX);
        } else if (id == R.id.llAddFile) {
            showToast("暂不支持上传附件");
        } else if (id == R.id.btnNext) {
            save();
        }
    }

    /**
     * Gives "" when either the project or its org id is missing, and for example "12" for org id
     * 12.
     */
    private String orgIdText() {
        return project == null || project.getOrgId() == null ? "" : String.valueOf(project.getOrgId());
    }

    private void showAdvanced(boolean show) {
        advancedShown = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        // llpart1 is not in this list, so the basic part stays visible in both states.
        LinearLayout[] parts = {llpart2, llpart3, llpart4, llpart5, llpart6, llpart7, llpart8, llpart9, llpart10, llpart11};
        for (LinearLayout part : parts) {
            part.setVisibility(visibility);
        }
        // The arrow points the other way, rotated 180 degrees, while the advanced parts are shown.
        base_info_img.setRotation(show ? 180f : 0f);
    }

    private void setEditing(boolean enabled) {
        editing = enabled;
        // Only typed inputs and radios are disabled; the picker TextViews stay clickable, but
        // onViewClicked ignores their clicks while editing is false.
        EditText[] inputs = {edName, edModel, edRatedCurrent, edSpecifications, edRatedCapacity, edManufacturer,
                edMaintenanceCycle, edReplacementCycle, edRemarks, edCurrentVariation, edCurrentVariation1,
                edVoltageVariation, edVoltageVariation1, edNum, edLineNum, edSpecifications_line};
        for (EditText input : inputs) {
            input.setEnabled(enabled);
        }
        RadioButton[] radios = {rbIsMain1, rbIsMain2, rbPowerBoxType1, rbPowerBoxType2};
        for (RadioButton radio : radios) {
            radio.setEnabled(enabled);
        }
        // Controls that only make sense while editing are removed, save included.
        int visibility = enabled ? View.VISIBLE : View.GONE;
        tvSelectAddress.setVisibility(visibility);
        ivSepHor.setVisibility(visibility);
        tvSelectAddress_box.setVisibility(visibility);
        ivSepHor_box.setVisibility(visibility);
        llAddFile.setVisibility(visibility);
        btnNext.setVisibility(visibility);
    }

    /**
     * Loads a list and opens its picker. Cameras and devices are turned into name/value entries
     * (value = camera code or device id).
     */
    private void loadChoices(String url, String params, final int type) {
        // NO_CACHE makes every tap fetch a fresh list instead of a cached one.
        ApiRequests.getCached(getContext(), url, params, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // A non-201 answer shows the server's message and opens no picker.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                List<DictionaryVO> list = new ArrayList<>();
                if (type == TYPE_CAMERA) {
                    // A camera's code is put in the entry's value slot, which is what onPicked
                    // reads for TYPE_CAMERA.
                    List<CameraVO> cameras = parseJsonArray(resData.getData(), CameraVO.class);
                    if (cameras != null) {
                        for (CameraVO camera : cameras) {
                            list.add(new DictionaryVO(camera.getName(), camera.getCode()));
                        }
                    }
                } else if (type == TYPE_TOTAL) {
                    List<DevicesVO> devices = parseJsonArray(resData.getData(), DevicesVO.class);
                    if (devices != null) {
                        for (DevicesVO vo : devices) {
                            // A device cannot be its own total meter.
                            if (vo.getId() != null && !String.valueOf(vo.getId()).equals(deviceId)) {
                                // In create mode deviceId is null, so the equality test fails for
                                // every id and all devices with an id are offered.
                                list.add(new DictionaryVO(vo.getName(), String.valueOf(vo.getId())));
                            }
                        }
                    }
                } else {
                    // If parsing gives null the list stays empty, and showPicker then reports 无数据.
                    List<DictionaryVO> parsed = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (parsed != null) {
                        list = parsed;
                    }
                }
                showPicker(list, type);
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * The people named on the project (leader, project user, execution user, maintenance) as
     * name/phone entries.
     */
    private List<DictionaryVO> projectPeople() {
        List<DictionaryVO> people = new ArrayList<>();
        if (project != null) {
            // The picker shows the people in this order; blank names are skipped, and a person's
            // phone may be null.
            addPerson(people, project.getLeader(), project.getLeaderPhone());
            addPerson(people, project.getProjectUserName(), project.getProjectUserPhone());
            addPerson(people, project.getExecutionUserName(), project.getExecutionUserPhone());
            addPerson(people, project.getMaintenanceName(), project.getMaintenancePhone());
        }
        return people;
    }

    private void addPerson(List<DictionaryVO> people, String name, String phone) {
        if (StringUtils.isNotBlank(name)) {
            people.add(new DictionaryVO(name, phone));
        }
    }

    private void showPicker(final List<DictionaryVO> list, final int type) {
        // An empty or null list only shows a toast, so the picker never opens on no choices.
        if (list == null || list.size() == 0) {
            showToast("无数据");
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(),
                (options1, option2, options3, v) -> onPicked(list.get(options1), type)).build();
        picker.setPicker(list);
        picker.show();
    }

    private void onPicked(DictionaryVO item, int type) {
        String name = item.getName();
        // Device types are keyed by sid, belongings and important parts by id, and every other
        // kind by value; each kind also shows the name in its view.
        switch (type) {
            case TYPE_DEVICE_TYPE:
                device.setDeviceTypeSid(item.getSid());
                device.setDeviceTypeName(name);
                tvDeviceTypes.setText(name);
                break;
            case TYPE_BELONGS:
                device.setBelongsId(item.getId());
                device.setBelongsName(name);
                tvBelongs.setText(name);
                break;
            case TYPE_VOLTAGE:
                // No name is stored for the voltage level, so fillForm shows the stored value
                // itself.
                device.setVoltageLevel(item.getValue());
                tvVoltageLevel.setText(name);
                break;
            case TYPE_IMP_POSITION:
                device.setImpPositionId(item.getId());
                device.setImpPositionName(name);
                tvImpPositionId.setText(name);
                break;
            case TYPE_CAMERA:
                device.setCameraCode(item.getValue());
                device.setCameraName(name);
                tvCamera.setText(name);
                break;
            case TYPE_TOTAL:
                device.setTotalMeter(item.getValue());
                device.setTotalMeterName(name);
                tvTotal.setText(name);
                break;
            case TYPE_ENERGY:
                device.setEnergyMedium(item.getValue());
                device.setEnergyMediumName(name);
                tvJie.setText(name);
                break;
            case TYPE_LEADER:
                device.setLeader(name);
                // The leader's phone comes from the value slot that addPerson filled with the
                // phone.
                device.setPhone(item.getValue());
                tvLeading.setText(name);
                tvPhone.setText(item.getValue());
                break;
            default:
                break;
        }
    }

    private void pickDate(final TextView target) {
        // The dialog starts at the date already in the field, or at today when the field is blank
        // or cannot be parsed.
        Calendar calendar = Calendar.getInstance();
        Date current = parseDate(target.getText().toString());
        if (current != null) {
            calendar.setTime(current);
        }
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // clear() zeroes the time-of-day fields, so the formatted text depends only on the
            // day. The dialog's month is 0-based like Calendar's, so it is passed on unchanged.
            chosen.clear();
            chosen.set(year, month, day);
            target.setText(dateFormat.format(chosen.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Blank or malformed text gives null, which save stores as no date.
     */
    private Date parseDate(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return dateFormat.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private String formatDate(Date date) {
        return date == null ? "" : dateFormat.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returned no intent, leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // SelectMapAreaActivity returns the address as "extra_data" and "lng,lat" as "extra_position".
        if (requestCode == REQUEST_ADDRESS || requestCode == REQUEST_ADDRESS_BOX) {
            String address = data.getStringExtra("extra_data");
            // Whichever address picker returned last sets the single position field, although its
            // text goes to only one of the two views.
            device.setPosition(data.getStringExtra("extra_position"));
            if (requestCode == REQUEST_ADDRESS) {
                tvInstallPlace.setText(address);
            } else {
                tvInstallPlace_box.setText(address);
            }
        }
    }

    private void loadDevice() {
        // deviceId is a String, so MessageFormat inserts it as-is: id "37" gives the devices URL
        // followed by "/37".
        String url = MessageFormat.format(DEVICES_URL + "/{0}", deviceId);
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                // If parsing gives null, the empty device and the blank form are kept.
                DevicesVO loaded = parseJsonObject(resData.getData(), DevicesVO.class);
                if (loaded != null) {
                    device = loaded;
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void fillForm() {
        edName.setText(device.getName());
        tvDeviceTypes.setText(device.getDeviceTypeName());
        tvBelongs.setText(device.getBelongsName());
        edModel.setText(device.getModel());
        edSpecifications.setText(device.getSpecifications());
        edManufacturer.setText(device.getManufacturer());
        tvVoltageLevel.setText(device.getVoltageLevel());
        edRatedCurrent.setText(textOf(device.getRatedCurrent()));
        edRatedCapacity.setText(textOf(device.getRatedCapacity()));
        // true checks the "main" radio and false checks the other one.
        if (device.getIsMain()) {
            rbIsMain1.setChecked(true);
        } else {
            rbIsMain2.setChecked(true);
        }
        tvInstallPlace.setText(device.getInstallPlace());
        tvImpPositionId.setText(device.getImpPositionName());
        tvCamera.setText(device.getCameraName());
        tvTotal.setText(device.getTotalMeterName());
        tvJie.setText(device.getEnergyMediumName());
        fillRatio(device.getCurrentVariation(), edCurrentVariation, edCurrentVariation1);
        fillRatio(device.getVoltageVariation(), edVoltageVariation, edVoltageVariation1);
        Long powerBoxType = device.getPowerBoxType();
        // Only types 1 and 2 map to a radio; null or any other value leaves both unchecked.
        if (powerBoxType != null && powerBoxType == 1L) {
            rbPowerBoxType1.setChecked(true);
        } else if (powerBoxType != null && powerBoxType == 2L) {
            rbPowerBoxType2.setChecked(true);
        }
        edLineNum.setText(textOf(device.getLineNum()));
        tvDeliveryTime.setText(formatDate(device.getDeliveryTime()));
        tvUseTime.setText(formatDate(device.getUseTime()));
        edMaintenanceCycle.setText(textOf(device.getMaintenanceCycle()));
        edReplacementCycle.setText(textOf(device.getReplacementCycle()));
        edNum.setText(device.getNum());
        tvLeading.setText(device.getLeader());
        tvPhone.setText(device.getPhone());
        edRemarks.setText(device.getRemarks());
    }

    /**
     * Turns null into "", so empty numeric fields show blank instead of "null".
     */
    private String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A ratio is kept as "primary/secondary", e.g. "100/5".
     */
    private void fillRatio(String ratio, EditText primary, EditText secondary) {
        if (StringUtils.isBlank(ratio)) {
            return;
        }
        // With a limit of 2, "100/5" gives "100" and "5", "100" gives "100" and "", and "1/2/3"
        // gives "1" and "2/3".
        String[] parts = ratio.split("/", 2);
        primary.setText(parts[0]);
        secondary.setText(parts.length > 1 ? parts[1] : "");
    }

    /**
     * Both fields blank gives null, so no ratio is stored; only one blank still gives a ratio such
     * as "100/".
     */
    private String ratioOf(EditText primary, EditText secondary) {
        String a = primary.getText().toString().trim();
        String b = secondary.getText().toString().trim();
        if (a.length() == 0 && b.length() == 0) {
            return null;
        }
        return a + "/" + b;
    }

    /**
     * Blank text, text that is not a number such as "12a", and numbers outside the long range all
     * give null.
     */
    private Long longOf(EditText input) {
        String text = input.getText().toString().trim();
        try {
            return text.length() == 0 ? null : Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Narrowing uses intValue, so input beyond the int range wraps: 3000000000 becomes
     * -1294967296.
     */
    private Integer intOf(EditText input) {
        Long value = longOf(input);
        return value == null ? null : value.intValue();
    }

    private String trimmed(EditText input) {
        return input.getText().toString().trim();
    }

    /**
     * Only the name and the device type are required. The type is checked through the sid that
     * onPicked or the loaded device set, not through the view text.
     */
    private void save() {
        String name = trimmed(edName);
        if (StringUtils.isBlank(name)) {
            edName.setError("设备名称不能为空");
            return;
        }
        if (StringUtils.isBlank(device.getDeviceTypeSid())) {
            showToast("请选择设备类型");
            return;
        }
        device.setName(name);
        // Without a project a loaded device keeps its own org id and a new device gets none.
        if (project != null) {
            device.setOrgId(project.getOrgId());
        }
        device.setAgencyIndustryType("4");
        device.setModel(trimmed(edModel));
        device.setSpecifications(trimmed(edSpecifications));
        device.setManufacturer(trimmed(edManufacturer));
        device.setRatedCurrent(longOf(edRatedCurrent));
        device.setRatedCapacity(intOf(edRatedCapacity));
        device.setIsMain(rbIsMain1.isChecked());
        // The main install-place view wins; the box view is used only when the main one is empty.
        String place = tvInstallPlace.getText().toString().trim();
        if (place.length() == 0) {
            place = tvInstallPlace_box.getText().toString().trim();
        }
        device.setInstallPlace(place);
        device.setCurrentVariation(ratioOf(edCurrentVariation, edCurrentVariation1));
        device.setVoltageVariation(ratioOf(edVoltageVariation, edVoltageVariation1));
        // With neither radio checked, the power box type keeps whatever value the device already
        // had.
        if (rbPowerBoxType1.isChecked()) {
            device.setPowerBoxType(1L);
        } else if (rbPowerBoxType2.isChecked()) {
            device.setPowerBoxType(2L);
        }
        device.setLineNum(longOf(edLineNum));
        String lineSpecifications = trimmed(edSpecifications_line);
        // The line specifications are used only when the general specifications are blank, so they
        // never overwrite them.
        if (lineSpecifications.length() > 0 && StringUtils.isBlank(device.getSpecifications())) {
            device.setSpecifications(lineSpecifications);
        }
        // Dates are parsed from the view text, so text that cannot be parsed is saved as null.
        device.setDeliveryTime(parseDate(tvDeliveryTime.getText().toString()));
        device.setUseTime(parseDate(tvUseTime.getText().toString()));
        device.setMaintenanceCycle(intOf(edMaintenanceCycle));
        device.setReplacementCycle(intOf(edReplacementCycle));
        device.setNum(trimmed(edNum));
        device.setRemarks(trimmed(edRemarks));

        // One callback serves both create and update.
        ApiCallback<ResData> callback = new ApiCallback<ResData>() {
            @Override
            public void onFinish() {
                // The dialog is shown in onFinish and closed in onStart, the same pairing used by
                // the other form screens.
                showProgressDialog("正在提交···");
            }

            @Override
            public void onStart() {
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData == null) {
                    return;
                }
                showToast(resData.getMessage());
                // On 201 a non-sticky refresh event goes out before RESULT_OK is set and the
                // screen closes.
                if (resData.getCode() == 201) {
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        // Same split as AddDeviceActivity: a new device is posted, an existing one submitted.
        if (StringUtils.isBlank(deviceId)) {
            // The device's string form is the request body for both calls.
            ApiRequests.postData(getContext(), DEVICES_URL, device.toString(), callback);
        } else {
            ApiRequests.submitData(getContext(), DEVICES_URL, device.toString(), callback);
        }
    }

    private void confirmDelete() {
        // Deletion runs only from the second action; the first one just closes the dialog.
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("确定要删除当前设备吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    deleteDevice();
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * 删除设备 /devices/{id}
     */
    private void deleteDevice() {
        // The same id URL as loadDevice, sent with no body.
        String url = MessageFormat.format(DEVICES_URL + "/{0}", deviceId);
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // The server message is toasted on every answer, but only code 201 refreshes lists
                // and closes the screen.
                showToast(resData.getMessage());
                if (resData.getCode() == 201) {
                    EventBus.getDefault().post(new Record("event_refrsh_device"));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
