/*
 * Runs one screen that either creates a place or shows and edits an existing one, chosen by
 * whether a non-blank "key_id" extra arrives. initData reads the extras, picks read-only or
 * editable mode, starts loadPlace for an existing id and seeds the four fixed type entries. The
 * type, belongs and voltage pickers and the map screen write both the visible text and the shared
 * importantPart record, which saveNew posts or saveEdit submits as its toString(). For an existing
 * place the toolbar item's title holds the mode: "编辑" means viewing and "完成" means editing. Both
 * saves count a reply as successful only when its body code is 201, and then post refresh events
 * on EventBus.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.place;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.common.SelectMapAreaActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ImpPartVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IdParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AddPlaceActivity extends BaseActivity  implements Validator.ValidationListener {

    /**
     * Picker kinds passed to showTypePicker and onTypePicked; onTypePicked compares against the
     * literals 0 and 1, so these values must not change.
     */
    private static final int TYPE_PART_TYPE = 0;
    private static final int TYPE_BELONGS = 1;

    @BindView(R.id.edName)
    @NotEmpty(message = "场所名称不能为空")
    public EditText edName;

    @BindView(R.id.tvImportantPartType)
    @NotEmpty(message = "场所类型不能为空")
    public TextView tvImportantPartType;

    /**
     * Extra panel that is visible only while the chosen type name is "配电室"; toggleCircuitPanel and
     * fillForm switch it.
     */
    @BindView(R.id.llItem)
    public LinearLayout llItem;

    /**
     * Displays the voltage level name and opens the voltage picker when clicked; the value that is
     * sent is kept in voltageLevel, not read from this view.
     */
    @BindView(R.id.edDutyCode)
    public TextView edDutyCode;

    @BindView(R.id.edIncomingLineNum)
    public EditText edIncomingLineNum;

    @BindView(R.id.edDistributionCircuitNu)
    public EditText edDistributionCircuitNu;

    @BindView(R.id.edSwitchCabinetNum)
    public EditText edSwitchCabinetNum;

    @BindView(R.id.tvSelectAddress)
    public TextView tvSelectAddress;

    @BindView(R.id.tvPosition)
    @NotEmpty(message = "所在位置不能为空")
    public TextView tvPosition;

    @BindView(R.id.tvBelongs)
    @NotEmpty(message = "区域归属不能为空")
    public TextView tvBelongs;

    @BindView(R.id.btnOk)
    public Button btnOk;
    /**
     * Shown and hidden together with tvSelectAddress by setFieldsEnabled.
     */
    @BindView(R.id.ivSepHor)
    public ImageView ivSepHor;

    private Validator validator;
    /**
     * Optional; when present, its orgId goes into both saves and into the belongs query.
     */
    private ProjectVO project; // 所属工程

    /**
     * The record being built or edited; pickers, onActivityResult and fillForm write into it, and
     * loadPlace replaces it with a deep copy of the loaded record.
     */
    private ImpPartVO importantPart;
    /**
     * Non-blank means an existing place: it switches initData to detail mode, enables the menu in
     * onPrepareOptionsMenu and gates the pickers in onViewClicked.
     */
    private String placeId; // 场所的Id
    /**
     * 配电室类型的场所，电压等级
     */
    private List<DictionaryVO> voltageLevelList = new ArrayList<>();
    /**
     * Holds the chosen level's getValue(), not its id; while it is empty a 配电室 cannot be saved.
     */
    private String voltageLevel = null;

    /**
     * Row that each picker preselects when it reopens; fillForm sets texts but not these, so after
     * a load both stay 0.
     */
    private int importantPartTypeIndex = 0;
    private int belongsIndex = 0;

    /**
     * Filled with four fixed entries in initData and never fetched, so pickOrFetchDictionary is
     * not used for it.
     */
    private List<DictionaryVO> importantPartTypes = new ArrayList<>();

    /**
     * Fetched for the project's orgId on the first click, then reused.
     */
    private List<DictionaryVO> belongsList = new ArrayList<>();
    /**
     * Stays null until a menu item is selected; onViewClicked treats null as not editing.
     */
    private MenuItem editMenuItem;
    /**
     * Starts with an empty record so that a new place can collect picked values before it is
     * saved.
     */
    public AddPlaceActivity() {
        importantPart = new ImpPartVO();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_place;
    }

    @Override
    public int getMenuLayoutId() {
        // 行业类型为 "6" 时不显示编辑菜单
        CachedUserInfoStore infoContainer = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        // The literal is on the left so that a null industry type falls through to the edit menu
        // instead of throwing.
        if("6".equals(infoContainer.getRunWatchInfo().getAgencyIndustryType())){
            return 0;
        }else {
            return R.menu.menu_edit;
        }
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the map screen can bring no data; without this check the getStringExtra
        // calls would throw.
        if (data == null) {
            return;
        }

        // Request code 0 is the one that tvSelectAddress uses to start SelectMapAreaActivity; the
        // address text fills both the position label and the record.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String address = data.getStringExtra("extra_data");
            data.getStringExtra("extra_position");
            tvPosition.setText(address);
            importantPart.setPosition(address);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Stored so that onViewClicked and saveEdit's success path can read and reset the title
        // that serves as the edit flag.
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // Pressing while the title is "编辑" enables the fields and flips it to "完成"; pressing
            // again calls saveEdit, and the title returns to "编辑" only after a successful save.
            // btnOk stays hidden throughout.
            if ("编辑".equals(item.getTitle().toString())) {
                setFieldsEnabled(true);
                item.setTitle("完成");
                setToolbarTitle("设施编辑");
            } else {
                saveEdit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false shows no menu for a new place, which saves through btnOk instead.
        if (StringUtils.isNotBlank(placeId)) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule gets its own message; for TextView fields such as type, position and
        // belongs that means one toast per error.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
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
        saveNew();
    }

    @OnClick({R.id.tvImportantPartType, R.id.edDutyCode, R.id.tvBelongs, R.id.tvSelectAddress, R.id.btnOk})
    public void onViewClicked(View view) {
        // Hides the keyboard before a picker or another screen opens over the form.
        hideSoftKeyboard(getWindow().getCurrentFocus());
        switch (view.getId()) {
            case R.id.tvImportantPartType:
                // 查看已有场所时，仅在编辑状态下可修改
                if(placeId != null && (editMenuItem == null || !editMenuItem.getTitle().equals("完成"))){
                    return;
                }
                showTypePicker(importantPartTypes, TYPE_PART_TYPE);
                break;
            case R.id.edDutyCode:
                // Fetches the list on the first click only, then reuses voltageLevelList.
                pickOrFetchVoltage(voltageLevelList, "http://server.example/scaw/dictionary_datas/voltageLevel/data");
                break;
            case R.id.tvBelongs:
                if(placeId != null && (editMenuItem == null || !editMenuItem.getTitle().equals("完成"))){
                    return;
                }
                pickOrFetchDictionary(belongsList, "http://server.example/scaw/device_belongs", TYPE_BELONGS);
                break;
            case R.id.tvSelectAddress:
                if(placeId != null && (editMenuItem == null || !editMenuItem.getTitle().equals("完成"))){
                    return;
                }
                // This request code must match the check in onActivityResult.
                startActivityForResult2(getContext(), SelectMapAreaActivity.class, null, 0);
                break;
            case R.id.btnOk:
                // The @NotEmpty checks run only on the create path. On success
                // onValidationSucceeded calls saveNew. saveEdit checks only the name and the 配电室
                // fields.
                validator.validate();
                break;
        }
    }

    /**
     * A null or empty list starts a fetch whose first reply opens the picker; a non-empty list
     * opens the picker at once.
     */
    private void pickOrFetchDictionary(List<DictionaryVO> items, String url, int type) {
        if (items == null || items.size() == 0) {
            loadDictionaryList(url, type, 1);
        } else {
            showTypePicker(items, type);
        }
    }

    private void pickOrFetchVoltage(List<DictionaryVO> items, String url) {
        if (items == null || items.size() == 0) {
            loadVoltageLevels(url, 1);
        } else {
            showVoltagePicker(items);
        }
    }
    /**
     * Toggles the text inputs and the address link; the type and belongs labels stay clickable and
     * are gated in onViewClicked instead.
     */
    private void setFieldsEnabled(boolean enabled) {
        edName.setEnabled(enabled);
        edDutyCode.setEnabled(enabled);
        edIncomingLineNum.setEnabled(enabled);
        edDistributionCircuitNu.setEnabled(enabled);
        edSwitchCabinetNum.setEnabled(enabled);
        int vis = enabled?View.VISIBLE:View.GONE;
        ivSepHor.setVisibility(vis);
        tvSelectAddress.setVisibility(vis);
    }
    /**
     * Exact match on the display name, the same string both saves test to decide whether the extra
     * fields are required.
     */
    private void toggleCircuitPanel(String name) {
        if (name.equals("配电室")) {
            llItem.setVisibility(View.VISIBLE);
        } else {
            llItem.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the name inline, copies the form into importantPart and sends it with submitData.
     * Unlike saveNew it bypasses the validator, so position, type and belongs are not rechecked
     * here. The 配电室 fields are copied only when the type label matches; for other types the record
     * keeps the values it was loaded with.
     */
    private void saveEdit() {
        if (edName.getText().toString().trim().isEmpty()) {
            edName.setError("场所名称不能为空");
            return;
        }
        importantPart.setName(edName.getText().toString().trim());
        if (project != null) {
            importantPart.setOrgId(project.getOrgId());
        }
        String name = tvImportantPartType.getText().toString().trim();
        if (name.equals("配电室")) {
            // A 配电室 can only save once voltageLevel holds a value: fillForm sets the loaded one
            // and onVoltagePicked a picked one.
            String voltageLevel = this.voltageLevel;
            if (TextUtils.isEmpty(voltageLevel)) {
                showToast("请输入电压等级");
                return;
            }
            String incomingLineNum = edIncomingLineNum.getText().toString().trim();
            if (TextUtils.isEmpty(incomingLineNum)) {
                showToast("请输入进线数量");
                return;
            }
            String distributionCircuitNum = edDistributionCircuitNu.getText().toString().trim();
            if (TextUtils.isEmpty(distributionCircuitNum)) {
                showToast("请输入配出回路数量");
                return;
            }
            importantPart.setVoltageLevel(voltageLevel);
            importantPart.setIncomingLineNum(incomingLineNum);
            importantPart.setDistributionCircuitNum(distributionCircuitNum);
            // Switch cabinet count is optional and is sent even when blank.
            importantPart.setSwitchCabinetNum(edSwitchCabinetNum.getText().toString().trim());
        }

        // Same endpoint as saveNew; the two saves differ in calling submitData here and postData
        // there.
        String url = "http://server.example/scaw/important_parts";
        ApiRequests.submitData(getContext(), url,
                importantPart.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the dialog opened in onStart, after either success or error.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onSuccess(ResData data) {
                        // A 201 body code refreshes listeners and returns the screen to read-only
                        // detail mode; any other code shows the server message and leaves editing
                        // on.
                        if (data != null && data.getCode() == HttpURLConnection.HTTP_CREATED) {
                            showToast(data.getMessage());
                            EventBus.getDefault().post(new Record("event_refrsh_imp_part"));
                            setFieldsEnabled(false);
                            editMenuItem.setTitle("编辑");
                            setToolbarTitle("场所详情");
                        } else if (data != null) {
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs only after the validator passes, so name, type, position and belongs are non-empty. For
     * a 配电室 it also needs a voltage, an incoming line count and a circuit count: with a voltage
     * picked, incoming "2" and circuits blank, it toasts "请输入配出回路数量" and sends nothing.
     */
    private void saveNew() {
        importantPart.setName(edName.getText().toString().trim());
        if (project != null) {
            importantPart.setOrgId(project.getOrgId());
        }
        String name = tvImportantPartType.getText().toString().trim();
        if (name.equals("配电室")) {
            String voltageLevel = this.voltageLevel;
            if (TextUtils.isEmpty(voltageLevel)) {
                showToast("请输入电压等级");
                return;
            }
            String incomingLineNum = edIncomingLineNum.getText().toString().trim();
            if (TextUtils.isEmpty(incomingLineNum)) {
                showToast("请输入进线数量");
                return;
            }
            String distributionCircuitNum = edDistributionCircuitNu.getText().toString().trim();
            if (TextUtils.isEmpty(distributionCircuitNum)) {
                showToast("请输入配出回路数量");
                return;
            }
            importantPart.setVoltageLevel(voltageLevel);
            importantPart.setIncomingLineNum(incomingLineNum);
            importantPart.setDistributionCircuitNum(distributionCircuitNum);
            importantPart.setSwitchCabinetNum(edSwitchCabinetNum.getText().toString().trim());
        }

        String url = "http://server.example/scaw/important_parts";
        ApiRequests.postData(getContext(), url,
                importantPart.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onSuccess(ResData data) {
                        // On 201 both the place and the device list events are posted and the
                        // screen closes; other codes keep the form open for another try.
                        if (data != null && data.getCode() == HttpURLConnection.HTTP_CREATED) {
                            showToast(data.getMessage());
                            EventBus.getDefault().post(new Record("event_refrsh_imp_part"));
                            EventBus.getDefault().post(new Record("event_refrsh_device"));
                            finish();
                        } else if (data != null) {
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Must run before btnOk can be pressed; the validator reads the @NotEmpty fields of this
        // activity.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both extras are optional; without "key_project" project stays null and neither save sets
        // an orgId.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            placeId = intent.getStringExtra("key_id");
        }

        // isNotBlank makes an empty or whitespace-only id open create mode.
        if (StringUtils.isNotBlank(placeId)) {
            setFieldsEnabled(false);
            btnOk.setVisibility(View.GONE);
            loadPlace(placeId);
            setToolbarTitle("场所详情");
        } else {
            setFieldsEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
            setToolbarTitle("新建场所");
        }
        // Four fixed types with their ids; onTypePicked sends the id as a string, while
        // toggleCircuitPanel and the saves react to the name.
        DictionaryVO zhiban = new DictionaryVO();
        zhiban.setId(6L);
        zhiban.setName("值班监控室");

        DictionaryVO peidian = new DictionaryVO();
        peidian.setId(12L);
        peidian.setName("配电室");

        DictionaryVO peidianxiang = new DictionaryVO();
        peidianxiang.setId(65L);
        peidianxiang.setName("配电箱");

        DictionaryVO qita = new DictionaryVO();
        qita.setId(7L);
        qita.setName("其他");

        importantPartTypes.add(zhiban);
        importantPartTypes.add(peidian);
        importantPartTypes.add(peidianxiang);
        importantPartTypes.add(qita);
    }

    /**
     * Only type 1, the value pickOrFetchVoltage passes, has any effect on a reply.
     */
    private void loadVoltageLevels(String url, int type) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // Per request: if onSuccess runs more than once for this call, only the first reply
            // opens the picker, while later ones just replace voltageLevelList.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                // A reply counts only when its body code equals HTTP_CREATED (201), even for this
                // read. Any other code or an empty list leaves the form unchanged and shows
                // nothing; an error shows its message.
                if (data.getCode() == HttpURLConnection.HTTP_CREATED) {
                    List<DictionaryVO> beanArray = parseJsonArray(data.getData(), DictionaryVO.class);
                    if (beanArray != null && beanArray.size() > 0) {
                        switch (type) {
                            case 1:
                                if (!pickerShown) {
                                    pickerShown = true;
                                    showVoltagePicker(beanArray);
                                }
                                voltageLevelList = beanArray;
                                break;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * For belongs the query carries the project's orgId; other pick types send no params. Only
     * mode 1 has any effect, and only belongs results are stored.
     */
    private void loadDictionaryList(String url, int pickType, int mode) {
        String params = null;
        if (pickType == TYPE_BELONGS) {
            IdParams idParams = new IdParams();
            // Requires project to be set, since the belongs list is per organisation.
            idParams.setOrgId(project.getOrgId() + "");
            params = idParams.toString();
        }
        ApiRequests.getCached(getContext(), url, params, new ApiCallback<ResData>() {
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                // Same success rule as in loadVoltageLevels: only a 201 body code with a non-empty
                // list counts.
                if (data.getCode() == HttpURLConnection.HTTP_CREATED) {
                    List<DictionaryVO> beanArray = parseJsonArray(data.getData(), DictionaryVO.class);
                    if (beanArray != null && beanArray.size() > 0) {
                        switch (mode) {
                            case 1:
                                if (!pickerShown) {
                                    pickerShown = true;
                                    showTypePicker(beanArray, pickType);
                                }
                                if (pickType == TYPE_BELONGS) {
                                    belongsList = beanArray;
                                }
                                break;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    private void showTypePicker(final List<DictionaryVO> beanArray, final int type) {
        if (beanArray == null || beanArray.size() == 0) {
            showToast("无数据");
        } else {
            // The listener gets the picked row in options1; setSelectOptions below reopens the
            // picker on the row chosen last for this kind.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> onTypePicked(type, beanArray, options1, option2, options3, v))
                    .build();
            if (type == TYPE_PART_TYPE) {
                pvOptions.setTitleText("部件类型");
                pvOptions.setSelectOptions(importantPartTypeIndex);
            } else if (type == TYPE_BELONGS) {
                pvOptions.setTitleText("归属关系");
                pvOptions.setSelectOptions(belongsIndex);
            }
            pvOptions.setPicker(beanArray);
            pvOptions.show();
        }
    }

    private void loadPlace(String id) {
        // The id goes into the URL path as text.
        String url = MessageFormat.format("http://server.example/scaw/important_parts/{0}", id);
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A failed load closes the screen, since there is nothing to show or edit.
                finish();
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == HttpURLConnection.HTTP_CREATED) {
                    ImpPartVO vo = parseJsonObject(data.getData(), ImpPartVO.class);
                    // NO_CACHE below means the details always come from the server, and the deep
                    // copy becomes the record that later edits change.
                    importantPart = SerializationUtil.deepCopy(vo);
                    fillForm();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Copies the loaded record into the views and sets voltageLevel, so saveEdit on a 配电室 passes
     * its voltage check without reopening the picker. A null type name hides the panel.
     */
    private void fillForm() {
        edName.setText(importantPart.getName());
        tvImportantPartType.setText(importantPart.getImportantPartTypeName());
        if (importantPart.getImportantPartTypeName() != null && importantPart.getImportantPartTypeName().equals("配电室")) {
            llItem.setVisibility(View.VISIBLE);
        } else {
            llItem.setVisibility(View.GONE);
        }
        tvPosition.setText(importantPart.getPosition());
        tvBelongs.setText(importantPart.getBelongsName());

        edDutyCode.setText(importantPart.getVoltageLevelName());
        voltageLevel = importantPart.getVoltageLevel();
        edIncomingLineNum.setText(importantPart.getIncomingLineNum());
        edDistributionCircuitNu.setText(importantPart.getDistributionCircuitNum());
        edSwitchCabinetNum.setText(importantPart.getSwitchCabinetNum());
    }

    /**
     * options1 indexes beanArray; type 0 stores the id as a string and updates the panel, and type
     * 1 stores the id as it is. Picking row 1 of the fixed list sets the type to "12", the label
     * to "配电室" and shows llItem.
     */
    private void onTypePicked(int type, List beanArray, int options1, int option2, int options3, View v) {
        if (type == 0) {//重点部位字典
            importantPart.setImportantPartType(((DictionaryVO) beanArray.get(options1)).getId() + "");
            tvImportantPartType.setText(((DictionaryVO) beanArray.get(options1)).getName());
            importantPartTypeIndex = options1;
            toggleCircuitPanel(((DictionaryVO) beanArray.get(options1)).getName());
        } else if (type == 1) {
            importantPart.setBelongsId(((DictionaryVO) beanArray.get(options1)).getId());
            tvBelongs.setText(((DictionaryVO) beanArray.get(options1)).getName());
            belongsIndex = options1;
        }
    }

    /**
     * No row is preselected, unlike showTypePicker.
     */
    private void showVoltagePicker(final List<DictionaryVO> beanArray) {
        if (beanArray == null || beanArray.size() == 0) {
            showToast("无数据");
        } else {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> onVoltagePicked(beanArray, options1, option2, options3, v))
                    .build();
            pvOptions.setPicker(beanArray);
            pvOptions.show();
        }
    }
    /**
     * The label shows the name while voltageLevel keeps getValue(), which both saves send.
     */
    private void onVoltagePicked(List beanArray, int options1, int option2, int options3, View v) {
        edDutyCode.setText(((DictionaryVO) beanArray.get(options1)).getName());
        voltageLevel = ((DictionaryVO) beanArray.get(options1)).getValue();
    }
}
