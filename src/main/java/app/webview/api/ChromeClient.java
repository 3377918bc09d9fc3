/*
 * Callbacks that a browser view makes to its implementer for window, console, dialog, permission,
 * media, file-picker and history events. Most methods receive the WebViewProvider that raised the
 * event. Where the implementer must answer, the call carries a handler object to invoke with its
 * decision: JsResultHandler, JsPromptHandler, QuotaCallback, PageStateListener, CompletionCallback
 * or a ValueCallback.
 */
package app.webview.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public interface ChromeClient {

    /**
     * Passed to onShowCustomView and onShowCustomViewWithOrientation so the implementer can signal
     * completion through onComplete.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Describes a file-picker request: a mode that is one of the MODE_ constants, accepted types,
     * a filename hint, a title and a capture flag, with createIntent producing an Intent for it.
     */
    public static abstract class FileChooserParams {
        /**
         * Mode values cover 0 to 3 with no gaps, from MODE_OPEN at 0 to MODE_FOLDER at 3, although
         * they are declared out of numeric order.
         */
        public static final int MODE_FOLDER = 3;
        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;
        public static final int MODE_SAVE = 2;

        public abstract Intent createIntent();

        public abstract String[] getAcceptTypes();

        public abstract String getFilenameHint();

        public abstract int getMode();

        public abstract CharSequence getTitle();

        public abstract boolean isCaptureEnabled();

        public static Uri[] parseResult(int resultCode, Intent intent) {
            return null;
        }
    }

    void onCloseWindow(WebViewProvider window);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onCreateWindow(WebViewProvider view, boolean isDialog, boolean isUserGesture, Message resultMessage);

    /**
     * Sizes are passed as longs, and the implementer answers through quotaCallback, whose grant
     * takes a single long.
     */
    void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalQuota, QuotaCallback quotaCallback);

    Bitmap getDefaultVideoPoster();

    void onFullscreenExited();

    void onGeolocationPermissionsHidePrompt();

    /**
     * The implementer reports its answer through PageStateListener.onStateChanged, which takes a
     * string key, a boolean state and a persist flag.
     */
    void onGeolocationPermissionsShowPrompt(String origin, PageStateListener callback);

    void onGetVisitedHistory(ValueCallback<String[]> callback);

    boolean onJsAlert(WebViewProvider view, String url, String message, JsResultHandler result);

    /**
     * Unlike the other dialog callbacks, this one gets a JsPromptHandler, which adds
     * confirmWithInput to JsResultHandler's cancel and confirm so that an input string can be
     * passed back.
     */
    boolean onJsPrompt(WebViewProvider view, String url, String message, String defaultValue, JsPromptHandler result);

    boolean onJsConfirm(WebViewProvider view, String url, String message, JsResultHandler result);

    boolean onJsBeforeUnload(WebViewProvider view, String url, String message, JsResultHandler result);

    void onProgressChanged(WebViewProvider view, int newProgress);

    @Deprecated
    void onReceivedJsError(String message, int lineNumber, String sourceId);

    void onReceivedTitle(WebViewProvider view, String title);

    void onReceivedTouchIcon(WebViewProvider view, Bitmap icon);

    void onReachedMaxAppCacheSize(long requiredStorage, long quota, QuotaCallback quotaCallback);

    void onRequestLocation(ValueCallback<Location> locationCallback, ValueCallback<Bundle> bundleCallback);

    void onRequestFocus(WebViewProvider view);

    void onShowCustomView(View view, CompletionCallback callback);

    /**
     * Same as onShowCustomView with an added orientation int; both take a CompletionCallback.
     */
    void onShowCustomViewWithOrientation(View view, int requestedOrientation, CompletionCallback callback);

    boolean isFullscreenSupported();

    void onHideCustomView();

    /**
     * One of two file-chooser entry points: this one takes a FileChooserParams and returns a
     * boolean, while openFileChooser takes the accept type, capture and multiple as separate
     * arguments; both deliver results through a ValueCallback of Uri arrays.
     */
    boolean onShowFileChooser(WebViewProvider view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture, boolean multiple);

    void onUpdateVisitedHistory(WebViewProvider view, String url, boolean isReload);
}
