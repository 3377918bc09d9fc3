/*
 * Holds one outlet's identity, owning organisation, pollution source, contaminant type and camera
 * stream details as a mutable serializable bean. Identifiers come in two forms: the numeric id and
 * orgId are boxed Longs, while sid and the other identifiers are Strings. toString turns the whole
 * bean into JSON through fastjson, so its output follows the public getters and changes whenever a
 * getter is added or renamed.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class OutletsVO implements Serializable {

    /**
     * 摄像头编号.
     */
    private String cameraNum;
    /**
     * 污染物类型标识.
     */
    private String contaminantType;
    /**
     * 污染物类型名称.
     */
    private String contaminantTypeName;
    /**
     * 创建时间.
     */
    private Long createTime;
    /**
     * 数采模块一级分类标识.
     */
    private String deviceTypeSid;
    /**
     * 摄像头视频播放地址.
     */
    private String hlsAddr;
    /**
     * 排口id.
     */
    private Long id;
    /**
     * 排口名称.
     */
    private String name;
    /**
     * org的id.
     */
    private Long orgId;
    /**
     * 排口形式.
     */
    private String outletForm;
    /**
     * 排口类型.
     */
    private String outletType;
    /**
     * 污染源标识.
     */
    private String pollutionSourceId;
    /**
     * 排口的污染源名称.
     */
    private String pollutionSourceName;

    /**
     * 排口标识.
     */
    private String sid;

    public String getCameraNum() {
        return this.cameraNum;
    }

    public String getContaminantType() {
        return this.contaminantType;
    }

    public String getContaminantTypeName() {
        return this.contaminantTypeName;
    }

    /**
     * A boxed Long that is null until set. A null value is left out of the fastjson output under
     * its default settings.
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    public String getDeviceTypeSid() {
        return this.deviceTypeSid;
    }

    /**
     * Returned exactly as stored; nothing here checks that the text is a playable address.
     */
    public String getHlsAddr() {
        return this.hlsAddr;
    }

    /**
     * id and orgId are Long here, while GalmeTiaVO and PollutionSourceVO hold orgId as a String;
     * convert when moving values between them.
     */
    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public String getOutletForm() {
        return this.outletForm;
    }

    public String getOutletType() {
        return this.outletType;
    }

    public String getPollutionSourceId() {
        return this.pollutionSourceId;
    }

    public String getPollutionSourceName() {
        return this.pollutionSourceName;
    }

    public String getSid() {
        return this.sid;
    }

    public void setCameraNum(final String cameraNum) {
        this.cameraNum = cameraNum;
    }

    public void setContaminantType(final String contaminantType) {
        this.contaminantType = contaminantType;
    }

    public void setContaminantTypeName(final String contaminantTypeName) {
        this.contaminantTypeName = contaminantTypeName;
    }

    public void setCreateTime(final Long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceTypeSid(final String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public void setHlsAddr(final String hlsAddr) {
        this.hlsAddr = hlsAddr;
    }

    /**
     * Accepts null, which leaves the outlet without a numeric id. The String sid is set separately
     * and is not kept in step with this value.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOrgId(final Long orgId) {
        this.orgId = orgId;
    }

    public void setOutletForm(final String outletForm) {
        this.outletForm = outletForm;
    }

    public void setOutletType(final String outletType) {
        this.outletType = outletType;
    }

    public void setPollutionSourceId(final String pollutionSourceId) {
        this.pollutionSourceId = pollutionSourceId;
    }

    public void setPollutionSourceName(final String pollutionSourceName) {
        this.pollutionSourceName = pollutionSourceName;
    }

    public void setSid(final String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // The JSON is built from the getters, and null-valued properties are omitted by default.
        // For example, an outlet with only name set to "A1" prints as {"name":"A1"}.
        return JSON.toJSONString(this);
    }
}
