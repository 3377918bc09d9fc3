/*
 * Plain bean for one communication module, sent and received as is, with no logic of its own.
 * Every field beyond those of BaseEntity is set only through these setters.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * A communication module (网络设备) of a project. state: 0 online, 1 offline, 2 alarm, 3 warning,
 * 4 fault, 5 normal. toString (BaseEntity) gives the JSON that is posted.
 */
public class NetDevicesVO extends BaseEntity {
    private String name;
    private String sid;
    private String comMouldCode;
    private String comMouldName;
    /**
     * Because state is a primitive int, it is 0 until set, and the state table above reads 0 as
     * online.
     */
    private int state;
    /**
     * orgId is boxed, so unlike state it stays null when never set.
     */
    private Long orgId;

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public String getComMouldCode() {
        return comMouldCode;
    }

    public String getComMouldName() {
        return comMouldName;
    }

    public int getState() {
        return state;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setComMouldCode(String comMouldCode) {
        this.comMouldCode = comMouldCode;
    }

    public void setComMouldName(String comMouldName) {
        this.comMouldName = comMouldName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
