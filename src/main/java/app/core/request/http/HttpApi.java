/*
 * Request operations offered by ApiClientImpl. Each reports through RequestCallback and returns
 * the EasyHttp Disposable, or null when the request was not sent.
 */
package app.core.request.http;

import com.zhouyou.http.cache.model.CacheMode;

import io.reactivex.disposables.Disposable;

public interface HttpApi {
    Disposable loginPost(String loginName, String pwd, RequestCallback callback);

    Disposable get(String urlAction, String params, RequestCallback callback);

    Disposable getCached(String urlAction, String params, CacheMode cacheMode, RequestCallback callback);

    /**
     * When signed is true, saved login credentials are added to the query string.
     */
    Disposable getCachedAuth(String urlAction, String params, CacheMode cacheMode, boolean signed, RequestCallback callback);

    Disposable postAuthenticated(String url, String params, String commitData, RequestCallback callback);

    Disposable postSimple(String url, String params, RequestCallback callback);

    Disposable request(String urlAction, String params, CacheMode cacheMode, RequestCallback callback);
}
