/*
 * Builds and sends the app's HTTP calls through EasyHttp and OkHttp, and turns each server reply
 * into a ResData handed to an ApiCallback. Most public methods first call buildSignedRequest,
 * which reads the stored account name and password, derives randVal and pwdHash, and URL-encodes
 * the commitData and params strings into a map. For GET and DELETE calls, buildUrl and buildQuery
 * turn that map into a query string; the form, PUT and PATCH methods put the map in the body
 * instead. When signing fails, the error ResData goes to callback.onSuccess and nothing is sent.
 * Apart from login, each reply handler maps a blank or unparsable body to code -7, rewrites 200 to
 * 201, and fills in a fallback message for other codes that arrive with no message.
 */
package app.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.CryptoUtil;
import app.common.DeviceIdHelper;
import app.common.FileUtils;
import app.common.RandomUtil;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>Description:接口请求 <p>
 */

public class ApiRequests {

    /**
     * Charset for every URLEncoder.encode call in this class. UTF-8 is always supported by Java,
     * so the UnsupportedEncodingException branches are not reached in practice.
     */
    private static final String charset = "UTF-8";
    /**
     * 指定请求的MIMEType
     */
    public final static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Used only by patchJson, whose body is the JSON form of the signed parameter map.
     */
    private final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Appends the query from buildQuery straight onto baseUrl, so baseUrl must not already hold a
     * query string or the result gets a second "?". For example, a base of api/items with
     * {params=x} gives api/items?params=x, and an empty map leaves the base unchanged.
     */
    private static String buildUrl(String baseUrl, Map<String, String> params)
    {
        String urlParams = buildQuery(params);
        String url = baseUrl + urlParams;
        return url;
    }

    /**
     * 保存数据
     */
    public static Disposable postCommitData(final Context context, final String apiUrl, final String commitData
            , final ApiCallback<ResData> callback)
    {
        // Sends commitData as a signed DELETE request whose parameters all travel in the query
        // string of the URL.
        Logger.d(apiUrl);
        final SignedRequest signedRequest = buildSignedRequest(context, apiUrl, commitData, null, callback);
        // A null result means buildSignedRequest has already reported the failure through
        // callback.onSuccess. Returning null here sends nothing and leaves the caller without a
        // Disposable to cancel.
        if(signedRequest == null || TextUtils.isEmpty(signedRequest.getUrl())) return null;
        Logger.d(signedRequest.getUrl());
        // The cache key is apiUrl alone, so calls to the same URL with different commitData share
        // one key.
        return EasyHttp.delete(signedRequest.getUrl())
                .syncRequest(true)
                .cacheKey(apiUrl)
                .execute(new CallBack<String>() {
                    // In every EasyHttp handler in this class, the library's completion event is
                    // forwarded as callback.onStart and its start event as callback.onFinish. Keep
                    // that mapping in mind when changing either side.
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.json(response);
                        // An empty or whitespace body becomes code -7 with the generic server
                        // message, so callers still get exactly one onSuccess.
                        if(StringUtils.isBlank(response))
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        ResData resData = null;
                        // A parse exception is only printed. resData stays null and falls into the
                        // same -7 result as a blank body.
                        try {
                            resData = JSON.parseObject(response, ResData.class);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        if (resData == null)
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        else if(resData.getCode() == 200)
                        {
                            resData.setCode(201);
                        }
                        // Any code other than 201 with a blank message gets the generic text with
                        // the code appended. For example, 500 with no message ends as the generic
                        // text followed by "[500]".
                        if(resData.getCode() != 201 && StringUtils.isBlank(resData.getMessage()))
                        {
                            resData.setMessage("抱歉，服务器开小差了~["+resData.getCode()+"]");
                        }
                        callback.onSuccess(resData);
                    }
                });
    }

    /**
     * 保存数据
     */
    public static Disposable postParams(final Context context, final String apiUrl, final String params
            , final ApiCallback<ResData> callback)
    {
        // Same flow as postCommitData, also a DELETE, except that the string is placed under the
        // "params" key instead of "commitData".
        Logger.d(apiUrl);
        final SignedRequest signedRequest = buildSignedRequest(context, apiUrl, null, params, callback);
        if(signedRequest == null || TextUtils.isEmpty(signedRequest.getUrl())) return null;
        Logger.d(signedRequest.getUrl());
        return EasyHttp.delete(signedRequest.getUrl())
                .syncRequest(true)
                .cacheKey(apiUrl)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.json(response);
                        if(StringUtils.isBlank(response))
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        ResData resData = null;
                        try {
                            resData = JSON.parseObject(response, ResData.class);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        if (resData == null)
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        else if(resData.getCode() == 200)
                        {
                            resData.setCode(201);
                        }
                        if(resData.getCode() != 201 && StringUtils.isBlank(resData.getMessage()))
                        {
                            resData.setMessage("抱歉，服务器开小差了~["+resData.getCode()+"]");
                        }
                        callback.onSuccess(resData);
                    }
                });
    }

    /**
     * Joins the map into "?k1=v1&k2=v2" in HashMap iteration order, so parameter order is not
     * fixed. Values are appended as given: only commitData and params were URL-encoded earlier,
     * and the other values go in raw.
     */
    private static String buildQuery(Map<String, String> params)
    {
        String result = "";
        StringBuffer query = null;
        if(params != null)
        {
            for(String key : params.keySet())
            {
                String val = params.get(key);
                // query stays null until the first key arrives, so that key gets "?" and every
                // later one gets "&".
                if(query == null)
                {
                    query = new StringBuffer();
                    query.append("?");
                }
                else
                {
                    query.append("&");
                }
                query.append(key);
                query.append("=");
                query.append(val);
            }
            // Both a null map and an empty map give "", since query is never created in either
            // case.
            result = query == null ? "" : new String(query);
        }
        return result;
    }

    /**
     * 从服务器请求缓存数据
     */
    public static Disposable getCached(final Context context, final String apiUrl, final String params
            , final ApiCallback<ResData> callback, final CacheMode cacheMode)
    {
        // Always signs the request: it passes login as true, so missing credentials end in the
        // not-logged-in result and no request is sent.
        return requestCached(context, apiUrl, params, true, callback, cacheMode);
    }

    /**
     * 从服务器请求缓存数据
     */
    public static Disposable requestCached(final Context context, final String apiUrl, final String params
            , boolean login, final ApiCallback<ResData> callback, final CacheMode cacheMode)
    {
        // Signs the request when login is true; otherwise it builds an unsigned one, which never
        // returns null.
        Logger.d(apiUrl);
        final SignedRequest signedRequest = (login ? buildSignedRequest(context, apiUrl, null, params, callback)
                : buildUnsignedRequest(apiUrl, null, params));
        if(signedRequest == null || TextUtils.isEmpty(signedRequest.getUrl())) return null;
        Logger.d(signedRequest.getUrl());
        // The cache key includes params when they are non-blank, so each distinct params string is
        // cached separately under the chosen cacheMode.
        return EasyHttp.get(signedRequest.getUrl())
                .syncRequest(true)
                .cacheKey(StringUtils.isBlank(params) ? apiUrl : apiUrl + params)
                .cacheMode(cacheMode)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    // Errors here call callback.onError and then callback.onStart. postForm and
                    // submitForm use the opposite order.
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                        callback.onStart();
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.json(response);
                        if(StringUtils.isBlank(response))
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        ResData resData = null;
                        try {
                            resData = JSON.parseObject(response, ResData.class);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        if (resData == null)
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        else if(resData.getCode() == 200)
                        {
                            resData.setCode(201);
                        }
                        if(resData.getCode() != 201 && StringUtils.isBlank(resData.getMessage()))
                        {
                            resData.setMessage("抱歉，服务器开小差了~["+resData.getCode()+"]");
                        }
                        callback.onSuccess(resData);
                    }
                });
    }

    /**
     * Builds a query from commitData and params only, with no credentials. Blank values are left
     * out, so with both blank the URL is apiUrl unchanged and the map is empty, not null.
     */
    private static SignedRequest buildUnsignedRequest(String apiUrl, String commitData, String params)
    {
        final Map<String, String> signedParams = new HashMap<>();
        if(StringUtils.isNotBlank(commitData))
        {
            try {
                signedParams.put("commitData", URLEncoder.encode(commitData, charset));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the raw string is stored so the key is still sent.
                e.printStackTrace();
                signedParams.put("commitData", commitData);
            }
        }
        if(StringUtils.isNotBlank(params))
        {
            try {
                signedParams.put("params", URLEncoder.encode(params, charset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                signedParams.put("params", params);
            }
        }
        String signedUrl = buildUrl(apiUrl, signedParams);
        return new SignedRequest(signedUrl, signedParams);
    }

    /**
     * Returns a request carrying loginName, appCode, pwdHash, randVal and any encoded commitData
     * and params. On any failure it passes a 10007 ResData to callback.onSuccess and returns null,
     * so callers must not call the callback again.
     */
    private static SignedRequest buildSignedRequest(final Context context, String apiUrl, String commitData, String params
            , final ApiCallback<ResData> callback)
    {
        // Credentials come from the PreferUtil bean under the keys "accName" and "accPassword"; a
        // missing entry reads as "".
        final PreferUtil preferUtil = BeanHolder.getProvider().getBean(PreferUtil.class);
        final String accName = preferUtil.getString("accName", "");
        final String accPassword = preferUtil.getString("accPassword", "");
        ResData resData = null;
        // If either credential is blank, the not-logged-in result is produced before any
        // encryption is tried.
        if(StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword))
        {
            resData = new ResData(10007, "您还未登录！");
        }
        else
        {
            // randVal is the device UUID followed by RandomUtil.randomString(5), so each call
            // produces a new value. It is sent as a parameter next to the hash built from it.
            final String randVal = new DeviceIdHelper(context).getDeviceUuid().toString() + RandomUtil.randomString(5);
            // A blank result from CryptoUtil.encrypt is treated as an encryption failure.
            final String pwd = CryptoUtil.encrypt(accPassword);
            if(StringUtils.isBlank(pwd))
            {
                resData = new ResData(10007, "数据加密异常！");
            }
            else
            {
                // pwdHash is the hash of the encrypted password concatenated with randVal, so it
                // changes whenever randVal does.
                final String pwdHash = CryptoUtil.hash(pwd + randVal);
                if(!StringUtils.isBlank(pwdHash))
                {
                    final Map<String, String> signedParams = new HashMap<>();
                    signedParams.put("loginName", accName);
                    signedParams.put("appCode", "simplifyConstructionApp");
                    signedParams.put("pwdHash", pwdHash);
                    signedParams.put("randVal", randVal);
                    if(StringUtils.isNotBlank(commitData))
                    {
                        try {
                            signedParams.put("commitData", URLEncoder.encode(commitData, charset));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            signedParams.put("commitData", params);
                        }
                    }
                    if(StringUtils.isNotBlank(params))
                    {
                        try {
                            signedParams.put("params", URLEncoder.encode(params, charset));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            signedParams.put("params", params);
                        }
                    }
                    String signedUrl = buildUrl(apiUrl, signedParams);
                    return new SignedRequest(signedUrl, signedParams);
                }
                // Reached only when the hash comes back blank. It falls through to the shared
                // failure report below.
                resData = new ResData(10007, "数据加密异常！");
            }
        }
        // Failures are reported through onSuccess with an error code, not through onError.
        callback.onSuccess(resData);
        return null;
    }

    /**
     * 登录
     */
    public static Disposable login(final Context context, final String accName, final String accPassword
            , final ApiCallback<ResData> callback)
    {
        ResData resData = null;
        // Without a network, the result is code 10001 and no request is made.
        if(!FileUtils.isNetworkAvailable(context))
        {
            resData = new ResData(10001, "没有检测到可用网络，请检查网络是否开启！");
        }
        else
        {
            // randVal and pwdHash are derived here the same way as in buildSignedRequest, but from
            // the accName and accPassword arguments rather than the stored preferences.
            final String randVal = new DeviceIdHelper(context).getDeviceUuid().toString() + RandomUtil.randomString(5);
            final String pwd = CryptoUtil.encrypt(accPassword);
            if(StringUtils.isBlank(pwd))
            {
                resData = new ResData(10007, "数据加密异常！");
            }
            else
            {
                final String pwdHash = CryptoUtil.hash(pwd + randVal);
                if(!StringUtils.isBlank(pwdHash))
                {
                    final Map<String, String> params = new HashMap<>();
                    params.put("loginName", accName);
                    params.put("appCode", "simplifyConstructionApp");
                    params.put("pwdHash", pwdHash);
                    params.put("randVal", randVal);

                    // Produces a form body such as
                    // "loginName=a&appCode=...&pwdHash=...&randVal=...&". Key order follows the
                    // HashMap, and the trailing "&" is kept.
                    StringBuffer sb = new StringBuffer();
                    //遍历请求的参数
                    for(String key : params.keySet()){
                        // If encoding throws, val keeps its unencoded value.
                        String val = String.valueOf(params.get(key));
                        try {
                            val = URLEncoder.encode(val, charset);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        sb.append(key+"="+val+"&");
                    }
                    //此时参数构建在sb中
                    RequestBody body = RequestBody.create(formMediaType, sb.toString());

                    //请求数据
                    return EasyHttp.post("https://server.example/app/users/login")
                            .requestBody(body)
                            .execute(new CallBack<String>() {
                                @Override
                                public void onCompleted() {
                                    callback.onStart();
                                }

                                @Override
                                public void onError(ApiException e) {
                                    callback.onError(e);
                                    callback.onStart();
                                }

                                @Override
                                public void onStart() {
                                    callback.onFinish();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    // callback.onStart is called before parsing, on top of the
                                    // call made from onCompleted.
                                    callback.onStart();
                                    ResData resData = null;
                                    try {
                                        resData = JSON.parseObject(response, ResData.class);
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                    // Unlike the other handlers, a blank body is not checked
                                    // separately here. A null parse result, or an exception during
                                    // parsing, both end as code -7.
                                    if (resData == null)
                                    {
                                        callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                                        return;
                                    }

                                    // Only 401, 403 and 405 have their message replaced with the
                                    // wrong-credentials text. Other non-201 codes keep the
                                    // server's message, and 200 is not rewritten to 201 here.
                                    if(resData.getCode() != 201)
                                    {
                                        if(resData.getCode() == 401 || resData.getCode() == 403
                                                ||resData.getCode() == 405)
                                        {
                                            resData.setMessage("用户名或密码错误！");
                                        }
                                    }
                                    callback.onSuccess(resData);
                                }
                            });
                }
                // Reached only when the hash is blank. It falls through to report the encryption
                // error below.
                resData = new ResData(10007, "数据加密异常！");
            }
        }

        // Both the no-network and the encryption failures reach the caller through onSuccess, and
        // the method returns null.
        callback.onSuccess(resData);
        return null;
    }

    /**
     * patch请求
     */
    public static void patchJson(final Context context, String apiUrl, String commitData, final ApiCallback<ResData> callback)
    {
        // Sends the signed map as a JSON PATCH body. The URL is the plain apiUrl, not the signed
        // URL, so the parameters travel only in the body.
        Logger.d(apiUrl);
        final SignedRequest signedRequest = buildSignedRequest(context, apiUrl, commitData, null, callback);
        if(signedRequest == null) return;
        final Map<String, String> params = signedRequest.getParams();
        // The method returns silently on failure; the callback has already been given the error by
        // buildSignedRequest.
        if(params == null) return;

        //构建请求体
        RequestBody body = RequestBody.create(jsonMediaType, JSON.toJSONString(params));
        //请求数据
        Logger.d(params.toString());
        // The headers carry the device model and OS release from Build, plus a fixed platform
        // value and appVersion.
        Request request = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0")
                .url(apiUrl)
                .patch(body)//请求方式为patch
                .build();

        // Enqueued directly on the shared OkHttp client, so these callbacks run on an OkHttp
        // background thread. callback.onStart and callback.onFinish are never called for this
        // request.
        EasyHttp.getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The IOException is wrapped by ApiException.handleException, so callers
                        // see the same error type as from the EasyHttp paths.
                        ApiException apiException = ApiException.handleException(e);
                        callback.onError(apiException);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response != null)
                        {
                            // The body is read fully into a String before parsing, using the same
                            // rules as the other handlers.
                            String result = response.body().string();
                            if(StringUtils.isBlank(result))
                            {
                                callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                                return;
                            }
                            ResData resData = null;
                            try {
                                resData = JSON.parseObject(result, ResData.class);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            if (resData == null)
                            {
                                callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                                return;
                            }
                            else if(resData.getCode() == 200)
                            {
                                resData.setCode(201);
                            }
                            if(resData.getCode() != 201 && StringUtils.isBlank(resData.getMessage()))
                            {
                                resData.setMessage("抱歉，服务器开小差了~["+resData.getCode()+"]");
                            }
                            callback.onSuccess(resData);
                        }
                        else
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                        }
                    }
                });
    }

    /**
     * 保存数据
     */
    public static Disposable postData(final Context context, String apiUrl, String commitData, final ApiCallback<ResData> callback)
    {
        // Delegates with no params, so only commitData is sent along with the credentials.
        return ApiRequests.postDataWithParams(context, apiUrl, commitData, null, callback);
    }

    /**
     * 保存数据
     */
    public static Disposable postDataWithParams(final Context context, String apiUrl, String commitData, String params
            , final ApiCallback<ResData> callback)
    {
        // Always signs the request, passing signIn as true to postForm.
        return ApiRequests.postForm(context, apiUrl, commitData, params, true, callback);
    }

    /**
     * 保存数据
     */
    public static Disposable postForm(final Context context, String apiUrl, String commitData, String params, final boolean signIn
            , final ApiCallback<ResData> callback)
    {
        // signIn chooses between a signed and an unsigned map. Only the signed path can return
        // null, after it has already reported the failure.
        Logger.d(apiUrl);
        SignedRequest signedRequest = (signIn ? buildSignedRequest(context, apiUrl, commitData, params, callback)
                : buildUnsignedRequest(apiUrl, commitData, params));
        if(signedRequest == null) return null;
        Map<String, String> mapParams = signedRequest.getParams();
        if(mapParams == null) return null;

        //拼接请求的参数
        StringBuffer sb = new StringBuffer();
        //遍历请求的参数
        for(String key : mapParams.keySet()){
            // Values are written as stored in the map: commitData and params are already
            // URL-encoded, while the credential values are not. The body ends with a trailing "&".
            sb.append(key+"="+mapParams.get(key)+"&");
        }
        //构建请求体
        RequestBody body = RequestBody.create(formMediaType, sb.toString());
        //请求数据
        Logger.d(mapParams.toString());
        // The POST goes to the plain apiUrl; the parameters are in the form body, not in the URL.
        return EasyHttp.post(apiUrl)
                .requestBody(body)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // callback.onStart is called before callback.onError, the reverse of
                        // requestCached.
                        callback.onStart();
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // callback.onStart runs before the body is checked, as well as from
                        // onCompleted.
                        callback.onStart();
                        Logger.json(response);
                        if(StringUtils.isBlank(response))
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        ResData resData = null;
                        try {
                            resData = JSON.parseObject(response, ResData.class);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        if (resData == null)
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        else if(resData.getCode() == 200)
                        {
                            resData.setCode(201);
                        }
                        if(resData.getCode() != 201 && StringUtils.isBlank(resData.getMessage()))
                        {
                            resData.setMessage("抱歉，服务器开小差了~["+resData.getCode()+"]");
                        }
                        callback.onSuccess(resData);
                    }
                });
    }

    /**
     * 保存数据
     */
    public static Disposable submitData(final Context context, String apiUrl, String commitData, final ApiCallback<ResData> callback)
    {
        // Delegates with no params.
        return ApiRequests.submitForm(context, apiUrl, commitData, null, callback);
    }

    /**
     * 保存数据
     */
    public static Disposable submitForm(final Context context, String apiUrl, String commitData, String params
            , final ApiCallback<ResData> callback)
    {
        // Same as postForm with signing always on, except that the form body is sent with PUT.
        Logger.d(apiUrl);
        final SignedRequest signedRequest = buildSignedRequest(context, apiUrl, commitData, params, callback);
        if(signedRequest == null) return null;
        final Map<String, String> mapParams = signedRequest.getParams();
        if(mapParams == null) return null;

        //拼接请求的参数
        StringBuffer sb = new StringBuffer();
        //遍历请求的参数
        for(String key : mapParams.keySet()){
            sb.append(key+"="+mapParams.get(key)+"&");
        }
        //构建请求体
        RequestBody body = RequestBody.create(formMediaType, sb.toString());
        //请求数据
        Logger.d(mapParams.toString());
        // The PUT target is apiUrl itself; the signed URL is built but not used here.
        return EasyHttp.put(apiUrl)
                .requestBody(body)
                .execute(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onStart();
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        callback.onStart();
                        Logger.json(response);
                        if(StringUtils.isBlank(response))
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        ResData resData = null;
                        try {
                            resData = JSON.parseObject(response, ResData.class);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        if (resData == null)
                        {
                            callback.onSuccess(new ResData(-7, "抱歉，服务器开小差了~"));
                            return;
                        }
                        else if(resData.getCode() == 200)
                        {
                            resData.setCode(201);
                        }
                        if(resData.getCode() != 201 && StringUtils.isBlank(resData.getMessage()))
                        {
                            resData.setMessage("抱歉，服务器开小差了~["+resData.getCode()+"]");
                        }
                        callback.onSuccess(resData);
                    }
                });
    }

    /**
     * Holds a request URL together with the parameter map that was used to build it. The form, PUT
     * and PATCH senders read only the map, while the GET and DELETE senders read only the URL.
     */
    public static class SignedRequest
    {
        private String url;
        private Map<String, String> params;

        /**
         * Leaves url and params null; callers check both before using them.
         */
        public SignedRequest()
        {
            super();
        }

        public SignedRequest(String url, Map<String, String> params)
        {
            super();
            this.url = url;
            this.params = params;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
