/*
 * Contract for a browser view. It covers loading content (URLs with optional headers, raw data,
 * POST bodies), navigation and history, JavaScript interfaces and evaluation, zoom, scroll and
 * find, state save and restore, and lifecycle calls such as onPause, onResume, pauseTimers and
 * destroy. Clients are attached through setWebViewClient, setWebChromeClient, setDownloadListener,
 * setFindListener and setPictureListener, which ties this interface to the package's other
 * callback types. Nested helpers carry hit-test results, find results, cache entries and a
 * synchronized provider holder.
 */
package app.webview.api;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.IX5WebSettings;

import app.webview.host.core.WebViewExtension;
import android.net.http.SslCertificate;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

public interface WebViewProvider {
    /**
     * Display modes are 0 to 2, with DISPLAY_NORMAL at 0.
     */
    public static final int DISPLAY_FULLSCREEN = 1;
    public static final int DISPLAY_MINIMAL = 2;
    public static final int DISPLAY_NORMAL = 0;

    /**
     * Deprecated picture listener; onNewPicture is its non-deprecated method and has no complete
     * flag.
     */
    @Deprecated
    public interface PictureCallback {
        @Deprecated
        void onNewPictureComplete(WebViewProvider webViewProvider, Picture picture, boolean complete);

        void onNewPicture(WebViewProvider webViewProvider, Picture picture);
    }

    /**
     * Holds one provider reference; get and set both synchronize on the holder, so a thread
     * reading after another thread's set sees the new provider.
     */
    public static class ProviderHolder {
        private WebViewProvider provider;

        public synchronized WebViewProvider getProvider() {
            return this.provider;
        }

        public synchronized void setProvider(WebViewProvider provider) {
            this.provider = provider;
        }
    }

    /**
     * Plain data record: the getters only read public fields, which callers may also write
     * directly.
     */
    public static class CacheEntry {
        public long expiry;
        public String key;
        public boolean valid;

        public long getExpiry() {
            return this.expiry;
        }

        public boolean isValid() {
            return this.valid;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * Reports find-in-page progress: the active match ordinal, the total number of matches, and
     * whether counting has finished.
     */
    public static interface FindResultListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    public static class HitTestResult {
        /**
         * Type codes cover 0 to 10, each used once, with TYPE_UNKNOWN at 0 as the default of the
         * type field.
         */
        @Deprecated
        public static final int TYPE_ANCHOR = 1;
        public static final int TYPE_EDIT_TEXT = 7;
        public static final int TYPE_EMAIL = 3;
        public static final int TYPE_FOCUSED = 9;
        public static final int TYPE_GEO = 4;
        @Deprecated
        public static final int TYPE_IMAGE = 6;
        public static final int TYPE_IMAGE_ANCHOR = 5;
        public static final int TYPE_MAP = 8;
        public static final int TYPE_PHONE = 2;
        public static final int TYPE_TEXT = 10;
        public static final int TYPE_UNKNOWN = 0;
        /**
         * Extra data for the hit, held as an object in extraObject or as a string in extra; both
         * start null.
         */
        private Object extraObject;
        private String extra;
        private Point position;
        /**
         * A new result is unselected and of type 0, and its position stays null until setPosition
         * is called.
         */
        private boolean selected = false;
        private int type = 0;

        /**
         * An inner class rather than a static one, so each instance is tied to a HitTestResult,
         * and getImage forwards to that result.
         */
        public class ImageDetails {
            public long byteSize;
            public int height;
            public Bitmap icon;
            public String url;
            public int width;

            public Bitmap getImage() {
                return HitTestResult.this.getImage();
            }
        }

        public class KeyValuePair {
            public String key;
            public String value;
        }

        public class LinkInfo {
            public String url;
            public boolean visited;
        }

        /**
         * Also an inner class; getImage forwards to the enclosing result in the same way as
         * ImageDetails.
         */
        public class LinkThumbnail {
            public String title;
            public Bitmap thumbnail;
            public long timestamp;
            public String url;

            public Bitmap getImage() {
                return HitTestResult.this.getImage();
            }
        }

        public Bitmap getImage() {
            return null;
        }

        public Object getExtraObject() {
            return this.extraObject;
        }

        public String getExtra() {
            return this.extra;
        }

        /**
         * Returns a new Point copied from the stored one, so a caller can change the returned
         * point freely; the copy reads the stored coordinates, so setPosition must be called
         * first.
         */
        public Point getPosition() {
            return new Point(this.position);
        }

        public int getType() {
            return this.type;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setExtraObject(Object obj) {
            this.extraObject = obj;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        /**
         * Keeps the caller's Point object itself, so later changes the caller makes to it show up
         * in getPosition.
         */
        public void setPosition(Point position) {
            this.position = position;
        }

        public void setSelected(boolean sel) {
            this.selected = sel;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public void addJavascriptInterface(Object object, String name);

    public void clearSslCache();

    public void reload();

    void addToHistory(String url, String title, String originalUrl, String description);

    void clearCaches();

    public void stopLoading();

    boolean canGoBack();

    boolean canGoBackOrForward(int steps);

    boolean canGoForward();

    boolean canZoomIn();

    boolean canZoomOut();

    Picture capturePicture();

    @Deprecated
    int countMatches(String find);

    /**
     * Returns a BackForwardList, the same type that saveState and restoreState return for a
     * Bundle.
     */
    BackForwardList copyBackForwardList();

    public String getOriginalUrl();

    public boolean hasSelection();

    void postMessage(Message message);

    public View findChildView(String tagName, int index);

    public void invalidateCache();

    public void loadData(String data, String mimeType, String encoding);

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String failUrl);

    public void loadUrl(String url);

    /**
     * Loads the URL and also passes extra headers as a map from name to value.
     */
    public void loadUrl(String url, Map<String, String> additionalHeaders);

    public boolean scrollPageBy(boolean byPage, int distance);

    public void setDrawingCacheEnabled(boolean enabled);

    public boolean zoomTo(boolean gesture, int delta);

    /**
     * Adds a waitFor flag and a ValueCallback that takes a String result; the one-argument form
     * takes only the script.
     */
    public void evaluateJavascript(String script, boolean waitFor, ValueCallback<String> callback);

    public void requestFocus();

    BackForwardList restoreState(Bundle bundle);

    BackForwardList saveState(Bundle bundle);

    public boolean isInFullscreen();

    /**
     * Attaches the WebViewClientHandler that receives page, error and request callbacks; the
     * ChromeClient is attached separately through setWebChromeClient.
     */
    public void setWebViewClient(WebViewClientHandler client);

    Bitmap getFavicon();

    void setInitialScale(int initialScale);

    public void exportHtml(BufferedWriter writer, int level);

    public void setScrollPosition(int x, int y);

    public void refreshPlugins();

    public void setHorizontalScrollbarOverlay(boolean overlay);

    public void setWebChromeClient(ChromeClient client);

    void setUserAgent(String userAgent);

    public void removeJavascriptInterface(String name);

    public void setSavePassword(boolean save);

    void setFindListener(FindResultListener listener);

    public void setBackgroundColor(int color);

    public boolean isScrollable();

    public void setLongClickable(boolean longClickable);

    void setCertificate(SslCertificate sslCertificate);

    public void setDownloadListener(DownloadCallback listener);

    void setPictureListener(PictureCallback callback);

    public void setNetworkAvailable(boolean available);

    public void pauseTimers();

    void clearFormData();

    @Deprecated
    public void setAllowFileAccess(boolean allow);

    public void setDirectDraw(boolean directDraw);

    @Deprecated
    public View getTitleBarView();

    public void setScrollBarStyle(int style);

    @Deprecated
    public boolean isPageLoaded(String url, boolean strict);

    public int getContentHeight();

    public SslCertificate getCertificate();

    public void clearMatches();

    public int getContentWidth();

    public void goBack();

    @Deprecated
    public void clearHistory();

    public void evaluateJavascript(String script);

    public void goForward();

    public void postUrl(String url, byte[] postData);

    @Deprecated
    public float getScale();

    @Deprecated
    public void setCookieValue(String url, String name, String value);

    public void requestImageRef(Message message);

    public int getVisibleHeight();

    @Deprecated
    public boolean savePicture(Bundle bundle, File file);

    public void resumeTimers();

    public IX5WebSettings getSettings();

    void reportSelection(Message msg);

    @Deprecated
    boolean restorePicture(Bundle bundle, File file);

    @Deprecated
    boolean isPrivateBrowsingEnabled();

    @Deprecated
    boolean isDrawingCacheEnabled();

    void destroy();

    int getProgress();

    String getTitle();

    String getUrl();

    View getView();

    void onPause();

    void onResume();

    WebViewExtension getExtension();

    HitTestResult getHitTestResult();

    Object getProperty(String name);

    /**
     * Returns the credentials for a host and realm as a string array.
     */
    String[] getHttpAuthCredentials(String host, String realm);
}
