/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (not served here). No social
 * service exists here, so share() reports through the listener, on the main thread, onStart and
 * then onError with the reason the share is unavailable.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (platform == null) {
            throw new IllegalStateException("no share platform set");
        }
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        final String what = media == null ? "" : " (" + media.getUrl() + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    l.onCancel(p);
                    return;
                }
                l.onStart(p);
                l.onError(p, new UnsupportedOperationException("：暂无可用的分享服务" + what));
            }
        });
    }
}
