package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.ArrayList;

import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as a user would, for the start command and the tests: the stand-ins up, the
 * launcher from the manifest, screens opened from the intents the app itself starts.
 */
public final class App {
    /** The seed account of the backend stand-in (stubs/server/seed.json). */
    public static final String ACCOUNT = "tech01";
    public static final String PASSWORD = "tech01pass";

    private App() {
    }

    public static Application start() throws IOException {
        StandIns.start();
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        return app;
    }

    /**
     * A device starts each run of the app in a new process, with fresh singletons; Robolectric
     * keeps the JVM's statics from test to test. Clears what the app's process-wide objects
     * still hold of earlier runs: screens listening for device messages, the MQTT clients'
     * broadcast receivers, EventBus subscribers and ButterKnife's click guard.
     */
    private static void newProcess() {
        ReflectionHelpers.setField(SearchListenerHub.getInstance(), "listeners", new ArrayList<SearchListener>());
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife's click guard is re-armed by a posted task that an ended test may have dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The launcher Activity, created from the manifest's launch intent. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the Activity the intent names, and lets its first requests answer. */
    public static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AndroidHost.idleUntil(() -> false, 1000);
        return activity;
    }

    /**
     * The next screen the activity starts, waiting up to millis for it; null when none. The
     * system's permission prompts (intents without a component) are passed over.
     */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        AndroidHost.idleUntil(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            return next[0] != null;
        }, millis);
        return next[0];
    }

    /** Fills the login screen's fields and presses its button; the intent of the screen it opens, or null. */
    public static Intent logIn(Activity login, String account, String password) throws InterruptedException {
        ((TextView) login.findViewById(R.id.account)).setText(account);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return nextStarted(login, 15000);
    }

    /** From the launcher to the home screen with the seed account. */
    public static Activity home() throws Exception {
        start();
        return open(logIn(launch(), ACCOUNT, PASSWORD));
    }
}
