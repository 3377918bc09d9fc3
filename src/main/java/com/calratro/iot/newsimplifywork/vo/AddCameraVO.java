/*
 * Serializable holder for the values entered when adding a camera. Every field is a String with a
 * plain getter and setter, and nothing is validated or given a default. It does not extend
 * BaseEntity, so it has no id or dataIndex and keeps Object's toString rather than a JSON dump.
 * Its fields are a subset of CameraVO's and leave out the server-side ones such as ip, state and
 * createTime.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * 添加摄像头
 */
public class AddCameraVO implements Serializable {

    /**
     * Every field stays null until its setter runs, so callers that need an empty string instead
     * of null must convert the value themselves.
     */
    private String authCode;
    private String channelNum;
    private String code;
    private String gateway;
    private String modelNum;
    private String moduleId;
    private String name;
    private String nvrType;
    /**
     * orgId is kept as a String here, as in CameraVO, although the id in BaseEntity is a Long.
     */
    private String orgId;
    private String position;
    private String trademark;

    public String getAuthCode() {
        return authCode;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getCode() {
        return code;
    }

    public String getGateway() {
        return gateway;
    }

    public String getModelNum() {
        return modelNum;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getNvrType() {
        return nvrType;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPosition() {
        return position;
    }

    public String getTrademark() {
        return trademark;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNvrType(String nvrType) {
        this.nvrType = nvrType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }
}
