/*
 * Describes an available app update: whether it is forced or was already prompted, where the
 * package is, its size, change notes, a display version and an integer version code. Every field
 * is plain storage with no checks.
 */
package com.calratro.iot.newsimplifywork.vo;

public class UpdateVO {

      //是否必须进行升级
    private  String  isForceUpdate;

    //是否已经提示过
    private   String  isIgnoreUpdate;

    //apk包地址
    private  String  packagePath;

    //apk包大小
    private long packageSize;

    //版本升级内容描述
    private  String  upgradeContents;

    //版本号说明
    private  String  version;

    //版本号
    private int  versionCode;

    /**
     * The flag is held as text rather than boolean, so callers compare strings; it is null when
     * unset.
     */
    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getIsIgnoreUpdate() {
        return isIgnoreUpdate;
    }

    public String getPackagePath() {
        return packagePath;
    }

    /**
     * A long, so sizes above the int limit of about 2.1 billion still fit; it reads 0 when never
     * set.
     */
    public long getPackageSize() {
        return packageSize;
    }

    public String getUpgradeContents() {
        return upgradeContents;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Numeric version, separate from the display text returned by getVersion. It is 0 when never
     * set, which compares lower than any positive code.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsIgnoreUpdate(String isIgnoreUpdate) {
        this.isIgnoreUpdate = isIgnoreUpdate;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setUpgradeContents(String upgradeContents) {
        this.upgradeContents = upgradeContents;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
