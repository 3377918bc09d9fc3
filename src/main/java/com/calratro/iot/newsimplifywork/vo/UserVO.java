/*
 * Holds a user's profile: organisation, agent, area, phone, position, name, a logo path, an
 * industry-type id string and a list of RunWatchInfoVO thresholds. It extends BaseEntity and only
 * stores values. Setters keep the given references, including the list, without checks or copies.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.List;

public class UserVO extends BaseEntity {

    /**
     * Fixed id that Java serialization checks when reading an instance back; changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -584691137191068732L;

    /**
     * Several ids packed into one String; this class neither splits nor parses it.
     */
    private String agencyIndustryTypes; //渠道商归属行业类型id串
    /**
     * Boxed Long, so a missing agent reads as null rather than 0.
     */
    private Long agentId; //经销商用户ID
    private String areaId; //用户所属行政区域id
    private String logoOssPath;  //经销商logo地址

    private Long orgId;
    private String orgName;
    private String phone;
    private String position;

    /**
     * Stored by reference and may be null.
     */
    private List<RunWatchInfoVO> runWatchInfo; //仪表数值阀值
    private String userName;


    public String getAgencyIndustryTypes() {
        return agencyIndustryTypes;
    }

    public Long getAgentId() {
        return agentId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getLogoOssPath() {
        return logoOssPath;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public List<RunWatchInfoVO> getRunWatchInfo() {
        return runWatchInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setAgencyIndustryTypes(String agencyIndustryTypes) {
        this.agencyIndustryTypes = agencyIndustryTypes;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setLogoOssPath(String logoOssPath) {
        this.logoOssPath = logoOssPath;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list are visible through
     * getRunWatchInfo.
     */
    public void setRunWatchInfo(List<RunWatchInfoVO> runWatchInfo) {
        this.runWatchInfo = runWatchInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
