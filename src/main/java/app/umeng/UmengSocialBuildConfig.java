/*
 * Fixed constants for a release build with debugging turned off.
 */
package app.umeng;

public final class UmengSocialBuildConfig {
    public static final String applicationId = "com.calratro.iot.admin.umengsocial";
    public static final String buildType = "release";
    public static final boolean debug = false;
}
