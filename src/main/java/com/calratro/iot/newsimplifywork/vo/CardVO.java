/*
 * Card entry tied to a device by name and sid, with a key and a press count held as Strings; it
 * inherits the Long id and JSON toString from BaseEntity.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * 卡信息
 */
public class CardVO extends BaseEntity {

    private String deviceName;
    private String deviceSid;
    private String key;
    /**
     * pressNum is text, so numeric use needs parsing first.
     */
    private String pressNum;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSid() {
        return deviceSid;
    }

    public String getKey() {
        return key;
    }

    public String getPressNum() {
        return pressNum;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSid(String deviceSid) {
        this.deviceSid = deviceSid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPressNum(String pressNum) {
        this.pressNum = pressNum;
    }
}
