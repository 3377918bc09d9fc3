// Stands in for RxEasyHttp (com.zhouyou:rxeasyhttp): a request that carries a body.
package com.zhouyou.http.request;

import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private RequestBody requestBody;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return self();
    }

    /** The body set, or an empty one. */
    protected RequestBody body() {
        return requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
    }
}
