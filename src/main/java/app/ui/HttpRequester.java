/*
 * Adapts OkHttpUtils requests to the update library's IUpdateHttpService callbacks. GET and POST
 * calls deliver the response body as a string, and download writes the body to a file while
 * reporting progress. Each method builds one request, executes it with a callback and forwards the
 * outcome to the caller's callback. Downloads are tagged with their URL, so cancelDownload given
 * that URL targets them.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The async flag only affects asyncPost(). asyncGet() and download() build the same request whatever its value.
 */
public class HttpRequester implements IUpdateHttpService {
    /**
     * Chooses the POST body format and is fixed at construction.
     */
    private boolean async;

    /**
     * By default asyncPost() sends the parameters as a form.
     */
    public HttpRequester() {
        this(false);
    }

    public HttpRequester(boolean async) {
        this.async = async;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params,
                  @NonNull final IUpdateHttpService.Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .params(toSortedStringMap(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        callback.onSuccess(s);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params,
                  @NonNull final IUpdateHttpService.Callback callback) {
        Gson gson = new Gson();
        // async 为 true 时以 JSON 字符串提交，否则以表单提交
        (async ? OkHttpUtils.postString()
                .url(url)
                .content(gson.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build() : OkHttpUtils.post()
                .url(url)
                .params(toSortedStringMap(params))
                .build())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        callback.onSuccess(s);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                  @NonNull final IUpdateHttpService.DownloadCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The FileCallBack base behaviour runs first, and only then is the caller
                        // told the download is starting.
                        super.onBefore(request, id);
                        callback.onStart();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        callback.onSuccess(file);
                    }
                });
    }

    @Override
    public void cancelDownload(@NonNull String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Copies the params into a TreeMap so the keys come out in natural string order. For example,
     * {b=2, a=1} becomes {a=1, b=2}. A null value throws NullPointerException at toString.
     */
    private Map<String, String> toSortedStringMap(Map<String, Object> params) {
        Map<String, String> result = new TreeMap();
        Iterator iterator = params.entrySet()
                .iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            result.put(entry.getKey(), entry.getValue()
                    .toString());
        }

        return result;
    }
}
