/*
 * Holds one firmware update pack as a plain bean with no logic of its own: every field is set and
 * read through its setter and getter. It implements Serializable, so an instance can be put into a
 * Bundle or Intent as a Serializable extra. Its createTime is a Date, unlike BaseFields, which
 * keeps the creation time as epoch milliseconds in a Long.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A firmware update pack of the IoT platform: file URL, name, version and its outline, pack
 * type ("1" part, "2", "3") with its name, owner unit, network protocol and protocol standard
 * names, and the creation time.
 */
public class IotUpdatePacksVO implements Serializable {
    /**
     * Kept as a Date rather than a number, so whatever fills this bean must turn the server's
     * value into a Date.
     */
    private Date createTime;
    private String file;
    private String name;
    private String version;
    private String versionOutline;
    /**
     * The type code and its display name are stored side by side, and nothing here maps one to the
     * other.
     */
    private String updatePackType;
    private String updatePackTypeName;
    /**
     * Only the owning unit's name is kept here, with no unit id.
     */
    private String orgName;
    private String networkProtocolName;
    private String protocolStandardName;

    public Date getCreateTime() {
        return createTime;
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionOutline() {
        return versionOutline;
    }

    public String getUpdatePackType() {
        return updatePackType;
    }

    public String getUpdatePackTypeName() {
        return updatePackTypeName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getNetworkProtocolName() {
        return networkProtocolName;
    }

    public String getProtocolStandardName() {
        return protocolStandardName;
    }

    /**
     * Stores the given Date reference as it is; callers that change that Date afterwards also
     * change this pack's time.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionOutline(String versionOutline) {
        this.versionOutline = versionOutline;
    }

    public void setUpdatePackType(String updatePackType) {
        this.updatePackType = updatePackType;
    }

    public void setUpdatePackTypeName(String updatePackTypeName) {
        this.updatePackTypeName = updatePackTypeName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setNetworkProtocolName(String networkProtocolName) {
        this.networkProtocolName = networkProtocolName;
    }

    public void setProtocolStandardName(String protocolStandardName) {
        this.protocolStandardName = protocolStandardName;
    }
}
