/*
 * Stands in for the host's part of pl.droidsonroids.gif.GifViewUtils.setResource, in every Robolectric run (tests
 * and the start command; registered in robolectric.properties): its GifDrawable needs the library's native
 * decoder, which the JVM here can't load. It answers "not a GIF", so GifImageView shows the resource as a plain
 * drawable, which is what the library does with the PNG/vector resources the app sets on it.
 */
package launch;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class GifViewUtilsShadow {
    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}
