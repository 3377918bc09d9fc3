/*
 * Reports a quota decision for a URL; QUOTA_LARGE and QUOTA_MAX share one value, and QUOTA_SMALL
 * and QUOTA_MIN share another, so those pairs cannot be told apart by value.
 */
package app.webview.api;

public interface QuotaUpdater {
    public static final long QUOTA_LARGE = 4;
    public static final long QUOTA_MAX = 4;
    public static final long QUOTA_MIN = 2;
    public static final long QUOTA_SMALL = 2;

    void updateQuota(String url, long quota, boolean granted);
}
