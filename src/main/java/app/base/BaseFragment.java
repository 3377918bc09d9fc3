/*
 * Base fragment that inflates the subclass's layout, binds its views with ButterKnife, and then
 * runs initData before initView. It unbinds the views again when the view is destroyed. It also
 * offers helpers shared by screens: JSON parsing that returns null on blank or malformed input, a
 * loading dialog built once and reused, and a single replaceable progress dialog. Toasts go
 * through the host BaseActivity, and there are helpers for launching activities and a default
 * scanner configuration. onCreate fetches the PreferUtil bean, so getPrefUtil returns null before
 * that point.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import app.di.BeanHolder;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.bletool.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;



/**
 * 描述: Fragment基类.
 */

public abstract class BaseFragment extends LazyFragment {
    /**
     * rootView
     */
    public View rootView;
    /**
     * 通过Butterknife获取控件实例
     */
    private Unbinder unbinder;
    /**
     * 进度条
     */
    private ProgressDialog progressDialog;
    /**
     * 加载框
     */
    private QMUITipDialog loadingDialog;

    /**
     * Holds the host activity, filled on the first call to getBaseActivity. The cast throws
     * ClassCastException if the host is not a BaseActivity.
     */
    private BaseActivity activity;

    private PreferUtil prefUtil;

    /**
     * Lets toasts appear only while the fragment is attached and not being removed.
     */
    private boolean isAddedAndNotRemoving() {
        return (isAdded() && !isRemoving());
    }

    public BaseActivity getBaseActivity() {
        // getActivity() is null while detached; null is then returned and the cache stays empty,
        // so a later call can retry.
        if (activity == null) {
            activity = (BaseActivity)getActivity();
        }
        return activity;
    }

    public abstract int getLayoutId();

    public PreferUtil getPrefUtil() {
        return prefUtil;
    }

    /**
     * 用于隐藏软键盘
     *
     * @param view
     */
    public void hideSoftInput(View view) {
        if (view != null) {
            // Needs a non-null activity, so call it only while attached.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Returns null for blank input and for a parse failure alike, so callers cannot tell the two
     * apart; the exception is only printed. For example, "" gives null without reaching fastjson.
     */
    public <T> T parseJson(String jsonStr, TypeReference<T> typeReference) {
        if (StringUtils.isBlank(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonStr, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T parseObject(String jsonStr, Class<T> cls) {
        if (StringUtils.isBlank(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonStr, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same null-on-blank-or-failure rule as parseJson, so blank input gives null
     * rather than an empty list.
     */
    public <T> List<T> parseArray(String jsonStr, Class<T> cls) {
        if (StringUtils.isBlank(jsonStr)) {
            return null;
        }
        try {
            return JSON.parseArray(jsonStr, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // The dialog is built on the first call and reused after that; later calls only show
            // it again if it is hidden.
            loadingDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showProgressResId(int messageStringId) {
        showProgressDialog(this.getString(messageStringId), true);
    }

    public void showProgress(String message) {
        showProgressDialog(message, true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Any earlier progress dialog is closed first, so this field tracks at most one dialog on
        // screen.
        dismissProgress();
        // The dialog is created cancelable; the cancelable parameter then overrides that, and
        // touches outside never cancel it.
        progressDialog = ProgressDialog.show(this.getActivity(), "", message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
    }

    /**
     * 提示resId
     *
     * @param resId
     */
    public void showToastResId(int resId) {
        if (isAddedAndNotRemoving()) {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.showToast(resId);
            }
        }
    }

    public void showToast(String message) {
        if (isAddedAndNotRemoving()) {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.showToast(message);
            }
        }
    }

    public void updateProgress(String message) {
        updateProgressDialog(message, true);
    }

    public void updateProgressDialog(String message, boolean cancelable) {
        // A visible dialog is reused by changing its text; otherwise a new one is opened. Calling
        // this alone is therefore enough to show progress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
        } else {
            showProgressDialog(message, cancelable);
        }
    }

    /**
     * Returns the host activity, so the result is null while detached. The loading dialog is built
     * on this activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up from the app's bean provider each time the fragment is created.
        prefUtil = BeanHolder.getProvider().getBean(PreferUtil.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding must follow inflation and come before initData and initView, which may use the
        // bound fields.
        unbinder = ButterKnife.bind(this,rootView);

        initData();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. This runs on every view teardown, because the
        // view can be recreated while the fragment lives.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void openActivityFrom(Context context, Class<?> cls, Bundle bundle) {
        BaseActivity baseActivity = getBaseActivity();
        // Delegates to the host activity and throws NullPointerException when the fragment is
        // detached.
        baseActivity.startActivityWithContext(context,cls, bundle);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        BaseActivity baseActivity = getBaseActivity();
        baseActivity.startActivityWithContext(getContext(),cls, bundle);
    }

    public void openActivityForResult(Context context,Class<?> className, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the fragment so the result arrives in this fragment's onActivityResult. The
        // next line needs context to be a BaseActivity; it sets no enter animation and fade_out as
        // the exit animation.
        this.startActivityForResult(intent, requestCode);
        ((BaseActivity) context).overridePendingTransition(0, R.anim.fade_out);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public ZxingConfig createZxingConfig() {
        // Scanner settings: beep and shake on, bar codes decoded as well, and scanning limited to
        // the frame rather than the full screen.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }
}
