/*
 * Stands in for pl.droidsonroids.gif.GifViewUtils.setResource in tests: its GifDrawable needs the library's native
 * decoder, which the test JVM can't load. It answers "not a GIF", so GifImageView shows the resource as a plain
 * drawable, which is what the library does with the PNG/vector resources the app sets on it.
 */
package jobs;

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
