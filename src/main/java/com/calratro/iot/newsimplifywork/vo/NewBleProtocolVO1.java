/*
 * Models one message as three identifier strings plus a list of DataVo entries, so a single
 * instance can carry zero, one or many records. Both classes are mutable beans. Fields start null,
 * except code, which starts at 0, and change only through setters. Lists are stored and returned
 * by reference, never copied. DataVo is a static nested class, so it can be built without an
 * enclosing instance.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 数据返回格式(状态、单个模组、全部模组)
 */
public class NewBleProtocolVO1 implements Serializable {
    /**
     * ssid, pid and sid are stored as given; nothing checks their format or ties them to the
     * entries in data.
     */
    private String ssid;
    private String pid;
    private String sid;
    /**
     * This is the only list-typed payload among the NewBleProtocolVO classes in this package; null
     * and an empty list are distinct states that readers must both handle.
     */
    private List<DataVo> data;

    /**
     * Hands back the stored list itself, so changes made through it alter this object.
     */
    public List<DataVo> getData() {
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

    public void setData(List<DataVo> data) {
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
     * Unlike the DataVo classes of NewBleProtocolVO2 and NewBleProtocolVO3, it has no spid or
     * ssid, so entries carry no identifiers of their own.
     */
    public static class DataVo implements Serializable {
        //状态
        private String state;
        //程序版本
        private int code;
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
        private List<NoListDataVO> noList;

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

        public List<NoListDataVO> getNoList() {
            return noList;
        }

        /**
         * code is an int, so an entry that never had it set reads as 0, which cannot be told apart
         * from an explicit 0; the other payload classes keep code as a String.
         */
        public int getCode() {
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

        public void setCode(int code) {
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

        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
        }

        public void setNoList(List<NoListDataVO> noList) {
            this.noList = noList;
        }
    }

}
