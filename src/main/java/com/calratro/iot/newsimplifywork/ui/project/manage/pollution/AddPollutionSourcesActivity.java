/*
 * Screen that creates a pollution source or, when opened with a record id, shows one read-only and
 * then lets it be edited. initData reads the org id, nav type and record id from the Intent; with
 * an id it locks the fields, hides btnOk and fetches the record, otherwise the blank form is
 * editable. Type and factor are picked in multi-select dialogs built from dictionary requests; the
 * picks put display names on screen and comma-joined values into the shared pollutionSource
 * object. Creating goes through Saripaar validation from btnOk, while updating runs from the menu
 * item with hand checks, and both post pollutionSource.toString() to the same endpoint.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.PollutionSourceVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.util.PollutantNameMapper;
import app.util.StringUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.common.SerializationUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.MessageFormat;
import java.util.List;

/**
 * The activity is its own Saripaar listener: validator.validate() calls back into
 * onValidationFailed or onValidationSucceeded.
 */
public class AddPollutionSourcesActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * 污染类型
     */
    private static final int TYPE_POLLUTION_TYPE = 0;
    /**
     * 污染因子
     */
    private static final int TYPE_POLLUTION_FACTOR = 1;

    private Validator validator;

    @NotEmpty(message = "污染名称不能为空")
    @BindView(R.id.etName)
    public EditText etName;

    @NotEmpty(message = "编号不能为空")
    @BindView(R.id.etPollutionCode)
    public EditText etPollutionCode;

    @NotEmpty(message = "位置不能为空")
    @BindView(R.id.etAdress)
    public EditText etAdress;

    /**
     * A TextView, so a failure here is shown as a toast in onValidationFailed rather than as an
     * inline error.
     */
    @NotEmpty(message = "污染类型不能为空")
    @BindView(R.id.tvPollutionType)
    public TextView tvPollutionType;

    @BindView(R.id.tvPollutionDivisor)
    public TextView tvPollutionDivisor;

    @BindView(R.id.btnOk)
    public Button btnOk;

    /**
     * Working record for both create and edit. Dictionary picks write type and factor into it at
     * once, while the text fields are copied in only just before a post. loadPollutionSource
     * replaces it with the fetched record.
     */
    private PollutionSourceVO pollutionSource = new PollutionSourceVO();
    /**
     * 当前企业ID
     */
    private String orgId;
    private String navType;
    /**
     * A non-blank id means edit mode: it sets the field state in initData and decides in
     * onPrepareOptionsMenu whether the menu is shown.
     */
    private String pollutionSourceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pollution_souce_add;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }


    /**
     * Every call to finish reports RESULT_OK, including the one after a failed load.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Kept so the update callback can reset this item's title after a successful save.
        menuItem = item;
        if(item.getItemId() == R.id.action_edit){
            // The title is the mode switch: with "编辑" it unlocks the fields and relabels to "完成";
            // any other title means an edit is being finished, so it saves.
            if ("编辑".equals(item.getTitle().toString())) {
                setFieldsEditable(true);
                item.setTitle("完成");
            } else {
                //保存
                updatePollutionSource();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the menu, so the edit action exists only for an existing record.
        if (StringUtils.isNotBlank(pollutionSourceId)){
            return super.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){
            // Only orgId is restored, under the same key initData reads from the Intent.
            orgId = savedInstanceState.getString("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null){
            // A blank org id is not saved, so after a restore orgId is null.
            if (StringUtils.isNotBlank(orgId)){
                outState.putString("extra_data", orgId);
            }
        }
    }

    /**
     * 校验失败
     * @param errors 错误记录
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is reported on its own: EditTexts get it inline, and the one annotated
        // TextView gets a toast.
        for(ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * 校验成功回调
     */
    @Override
    public void onValidationSucceeded() {
        //保存数据
        createPollutionSource();
    }

    @OnClick({R.id.tvPollutionType, R.id.tvPollutionDivisor,R.id.btnOk})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tvPollutionType:
                // Each tap sends a fresh dictionary request, and each request opens its own
                // dialog.
                hideSoftKeyboard(getWindow().getCurrentFocus());
                loadDictionary("http://backend.example/service/dictionary_datas/contaminantType/data",TYPE_POLLUTION_TYPE);
                break;
            case R.id.tvPollutionDivisor:
                hideSoftKeyboard(getWindow().getCurrentFocus());
                loadDictionary("http://backend.example/service/dictionary_datas/contaminantFactor/data",TYPE_POLLUTION_FACTOR);
                break;
            case R.id.btnOk:
                //保存
                validator.validate();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")){
            orgId = intent.getStringExtra("extra_data");
        }
        if (intent.hasExtra("extra_navtype")){
            navType = intent.getStringExtra("extra_navtype");
        }
        if (intent.hasExtra("key_id")){
            pollutionSourceId = intent.getStringExtra("key_id");
        }
        // Edit mode starts read-only with btnOk hidden, because saving then goes through the menu
        // item.
        if (StringUtils.isNotBlank(pollutionSourceId)){
            setFieldsEditable(false);
            btnOk.setVisibility(View.GONE);
            loadPollutionSource(pollutionSourceId);
        } else {
            setFieldsEditable(true);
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
     * Copies the trimmed text fields into pollutionSource, which already holds any type or factor
     * picks, and posts it. Only a response code of 201 counts as success and closes the screen;
     * any other code shows the server message and keeps the form open.
     */
    private void createPollutionSource(){
        pollutionSource.setOrgId(orgId);
        pollutionSource.setName(etName.getText().toString().trim());
        pollutionSource.setNumber(etPollutionCode.getText().toString().trim());
        pollutionSource.setAddress(etAdress.getText().toString().trim());
        ApiRequests.postData(getContext(), "http://backend.example/service/pollution_source", pollutionSource.toString(), new ApiCallback<ResData>() {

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
                if (resData.getCode() == 201){
                    showToast(resData.getMessage());
                    finish();
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
    }

    private void loadPollutionSource(@NonNull String id){
        String url = MessageFormat.format("http://backend.example/service/pollution_source/{0}", id);
        // NO_CACHE makes each open show the record as the server holds it. On error a message is
        // shown and the screen closes.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
                finish();
            }

            @Override
            public void onSuccess(ResData resData) {
                // Fields are filled only on code 201; any other code leaves the form blank and
                // locked.
                if (resData.getCode() == 201){
                    PollutionSourceVO vo = parseJsonObject(resData.getData(), PollutionSourceVO.class);
                    // The result becomes the working record, so a later update post carries every
                    // field loaded here, not just the ones on screen.
                    pollutionSource = SerializationUtil.deepCopy(vo);
                    fillFields();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Type and factor are held as codes and shown through PollutantNameMapper; a blank code leaves
     * that label as it was.
     */
    private void fillFields(){
        etName.setText(pollutionSource.getName());
        etPollutionCode.setText(pollutionSource.getNumber());
        etAdress.setText(pollutionSource.getAddress());
        String value;
        if (StringUtil.isNotBlank(pollutionSource.getPollutionType())) {
            value = PollutantNameMapper.pollutionTypesToNames(pollutionSource.getPollutionType());
            tvPollutionType.setText(value);
        }
        if (StringUtil.isNotBlank(pollutionSource.getPollutionFactor())) {
            value = PollutantNameMapper.gasTypesToNames(pollutionSource.getPollutionFactor());
            tvPollutionDivisor.setText(value);
        }
    }

    /**
     * Disabling the two TextViews also blocks their dictionary clicks, since a disabled view does
     * not deliver click events.
     */
    private void setFieldsEditable(boolean editable){
        etName.setEnabled(editable);
        etPollutionCode.setEnabled(editable);
        etAdress.setEnabled(editable);
        tvPollutionType.setEnabled(editable);
        tvPollutionDivisor.setEnabled(editable);
    }

    private void loadDictionary(String url, final int type){
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // With this cache mode onSuccess may arrive twice, once from cache and once from the
            // server; this flag, scoped to this one request, limits it to one dialog.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201){
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    // An empty or unparsed list opens no dialog and gives no message.
                    if (list != null && list.size() > 0 && !pickerShown){
                        pickerShown = true;
                        showDictionaryDialogOf(list, type);
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    private void showDictionaryDialogOf(final List<DictionaryVO> list, final int type){
        // Dialog positions match list indexes, which onDictionarySelected uses to map checked rows
        // back to entries.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++){
            items[i] = list.get(i).getName();
        }
        // multi-choice dialog, nothing checked at first
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getContext())
            .setCheckedItems(new int[]{})
            .addItems(items, (dialog1, which) -> { });
        builder.addAction("取消", (dialogInterface, i) -> dialogInterface.dismiss());
        // Only the confirm action writes the picks; cancel leaves the label and the record
        // unchanged.
        builder.addAction("确定", (dialogInterface, i) -> onDictionarySelected(builder,list,type, dialogInterface, i));
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Builds two parallel comma lists from the checked rows, names for the label and values for
     * the record. For example, checking rows 0 and 2 of names A, B, C with values a, b, c shows
     * "A,C" and stores "a,c". With nothing checked both are empty, which clears the field.
     */
    private void onDictionarySelected(QMUIDialog.MultiCheckableDialogBuilder builder, final List<DictionaryVO> list,int type, QMUIDialog dialog, int i){
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (int j = 0; j < builder.getCheckedItemIndexes().length; j++){
            DictionaryVO dictionaryVO = list.get((builder.getCheckedItemIndexes())[j]);
            if (dictionaryVO != null){
                // The separator goes in only after the first entry, so there is no leading comma.
                if (sb1.length() != 0){
                    sb1.append(",");
                }
                sb1.append(dictionaryVO.getName());
                if (sb2.length() != 0){
                    sb2.append(",");
                }
                sb2.append(dictionaryVO.getValue());
            }
        }
        // A pick replaces the earlier one instead of merging with it, since the dialog always
        // opens with nothing checked.
        if (type == TYPE_POLLUTION_TYPE){
            tvPollutionType.setText(sb1.toString());
            pollutionSource.setPollutionType(sb2.toString());
        } else if (type == TYPE_POLLUTION_FACTOR){
            tvPollutionDivisor.setText(sb1);
            pollutionSource.setPollutionFactor(sb2.toString());
        }
        dialog.dismiss();
    }

    /**
     * Set in onOptionsItemSelected, the only path into updatePollutionSource, so it is set by the
     * time an update succeeds.
     */
    private MenuItem menuItem;

    /**
     * Posts the object loaded by loadPollutionSource to the same endpoint as create. Its other
     * loaded fields go back unchanged. Only the required text fields are checked on this path.
     */
    private void updatePollutionSource(){
        // Stops at the first empty field, so at most one error shows at a time.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("污染名称不能为空");
            return;
        }
        if (etPollutionCode.getText().toString().trim().isEmpty()) {
            etPollutionCode.setError("编号不能为空");
            return;
        }
        if (etAdress.getText().toString().trim().isEmpty()) {
            etAdress.setError("位置不能为空");
            return;
        }
        pollutionSource.setOrgId(orgId);
        pollutionSource.setName(etName.getText().toString().trim());
        pollutionSource.setNumber(etPollutionCode.getText().toString().trim());
        pollutionSource.setAddress(etAdress.getText().toString().trim());
        ApiRequests.postData(getContext(), "http://backend.example/service/pollution_source", pollutionSource.toString(), new ApiCallback<ResData>() {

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
                // On 201 the form locks again and the title goes back to "编辑", the reverse of the
                // switch in onOptionsItemSelected; unlike create, the screen stays open.
                if (resData.getCode() == 201){
                    showToast(resData.getMessage());
                    setFieldsEditable(false);
                    //编辑完成
                    menuItem.setTitle("编辑");
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
    }

}
