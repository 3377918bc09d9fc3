// Stands in for PRDownloader (com.mindorks.android:prdownloader): called on the main thread when the download is cancelled (the partial file is deleted).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
