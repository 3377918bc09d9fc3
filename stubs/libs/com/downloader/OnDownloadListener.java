// Stands in for PRDownloader (com.mindorks.android:prdownloader): called on the main thread at the end.
package com.downloader;

public interface OnDownloadListener {
    /** The whole file is at dirPath/fileName. */
    void onDownloadComplete();

    void onError(Error error);
}
