// Stands in for RxEasyHttp (com.zhouyou:rxeasyhttp): the request builder and its execution over OkHttp.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private boolean syncRequest;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** true: the request waits for the earlier sync requests and runs after them, one at a time. */
    public R syncRequest(boolean syncRequest) {
        this.syncRequest = syncRequest;
        return self();
    }

    /** Key of the cached answer (the URL when not set). */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return self();
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /** The OkHttp request for the resolved URL. */
    protected abstract Request buildRequest(HttpUrl httpUrl);

    /** Sends the request; the body of the answer reaches onSuccess as a String, on the main thread. */
    public Disposable execute(final CallBack<String> callBack) {
        // Unlike RxEasyHttp, whose execute is generic and parses the answer into the callback's
        // type, this stub only takes a CallBack<String> and hands it the raw response body
        // unchanged.
        final CallDisposable disposable = new CallDisposable(new Handler(Looper.getMainLooper()));
        final String key = cacheKey != null ? cacheKey : url;
        final CacheMode mode = cacheMode;
        deliver(disposable, new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EasyHttp.runRequest(new Runnable() {
            @Override
            public void run() {
                if (disposable.isDisposed()) {
                    return;
                }
                String cached = mode == CacheMode.CACHEANDREMOTEDISTINCT ? EasyHttp.readCache(key) : null;
                if (cached != null) {
                    success(disposable, callBack, cached);
                }
                try {
                    HttpUrl httpUrl = EasyHttp.resolve(url);
                    if (httpUrl == null) {
                        throw new ApiException(ApiException.UNKNOWN, "无效的请求地址：" + url);
                    }
                    Call call = EasyHttp.getOkHttpClient().newCall(buildRequest(httpUrl));
                    if (!disposable.setCall(call)) {
                        return;
                    }
                    Response response = call.execute();
                    String body;
                    try {
                        body = response.body() == null ? "" : response.body().string();
                    } finally {
                        response.close();
                    }
                    if (!response.isSuccessful()) {
                        throw new ApiException(response.code(), "服务器错误[" + response.code() + "]");
                    }
                    if (mode != CacheMode.NO_CACHE) {
                        EasyHttp.writeCache(key, body);
                    }
                    if (!body.equals(cached)) {
                        success(disposable, callBack, body);
                    }
                } catch (final Throwable e) {
                    if (disposable.isDisposed()) {
                        return;
                    }
                    deliver(disposable, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(ApiException.handleException(e));
                        }
                    });
                }
                deliver(disposable, new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCompleted();
                    }
                });
            }
        }, syncRequest);
        return disposable;
    }

    private static void success(CallDisposable disposable, final CallBack<String> callBack, final String body) {
        deliver(disposable, new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(body);
            }
        });
    }

    /** Posts a callback to the main thread; it is dropped if the request was disposed meanwhile. */
    private static void deliver(final CallDisposable disposable, final Runnable callback) {
        disposable.main.post(new Runnable() {
            @Override
            public void run() {
                if (!disposable.isDisposed()) {
                    callback.run();
                }
            }
        });
    }

    /** Disposing cancels the HTTP call and stops the callbacks (posted to the main thread's handler). */
    private static final class CallDisposable implements Disposable {
        private final AtomicBoolean disposed = new AtomicBoolean();
        private final Handler main;
        private volatile Call call;

        CallDisposable(Handler main) {
            this.main = main;
        }

        /** Returns false (and cancels the call) when already disposed. */
        boolean setCall(Call call) {
            this.call = call;
            if (disposed.get()) {
                call.cancel();
                return false;
            }
            return true;
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                Call c = call;
                if (c != null) {
                    c.cancel();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
