// Stands in for OkHttpUtils (com.zhy:okhttputils): common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    /** Fills in method and body on a builder that already has URL and tag. */
    protected abstract Request.Builder method(Request.Builder builder, HttpUrl httpUrl);

    /** A bad URL is reported to the callback's onError when the call is executed. */
    public RequestCall build() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return new RequestCall(null, new IllegalArgumentException("invalid url: " + url));
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        return new RequestCall(method(builder, httpUrl).build(), null);
    }
}
