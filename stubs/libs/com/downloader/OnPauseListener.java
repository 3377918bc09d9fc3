// Stands in for PRDownloader (com.mindorks.android:prdownloader): called on the main thread when the download is paused.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
