/*
 * Camera record that adds server-side details to the add-camera fields: ip, port, state, sid,
 * project, related name and create time, none of them validated. Extending BaseEntity gives it a
 * Long id and a toString that prints every getter-backed field as JSON.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * 摄像头
 */
public class CameraVO extends BaseEntity {

    /**
     * Fields shared with AddCameraVO keep the same names and types, so values can be copied getter
     * to setter between the two.
     */
    private String authCode;
    private String channelNum;
    private String code;
    private String comMouldCode;
    /**
     * createTime is a boxed Long that stays null when absent, and unboxing it into a long without
     * a check throws NullPointerException; this class does not fix the unit of the number.
     */
    private Long createTime;
    private String gateway;
    private String ip;
    private String model;
    private String modelNum;
    private String name;
    private String nvrType;
    /**
     * orgId and projectId are Strings although the inherited id is a Long, so ids of the two kinds
     * are not interchangeable without conversion.
     */
    private String orgId;
    private String phoneNum;
    /**
     * port is a String, so a caller opening a connection must parse it, for example "8080" to
     * 8080, and handle null or non-numeric text.
     */
    private String port;
    private String position;
    private String projectId;
    private String relateName;
    private String sid;
    /**
     * state, deviceType and nvrType are free Strings that nothing here restricts to a set of
     * values, so compare them with equals and allow for null.
     */
    private String state;
    private String trademark;
    private String deviceType;

    public String getAuthCode() {
        return authCode;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getCode() {
        return code;
    }

    public String getComMouldCode() {
        return comMouldCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getModel() {
        return model;
    }

    public String getModelNum() {
        return modelNum;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPort() {
        return port;
    }

    public String getPosition() {
        return position;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRelateName() {
        return relateName;
    }

    public String getSid() {
        return sid;
    }

    public String getState() {
        return state;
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

    public void setComMouldCode(String comMouldCode) {
        this.comMouldCode = comMouldCode;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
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

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }
}
