/*
 * Carries device expansion fields: install place, business type, channel, device id and name,
 * gateway, inherit flag, old and new code, position, short address and type. oldCode and newCode
 * are separate Strings, and nothing here checks that either is set or that they differ. All
 * setters store their argument as given.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 * @describe 设备拓展
 */

public class ExpansionParams extends BaseParams{

    /**
     * 安装位置
     */
    private String installPlace;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 通道号
     */
    private String channelNum;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 网关
     */
    private String gateway;


    //继承控制
    private String inherit;

    /**
     * 旧编号
     */
    private String oldCode;

    /**
     * 新编号
     */
    private String newCode;

    private String position;

    /**
     * 短地址
     */
    private String shortAddress;

    /**
     * 类型
     */
    private String type;

    public String getBusinessType() {
        return businessType;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * deviceName is redeclared here, so this override and setDeviceName use this class's field and
     * do not write the BaseParams field of the same name. The inherited JSON toString reports this
     * value.
     */
    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public String getGateway() {
        return gateway;
    }

    /**
     * inherit is a String rather than a boolean; no values are checked or converted here.
     */
    public String getInherit() {
        return inherit;
    }

    public String getInstallPlace() {
        return installPlace;
    }

    public String getNewCode() {
        return newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public String getPosition() {
        return position;
    }

    /**
     * shortAddress is held independently of channelNum and gateway, and nothing here keeps them
     * consistent.
     */
    public String getShortAddress() {
        return shortAddress;
    }

    public String getType() {
        return type;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setInherit(String inherit) {
        this.inherit = inherit;
    }

    public void setInstallPlace(String installPlace) {
        this.installPlace = installPlace;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setType(String type) {
        this.type = type;
    }
}
