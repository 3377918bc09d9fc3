/*
 * Adds six String filters for the component page to the paging fields of PaginationParams. It
 * declares no constructors, so only the no-argument one exists and currentPage and pageSize start
 * null until set.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接收部件页面参数
 */
public class SubsetParams extends PaginationParams {
    /**
     * 网关
     */
    private String gateway;

    /**
     * 部件型号
     */
    private String model;

    /**
     * 部件名
     */
    private String mouldName;

    /**
     * NVR类型
     */
    private String nvrType;

    /**
     * 手机号
     */
    private String phoneNum;

    /**
     * 部件表id
     */
    private String sid;

    public String getGateway() {
        return gateway;
    }

    public String getModel() {
        return model;
    }

    public String getMouldName() {
        return mouldName;
    }

    public String getNvrType() {
        return nvrType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Returned as stored; none of the six filters is required, so any of them may be null.
     */
    public String getSid() {
        return sid;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMouldName(String mouldName) {
        this.mouldName = mouldName;
    }

    public void setNvrType(String nvrType) {
        this.nvrType = nvrType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
