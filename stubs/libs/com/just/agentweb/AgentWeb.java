/*
 * Stand-in for AgentWeb (com.just.agentweb.AgentWeb), which is not served here: only the members
 * this app calls, over android.webkit.WebView.
 * The builder puts a WebView into the given parent, with a thin progress bar on top and an error
 * view that replaces the page when the main frame fails to load (a tap on it reloads).
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private View errorView;
    private boolean destroyed;
    private boolean mainFrameFailed;
    private final WebCreator webCreator;
    private final IUrlLoader urlLoader;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(builder.indicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
            int height = Math.max(1, (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density));
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }

        if (builder.errorLayoutRes != 0) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayoutRes, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView);
            View reloadView = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            if (reloadView != null) {
                reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlLoader.reload();
                    }
                });
            }
        }

        if (builder.securityType == SecurityType.STRICT_CHECK) {
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Apart from the STRICT_CHECK file-URL flags, the WebView keeps the platform's default
        // settings, so JavaScript stays off, unlike AgentWeb, whose default settings turn it on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mainFrameFailed = false;
                showProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    mainFrameFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
                if (errorView != null) {
                    errorView.setVisibility(mainFrameFailed ? View.VISIBLE : View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });
        builder.parent.addView(frame, builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webCreator = new WebCreator(webView);
        urlLoader = new IUrlLoader();
        webLifeCycle = new WebLifeCycle();
    }

    private void showProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setProgress(progress);
        indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Drops the WebView's cache (the in-memory one too while the view still lives). */
    public AgentWeb clearWebCache() {
        if (!destroyed) {
            webView.clearCache(true);
        }
        deleteRecursively(new File(activity.getCacheDir(), "org.chromium.android_webview"));
        activity.deleteDatabase("webview.db");
        activity.deleteDatabase("webviewCache.db");
        return this;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    public class WebCreator {
        private final WebView view;

        WebCreator(WebView view) {
            this.view = view;
        }

        public WebView getWebView() {
            return view;
        }
    }

    public class IUrlLoader {
        public void loadUrl(String url) {
            if (!destroyed) {
                webView.loadUrl(url);
            }
        }

        public void reload() {
            if (!destroyed) {
                webView.reload();
            }
        }

        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            if (!destroyed) {
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            if (!destroyed) {
                webView.onResume();
                webView.resumeTimers();
            }
        }

        public void onPause() {
            if (!destroyed) {
                webView.onPause();
                webView.pauseTimers();
            }
        }

        public void onDestroy() {
            if (destroyed) {
                return;
            }
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            frame.removeView(webView);
            webView.destroy();
            destroyed = true;
        }
    }

    /** Gathers where the web view goes and how it looks. */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor;
        private int indicatorHeightDp;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private int errorLayoutRes;
        private int errorClickId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.useIndicator = true;
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        /** The layout shown when the page fails, and the id in it that reloads (-1: the whole view). */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutRes = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
