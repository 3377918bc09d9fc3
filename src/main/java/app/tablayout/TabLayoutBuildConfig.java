/*
 * Fixed constants for a release build of the tab layout module, with an empty flavor.
 */
package app.tablayout;

public final class TabLayoutBuildConfig {
    public static final String applicationId = "com.flyco.tablayout";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 212;
    public static final String versionName = "2.1.2";
    public static final boolean debug = false;
}
