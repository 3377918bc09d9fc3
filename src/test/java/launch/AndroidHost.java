package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.calratro.iot.newsimplifywork.mqtt.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

/**
 * The host's part that Android itself does and Robolectric leaves to the caller: a device id,
 * creating the services the app binds (Paho's MqttService, then the app's MQTTService) and
 * handing their binders to bindService, and letting the main looper run while answers arrive.
 */
public final class AndroidHost {
    private AndroidHost() {
    }

    public static void prepare(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        bind(app, MqttService.class);
        bind(app, MQTTService.class);
    }

    private static void bind(Application app, Class<? extends Service> type) {
        Intent intent = new Intent().setClassName(app, type.getName());
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
    }

    /** Runs the main looper until done() holds or the time is up; true when it held. */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
