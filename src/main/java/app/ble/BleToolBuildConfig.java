/*
 * Fixed constants for a release build with debugging turned off.
 */
package app.ble;

public final class BleToolBuildConfig {
    public static final String applicationId = "com.calratro.iot.bletool";
    public static final String buildType = "release";
    public static final String flavor = "bletools";
    public static final boolean debug = false;
}
