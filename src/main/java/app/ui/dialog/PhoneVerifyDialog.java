/*
 * Verifies the cached user's phone number with a code. onCreate fills in the number from cached
 * user info, the code button requests a code, and confirm posts the number and the typed code for
 * checking. When the code request is answered with 201, the code button is disabled and a
 * 60-second countdown runs in its text. The countdown handle is kept so onDetachedFromWindow can
 * stop it. A 201 reply to the check passes the number to the listener and closes the dialog; other
 * replies and errors are shown as toasts.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.params.VerifyCodeParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

/**
 * 电话号码验证对话框
 */
public class PhoneVerifyDialog extends com.lxj.xpopup.core.CenterPopupView implements View.OnClickListener {
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText codeEdit;
    private TextView phoneText;
    private TextView codeButton;
    private OnPhoneConfirmListener callback;
    /**
     * Holds the running countdown so it can be disposed when the view leaves the window; null
     * until a code has been requested.
     */
    private io.reactivex.disposables.Disposable countdown;

    public PhoneVerifyDialog(@NonNull Context context, OnPhoneConfirmListener listener) {
        super(context);
        this.callback = listener;
    }

    /**
     * 验证手机号码格式
     */
    private boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits: a 1, a second digit from 3 to 9, then nine more; inner
        // spaces, a plus sign or a country prefix all fail.
        String phoneRegex = "^(1[3-9])\\d{9}$";
        return phone.matches(phoneRegex);
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode(String phone, String code) {
        VerifyCodeParams params = new VerifyCodeParams();
        params.setPhoneNum(phone);
        params.setVerificationCode(code);
        ApiRequests.postForm(getContext(), "http://api.example/service/users/verification_code", params.toString(), null, false, new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201) {
                    // Reports the number currently shown in phoneText, the same text that was
                    // submitted.
                    callback.onConfirm(phoneText.getText().toString());
                    dismiss();
                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = phoneText.getText().toString().trim();
        // The blank and format checks run before any request, so an invalid number never reaches
        // the server.
        if (StringUtils.isBlank(phone)) {
            showToast("请先输入电话号码！");
            return;
        }
        if (!isValidPhone(phone)) {
            showToast("电话号码不正确");
            return;
        }

        VerifyCodeParams params = new VerifyCodeParams();
        params.setPhoneNum(phone);
        ApiRequests.getCached(getContext(), "http://api.example/service/users/verification_code", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ResData res) {
                if (null != res && res.getCode() == 201) {
                    // Disabled before the countdown starts, so repeated taps cannot request more
                    // codes while it runs.
                    codeButton.setEnabled(false);
                    // 60 秒倒计时，结束后恢复按钮
                    countdown = io.reactivex.Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnNext(new io.reactivex.functions.Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (codeButton != null) {
                                        // intervalRange(0, 60, 0, 1s) emits 0 through 59, the
                                        // first at once and then one per second, so the label
                                        // counts 60 down to 1.
                                        codeButton.setText(MessageFormat.format("重新获取（{0})", 60 - aLong));
                                    }
                                }
                            })
                            .doOnComplete(new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    // Runs after the 60th tick and restores the button for another
                                    // request.
                                    codeButton.setEnabled(true);
                                    codeButton.setText("获取验证码");
                                }
                            }).subscribe();
                } else {
                    showToast(res.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 显示 Toast
     */
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // The code is trimmed but the phone text is passed as shown; neither is checked
                // locally before the post.
                submitVerifyCode(phoneText.getText().toString(), codeEdit.getText().toString().trim());
                break;
            case R.id.tvCode:
                getCode();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cancelButton = findViewById(R.id.btnCancel);
        confirmButton = findViewById(R.id.btnConfirm);
        codeEdit = findViewById(R.id.etCode);
        phoneText = findViewById(R.id.tvPhone);
        codeButton = findViewById(R.id.tvCode);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        // 读取缓存
        CachedUserInfoStore cache = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        // The user store comes from the bean provider; if no user or no phone is cached, phoneText
        // keeps whatever the layout gives it.
        UserVO user = cache.getUserInfo();
        if (user != null && StringUtils.isNotBlank(user.getPhone())) {
            phoneText.setText(user.getPhone());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a countdown still running when the view is detached and resets the button, so no
        // tick touches the view afterwards.
        if (countdown != null && !countdown.isDisposed()) {
            countdown.dispose();
            codeButton.setEnabled(true);
            codeButton.setText("获取验证码");
        }
    }

    /**
     * 手机号码确认监听器
     */
    public interface OnPhoneConfirmListener {
        void onConfirm(String phone);
    }
}
