/*
 * Screen for creating, viewing and editing one inspection item of a device. initData reads an item
 * id and a device id from the intent. With an id, it loads the item read-only and offers the edit
 * menu; without one, it opens an empty editable form. Picker choices and validated text are
 * written into the shared inspection model, which createInspection or updateInspection send as the
 * request body. Three dictionary lists are fetched on first use and kept in fields, while the
 * quantify choices are built locally. A success posts a refresh event for other screens.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.inspection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.InspectionVo;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增、修改 某设备的巡检项
 */
public class AddInspectionActivity extends BaseActivity {

    /**
     * Dictionary kinds. The same number selects the picker title, the remembered index and the
     * model field set in onOptionSelected, so each constant must stay distinct.
     */
    private static final int DICT_QUANTIFY = 0;//是否量化
    private static final int DICT_PATROL_STANDARD_TYPE = 1;//巡检类型
    private static final int DICT_ABNORMAL_EXPRS = 2;//判断表达式
    private static final int DICT_UNIT = 3;//计量单位

    @BindView(R.id.btnOk)
    public Button btnOk;

    @BindView(R.id.edName)
    public EditText edName;

    @BindView(R.id.edValue)
    public EditText edValue;

    @BindView(R.id.tvImportantPartType)
    public TextView tvImportantPartType;

    @BindView(R.id.llQuantify0)
    public LinearLayout llQuantify0;

    @BindView(R.id.edAbnormal)
    public EditText edAbnormal;

    @BindView(R.id.edNormal)
    public EditText edNormal;

    @BindView(R.id.llQuantify1)
    public LinearLayout llQuantify1;

    @BindView(R.id.tvInpectionType)
    public TextView tvInpectionType;

    @BindView(R.id.tvExprsType)
    public TextView tvExprsType;

    @BindView(R.id.tvpatrolUnitType)
    public TextView tvpatrolUnitType;

    private String inspectionId;
    private String deviceId;

    /**
     * Shared form model. Picker selections and validated text are written into it step by step,
     * and it is replaced wholesale when loadInspection succeeds.
     */
    private InspectionVo inspection = new InspectionVo();
    private MenuItem editMenuItem;
    /**
     * Last picked position for each picker, passed to setSelectOptions so a reopened picker starts
     * on the previous choice.
     */
    private int quantifyIndex = 0;
    private int patrolStandardTypeIndex = 0;
    private int abnormalExprsIndex = 0;
    private int unitIndex = 0;
    /**
     * Filled in initData with two fixed entries, so the quantify picker never needs a request.
     */
    private List<DictionaryVO> quantifyOptions = new ArrayList<>();

    /**
     * These lists start empty and are replaced by loadDictionaryOptions; showOrLoadOptions fetches
     * whenever a list is still empty.
     */
    private List<DictionaryVO> patrolStandardTypeOptions = new ArrayList<>();
    private List<DictionaryVO> abnormalExprsOptions = new ArrayList<>();
    private List<DictionaryVO> unitOptions = new ArrayList<>();


    @OnClick({R.id.tvImportantPartType, R.id.tvInpectionType, R.id.tvExprsType, R.id.tvpatrolUnitType, R.id.btnOk})
    public void onViewClicked(View view) {
        // Closes the soft keyboard before any picker opens or the form is submitted.
        hideSoftKeyboard(getWindow().getCurrentFocus());
        String dictCode = "";
        int position = 0;
        List<DictionaryVO> options = null;
        switch (view.getId()) {
            // The quantify list is local, so this case returns early; only the three dictionary
            // cases fall through to showOrLoadOptions.
            case R.id.tvImportantPartType:
                showOptionPicker(quantifyOptions, DICT_QUANTIFY);
                return;
            case R.id.tvInpectionType:
                position = DICT_PATROL_STANDARD_TYPE;
                options = patrolStandardTypeOptions;
                dictCode = "http://api.example/service/dictionary_datas/patrolStandardType/data";
                break;
            case R.id.tvExprsType:
                position = DICT_ABNORMAL_EXPRS;
                options = abnormalExprsOptions;
                dictCode = "http://api.example/service/dictionary_datas/exprsCode/data";
                break;
            case R.id.tvpatrolUnitType:
                position = DICT_UNIT;
                options = unitOptions;
                dictCode = "http://api.example/service/dictionary_datas/patrolUnitType/data";
                break;
            case R.id.btnOk:
                createInspection();
                return;
            default:
                return;
        }
        showOrLoadOptions(options, dictCode, position);

    }

    /**
     * 已有字典数据时直接显示选择器，否则先请求字典数据
     */
    private void showOrLoadOptions(List<DictionaryVO> options, String url, int position) {
        // A null or empty list counts as not loaded, so a dictionary that came back empty is
        // requested again on the next tap.
        if (options != null && options.size() != 0) {
            showOptionPicker(options, position);
        } else {
            // Passes showPicker as 1, the only value for which loadDictionaryOptions opens the
            // picker and stores the list.
            loadDictionaryOptions(url, position, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_inspection;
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        //如果不是加载的历史数据，则不显示编辑按钮
        if (StringUtils.isNotBlank(inspectionId)) {
            return super.onPrepareOptionsMenu(menu);
        }
        // Returning false keeps the menu hidden, so a new item has no edit action.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Kept so the success callback in updateInspection can reset this item's title.
        editMenuItem = item;
        // The item title acts as the mode flag. The first tap enables editing and retitles the
        // item; the next tap submits. The title returns to the edit text only after a successful
        // update.
        if (item.getItemId() == R.id.action_edit) {
            if ("编辑".equals(item.getTitle().toString())) {
                setFieldsEnabled(true);
                item.setTitle("完成");
                setToolbarTitle("巡检项编辑");
            } else {
                updateInspection();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        super.initData();
        // Quantify values are the strings "1" (quantified) and "0" (not quantified); the rest of
        // the class branches on these strings.
        DictionaryVO d1 = new DictionaryVO();
        d1.setValue("1");
        d1.setName("量化");
        DictionaryVO d2 = new DictionaryVO();
        d2.setValue("0");
        d2.setName("非量化");
        quantifyOptions.add(d1);
        quantifyOptions.add(d2);
        Intent intent = getIntent();
        if (intent.hasExtra("key_id")) {
            inspectionId = intent.getStringExtra("key_id");
        }
        if (intent.hasExtra("key_device")) {
            deviceId = intent.getStringExtra("key_device");
        }
        // A blank or missing id means a new item. Only then is the device id copied into the
        // model, since loading an existing item replaces the model with the server's copy.
        if (StringUtils.isNotBlank(inspectionId)) {
            setFieldsEnabled(false);
            btnOk.setVisibility(View.GONE);
            loadInspection();
            setToolbarTitle("巡检项详情");
        } else {
            setFieldsEnabled(true);
            btnOk.setVisibility(View.VISIBLE);
            setToolbarTitle("新建巡检项");
            inspection.setDeviceId(deviceId);
        }
    }

    /**
     * 新建新的检查项
     */
    private void createInspection() {
        // Checks run in a fixed order and stop at the first gap with a toast. Values that passed
        // earlier checks are already written into inspection, so a later failure leaves them there
        // for the next attempt.
        String inspectionName = edName.getText().toString().trim();
        if (TextUtils.isEmpty(inspectionName)) {
            showToast("请输入巡查项");
            return;
        }
        inspection.setName(inspectionName);
        if (inspection.getQuantify() == null) {
            showToast("请选择是否量化");
            return;
        }
        //量化
        if (inspection.getQuantify().equals("1")) {
            if (inspection.getPatrolStandardType() == null) {
                showToast("请选择巡检类型");
                return;
            }
            if (inspection.getAbnormalExprs() == null) {
                showToast("请选择异常判断");
                return;
            }
            // The text in edValue becomes abnormalCondition, the same model field the
            // non-quantified branch fills from edAbnormal.
            String abnormalCondition = edValue.getText().toString().trim();
            if (TextUtils.isEmpty(abnormalCondition)) {
                showToast("请输入异常值");
                return;
            }
            inspection.setAbnormalCondition(abnormalCondition);
            if (inspection.getUnit() == null) {
                showToast("请选择异常单位");
                return;
            }
        } else {
            String normalCondition = edNormal.getText().toString().trim();
            if (TextUtils.isEmpty(normalCondition)) {
                showToast("请输入正常描述");
                return;
            }
            inspection.setNormalCondition(normalCondition);
            String abnormalCondition = edAbnormal.getText().toString().trim();
            if (TextUtils.isEmpty(abnormalCondition)) {
                showToast("请输入异常描述");
                return;
            }
            inspection.setAbnormalCondition(abnormalCondition);
        }
        String url = "http://api.example/service/device_patrol_standards";
        // The body is the model's toString() text. Creation uses postData here, while
        // updateInspection uses submitData on the same path.
        ApiRequests.postData(getContext(), url, inspection.toString(), new ApiCallback<ResData>(){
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
                // Only code 201 counts as success: the refresh event is posted and the screen
                // closes. Any other non-null answer just shows the server message.
                if (resData != null && resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_inspection"));
                    finish();
                } else {
                    if (resData != null) {
                        showToast(resData.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 加载巡检项信息
     */
    private void loadInspection() {
        // MessageFormat inserts the item id as the last path segment.
        String url = MessageFormat.format("http://api.example/service/device_patrol_standards/{0}", inspectionId);
        // NO_CACHE forces a fresh read, so the detail view shows the server's current state.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    // The parsed object replaces the model, so later edits and updateInspection
                    // work on the server's copy.
                    inspection = parseData(resData.getData(), InspectionVo.class);
                    fillFieldsFromInspection();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 根据巡检项信息过来设置页面显示
     */
    private void fillFieldsFromInspection() {
        // Leaves the form unchanged when there is no model to show.
        if (inspection == null){
            return;
        }
        edName.setText(inspection.getName());
        // Only "0" shows the non-quantified group; any other value shows the quantified one.
        if (inspection.getQuantify().equals("0")) {//非量化
            tvImportantPartType.setText("非量化");
            llQuantify0.setVisibility(View.VISIBLE);
            llQuantify1.setVisibility(View.GONE);
            edNormal.setText(inspection.getNormalCondition());
            edAbnormal.setText(inspection.getAbnormalCondition());
        } else {//量化
            tvImportantPartType.setText("量化");
            llQuantify0.setVisibility(View.GONE);
            llQuantify1.setVisibility(View.VISIBLE);
            // The type and expression views show the names carried by the loaded item, while
            // picker selections store values, so these labels come from the server rather than
            // from the local option lists.
            tvInpectionType.setText(inspection.getPatrolStandardTypeName());
            tvExprsType.setText(inspection.getAbnormalExprsName());
            edValue.setText(inspection.getAbnormalCondition());
            tvpatrolUnitType.setText(inspection.getUnit());
        }
    }

    /**
     * 选中之后的相关操作
     *
     * @param position    字典类型
     * @param options     选项列表
     * @param positionTag 选中的位置
     * @param two         多级分类的,不需要
     * @param three       多级分类的,不需要
     * @param v           显示的控件对象
     */
    private void onOptionSelected(int position, List options, int positionTag, int two, int three, View v) {
        // options is the same list the picker was built from, so positionTag indexes it directly.
        // Each branch stores a value in the model, shows the option's name and remembers the
        // position.
        if (position == DICT_QUANTIFY) {
            inspection.setQuantify(((DictionaryVO) options.get(positionTag)).getValue());
            tvImportantPartType.setText(((DictionaryVO) options.get(positionTag)).getName());
            quantifyIndex = positionTag;
            // Changing the quantify choice switches the visible field group right away.
            updateQuantifyVisibility();
        } else if (position == DICT_PATROL_STANDARD_TYPE) {
            inspection.setPatrolStandardType(((DictionaryVO) options.get(positionTag)).getValue());
            tvInpectionType.setText(((DictionaryVO) options.get(positionTag)).getName());
            patrolStandardTypeIndex = positionTag;
        } else if (position == DICT_ABNORMAL_EXPRS) {
            inspection.setAbnormalExprs(((DictionaryVO) options.get(positionTag)).getValue());
            tvExprsType.setText(((DictionaryVO) options.get(positionTag)).getName());
            abnormalExprsIndex = positionTag;
        } else if (position == DICT_UNIT) {
            // The unit branch stores the option's name rather than its value;
            // fillFieldsFromInspection also shows the unit field as is.
            inspection.setUnit(((DictionaryVO) options.get(positionTag)).getName());
            tvpatrolUnitType.setText(((DictionaryVO) options.get(positionTag)).getName());
            unitIndex = positionTag;
        }
    }

    /**
     * 请求字典数据
     */
    private void loadDictionaryOptions(String url, int position, int showPicker) {
        // CACHEANDREMOTEDISTINCT can deliver a cached answer and then a differing remote one. Each
        // answer that parses to a non-empty list overwrites the kept options for that kind.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            // Cached and remote data that differ answer twice; the picker opens for the first only.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    List<DictionaryVO> dictionaryVOList = parseJsonArray(resData.getData(),DictionaryVO.class);
                    // An empty or missing list is neither shown nor kept, so the next tap fetches
                    // again.
                    if (dictionaryVOList != null && dictionaryVOList.size() > 0 && showPicker == 1) {
                        if (!pickerShown) {
                            pickerShown = true;
                            showOptionPicker(dictionaryVOList, position);
                        }
                        switch (position) {
                            case DICT_PATROL_STANDARD_TYPE:
                                patrolStandardTypeOptions = dictionaryVOList;
                                break;
                            case DICT_ABNORMAL_EXPRS:
                                abnormalExprsOptions = dictionaryVOList;
                                break;
                            case DICT_UNIT:
                                unitOptions = dictionaryVOList;
                                break;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }


    /**
     * 设置可编辑状态
     *
     * @param editable true- 可编辑状态，false - 不可编辑状态
     */
    private void setFieldsEnabled(boolean editable) {
        // The picker text views are disabled along with the inputs, so in read-only mode taps on
        // them do not reach onViewClicked; btnOk is hidden separately in initData.
        edName.setEnabled(editable);
        edAbnormal.setEnabled(editable);
        edNormal.setEnabled(editable);
        edValue.setEnabled(editable);
        tvImportantPartType.setEnabled(editable);
        tvInpectionType.setEnabled(editable);
        tvExprsType.setEnabled(editable);
        tvpatrolUnitType.setEnabled(editable);
    }

    private void updateQuantifyVisibility() {
        // Called only after a quantify choice, so the value is set. "0" shows the description
        // fields; anything else shows the quantified ones.
        if (inspection.getQuantify().equals("0")) {
            llQuantify0.setVisibility(View.VISIBLE);
            llQuantify1.setVisibility(View.GONE);
        } else {
            llQuantify0.setVisibility(View.GONE);
            llQuantify1.setVisibility(View.VISIBLE);
        }
    }

    private void showOptionPicker(List<DictionaryVO> dictionaryVOS, int position) {
        // This guard covers every caller, including the quantify case that skips
        // showOrLoadOptions.
        if (dictionaryVOS == null || dictionaryVOS.size() == 0) {
            showToast("无数据");
            return;
        }
        // The listener captures this list and kind, so a selection is resolved against the exact
        // list shown, even if the kept options are replaced later.
        OnOptionsSelectListener listener = (optionsPosition, optionsPositionTwo, optionsPositionThree, v) -> onOptionSelected(position, dictionaryVOS, optionsPosition, optionsPositionTwo, optionsPositionThree, v);
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), listener).build();
        // Each kind restores its last picked index. For example, after the second unit is chosen,
        // unitIndex is 1 and the unit picker reopens on it.
        if (position == DICT_QUANTIFY) {
            pickerView.setTitleText("是否量化");
            pickerView.setSelectOptions(quantifyIndex);
        } else if (position == DICT_PATROL_STANDARD_TYPE) {
            pickerView.setTitleText("巡检类型");
            pickerView.setSelectOptions(patrolStandardTypeIndex);
        } else if (position == DICT_ABNORMAL_EXPRS) {
            pickerView.setTitleText("判断表达式");
            pickerView.setSelectOptions(abnormalExprsIndex);
        } else if (position == DICT_UNIT) {
            pickerView.setTitleText("计量单位");
            pickerView.setSelectOptions(unitIndex);
        }
        pickerView.setPicker(dictionaryVOS);
        pickerView.show();
    }

    /**
     * 更新巡检项信息
     */
    private void updateInspection() {
        // Runs the same checks in the same order as createInspection, with the same early returns
        // and the same partial writes into the model.
        String inspectionName = edName.getText().toString().trim();
        if (TextUtils.isEmpty(inspectionName)) {
            showToast("请输入巡查项");
            return;
        }
        inspection.setName(inspectionName);
        if (inspection.getQuantify() == null) {
            showToast("请选择是否量化");
            return;
        }
        //量化
        if (inspection.getQuantify().equals("1")) {
            if (inspection.getPatrolStandardType() == null) {
                showToast("请选择巡检类型");
                return;
            }
            if (inspection.getAbnormalExprs() == null) {
                showToast("请选择异常判断");
                return;
            }
            String abnormalCondition = edValue.getText().toString().trim();
            if (TextUtils.isEmpty(abnormalCondition)) {
                showToast("请输入异常值");
                return;
            }
            inspection.setAbnormalCondition(abnormalCondition);
            if (inspection.getUnit() == null) {
                showToast("请选择异常单位");
                return;
            }
        } else {
            String normalCondition = edNormal.getText().toString().trim();
            if (TextUtils.isEmpty(normalCondition)) {
                showToast("请输入正常描述");
                return;
            }
            inspection.setNormalCondition(normalCondition);
            String abnormalCondition = edAbnormal.getText().toString().trim();
            if (TextUtils.isEmpty(abnormalCondition)) {
                showToast("请输入异常描述");
                return;
            }
            inspection.setAbnormalCondition(abnormalCondition);
        }
        String url = "http://api.example/service/device_patrol_standards";
        // submitData sends the model to the same path that creation posts to.
        ApiRequests.submitData(getContext(), url, inspection.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast( e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                // On 201 the screen stays open and returns to read-only. The menu title goes back
                // to the edit text, so the next tap enters editing again.
                if (resData != null && resData.getCode() == 201) {
                    showToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh_inspection"));
                    setFieldsEnabled(false);
                    editMenuItem.setTitle("编辑");
                    setToolbarTitle("巡检项详情");
                } else {
                    if (resData != null) {
                        showToast(resData.getMessage());
                    }
                }
            }
        });
    }
}
