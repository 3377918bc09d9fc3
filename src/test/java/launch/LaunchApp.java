package launch;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the Application and the launcher Activity named by the
 * manifest, with the stand-ins up; prints each screen's view tree and writes a PNG of it under
 * target/screenshots. With launch.account/launch.password set, it logs in through the login
 * screen's own fields and button and shows the home screen the login opens.
 * (Not a test: LaunchMain runs it; its name keeps Surefire away.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = App.start();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        Activity login = show(intent);

        String account = System.getProperty("launch.account");
        // Without launch.account the run ends after the login screen; LaunchMain sets it only when
        // it is given at least two arguments.
        if (account == null) {
            return;
        }
        Intent next = App.logIn(login, account, System.getProperty("launch.password"));
        // Captured again after the click, so the output shows the login screen as pressing left
        // it; this overwrites its first PNG, because files are named by Activity class.
        show(login);
        assertNotNull("the login opened no screen", next);
        Activity home = show(next);
        // The condition never holds, so this just runs the main looper for the full 2000 ms,
        // letting the home screen's later requests answer before the second capture.
        AndroidHost.idleUntil(() -> false, 2000);
        show(home);
    }

    private static Activity show(Intent intent) throws Exception {
        System.out.println("launching:   " + intent.getComponent().flattenToShortString());
        return show(App.open(intent));
    }

    private static Activity show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        // A view that is not yet laid out reports a width or height of 0, and Bitmap.createBitmap
        // throws on a zero size, so the bitmap is at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot:  " + png.getPath());
        return activity;
    }

    private static void print(View view, String indent) {
        // Gone and invisible views are skipped together with their whole subtree, so the printout
        // lists only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // View.NO_ID is -1, so only views given a real id get a name.
        String id = view.getId() > 0 ? " #" + idName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
