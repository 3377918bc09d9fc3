/*
 * Network request API in which a builder collects the method, headers, priority and redirect
 * setting and then build produces the request. The request is driven by start, read,
 * followRedirect and cancel, and isDone reports whether it has ended. A separate callback class
 * declares the events: started, redirect received, read completed, succeeded, failed and canceled.
 * read fills a caller-supplied ByteBuffer, and onReadCompleted hands a buffer back.
 */
package app.webview.api;

import com.tencent.smtt.export.external.interfaces.X5netException;

import java.nio.ByteBuffer;

public abstract class UrlRequest {

    public static abstract class UrlRequestBuilder {
        /**
         * Priority values are 0 through 4 in the order of their names, from IDLE at 0 to HIGHEST
         * at 4, and setPriority takes one of them as an int.
         */
        public static final int PRIORITY_HIGHEST = 4;
        public static final int PRIORITY_IDLE = 0;
        public static final int PRIORITY_LOW = 2;
        public static final int PRIORITY_LOWEST = 1;
        public static final int PRIORITY_MEDIUM = 3;

        /**
         * Each builder method returns the builder, so calls can be chained before build.
         */
        public abstract UrlRequestBuilder addHeader(String name, String value);

        public abstract UrlRequest build();

        public abstract UrlRequestBuilder allowRedirects();

        public abstract UrlRequestBuilder setMethod(String method);

        public abstract UrlRequestBuilder setPriority(int priority);
    }

    public static abstract class UrlRequestCallback {
        public abstract void onFailed(UrlRequest request, UrlResponse info, X5netException error);

        public abstract void onReadCompleted(UrlRequest request, UrlResponse info, ByteBuffer buffer);

        public abstract void onRedirectReceived(UrlRequest request, UrlResponse info, String newLocationUrl);

        public abstract void onSucceeded(UrlRequest request, UrlResponse info);

        public abstract void onCanceled(UrlRequest request, UrlResponse info);

        /**
         * The only method of the callback with a body, and that body is empty, so a subclass
         * overrides it only if it needs the start event.
         */
        public void onStarted(UrlRequest request, UrlResponse info) {
        }
    }

    public abstract void cancel();

    public abstract void followRedirect();

    public abstract boolean isDone();

    public abstract void read(ByteBuffer buffer);

    public abstract void start();
}
