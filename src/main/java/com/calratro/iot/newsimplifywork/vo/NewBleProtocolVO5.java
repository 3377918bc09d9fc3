/*
 * Wraps one DataVo under three identifier strings. The payload carries the same summary strings as
 * NewBleProtocolVO4.DataVo plus elist, a list of ElistData event records. Each ElistData holds
 * seven string fields, among them a number, type, level, time and flag, none of them parsed or
 * validated here. Fields and lists are mutable and null until assigned. Lists are held by
 * reference, so one list shared between objects shows every change in all of them.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 状态查询  获取事件（gprs使用）
 */
public class NewBleProtocolVO5 implements Serializable {
    private String ssid;
    private String pid;
    private String sid;
    /**
     * One payload per message; a null data means only the identifiers were set.
     */
    private NewBleProtocolVO5.DataVo data;

    public NewBleProtocolVO5.DataVo getData() {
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

    public void setData(NewBleProtocolVO5.DataVo data) {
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
     * Static nested. It shares its summary fields with NewBleProtocolVO4.DataVo but carries events
     * in elist instead of a device list.
     */
    public static class DataVo implements Serializable {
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

        /**
         * Holds the event records. It is null when never set and may be empty, and readers must
         * treat those two cases apart; order and duplicates are kept as supplied.
         */
        private List<ElistData> elist;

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

        /**
         * Returns the live list, so adding an event through it changes this payload.
         */
        public List<ElistData> getElist() {
            return elist;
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
         * Keeps the given list reference rather than copying it.
         */
        public void setElist(List<ElistData> elist) {
            this.elist = elist;
        }

        /**
         * Static, so it can be instantiated without an enclosing DataVo; outside code refers to it
         * as NewBleProtocolVO5.DataVo.ElistData.
         */
        public static class ElistData implements Serializable {
            /**
             * eventNo is a string, so ordering by it is textual unless callers parse it; for
             * example "10" sorts before "9".
             */
            private String eventNo;
            private String eventType;
            private String relatedNo;
            private String level;
            /**
             * relatedValue is kept as a string, so numeric readings need parsing and may be null
             * or non-numeric.
             */
            private String relatedValue;
            /**
             * eventTime is free text with no date format or time zone applied, so comparing two
             * events' times depends on whatever text they were given.
             */
            private String eventTime;
            private String eventFlag;

            public String getEventNo() {
                return eventNo;
            }

            public String getEventType() {
                return eventType;
            }

            public String getRelatedNo() {
                return relatedNo;
            }

            public String getLevel() {
                return level;
            }

            public String getRelatedValue() {
                return relatedValue;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getEventFlag() {
                return eventFlag;
            }

            public void setEventNo(String eventNo) {
                this.eventNo = eventNo;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            public void setRelatedNo(String relatedNo) {
                this.relatedNo = relatedNo;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setRelatedValue(String relatedValue) {
                this.relatedValue = relatedValue;
            }

            public void setEventTime(String eventTime) {
                this.eventTime = eventTime;
            }

            public void setEventFlag(String eventFlag) {
                this.eventFlag = eventFlag;
            }
        }
    }
}
