// Stands in for OkHttpUtils (com.zhy:okhttputils): a built request, run asynchronously with a Callback.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final Exception buildError;

    public RequestCall(Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    /** Callbacks (onBefore, inProgress, onResponse / onError) run on the main thread; id is 0. */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (request == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, buildError, 0);
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread here, whereas OkHttpUtils calls onBefore directly on
                // the calling thread before it enqueues the call.
                callback.onBefore(request, 0);
            }
        });
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(main, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // OkHttpUtils follows onResponse and onError with onAfter, but this
                            // stub never calls onAfter.
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    error(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void error(Handler main, final Callback<?> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
