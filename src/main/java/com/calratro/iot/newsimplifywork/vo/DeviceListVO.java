/*
 * Row for one device, holding the device and gateway signal readings, the entry and network
 * results, the model, serial and update time as Strings, plus a Boolean selection flag and a sid;
 * it does not extend BaseEntity, so it has no id or JSON toString.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * 自组网设备清册
 */
public class DeviceListVO implements Serializable {

    /**
     * The csq readings are text, so comparing signal strength needs parsing first, for example
     * "18" to 18, with null possible.
     */
    private String deviceCsq;
    private String enterResult;
    private String gateWayCsq;
    private String model;
    private String networkResult;
    private String sn;
    private String updateTime;
    /**
     * isCheck is a boxed Boolean that starts at false; setCheck(null) stores null, and unboxing
     * that in a condition throws NullPointerException.
     */
    private Boolean isCheck=false;
    private String sSid;

    public Boolean getCheck() {
        return isCheck;
    }

    public String getDeviceCsq() {
        return deviceCsq;
    }

    public String getEnterResult() {
        return enterResult;
    }

    public String getGateWayCsq() {
        return gateWayCsq;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkResult() {
        return networkResult;
    }

    public String getSn() {
        return sn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getsSid() {
        return sSid;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public void setDeviceCsq(String deviceCsq) {
        this.deviceCsq = deviceCsq;
    }

    public void setEnterResult(String enterResult) {
        this.enterResult = enterResult;
    }

    public void setGateWayCsq(String gateWayCsq) {
        this.gateWayCsq = gateWayCsq;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkResult(String networkResult) {
        this.networkResult = networkResult;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setsSid(String sSid) {
        this.sSid = sSid;
    }
}
