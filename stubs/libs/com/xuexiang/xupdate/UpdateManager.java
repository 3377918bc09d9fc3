// Stands in for XUpdate (com.github.xuexiangjys:XUpdate): one update check and its prompt.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Asks the server through XUpdate's IUpdateHttpService (GET with XUpdate's params), lets the parser build
 * the UpdateEntity and, when it has an update, shows a dialog offering it. "Update" opens the download URL
 * (the system downloads and installs the package); a forced update cannot be dismissed; an ignorable one
 * can be skipped for good (that version code is not offered again).
 */
public class UpdateManager {
    private static final String TAG = "XUpdate";
    private static final String PREFS = "xupdate";
    private static final String KEY_IGNORED = "ignored_version_code";

    private final Context context;
    private final String updateUrl;
    private final IUpdateParser updateParser;

    UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        updateParser = builder.updateParser;
    }

    public void update() {
        IUpdateHttpService http = XUpdate.get().getIUpdateHttpService();
        if (http == null || TextUtils.isEmpty(updateUrl) || updateParser == null) {
            Log.e(TAG, "update check needs XUpdate.get().setIUpdateHttpService, an update URL and a parser");
            return;
        }
        http.asyncGet(updateUrl, XUpdate.get().getParams(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                parse(result);
            }

            @Override
            public void onError(Throwable error) {
                // Failures are only logged here; the library hands them to its update failure
                // listener instead.
                Log.e(TAG, "update check failed", error);
            }
        });
    }

    private void parse(String result) {
        try {
            if (updateParser.isAsyncParser()) {
                updateParser.parseJson(result, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        found(updateEntity);
                    }
                });
            } else {
                found(updateParser.parseJson(result));
            }
        } catch (Exception e) {
            // A parser exception is only logged, so the user sees nothing; the library reports it
            // through its failure listener.
            Log.e(TAG, "cannot parse the update answer", e);
        }
    }

    private void found(final UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) {
            return;
        }
        if (entity.isIgnorable() && !entity.isForce()
                && prefs().getInt(KEY_IGNORED, Integer.MIN_VALUE) == entity.getVersionCode()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prompt(entity);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    prompt(entity);
                }
            });
        }
    }

    private void prompt(final UpdateEntity entity) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String name = TextUtils.isEmpty(entity.getVersionName())
                ? String.valueOf(entity.getVersionCode()) : entity.getVersionName();
        // A plain system AlertDialog stands in for the library's own update prompt, which also
        // shows download progress.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本：" + name)
                .setMessage(entity.getUpdateContent() == null ? "" : entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The library downloads the package itself and then starts the install.
                        // Here the URL is only handed to whatever app can view it, so nothing here
                        // follows the download or checks the file.
                        openDownload(entity.getDownloadUrl());
                    }
                });
        if (!entity.isForce()) {
            builder.setNegativeButton("以后再说", null);
            if (entity.isIgnorable()) {
                builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs().edit().putInt(KEY_IGNORED, entity.getVersionCode()).apply();
                    }
                });
            }
        }
        builder.show();
    }

    private void openDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "the update has no download URL");
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "nothing can open " + url, e);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        /** Builds the manager and starts the check. */
        public void update() {
            new UpdateManager(this).update();
        }
    }
}
