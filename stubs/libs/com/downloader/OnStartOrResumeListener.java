// Stands in for PRDownloader (com.mindorks.android:prdownloader): called on the main thread when the download starts or resumes.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
