// Stands in for RxEasyHttp (com.zhouyou:rxeasyhttp): entry point, shared OkHttp client, response cache.
package com.zhouyou.http;

import android.content.Context;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static volatile OkHttpClient CLIENT = new OkHttpClient();
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "easy-http");
            t.setDaemon(true);
            return t;
        }
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(DAEMON);
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(DAEMON);

    private File cacheDir;
    private final Map<String, String> memoryCache = new HashMap<>();

    private EasyHttp() {
    }

    /** Keeps the cache on disk under the app's cache directory (memory only until called). */
    public static void init(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.cacheDir = new File(context.getApplicationContext().getCacheDir(), "easy-http-cache");
        }
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Adds an application interceptor to the shared client (the Application's host setting). */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        CLIENT = CLIENT.newBuilder().addInterceptor(interceptor).build();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void clearCache() {
        synchronized (INSTANCE) {
            INSTANCE.memoryCache.clear();
            File[] files = INSTANCE.cacheDir == null ? null : INSTANCE.cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /** The absolute URL for a request URL, or null when it is not a valid http(s) URL. */
    public static HttpUrl resolve(String url) {
        return url == null ? null : HttpUrl.parse(url);
    }

    /** Runs a request's work on a worker: one shared serial worker for sync requests, a pool otherwise. */
    public static void runRequest(Runnable work, boolean sync) {
        (sync ? SERIAL : POOL).execute(work);
    }

    public static String readCache(String key) {
        synchronized (INSTANCE) {
            // Without init() answers are kept only in this in-memory map and are lost with the
            // process; RxEasyHttp instead throws when it is used before EasyHttp.init.
            if (INSTANCE.cacheDir == null) {
                return INSTANCE.memoryCache.get(key);
            }
            File f = cacheFile(key);
            if (!f.isFile()) {
                return null;
            }
            try {
                BufferedSource source = Okio.buffer(Okio.source(f));
                try {
                    return source.readUtf8();
                } finally {
                    source.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
    }

    public static void writeCache(String key, String value) {
        synchronized (INSTANCE) {
            if (INSTANCE.cacheDir == null) {
                INSTANCE.memoryCache.put(key, value);
                return;
            }
            INSTANCE.cacheDir.mkdirs();
            try {
                BufferedSink sink = Okio.buffer(Okio.sink(cacheFile(key)));
                sink.writeUtf8(value);
                sink.close();
            } catch (IOException e) {
                cacheFile(key).delete();
            }
        }
    }

    private static File cacheFile(String key) {
        return new File(INSTANCE.cacheDir, ByteString.encodeUtf8(key).md5().hex());
    }
}
