/*
 * Holds a device's JSON reply after parsing: pid, sid and one nested DataVo. Callers read data and
 * take only the fields their request fills; the rest stay null. Both the outer class and the
 * nested class implement Serializable, so Java serialization of a reply also covers its data.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

/**
 * JSON-mode reply of a device ("protocol 6"): pid, sid (the device's MN) and one data object,
 * read for the device information (dev_info_req) and for single values (only id, IMEI, ICCID,
 * date-time).
 */
public class NewBleProtocolVO implements Serializable {
    /**
     * pid and sid are kept as the raw strings from the reply, and nothing here validates or parses
     * them.
     */
    private String pid;
    private String sid;
    /**
     * data is null until set, so for a reply without a data object getData() returns null, and
     * callers must check it before reading its fields.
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

    public void setData(DataVo data) {
        this.data = data;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * DataVo must stay Serializable because it is a non-transient field of the Serializable outer
     * class, and a non-null data would otherwise make serialization fail.
     */
    public static class DataVo implements Serializable {
        //模块型号
        private String model;
        //硬件版本
        private String hardwareVersion;
        //软件版本
        private String softwareVersion;
        //协议版本
        private String protocolVersion;
        //在线设备数量
        private String onlineNumbers;
        //功能码组
        private List<String> codeList;
        //唯一识别码
        private String devid;
        //读到的值（IMEI、ICCID、时间）
        private String value;

        public String getModel() {
            return model;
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

        public String getOnlineNumbers() {
            return onlineNumbers;
        }

        /**
         * codeList is typed as the List interface, so serializing a reply succeeds only if the
         * concrete list it holds is itself serializable.
         */
        public List<String> getCodeList() {
            return codeList;
        }

        public String getDevid() {
            return devid;
        }

        /**
         * The same field carries whichever single value was read, and nothing in DataVo records
         * which one, so the caller must know which request it sent.
         */
        public String getValue() {
            return value;
        }

        public void setModel(String model) {
            this.model = model;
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

        public void setOnlineNumbers(String onlineNumbers) {
            this.onlineNumbers = onlineNumbers;
        }

        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
