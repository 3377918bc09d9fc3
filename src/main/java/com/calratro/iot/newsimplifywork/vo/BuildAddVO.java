package com.calratro.iot.newsimplifywork.vo;

/**
 * Answer to creating a fire project: the new unit's orgId, handed on to the building screen.
 */
public class BuildAddVO {
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
