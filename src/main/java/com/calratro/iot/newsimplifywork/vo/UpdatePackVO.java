/*
 * Carries an update package record: its file, naming, organisation, parent, product and protocol
 * data, its type, uploader and version text. Getters and setters pass values straight through,
 * except setName, setVersion and setVersionOutline, which trim leading and trailing whitespace and
 * keep null as null. A value read back from those three may therefore differ from what was passed
 * in, while every other field returns exactly what was stored.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * Extends BaseFields and adds only storage and the trimming in three setters.
 */
public class UpdatePackVO extends BaseFields {
    /**
     * file, fileName and filePath are three independent strings; no setter derives one from
     * another.
     */
    private String file;
    private String fileName;
    private String filePath;
    /**
     * Each code field and its matching Name field, such as industrySolution and
     * industrySolutionName, are set separately, and setting one never updates the other.
     */
    private String industrySolution;
    private String industrySolutionName;
    private String name;
    private String networkProtocol;
    private String networkProtocolName;
    /**
     * Ids use boxed Long, so an absent id stays null rather than reading as 0.
     */
    private Long orgId;
    private String orgName;
    private Long parentId;
    private String parentName;
    private Long productId;
    private String protocolStandard;
    private String protocolStandardName;
    //升级包类型
    private String updatePackType;
    //升级包类型名称
    private String updatePackTypeName;
    //上传人用户id
    private Long uploadUser;
    //上传人用户名
    private String uploadUserName;
    private String version;
    private String versionOutline;

    public String getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIndustrySolution() {
        return industrySolution;
    }

    public String getIndustrySolutionName() {
        return industrySolutionName;
    }

    public String getName() {
        return name;
    }

    public String getNetworkProtocol() {
        return networkProtocol;
    }

    public String getNetworkProtocolName() {
        return networkProtocolName;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProtocolStandard() {
        return protocolStandard;
    }

    public String getProtocolStandardName() {
        return protocolStandardName;
    }

    public String getUpdatePackType() {
        return updatePackType;
    }

    public String getUpdatePackTypeName() {
        return updatePackTypeName;
    }

    public Long getUploadUser() {
        return uploadUser;
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionOutline() {
        return versionOutline;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIndustrySolution(String industrySolution) {
        this.industrySolution = industrySolution;
    }

    public void setIndustrySolutionName(String industrySolutionName) {
        this.industrySolutionName = industrySolutionName;
    }

    /**
     * Trims both ends, so "  Pack A " is stored as "Pack A". A name of only spaces becomes the
     * empty string, not null.
     */
    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setNetworkProtocol(String networkProtocol) {
        this.networkProtocol = networkProtocol;
    }

    public void setNetworkProtocolName(String networkProtocolName) {
        this.networkProtocolName = networkProtocolName;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProtocolStandard(String protocolStandard) {
        this.protocolStandard = protocolStandard;
    }

    public void setProtocolStandardName(String protocolStandardName) {
        this.protocolStandardName = protocolStandardName;
    }

    public void setUpdatePackType(String updatePackType) {
        this.updatePackType = updatePackType;
    }

    public void setUpdatePackTypeName(String updatePackTypeName) {
        this.updatePackTypeName = updatePackTypeName;
    }

    public void setUploadUser(Long uploadUser) {
        this.uploadUser = uploadUser;
    }

    public void setUploadUserName(String uploadUserName) {
        this.uploadUserName = uploadUserName;
    }

    public void setVersion(String version) {
        // Trims like setName, so " 1.0.2" is stored as "1.0.2"; null passes through unchanged.
        this.version = version == null ? null : version.trim();
    }

    public void setVersionOutline(String versionOutline) {
        // The same trim rule applies. Line breaks inside the text are kept, because trim only
        // strips the ends.
        this.versionOutline = versionOutline == null ? null : versionOutline.trim();
    }
}
