// Stands in for PRDownloader (com.mindorks.android:prdownloader): why a download failed.
package com.downloader;

public class Error {
}
