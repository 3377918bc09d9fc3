/*
 * Shows and edits the power, electricity and time thresholds of one pollution source. initData
 * reads the source from the launching intent's "extra_data" extra, loadPollutionSource fetches its
 * current record by id, and fillFields writes the non-null values into the seven EditText fields.
 * Tapping OK runs the Saripaar validator over the three @NotEmpty fields. On success, submitData
 * copies every non-blank field back into the same pollutionSource object as an Integer and posts
 * its toString() text, closing the screen when the server answers code 201. pollutionSource is
 * shared state: it is replaced after loading, saved and restored with instance state, and changed
 * in place before each submit.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.PollutionSourceVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * 描述：配置信息
 */
public class ConfigureInfoActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.tvConRatedPower)
    public EditText tvConRatedPower;
    @BindView(R.id.tvStopMaxPower)
    public EditText tvStopMaxPower;
    @BindView(R.id.tvStopMaxElectric)
    public EditText tvStopMaxElectric;
    @BindView(R.id.etStopRatedMaxTime)
    @NotEmpty(message = "停产功率门限时间不能为空")
    public EditText etStopRatedMaxTime;
    @BindView(R.id.etStopElectricMaxTime)
    @NotEmpty(message = "停产电量门限时间不能为空")
    public EditText etStopElectricMaxTime;
    @BindView(R.id.tvLimitElectricCoefficient)
    public EditText tvLimitElectricCoefficient;
    @BindView(R.id.etLimitMaxTime)
    @NotEmpty(message = "限产门限时间不能为空")
    public EditText etLimitMaxTime;

    /**
     * Created in initCommon with this activity as target, so Saripaar scans the annotated fields
     * above. okClick relies on it already being set.
     */
    private Validator validator;
    /**
     * Null until initData reads the intent extra, then replaced by the record parsed from the
     * server response.
     */
    private PollutionSourceVO pollutionSource;
    private long sourceId;

    @Override
    public void initCommon() {
        super.initCommon();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without the extra there is nothing to edit, so the screen closes at once. An extra that
        // deserializes to null leaves the screen open with empty fields and no load.
        if (getIntent() != null && getIntent().hasExtra("extra_data")) {
            pollutionSource = (PollutionSourceVO) getIntent().getSerializableExtra("extra_data");
            if (pollutionSource != null) {
                sourceId = pollutionSource.getId();
                loadPollutionSource("" + sourceId);
            }
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_configure_info;
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, including the early close in initData and
        // the close after a successful submit.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick(R.id.btnOk)
    public void okClick() {
        // Results arrive through onValidationFailed or onValidationSucceeded rather than as a
        // return value.
        validator.validate();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the saved object is brought back here; sourceId is not restored.
        if (savedInstanceState.containsKey("extra_data")) {
            pollutionSource = (PollutionSourceVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pollutionSource != null) {
            outState.putSerializable("extra_data", pollutionSource);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown beside its EditText through setError. Errors on any other kind of
        // view fall back to a toast.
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
        submitData();
    }

    /**
     * A null value from the server leaves that field's current text untouched rather than clearing
     * it.
     */
    private void fillFields(PollutionSourceVO pollutionSource) {
        if (pollutionSource == null) {
            return;
        }
        if(pollutionSource.getConRatedPower() != null) {
            tvConRatedPower.setText(String.valueOf(pollutionSource.getConRatedPower()));
        }
        if(pollutionSource.getStopMaxPower() != null) {
            tvStopMaxPower.setText(String.valueOf(pollutionSource.getStopMaxPower()));
        }
        if(pollutionSource.getStopMaxElectric() != null) {
            tvStopMaxElectric.setText(String.valueOf(pollutionSource.getStopMaxElectric()));
        }
        if(pollutionSource.getStopRatedMaxTime() != null) {
            etStopRatedMaxTime.setText(String.valueOf(pollutionSource.getStopRatedMaxTime()));
        }
        if(pollutionSource.getStopElectricMaxTime() != null) {
            etStopElectricMaxTime.setText(String.valueOf(pollutionSource.getStopElectricMaxTime()));
        }
        if(pollutionSource.getLimitElectricCoefficient() != null) {
            tvLimitElectricCoefficient.setText(String.valueOf(pollutionSource.getLimitElectricCoefficient()));
        }
        if(pollutionSource.getLimitMaxTime() != null) {
            etLimitMaxTime.setText(String.valueOf(pollutionSource.getLimitMaxTime()));
        }
        // Puts the cursor at the end of each editable time field, so typing appends to the loaded
        // value.
        etStopRatedMaxTime.setSelection(etStopRatedMaxTime.getText().length());
        etStopElectricMaxTime.setSelection(etStopElectricMaxTime.getText().length());
        etLimitMaxTime.setSelection(etLimitMaxTime.getText().length());
    }

    /**
     * Each non-blank field is parsed with Integer.valueOf, so "12" becomes 12, while text such as
     * "1.5" throws NumberFormatException. None of the fields are checked for numeric content
     * before parsing.
     */
    private void submitData() {
        if(StringUtil.isNotBlank(tvConRatedPower.getText().toString().trim())) {
            pollutionSource.setConRatedPower(Integer.valueOf(tvConRatedPower.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(tvStopMaxPower.getText().toString().trim())) {
            pollutionSource.setStopMaxPower(Integer.valueOf(tvStopMaxPower.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(tvStopMaxElectric.getText().toString().trim())) {
            pollutionSource.setStopMaxElectric(Integer.valueOf(tvStopMaxElectric.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(etStopRatedMaxTime.getText().toString().trim())) {
            pollutionSource.setStopRatedMaxTime(Integer.valueOf(etStopRatedMaxTime.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(etStopElectricMaxTime.getText().toString().trim())) {
            pollutionSource.setStopElectricMaxTime(Integer.valueOf(etStopElectricMaxTime.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(etStopElectricMaxTime.getText().toString().trim())) {
            pollutionSource.setLimitMaxTime(Integer.valueOf(etStopElectricMaxTime.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(tvLimitElectricCoefficient.getText().toString().trim())) {
            pollutionSource.setLimitElectricCoefficient(Integer.valueOf(tvLimitElectricCoefficient.getText().toString().trim()));
        }
        if(StringUtil.isNotBlank(etLimitMaxTime.getText().toString().trim())) {
            pollutionSource.setLimitMaxTime(Integer.valueOf(etLimitMaxTime.getText().toString().trim()));
        }
        String url = "http://server.example/scaw/pollution_source";
        // The request body is the text from PollutionSourceVO.toString(), passed to
        // ApiRequests.submitData as its JSON argument.
        String json = pollutionSource.toString();
        ApiRequests.submitData(getContext(), url, json, new ApiCallback<ResData>() {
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
            public void onSuccess(ResData res) {
                // Only code 201 counts as success: it closes the screen and returns RESULT_OK
                // through finish. Any other code shows the server's message and keeps the form
                // open for another try.
                if (res.getCode() == 201) {
                    showToast(res.getMessage());
                    finish();
                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }

    private void loadPollutionSource(String id) {
        // The id is already a string, so MessageFormat inserts it as is. For example, 12345 stays
        // "12345" instead of being formatted with digit grouping as a number would be.
        String url = MessageFormat.format("http://server.example/scaw/pollution_source/{0}", id);
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData res) {
                // This uses the same 201 success code as submitData.
                if (res.getCode() == 201) {
                    PollutionSourceVO vo = parseJsonObject(res.getData(), PollutionSourceVO.class);
                    // The stored object is replaced by the server's record, so submitData edits
                    // and sends the loaded values rather than those from the intent.
                    pollutionSource = SerializationUtil.deepCopy(vo);
                    fillFields(pollutionSource);
                } else {
                    showToast(res.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }
}
