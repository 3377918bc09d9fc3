/*
 * Describes one protocol entry as a mutable bean extending BaseEntity. It holds the protocol
 * value, type, mapping method, serial-port parameters, fault flag, manufacturer and remark, plus
 * creation and update times. All fields start null and are set and read only through plain
 * accessors with no checks.
 */
package com.calratro.iot.newsimplifywork.vo;

public class ProtocolVo extends BaseEntity {

    /**
     * 串口参数.
     */
    private String comParams;
    /**
     * 创建时间.
     */
    private Long createTime;
    /**
     * 故障标记.
     */
    private String faultFlag;
    /**
     * 生产厂商标识.
     */
    private String manufacturerId;
    /**
     * 生产厂商名称.
     */
    private String manufacturerName;
    /**
     * 映射方式.
     */
    private String mappingMethod;
    /**
     * 协议.
     */
    private String protocol;
    /**
     * 协议简介.
     */
    private String remark;
    /**
     * 协议类型.
     */
    private String type;
    /**
     * 更新时间.
     */
    private Long updateTime;

    public String getComParams() {
        return this.comParams;
    }

    /**
     * createTime and updateTime are separate boxed Longs. Nothing here sets updateTime when
     * another field changes, and nothing keeps it at or after createTime.
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    public String getFaultFlag() {
        return this.faultFlag;
    }

    public String getManufacturerId() {
        return this.manufacturerId;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public String getMappingMethod() {
        return this.mappingMethod;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getType() {
        return this.type;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * The serial-port parameters are kept as one String and stored as received, without parsing.
     */
    public void setComParams(final String comParams) {
        this.comParams = comParams;
    }

    public void setCreateTime(final Long createTime) {
        this.createTime = createTime;
    }

    /**
     * faultFlag is a String, not a boolean, so callers test it by comparing its text.
     */
    public void setFaultFlag(final String faultFlag) {
        this.faultFlag = faultFlag;
    }

    /**
     * manufacturerId and manufacturerName are set separately and are not kept consistent with each
     * other.
     */
    public void setManufacturerId(final String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setManufacturerName(final String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setMappingMethod(final String mappingMethod) {
        this.mappingMethod = mappingMethod;
    }

    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUpdateTime(final Long updateTime) {
        this.updateTime = updateTime;
    }
}
