/*
 * Holds the details of one patrol point (industry type, display name, order number and point id)
 * as mutable fields over BaseEntity.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * @Project newSimplifyWork
 * @Description 巡更点详情VO
 **/

public class RunWatchInfoVO extends BaseEntity {
    /**
     * 行业类型编号
     */
    private String agencyIndustryType;

    /**
     * 巡更点详细名称
     */
    private String name;

    /**
     * 排序编号
     */
    private String orderNum;

    /**
     * 巡更点ID
     */
    private String runWatchId;

    public RunWatchInfoVO() {
    }

    /**
     * Sets three of the four fields; orderNum stays null until setOrderNum is called, and the
     * BaseEntity no-argument constructor runs implicitly.
     */
    public RunWatchInfoVO(String agencyIndustryType, String name, String runWatchId) {
        this.agencyIndustryType = agencyIndustryType;
        this.name = name;
        this.runWatchId = runWatchId;
    }

    public String getAgencyIndustryType() {
        return agencyIndustryType;
    }

    public String getName() {
        return name;
    }

    /**
     * orderNum is a String, so if it is compared as text "10" sorts before "9".
     */
    public String getOrderNum() {
        return orderNum;
    }

    public String getRunWatchId() {
        return runWatchId;
    }

    public void setAgencyIndustryType(String agencyIndustryType) {
        this.agencyIndustryType = agencyIndustryType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRunWatchId(String runWatchId) {
        this.runWatchId = runWatchId;
    }
}
