/*
 * One history entry: URL, original URL, title, description, favicon, id and an arbitrary tag
 * object, plus active and dirty state and drawing onto a Canvas.
 */
package app.webview.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface HistoryItem {
    boolean draw(Canvas canvas, boolean force);

    Bitmap getFavicon();

    int getId();

    String getOriginalUrl();

    Object getTag();

    String getTitle();

    String getUrl();

    boolean isActive();

    boolean isDirty();

    void setFavicon(Bitmap favicon);

    void setTag(Object tag);

    String getDescription();

    void setDescription(String description);
}
