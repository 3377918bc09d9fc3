/*
 * Drives the settings screen. On start it shows the masked account name from preferences, the
 * cached user's name and round avatar, the size of the network cache directory, and whether Bugly
 * Beta knows of a newer build than the installed one. Taps reach the handlers through the
 * generated binding. Clearing the cache and logging out both delete the cache directory and the
 * web cookies. Logout also sends the server request and cancels notifications, then after a short
 * delay clears preferences and restarts at the login screen. The cacheDir field set in initData is
 * shared by the delete and size steps, so both need initData to have run first.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.CharacterUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.main.LoginActivity;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.bugly.beta.Beta;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.config.IntentKeys;
import app.ui.UpdateInfoParser;
import app.util.CachedUserInfoStore;
import app.common.FileUtils;
import core.lib.app.common.PackageUtils;
import com.xuexiang.xupdate.XUpdate;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @BindView(R.id.tvCompany)
    public TextView tvCompany;
    @BindView(R.id.tvAccount)
    public TextView tvAccount;
    @BindView(R.id.ivHeadSculpture)
    public ImageView ivHeadSculpture;
    @BindView(R.id.viewUserInfo)
    public LinearLayout viewUserInfo;
    @BindView(R.id.tvModifyPassword)
    public TextView tvModifyPassword;
    @BindView(R.id.viewModifyPassword)
    public LinearLayout viewModifyPassword;
    @BindView(R.id.tvMessageSetting)
    public TextView tvMessageSetting;
    @BindView(R.id.viewMessageSetting)
    public LinearLayout viewMessageSetting;
    @BindView(R.id.tvCheckUpdateTitle)
    public TextView tvCheckUpdateTitle;
    @BindView(R.id.tvCheckUpdate)
    public TextView tvCheckUpdate;
    @BindView(R.id.viewCheckUpdate)
    public RelativeLayout viewCheckUpdate;
    @BindView(R.id.tvClearCache)
    public TextView tvClearCache;
    @BindView(R.id.tvCacheSize)
    public TextView tvCacheSize;
    @BindView(R.id.viewClearCache)
    public RelativeLayout viewClearCache;
    @BindView(R.id.viewMessage)
    public LinearLayout viewMessage;
    @BindView(R.id.btnLogout)
    public Button btnLogout;

    /**
     * Asks for confirmation first; only the confirm action reaches onLogoutConfirmed, and cancel
     * just dismisses the dialog.
     */
    @OnClick(R.id.btnLogout)
    public void logoutClick() {
        // 确定退出
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("确定要注销登录吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> onLogoutConfirmed(dialog, index))
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @OnClick(R.id.viewModifyPassword)
    public void modifyPassword() {
        startActivityWithContext(getContext(), ModifyPassordActivity.class, null);
    }

    @OnClick(R.id.viewClearCache)
    public void clearCacheClick() {
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("您确定要清除本地缓存么？")
                .setMessage("本次清除内容包括：\n1、网络数据缓存；\n2、所有图片缓存；\n3、消息中心缓存。")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // 删除本地缓存
                        dialog.dismiss();
                        // Files and cookies are removed before refreshCacheSize runs, so the size
                        // shown afterwards is that of the emptied directory.
                        deleteCacheFiles();
                        clearWebCookies(getApplicationContext());
                        showToast("清除成功");
                        refreshCacheSize();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @OnClick(R.id.viewCheckUpdate)
    public void checkUpdate() {
        // Builds an XUpdate request against a fixed endpoint, hands the raw response to
        // UpdateInfoParser for interpretation and starts the check.
        XUpdate.newBuild(this).
                updateUrl("http://203.0.113.10:20200/base/app_upgrade/latest_version?sid=YOUR_SID").
                updateParser(new UpdateInfoParser()).update();

    }

    /**
     * Network cache directory; assigned in initData and read by deleteCacheFiles and
     * refreshCacheSize, so both rely on initData having run.
     */
    private File cacheDir;

    @Override
    public void initData() {
        super.initData();
        // A missing key falls back to the empty string, so convertToMasks never receives null from
        // here.
        String accountName = getPrefUtil().getString("accName", "");
        tvAccount.setText("账号：" + CharacterUtil.convertToMasks(accountName));
        // Must be assigned before refreshCacheSize below, which reads it.
        cacheDir = new File(IntentKeys.netCachePath);
        loadUserInfo(accountName);
        refreshCacheSize();
        updateCheckVisibility();
    }


    /**
     * Shows the update marker only when Beta's upgrade info has a strictly higher version code
     * than the installed package. For example, installed 12 with known 13 shows it, 12 with 12
     * hides it, and no upgrade info hides it.
     */
    private void updateCheckVisibility() {
        int cvc = PackageUtils.getVersionCode(this);
        if (Beta.getUpgradeInfo() != null && Beta.getUpgradeInfo().versionCode > cvc) {
            // 有更新
            tvCheckUpdate.setVisibility(View.VISIBLE);
        } else {
            // 没有
            tvCheckUpdate.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing when the shared store holds no cached user.
     */
    private void loadUserInfo(String account) {
        UserVO vo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (vo != null) {
            // The view field is set to null by the binding's unbind, so it is checked before use.
            if (tvCompany != null) {
                tvCompany.setText(vo == null ? "" : vo.getUserName());
            }
            loadHeadImage(vo.getLogoOssPath());
        }
    }

    /**
     * The server request, notification cancel and local cleanup run at once. Clearing preferences
     * and switching screens wait 500 ms.
     */
    private void onLogoutConfirmed(QMUIDialog dialog, int index) {
        // 退出登录
        dialog.dismiss();
        // 服务器退出
        requestLogout();
        cancelAllNotifications();
        // 清空所有缓存
        deleteCacheFiles();
        clearWebCookies(getApplicationContext());
        // 返回登录界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Preferences are cleared before the login screen starts, so values such as
                // accName read in initData are gone by then.
                clearPreferences();
                startActivityWithContext(getContext(), LoginActivity.class, null);
                // 结束所有Activity
                SystemApplication.getInstance().shutdownActivities();
            }
        }, 500);
    }

    /**
     * Removes the directory referenced by cacheDir, which initData set.
     */
    private void deleteCacheFiles() {
        FileUtils.deleteFile(cacheDir);
    }

    /**
     * Needs only a Context. CookieSyncManager.createInstance must come before its getInstance,
     * which otherwise fails. Any exception is printed and swallowed, so cache clearing and logout
     * carry on.
     */
    public static void clearWebCookies(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early if the view is unbound. Otherwise it loads the avatar with disk caching of
     * both source and transformed images, high priority and a circle crop, and shows the default
     * head image while loading and on error.
     */
    private void loadHeadImage(String url) {
        if (ivHeadSculpture == null) {
            return;
        }
        Glide.with(this).asDrawable().apply(
                RequestOptions.
                        diskCacheStrategyOf(DiskCacheStrategy.ALL)).
                apply(RequestOptions.placeholderOf(R.drawable.img_me_default_head)).
                apply(RequestOptions.errorOf(R.drawable.img_me_default_head)).apply(RequestOptions.priorityOf(Priority.HIGH)).
                apply(RequestOptions.circleCropTransform()).load(url).
                into(ivHeadSculpture);
    }

    /**
     * Sends the logout POST with no params. Nothing waits on it, so the local logout proceeds
     * whatever the server answers.
     */
    private void requestLogout() {
        ApiRequests.postDataWithParams(getContext(),
                "http://service.example/api/users/logout", null, null, new ApiCallback<ResData>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ResData model) {
                    }
                });

    }

    /**
     * Wipes all stored preferences. A failure is printed, and the logout still continues to the
     * login screen.
     */
    private void clearPreferences() {
        try {
            getPrefUtil().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the formatted size of cacheDir. If that throws, the previous text stays in place.
     */
    private void refreshCacheSize() {
        try {
            tvCacheSize.setText(FileUtils.getFormattedSize(cacheDir));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
