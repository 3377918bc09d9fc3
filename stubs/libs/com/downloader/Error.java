// Stands in for PRDownloader (com.mindorks.android:prdownloader): why a download failed.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final String message;

    public Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    /** The server answered with an error status. */
    public boolean isServerError() {
        return serverError;
    }

    /** The connection or the file failed. */
    public boolean isConnectionError() {
        return !serverError;
    }

    public String getMessage() {
        return message;
    }
}
