/*
 * Fixed constants for a release build: application id, flavor, version, debug state and the two
 * base service addresses.
 */
package app.core;

public final class NewSimplifyWorkBuildConfig {
    public static final String applicationId = "com.calratro.iot.newsimplifywork";
    public static final String buildType = "release";
    public static final String flavor = "guanwang";
    public static final int versionCode = 49;
    public static final String versionName = "1.4.9";
    public static final boolean debug = false;
    public static final String scawBaseUrl = "http://portal.app.example/scaw/";
    public static final String iotBaseUrl = "http://iot.app.example/iotw/";
}
