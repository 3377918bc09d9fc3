/*
 * Hosts a web page in an AgentWeb-managed WebView placed inside rlWeb, with an optional toolbar
 * and a refresh button. onCreate reads the hidden-title flag, initCommon builds the AgentWeb
 * instance and tunes its WebSettings, and initData reads the title and URL extras and loads either
 * the URL or an inline offline notice. initData and every lifecycle override dereference agentWeb,
 * so they depend on initCommon having built it first. The pause, resume and destroy callbacks
 * forward to AgentWeb's web lifecycle, and onDestroy also clears its web cache. The URL is kept
 * across recreation through the saved-state bundle.
 */
package com.calratro.iot.newsimplifywork.ui.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.BindView;

import androidx.core.content.ContextCompat;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.just.agentweb.AgentWeb;

import app.util.AppInfoUtil;

import java.util.Locale;

/**
 * 加载Html页面
 */
public class WebviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Appended to the app's internal files directory; the resulting path serves as both the
     * WebView database path and the app cache path.
     */
    public static final String WEB_CACHE_DIR = "/webcache";
    @BindView(R.id.rlWeb)
    public FrameLayout rlWeb;
    /**
     * Built in initCommon; initData, onClick and the pause, resume and destroy overrides all use
     * it without a null check.
     */
    private AgentWeb agentWeb;
    /**
     * Stays null when the key_title extra is absent, and is then passed to setToolbarTitle as
     * null.
     */
    private String title;
    /**
     * Set from the key_url extra or restored from saved state; it is written to saved state only
     * when non-blank.
     */
    private String url;
    /**
     * 是否隐藏标题栏
     */
    private boolean hiddenTitle;
    /**
     * 是否显示Title
     */
    private boolean showTitle;

    @Override
    public int getLayoutId() {
        return R.layout.webkit_toolbar;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        // Back navigation is offered only while the toolbar is shown, for example false when
        // key_hidden_title is true.
        return !hiddenTitle;
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button gets this listener (registered in initCommon); reload
        // re-requests the page currently in the WebView.
        switch (v.getId()) {
            case R.id.ibtnRefresh: {
                agentWeb.getUrlLoader().reload();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate; when the extra is missing the flag keeps its default of
        // false and the toolbar mode is left unchanged.
        if (getIntent().hasExtra("key_hidden_title")) {
            hiddenTitle = getIntent().getBooleanExtra("key_hidden_title", false);
        }
        if (hiddenTitle) {
            setToolbarMode(1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The WebView lifecycle is destroyed before the activity's own teardown, and the cache is
        // cleared last.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        agentWeb.clearWebCache();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Guarded because onSaveInstanceState skips blank URLs; without the key, url keeps its
        // current value.
        if (savedInstanceState.containsKey("key_url")) {
            url = savedInstanceState.getString("key_url");
        }
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (StringUtils.isNotBlank(url)) {
            outState.putString("key_url", url);
        }
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("key_webview_showtitle")) {
            showTitle = getIntent().getBooleanExtra("key_webview_showtitle", false);
        }
        if (getIntent().hasExtra("key_title")) {
            title = getIntent().getStringExtra("key_title");
        }
        setToolbarTitle(title);
        // Without a key_url extra the activity finishes at once and nothing is loaded.
        if (getIntent().hasExtra("key_url")) {
            url = getIntent().getStringExtra("key_url");
            // When offline, a toast is shown and the same message is rendered as centred inline
            // HTML with a null base URL, so no network request is made.
            if (!AppInfoUtil.isNetworkAvailable(this)) {
                String msg = "没有检测到可用网络，请检查网络是否开启！";
                showToast(msg);
                agentWeb.getUrlLoader().loadDataWithBaseURL(null, String.format(Locale.CHINA,
                        "<br/><br/><div align='center'>%s</div>", msg),
                        "text/html", "utf-8", null);
            } else {
                // 处理编码问题
                if (getIntent().hasExtra("key_en_code") && url.endsWith(".txt")) {
                    // Only .txt URLs honour key_en_code; for example, a URL ending in .txt with
                    // key_en_code set to gbk overrides the utf-8 default set in initCommon.
                    String encoding = getIntent().getStringExtra("key_en_code");
                    WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
                    webSettings.setDefaultTextEncodingName(encoding);
                }
                agentWeb.getUrlLoader().loadUrl(url);
            }
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initCommon() {
        // rlWeb is used below as AgentWeb's parent and takes its layout params, so it must already
        // be bound at this point.
        super.initCommon();
        if (hiddenTitle) {
            hideToolbar();
        }
        findViewById(R.id.ibtnRefresh).setOnClickListener(this);
        // get() returns the built AgentWeb, which is then reachable from the other methods through
        // the field.
        this.agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rlWeb, rlWeb.getLayoutParams())//传入AgentWeb 的父控件
                .useDefaultIndicator(ContextCompat.getColor(getContext(), R.color.colorAccent), 1)// 使用默认进度条
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.webkit_error, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .createAgentWeb()
                .ready()
                .get();
        // These settings apply to the WebView that AgentWeb created; the utf-8 default set here is
        // the one initData may replace for .txt files.
        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Fixed at 100 percent; wide viewport plus overview mode make pages lay out at full width
        // and fit the screen.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //不保存密码
        webSettings.setSavePassword(false);
        //允许保存表单数据
        webSettings.setSaveFormData(true);
        //允许js弹出窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启插件支持
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //开启Application H5 Caches 功能
        String cacheDir = this.getFilesDir().getAbsolutePath() + WEB_CACHE_DIR;
        // The database path and the app cache path point at the same directory under the app's
        // files directory.
        webSettings.setDatabasePath(cacheDir);
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAppCacheEnabled(true);
    }

}
