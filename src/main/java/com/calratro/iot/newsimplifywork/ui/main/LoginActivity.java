package com.calratro.iot.newsimplifywork.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.database.UserCacheType;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.exception.ApiException;

import app.common.SpUtils;
import app.core.cache.CacheHelper;
import app.http.ApiCallback;
import app.http.ApiRequests;

/**
 * The launcher screen (LoginActivity; its views are bound by
 * LoginActivity_ViewBinding). Logs in with ApiRequests.login; on success it saves the account
 * name and password under "accName"/"accPassword" in PreferUtil (read by the signed requests of
 * ApiRequests) and SpUtils (read by ApiClientImpl), caches the user JSON of the answer as the
 * USERS row of the account (read by CachedUserInfoStore.getUserInfo) and opens MainActivity.
 */
public class LoginActivity extends BaseActivity {

    private static final int REQUEST_REGIST = 1;

    public AutoCompleteTextView mAccountView;
    public EditText mPasswordView;
    public Button mSignInButton;
    public Button btnRegist;
    public ProgressBar mProgressView;
    public ScrollView mLoginFormView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("登录");
        // The last account (kept until logout clears the prefs) is filled in again.
        mAccountView.setText(getPrefUtil().getString("accName", ""));
    }

    /**
     * 登录
     */
    public void login() {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        mAccountView.setError(null);
        mPasswordView.setError(null);
        final String accName = mAccountView.getText().toString().trim();
        final String accPassword = mPasswordView.getText().toString();
        if (StringUtils.isBlank(accName)) {
            mAccountView.setError("请输入账号");
            mAccountView.requestFocus();
            return;
        }
        if (StringUtils.isBlank(accPassword)) {
            mPasswordView.setError("请输入密码");
            mPasswordView.requestFocus();
            return;
        }
        // The request layer calls onFinish when the request goes out and onStart when it is over.
        ApiRequests.login(getContext(), accName, accPassword, new ApiCallback<ResData>() {
            @Override
            public void onFinish() {
                showProgress(true);
            }

            @Override
            public void onStart() {
                showProgress(false);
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
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                saveLogin(accName, accPassword, resData.getData());
                startActivity(new Intent(getContext(), MainActivity.class));
                finish();
            }
        });
    }

    /**
     * 注册
     */
    public void regist() {
        startActivityForResult(new Intent(getContext(), RegistActivty.class), REQUEST_REGIST);
    }

    private void saveLogin(String accName, String accPassword, String userJson) {
        getPrefUtil().saveString("accName", accName);
        getPrefUtil().saveString("accPassword", accPassword);
        SpUtils.put(getContext(), "accName", accName);
        SpUtils.put(getContext(), "accPassword", accPassword);
        CacheHelper.getInstance().save(accName, UserCacheType.USERS.getType(), userJson);
    }

    private void showProgress(boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegistActivty returns the new login name under "accName".
        if (requestCode == REQUEST_REGIST && resultCode == RESULT_OK && data != null) {
            String accName = data.getStringExtra("accName");
            if (StringUtils.isNotBlank(accName)) {
                mAccountView.setText(accName);
                mPasswordView.setText("");
                mPasswordView.requestFocus();
            }
        }
    }
}
