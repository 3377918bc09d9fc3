// Stands in for OkHttpUtils (com.zhy:okhttputils): base of the response callbacks.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** On the main thread, before the request goes out. */
    public void onBefore(Request request, int id) {
    }

    /** On the main thread: progress is 0..1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** On the network thread: turns a successful response into the result. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
