/*
 * Lets a signed-in user change their password. The user fills three fields, and validateAndSubmit
 * checks them locally. The button click and the editor action on the confirmation field both lead
 * to that check. If a check fails, the failing field is focused. Otherwise submitPasswordChange
 * encrypts the old and new passwords and sends them in a PATCH request. A response code of 201
 * empties the HTTP cache and the preference store, cancels notifications, closes every activity
 * and opens the login screen. Any other code, or an error, shows a toast and leaves the user on
 * this screen.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.main.LoginActivity;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.exception.ApiException;

import app.common.CryptoUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.zhouyou.http.EasyHttp;

import java.util.Locale;

public class ModifyPassordActivity extends BaseActivity{

    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.etNewPassword)
    public EditText etNewPassword;
    @BindView(R.id.etReNewPassword)
    public EditText etReNewPassword;
    @BindView(R.id.btnModifyPassword)
    public Button btnModifyPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifypassword;
    }

    @OnClick(R.id.btnModifyPassword)
    public void btnModifyPassword(){
        validateAndSubmit();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Accepts the IME action ids configured in resources for all three password fields, plus
     * IME_ACTION_DONE and IME_NULL (the id a hardware Enter key reports). Returning true consumes
     * the event so it is not handled further; any other action returns false and gets the default
     * handling.
     */
    @OnEditorAction({R.id.etReNewPassword})
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event){
        if(actionId == getResources().getInteger(R.integer.imePassword)
                || actionId == getResources().getInteger(R.integer.imeNewPassword)
                || actionId == getResources().getInteger(R.integer.imeReNewPassword)
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_NULL){
            this.validateAndSubmit();
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initCommon() {
        super.initCommon();

    }

    /***
     * 输入验证
     */
    private void validateAndSubmit(){
        // Errors from an earlier attempt are cleared first, so only the problems of this attempt
        // stay visible.
        etPassword.setError(null);
        etNewPassword.setError(null);
        etReNewPassword.setError(null);
        String password = etPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String newPassword2 = etReNewPassword.getText().toString();
        boolean cancel = false;
        // The checks run from the confirmation field up to the old password, and each failing
        // check overwrites focusView, so the topmost failing field gets focus. For example, a
        // blank old password plus mismatched new values leaves focus on etPassword.
        View focusView = null;
        // 两次新密码的值是否匹配
        if (StringUtils.isNotBlank(newPassword) && StringUtils.isNotBlank(newPassword2) && !newPassword.equals(newPassword2)) {
            // The mismatch check only fires when both new values are non-blank. A blank
            // confirmation is caught by the next check instead, which sets the required-field
            // error.
            etReNewPassword.setError("\u4e24\u6b21\u65b0\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff01");
            focusView = etReNewPassword;
            cancel = true;
        }
        // 确认密码是否为空
        if (StringUtils.isBlank(newPassword2)) {
            etReNewPassword.setError(getString(R.string.error_field_required));
            focusView = etReNewPassword;
            cancel = true;
        }
        // 新密码是否为空
        if (StringUtils.isBlank(newPassword)) {
            etNewPassword.setError(getString(R.string.error_field_required));
            focusView = etNewPassword;
            cancel = true;
        }
        // 原始密码是否为空
        if (StringUtils.isBlank(password)) {
            etPassword.setError(getString(R.string.error_field_required));
            focusView = etPassword;
            cancel = true;

        }
        // Every branch that sets cancel also sets focusView, so focusView is non-null here
        // whenever cancel is true.
        if (cancel) {
            focusView.requestFocus();
        } else {
            submitPasswordChange(password,newPassword);
        }

    }
    /***
     * 提交修改密码
     * @param password 原密码
     * @param newPassword 新密码
     */
    private void submitPasswordChange(String password,String newPassword){
        // The new password and its confirmation were already compared as plain text; only the
        // encrypted forms go into the request path.
        String password2 = CryptoUtil.encrypt(password);
        String newPassword2 = CryptoUtil.encrypt(newPassword);
        // The format indexes are positional, so the old password always comes first in the path
        // and the new one second. The locale is fixed so formatting does not follow the device
        // language.
        String url = String.format(Locale.CHINA,"http://api.example/scaw/users/renewPsw/%1$s/%2$s", password2, newPassword2);
        // The progress message stays up until onError or onSuccess dismisses it.
        updateProgressMessage("\u6b63\u5728\u63d0\u4ea4\u4fee\u6539...");
        ApiRequests.patchJson(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onError(final ApiException e) {
                // Both the dismissal and the toast are posted to the UI thread, so the callback
                // may run on any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onSuccess(final ResData data) {
                // Only code 201 counts as success. With any other code the session is kept and the
                // server's message is shown.
                dismissProgressDialog();
                // 201 表示修改成功
                if(data.getCode() == 201){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
                        }
                    });
                    // The caches are cleared before the login screen starts, so that screen sees
                    // no leftover data. If any step throws, the exception is printed and the later
                    // steps are skipped, so the user stays here even though the success toast was
                    // already posted.
                    try{
                        clearLoginCache();
                        clearSessionCache();
                        // 注销全部通知
                        cancelAllNotifications();
                        // 关闭所有Activity
                        SystemApplication.getInstance().shutdownActivities();
                        // 启动登录页面
                        startActivityWithContext(getContext(), LoginActivity.class, null);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(data.getMessage());
                        }
                    });
                }
            }
        });
    }

    private void clearLoginCache(){
        // Empties EasyHttp's response cache.
        EasyHttp.clearCache();
    }

    private void clearSessionCache(){
        // Wipes everything in the preference store returned by getPrefUtil.
        getPrefUtil().clear();
    }

}
