/*
 * Sends the text the user typed as feedback. Blank text is refused with an error on the field.
 * Otherwise SuggestFeedbackParams are built with a fixed app code and, when the cached user has
 * one, that user's org id. Their string form goes to ApiRequests.postData, and a progress dialog
 * is shown while it runs. The server's message is toasted on every non-null answer, but the screen
 * closes only on code 201.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.params.SuggestFeedbackParams;
import com.zhouyou.http.exception.ApiException;

import app.di.BeanHolder;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;

/**
 * The feedback screen (OpinionActivity, opened from the user centre
 * drawer): the text typed is sent as SuggestFeedbackParams (advise, appCode, depId = the cached
 * user's org) to the backend, and the screen closes on success.
 */
public class OpinionActivity extends BaseActivity {

    /**
     * No call site in the sources names the feedback resource; this path is an assumption.
     */
    private static final String FEEDBACK_URL = "http://server.example/app/suggest_feedbacks";

    private EditText etContent;
    private Button btnOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        etContent = findViewById(R.id.etContent);
        btnOk = findViewById(R.id.btnOk);
        // The button is the only way to submit; the listener is set here because the views are
        // looked up here and not bound elsewhere.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("意见反馈");
    }

    private void submit() {
        // The keyboard is hidden before validation, so an error shown on the field is not covered
        // by it.
        hideSoftKeyboard(getWindow().getCurrentFocus());
        // Trimming makes text made only of whitespace count as blank, and the trimmed text is what
        // gets sent.
        String advise = etContent.getText().toString().trim();
        if (StringUtils.isBlank(advise)) {
            etContent.setError("请输入反馈内容");
            return;
        }
        SuggestFeedbackParams params = new SuggestFeedbackParams();
        params.setAdvise(advise);
        params.setAppCode("simplifyConstructionApp");
        // depId stays unset when no user is cached or the user has no org id; the request is still
        // sent without it.
        UserVO user = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (user != null && user.getOrgId() != null) {
            params.setDepId(String.valueOf(user.getOrgId()));
        }
        // The params object's string form is the request body.
        ApiRequests.postData(getContext(), FEEDBACK_URL, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onFinish() {
                // The dialog is shown in onFinish and dismissed in onStart, the same pairing
                // LoginActivity uses for its progress bar.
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
                // A null answer is ignored without any message.
                if (resData == null) {
                    return;
                }
                showToast(resData.getMessage());
                // Any code other than 201 keeps the screen and the typed text, so the user can
                // read the toast and submit again.
                if (resData.getCode() == 201) {
                    finish();
                }
            }
        });
    }
}
