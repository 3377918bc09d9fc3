package app.ui;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import f.c0.a.a.d.g_2;
import f.z.a.h.e_2;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The async flag only affects b(). a() and c() build the same request whatever its value.
 */
public class HttpRequester implements e_2 {
    private boolean async;

    /**
     * By default b() sends the parameters as a form.
     */
    public HttpRequester() {
        this(false);
    }

    public HttpRequester(boolean async) {
        this.async = async;
    }

    @Override
    public void a(@NonNull String url, @NonNull Map<String, Object> params,
                  @NonNull final e_2.a_2 callback) {
        // Parameters go out as strings sorted by key. For example, {b=2, a=1} becomes a=1 then
        // b=2.
        f.c0.a.a.b_2.d()
                .h(url)
                .b(toSortedStringMap(params))
                .d()
                .e(new f.c0.a.a.e.d_2() {
                    @Override
                    public void d(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void e(String s, int id) {
                        callback.a(s);
                    }
                });
    }

    @Override
    public void b(@NonNull String url, @NonNull Map<String, Object> params,
                  @NonNull final e_2.a_2 callback) {
        Gson gson = new Gson();
        // async 为 true 时以 JSON 字符串提交，否则以表单提交
        (async ? f.c0.a.a.b_2.m()
                .h(url)
                .i(gson.toJson(params))
                .j(MediaType.parse("application/json; charset=utf-8"))
                .d() : ((g_2) f.c0.a.a.b_2.k()
                .h(url)
        ).b(toSortedStringMap(params))
                .d())
                .e(new f.c0.a.a.e.d_2() {
                    @Override
                    public void d(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void e(String s, int id) {
                        callback.a(s);
                    }
                });
    }

    @Override
    public void c(@NonNull String url, @NonNull String path, @NonNull String fileName,
                  @NonNull final e_2.b_2 callback) {
        f.c0.a.a.b_2.d()
                .h(url)
                .g(url)
                .d()
                .e(new f.c0.a.a.e.c_2(path, fileName) {
                    @Override
                    public void a(float progress, long total, int id) {
                        callback.a(progress, total);
                    }

                    @Override
                    public void d(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void c(Request request, int id) {
                        // The base class handles the start before the caller's onStart runs.
                        super.c(request, id);
                        callback.onStart();
                    }

                    @Override
                    public void e(File file, int id) {
                        callback.b(file);
                    }
                });
    }

    @Override
    public void d(@NonNull String tag) {
        f.c0.a.a.b_2.f().a(tag);
    }

    private Map<String, String> toSortedStringMap(Map<String, Object> params) {
        // TreeMap makes the order follow the keys, whatever the order of the incoming map.
        Map<String, String> result = new TreeMap();
        Iterator iterator = params.entrySet()
                .iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            // Each value becomes its toString form. A number 1 is sent as "1".
            result.put(entry.getKey(), entry.getValue()
                    .toString());
        }

        return result;
    }
}
