/*
 * Holds one host record: identity, model, the transmission device it connects through, counts of
 * controllers, points and channels, communication method and port type, building, gateway type,
 * firmware upgrade state, manufacturer, protocol and collection state. Most coded attributes
 * appear as an id field plus a separate name field. Because the accessors are plain reads and
 * writes, the caller must keep each pair consistent. No BaseEntity method is overridden.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * 主机信息
 */
public class HostManageVO extends BaseEntity {
    
    /**
     * The key and every id field here are strings, so ids must be compared with equals, not ==.
     */
    private String sid;
    /** 主机名称 */
    private String name;
    /** 主机型号Id */
    private String model;
    /** 对应主机接入传输设备id */
    private String transmissionDeviceSid;
    /** 控制器数量 */
    private String controllerNum;
    /** 点位数量 */
    private String pointsNum;
    /** 分控数量 */
    private String channelNum;
    /**
     * The communication method is stored only as display text; unlike the port type, building,
     * gateway, manufacturer and state, it has no code field beside it.
     */
    private String methodCommunicationName;
    /** 通信端口类型id */
    private String communicationsPortType;
    private String communicationsPortTypeName;
    /** 所属楼层 */
    private String buildingId;
    private String buildingName;
    /** 消防网关型号 */
    private String gatewayType;
    private String gatewayTypeName;
    /** 是否有固件升级id */
    private String upgradeState;
    /** 生产厂家id */
    private String manufacturer;
    private String manufacturerName;
    /** 协议类型 */
    private String protocolId;
    /** 数据采集状态 */
    private String state;
    private String stateName;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTransmissionDeviceSid() {
        return transmissionDeviceSid;
    }

    public void setTransmissionDeviceSid(String transmissionDeviceSid) {
        this.transmissionDeviceSid = transmissionDeviceSid;
    }

    /**
     * Controller, point and channel counts are kept as strings, so callers parse them before doing
     * arithmetic: Integer.parseInt("12") gives 12, but null, "" or non-digit text throws
     * NumberFormatException.
     */
    public String getControllerNum() {
        return controllerNum;
    }

    public void setControllerNum(String controllerNum) {
        this.controllerNum = controllerNum;
    }

    public String getPointsNum() {
        return pointsNum;
    }

    public void setPointsNum(String pointsNum) {
        this.pointsNum = pointsNum;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getCommunicationsPortType() {
        return communicationsPortType;
    }

    public void setCommunicationsPortType(String communicationsPortType) {
        this.communicationsPortType = communicationsPortType;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(String upgradeState) {
        this.upgradeState = upgradeState;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    /**
     * state holds the collection-state code and stateName holds its display text; setState does
     * not update stateName.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The name accessors from here on read fields of their own, and no setter for an id field ever
     * fills them.
     */
    public String getMethodCommunicationName() {
        return methodCommunicationName;
    }

    public void setMethodCommunicationName(String methodCommunicationName) {
        this.methodCommunicationName = methodCommunicationName;
    }

    public String getCommunicationsPortTypeName() {
        return communicationsPortTypeName;
    }

    public void setCommunicationsPortTypeName(String communicationsPortTypeName) {
        this.communicationsPortTypeName = communicationsPortTypeName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getGatewayTypeName() {
        return gatewayTypeName;
    }

    public void setGatewayTypeName(String gatewayTypeName) {
        this.gatewayTypeName = gatewayTypeName;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Stores display text only; state keeps its code unchanged.
     */
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
