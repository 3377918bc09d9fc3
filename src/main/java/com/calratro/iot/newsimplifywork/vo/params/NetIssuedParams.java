package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Issue a communication module's configuration: its sid (orgId and agencyIndustryType from
 * BaseParams).
 */
public class NetIssuedParams extends BaseParams {
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
