/*
 * The SystemApplication (written from its callers): the Application of the app.
 * It registers the beans read through app.di.BeanHolder, starts the libraries the code uses and holds
 * the one setting that points the code's hosts at another machine:
 *  - system property "app.host" (e.g. "http://127.0.0.1:8080"): HTTP requests to the code's hosts
 *    (names under ".example" and addresses of the documentation networks) go to that scheme/host/port,
 *    path and query kept;
 *  - system property "app.mqtt.broker" (e.g. "tcp://127.0.0.1:1883"): the MQTT broker used instead of
 *    the code's broker address.
 * Unset, the code's own addresses are used as written.
 */
package com.calratro.iot.newsimplifywork.app;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.third.start.BaseApplication;
import com.clj.fastble.BleManager;
import com.downloader.PRDownloader;
import com.xuexiang.xupdate.XUpdate;
import com.zhouyou.http.EasyHttp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.URI;

import app.bluetooth.BluetoothManager;
import app.database.DbTable_Cache;
import app.ui.HttpRequester;
import app.util.CachedUserInfoStore;
import app.util.DateUtils;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SystemApplication extends BaseApplication {
    public static final String HOST_PROPERTY = "app.host";
    public static final String BROKER_PROPERTY = "app.mqtt.broker";

    private static SystemApplication instance2;
    private static Handler mainHandler;
    /** The HTTP clients are static and outlive an Application (tests create one per test). */
    private static boolean hostRewriteInstalled;

    public static SystemApplication getInstance2() {
        return instance2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance2 = this;
        mainHandler = new Handler(Looper.getMainLooper());

        // Beans read through BeanHolder (PreferUtil is registered by BaseApplication).
        CachedUserInfoStore userInfoStore = new CachedUserInfoStore();
        userInfoStore.setContext(getApplicationContext());
        addBean(CachedUserInfoStore.class, userInfoStore);

        // Local cache database (cached user, business line).
        DbTable_Cache.init(this);

        BluetoothManager.getInstance().init(this);
        BleManager.getInstance().init(this);

        EasyHttp.init(this);
        PRDownloader.init(this);
        XUpdate.get().setIUpdateHttpService(new HttpRequester()).init(this);
        DateUtils.INSTANCE.init();

        installHostRewrite();
    }

    private static synchronized void installHostRewrite() {
        if (hostRewriteInstalled) {
            return;
        }
        hostRewriteInstalled = true;
        Interceptor rewrite = new HostRewriteInterceptor();
        EasyHttp.addInterceptor(rewrite);
        OkHttpUtils.getInstance().addInterceptor(rewrite);
        PRDownloader.addInterceptor(rewrite);
    }

    /** Runs r on the main thread (at once when already there). */
    public static void postToMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else if (mainHandler != null) {
            mainHandler.post(r);
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A short toast from any thread; ignored before the Application exists or for a blank text. */
    public static void showToast(final String message) {
        final SystemApplication app = instance2;
        if (app == null || message == null || message.trim().isEmpty()) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** True for the hosts the code names: reserved ".example" names and the documentation networks. */
    public static boolean isCodeHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase();
        return h.equals("example") || h.endsWith(".example")
                || h.startsWith("192.0.2.") || h.startsWith("198.51.100.") || h.startsWith("203.0.113.");
    }

    /** The URL a request to url goes to under the "app.host" setting (url itself when unset or not a code host). */
    public static HttpUrl rewriteUrl(HttpUrl url) {
        String setting = System.getProperty(HOST_PROPERTY);
        if (setting == null || setting.trim().isEmpty() || !isCodeHost(url.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(setting.trim());
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** The MQTT server URI to use for the code's uri under the "app.mqtt.broker" setting. */
    public static String brokerUri(String uri) {
        String setting = System.getProperty(BROKER_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return uri;
        }
        try {
            if (!isCodeHost(new URI(uri).getHost())) {
                return uri;
            }
        } catch (Exception e) {
            return uri;
        }
        return setting.trim();
    }

    /** OkHttp application interceptor applying rewriteUrl to every request of the shared clients. */
    public static class HostRewriteInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = rewriteUrl(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
