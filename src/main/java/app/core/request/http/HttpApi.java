package app.core.request.http;

import com.zhouyou.http.cache.model.CacheMode;

import h.a.m0.c_2;

public interface HttpApi {
    c_2 loginPost(String loginName, String pwd, RequestCallback callback);

    c_2 get(String urlAction, String params, RequestCallback callback);

    c_2 getCached(String urlAction, String params, CacheMode cacheMode, RequestCallback callback);

    c_2 getCachedAuth(String urlAction, String params, CacheMode cacheMode, boolean signed, RequestCallback callback);

    c_2 postAuthenticated(String url, String params, String commitData, RequestCallback callback);

    c_2 postSimple(String url, String params, RequestCallback callback);
}
