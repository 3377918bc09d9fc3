// Stands in for PRDownloader (com.mindorks.android:prdownloader): called on the main thread when bytes arrive (only when the size is known).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
