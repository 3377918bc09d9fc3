/*
 * Holds the details of one component as eight String fields with plain accessors, and prints
 * itself as JSON. Unlike the other parameter beans it extends nothing, so it carries none of the
 * BaseParams fields. toString delegates to fastjson, which reads the getters, so every getter
 * added here also shows up in the printed form.
 */
package com.calratro.iot.newsimplifywork.vo.params;

import com.alibaba.fastjson.JSON;

/**
 * 较新版本
 */
public class NewBelongParams {

    /**
     * 部件对象编号
     */
    private String comMouldCode;

    /**
     * 物联网识别码（虚拟识别码）
     */
    private String deviceSerial;

    /**
     * 对接的物联网的字典码
     */
    private String dictionaryCode;

    /**
     * 部件表id
     */
    private String id;

    /**
     * 0 AFC，1XFDS
     */
    private String isDefence;

    /**
     * 部件型号
     */
    private String model;

    /**
     * 部件名
     */
    private String name;

    /**
     * 所属组织机构的编号
     */
    private String orgId;

    public String getComMouldCode() {
        return comMouldCode;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDictionaryCode() {
        return dictionaryCode;
    }

    public String getId() {
        return id;
    }

    /**
     * isDefence is a String code, not a boolean, so any test on it compares text.
     */
    public String getIsDefence() {
        return isDefence;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setComMouldCode(String comMouldCode) {
        this.comMouldCode = comMouldCode;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDictionaryCode(String dictionaryCode) {
        this.dictionaryCode = dictionaryCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefence(String isDefence) {
        this.isDefence = isDefence;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String toString() {
        // fastjson by default leaves out properties whose value is null, so an object with only
        // name set to "A" prints as {"name":"A"}.
        return JSON.toJSONString(this);
    }
}
