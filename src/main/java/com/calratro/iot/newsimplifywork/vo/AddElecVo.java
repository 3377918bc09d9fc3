package com.calratro.iot.newsimplifywork.vo;

/**
 * Answer to creating an electric project: the new unit's orgId and orgName.
 */
public class AddElecVo {
    private Long orgId;
    private String orgName;

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
