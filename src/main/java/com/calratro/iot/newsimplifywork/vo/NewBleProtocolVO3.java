/*
 * Has the same shape as NewBleProtocolVO2, three identifier strings around one DataVo, with one
 * difference in the payload: noList holds NoListDataVO1 elements instead of NoListDataVO. Code
 * that builds or reads noList must use that element type, and a list taken from a sibling payload
 * cannot be assigned here without converting it. As in the sibling classes, fields are null until
 * set and collections are shared by reference.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 数据返回格式(单百）
 */
public class NewBleProtocolVO3 implements Serializable {
    /**
     * Independent of DataVo.ssid; setting one never updates the other.
     */
    private String ssid;
    private String pid;
    private String sid;
    /**
     * Holds exactly one payload; a null value means the message has no data section.
     */
    private DataVo data;

    public DataVo getData() {
        return data;
    }

    public String getPid() {
        return pid;
    }

    public String getSid() {
        return sid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setData(DataVo data) {
        this.data = data;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Static nested, so a DataVo can exist without a NewBleProtocolVO3; only the noList element
     * type sets it apart from NewBleProtocolVO2.DataVo.
     */
    public static class DataVo implements Serializable {
        //spid
        private String spid;
        //ssid
        private String ssid;
        //状态
        private String state;
        //程序版本
        private String code;
        //硬件版本
        private String hardwareVersion;
        //软件版本
        private String softwareVersion;
        //协议版本
        private String protocolVersion;
        //模块型号
        private String model;
        //表类型
        private String devid;
        //通道
        private String channel;
        //线长度（0为配对表）
        private String codeNumbers;
        //接入电表数量
        private String onlineNumbers;
        //表号组
        private List<String> codeList;
        //执行噢命令 脉冲数组
        private List<NoListDataVO1> noList;

        public String getSpid() {
            return spid;
        }

        public String getSsid() {
            return ssid;
        }

        public String getState() {
            return state;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        /**
         * Typed as NoListDataVO1, so generics reject a List<NoListDataVO> passed to setNoList at
         * compile time.
         */
        public List<NoListDataVO1> getNoList() {
            return noList;
        }

        /**
         * code is a String here, so an unset value reads as null and numeric use needs parsing.
         */
        public String getCode() {
            return code;
        }

        public String getModel() {
            return model;
        }

        public String getDevid() {
            return devid;
        }

        public String getChannel() {
            return channel;
        }

        public String getCodeNumbers() {
            return codeNumbers;
        }

        public String getOnlineNumbers() {
            return onlineNumbers;
        }

        public List<String> getCodeList() {
            return codeList;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCodeNumbers(String codeNumbers) {
            this.codeNumbers = codeNumbers;
        }

        public void setOnlineNumbers(String onlineNumbers) {
            this.onlineNumbers = onlineNumbers;
        }

        /**
         * codeList is stored as given; duplicates, null elements and ordering are whatever the
         * caller supplied.
         */
        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
        }

        /**
         * Keeps the caller's list itself; later additions or removals by the caller show through
         * getNoList.
         */
        public void setNoList(List<NoListDataVO1> noList) {
            this.noList = noList;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }

}
