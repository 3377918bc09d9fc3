// Stands in for RxEasyHttp (com.zhouyou:rxeasyhttp): the request callback, called on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {
    /** Before the request goes out. */
    public abstract void onStart();

    /** Once per answer (twice in CACHEANDREMOTEDISTINCT mode when cache and server differ). */
    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    /** Last call, after onSuccess or onError. */
    public abstract void onCompleted();
}
