/*
 * Extends PaginationParams with project list filters and project details, all kept as Strings
 * except deliveryState, which is an Integer. Three accessor pairs override inherited methods, so
 * reads and writes of agencyIndustryType, name and useAppCode, even through a parent-typed
 * reference, go to this class's own fields.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接收项目页面参数
 */
public class ProjectParams extends PaginationParams {

    /**
     * These plain fields hold values as sent and are only stored and returned, with no parsing or
     * checks.
     */
    private String agencyIndustryType;
    private String deleteFlag;
    private String delivery;
    /**
     * An Integer, unlike its neighbours, so an unset delivery state is null and unboxing it into
     * an int would throw NullPointerException.
     */
    private Integer deliveryState;
    /**
     * deviceIds packs any number of device ids into one String; splitting it is left to the code
     * that reads it.
     */
    private String deviceIds;
    private String leaderPhone;
    private String name;
    private String operator;
    private String orderNum;
    private String orgName;
    /**
     * 项目类型编号
     */
    private String type;
    private String useAppCode;

    public ProjectParams() {
        super();
    }

    /**
     * Forwards to PaginationParams: (2, 15) yields currentPage "2" and pageSize "15", with every
     * project field still null.
     */
    public ProjectParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    @Override
    public String getAgencyIndustryType() {
        return agencyIndustryType;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getDelivery() {
        return delivery;
    }

    public Integer getDeliveryState() {
        return deliveryState;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getUseAppCode() {
        return useAppCode;
    }

    @Override
    public void setAgencyIndustryType(String agencyIndustryType) {
        this.agencyIndustryType = agencyIndustryType;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDeliveryState(Integer deliveryState) {
        this.deliveryState = deliveryState;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setUseAppCode(String useAppCode) {
        this.useAppCode = useAppCode;
    }

}
