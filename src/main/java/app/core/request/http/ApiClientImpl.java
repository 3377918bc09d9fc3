/*
 * Builds HTTP requests for the app's server API on top of EasyHttp and reports server replies and
 * local failures to a RequestCallback as ResData. Each request method first assembles form or
 * query parameters, optionally adding a login name, a password hash and a random salt read from
 * saved preferences. It then sends the request with EasyHttp and routes the raw reply text through
 * parseResponse. Local failures such as no network, no saved login or failed hashing become a
 * ResData error delivered through onSuccess, and the method then returns null instead of a
 * Disposable.
 */
package app.core.request.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.ble.protocol.ProtocolKeys;
import app.common.CryptoUtil;
import app.common.DeviceIdHelper;
import app.common.FileUtils;
import app.common.RandomUtil;
import app.common.SpUtils;
import app.util.StringUtil;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PutRequest;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * API客户端<br />
 * 负责构造和提交请求
 */
public class ApiClientImpl implements HttpApi {
    private static final String CHARSET_UTF8 = "UTF-8";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Used for the network check, the saved-preference reads and the device id.
     */
    private Context context;
    private boolean debug;

    public ApiClientImpl(Context context) {
        this.context = context;
    }

    public ApiClientImpl(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    private static String appendQuery(String url, Map<String, String> pairs) {
        return url + buildQueryString(pairs);
    }

    /**
     * The first key is prefixed with "?" and each later key with "&". Values are appended as
     * given, so any encoding must already be done; buildSignedParams encodes only params and
     * commitData. Key order follows HashMap iteration. A null map yields "".
     */
    private static String buildQueryString(Map<String, String> dataParams) {
        if (dataParams != null) {
            StringBuffer queryString = null;
            for (String name : dataParams.keySet()) {
                String value = dataParams.get(name);
                if (queryString == null) {
                    queryString = new StringBuffer();
                    queryString.append("?");
                } else {
                    queryString.append("&");
                }
                queryString.append(name);
                queryString.append("=");
                queryString.append(value);
            }
            return new String(queryString);
        }
        return "";
    }

    /**
     * Unsigned variant: with sign false, buildSignedParams never returns null and adds no
     * credentials.
     */
    private static Map<String, String> buildParams(Context context, String params, String commitData, RequestCallback callback) {
        return buildSignedParams(context, params, commitData, false, callback);
    }

    /**
     * 构造加密后的参数
     */
    private static Map<String, String> buildSignedParams(Context context, String params, String commitData, boolean sign, RequestCallback callback) {
        // When sign is true, a null return means callback.onSuccess has already received a 10007
        // result, and callers must stop without sending.
        Map<String, String> dataParams = new HashMap<String, String>();
        // Unsigned requests use this app code; signed ones switch to the other value at the end of
        // the credential branch.
        String appCode = "bluetoothDebugApp";
        if (sign) {
            String logName = SpUtils.get(context, ProtocolKeys.accountNameKey, "");
            String logPassword = SpUtils.get(context, ProtocolKeys.accountPasswordKey, "");
            // 未保存登录信息时直接返回
            if (StringUtil.isBlank(logName) || StringUtil.isBlank(logPassword)) {
                ResData res = new ResData(10007, "您还未登录！");
                callback.onSuccess(res);
                return null;
            } else {
                // randVal is the device UUID followed by 5 random characters, so each signed
                // request carries a different salt.
                String randVal = new DeviceIdHelper(context).getDeviceUuid().toString() + RandomUtil.getRandomString(5);

                String encryptedPassword = CryptoUtil.encrypt(logPassword);
                if (StringUtil.isBlank(encryptedPassword)) {
                    ResData res = new ResData(10007, "数据加密异常！");
                    callback.onSuccess(res);
                    return null;
                }
                // The hash is taken over the encrypted password plus randVal, and randVal is sent
                // alongside it so the same value can be recomputed from the request.
                String pwdHash = CryptoUtil.hash(encryptedPassword + randVal);
                if (StringUtil.isBlank(pwdHash)) {
                    ResData res = new ResData(10007, "数据加密异常！");
                    callback.onSuccess(res);
                    return null;
                }

                dataParams.put("loginName", logName);
                dataParams.put("pwdHash", pwdHash);
                dataParams.put("randVal", randVal);
                appCode = "simplifyConstruction";
            }
        }
        dataParams.put("appCode", appCode);
        // Blank commitData or params are left out of the map entirely. UTF-8 is always supported
        // by Java, so the catch branches do not run in practice.
        if (StringUtil.isNotBlank(commitData)) {
            try {
                dataParams.put("commitData", URLEncoder.encode(commitData, CHARSET_UTF8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dataParams.put("commitData", params);
            }
        }
        if (StringUtil.isNotBlank(params)) {
            try {
                dataParams.put("params", URLEncoder.encode(params, CHARSET_UTF8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dataParams.put("params", params);
            }
        }
        return dataParams;
    }

    /**
     * 处理响应
     */
    private void parseResponse(String response, RequestCallback callback) {
        // The caller's onStart is invoked before any result, for both good and bad replies.
        callback.onStart();
        // A blank reply and an unparsable reply both become code -7 with a generic message,
        // delivered through onSuccess rather than onError.
        if (StringUtil.isBlank(response)) {
            ResData mResData = new ResData(-7, "抱歉，服务器开小差了~");
            callback.onSuccess(mResData);
            return;
        }
        ResData mResData = null;
        try {
            mResData = JSON.parseObject(response, ResData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (null == mResData) {
            mResData = new ResData(-7, "抱歉，服务器开小差了~");
            callback.onSuccess(mResData);
        } else {
            // Server code 200 is rewritten to 201, so callers test only for 201 as success. Any
            // other code with a blank message gets a generic message carrying the code, for
            // example 500 becomes "…[500]".
            if (mResData.getCode() == 200) mResData.setCode(201);
            if (mResData.getCode() != 201 && StringUtil.isBlank(mResData.getMessage())) {
                mResData.setMessage("抱歉，服务器开小差了~[" + mResData.getCode() + "]");
            }
            callback.onSuccess(mResData);
        }
    }

    @Override
    public Disposable getCached(String urlAction, String params, CacheMode cacheMode, RequestCallback callback) {
        // Unsigned cached GET: delegates with signed set to false.
        return getCachedAuth(urlAction, params, cacheMode, false, callback);
    }


    @Override
    public Disposable loginPost(String loginName, String password, final RequestCallback callback) {
        // With no network, the callback receives code 10001 through onSuccess and no request is
        // made.
        if (!FileUtils.isNetworkAvailable(context)) {
            ResData mResData = new ResData(10001, "没有检测到可用网络，请检查网络是否开启！");
            callback.onSuccess(mResData);
            return null;
        }
        // Salt and hash are built exactly as in buildSignedParams, but from the given arguments
        // rather than saved preferences.
        String randVal = new DeviceIdHelper(context).getDeviceUuid().toString() + RandomUtil.getRandomString(5);

        String encryptedPassword = CryptoUtil.encrypt(password);
        if (StringUtil.isBlank(encryptedPassword)) {
            ResData res = new ResData(10007, "数据加密异常！");
            callback.onSuccess(res);
            return null;
        }
        String pwdHash = CryptoUtil.hash(encryptedPassword + randVal);
        if (StringUtil.isBlank(pwdHash)) {
            ResData res = new ResData(10007, "数据加密异常！");
            callback.onSuccess(res);
            return null;
        }
        Map<String, String> dataParams = new HashMap<String, String>();
        dataParams.put("loginName", loginName);
        dataParams.put("appCode", "simplifyConstruction");
        dataParams.put("pwdHash", pwdHash);
        dataParams.put("randVal", randVal);
        // Each value is URL-encoded here, and every pair ends with "&", so the body ends with a
        // trailing "&".
        StringBuffer buffer = new StringBuffer();
        for (String name :
                dataParams.keySet()) {
            try {
                buffer.append(name + "=" + URLEncoder.encode(dataParams.get(name), CHARSET_UTF8) + "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                buffer.append(name + "=" + dataParams.get(name) + "&");
            }
        }
        String url = "https://server.example/app//users/login";
        RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, buffer.toString());
        // Callback mapping used by every request here: the library's onStart is forwarded to the
        // caller's onFinish, while onCompleted and onSuccess each call the caller's onStart, so a
        // caller may see onStart more than once per request.
        return EasyHttp.post(url)
                .requestBody(body)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException t) {
                        // In this method onError is forwarded before onStart; the other request
                        // methods call onStart first.
                        callback.onError(t);
                        callback.onStart();
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        callback.onStart();
                        ResData mResData = null;
                        try {
                            mResData = JSON.parseObject(response, ResData.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (null == mResData) {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        // Codes 401, 403 and 405 are relabelled with a wrong-credentials message.
                        // Unlike parseResponse, code 200 is not rewritten here.
                        if (mResData.getCode() != 201
                                && (mResData.getCode() == 401
                                || mResData.getCode() == 403
                                || mResData.getCode() == 405)) {
                            mResData.setMessage("用户名或密码错误！");
                        }
                        callback.onSuccess(mResData);
                    }
                });
    }

    /**
     * 以GET方式访问
     */
    @Override
    public Disposable get(String urlAction, String params, final RequestCallback callback) {
        // Unsigned parameters; buildParams cannot return null here, so the URL always carries at
        // least "?appCode=…".
        String requestUrl = appendQuery(urlAction, buildParams(context, params, null, callback));
        if (TextUtils.isEmpty(requestUrl)) return null;
        GetRequest request = EasyHttp.get(requestUrl)
                .syncRequest(true)
                .cacheKey(urlAction);
        return request.execute(new CallBack<String>() {
            @Override
            public void onCompleted() {
                callback.onStart();
            }

            @Override
            public void onError(ApiException t) {
                callback.onError(t);
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(String response) {
                parseResponse(response, callback);
            }
        });
    }

    /**
     * 以POST方式请求
     */
    @Override
    public Disposable postAuthenticated(String urlAction, String params, String commitData, final RequestCallback callback) {
        // A null map means the caller was already notified of the missing login or hashing
        // failure.
        Map<String, String> dataParams = buildSignedParams(context, params, commitData, true, callback);
        if (dataParams == null) return null;
        StringBuffer buffer = new StringBuffer();
        // Unlike loginPost, values are not encoded here; only params and commitData arrive already
        // encoded from buildSignedParams.
        for (String name : dataParams.keySet()) {
            buffer.append(name + "=" + dataParams.get(name) + "&");
        }
        RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, buffer.toString());
        return EasyHttp.post(urlAction)
                .requestBody(body)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException t) {
                        callback.onStart();
                        callback.onError(t);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response, callback);
                    }
                });
    }

    /**
     * 以POST方式请求
     */
    @Override
    public Disposable postSimple(String urlAction, String params, final RequestCallback callback) {
        // With sign false the map is never null, so this check never returns early.
        Map<String, String> dataParams = buildParams(context, params, null, callback);
        if (dataParams == null) return null;
        StringBuilder data = new StringBuilder();
        Set<String> set = dataParams.keySet();
        for (String name : set) {
            data.append(name);
            data.append("=");
            String value = dataParams.get(name);
            data.append(value);
            data.append("&");
        }
        RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, data.toString());

        return EasyHttp.post(urlAction).requestBody(body)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException t) {
                        callback.onStart();
                        callback.onError(t);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response, callback);
                    }
                });
    }

    @Override
    public Disposable getCachedAuth(String urlAction, String params, CacheMode cacheMode, boolean signed, final RequestCallback callback) {
        // The signed flag decides whether saved credentials are added; cacheMode is passed
        // straight to EasyHttp.
        Map<String, String> dataParams = buildSignedParams(context, params, null, signed, callback);
        if (dataParams == null) return null;
        String requestUrl = appendQuery(urlAction, dataParams);
        if (TextUtils.isEmpty(requestUrl)) return null;
        return EasyHttp.get(requestUrl)
                .syncRequest(true)
                .cacheKey(urlAction)
                .cacheMode(cacheMode)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException t) {
                        callback.onStart();
                        callback.onError(t);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        parseResponse(response, callback);
                    }
                });
    }

    /**
     * 以GET方式访问(不签名)
     */
    @Override
    public Disposable request(String urlAction, String params, CacheMode cacheMode, RequestCallback callback) {
        // Same as getCached, so the request is unsigned.
        return getCached(urlAction, params, cacheMode, callback);
    }
}
