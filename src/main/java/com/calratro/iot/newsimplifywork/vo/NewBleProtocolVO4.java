/*
 * Carries one DataVo under three identifier strings, where the payload holds summary string fields
 * plus a list of DeviceData records. Each DeviceData has its own spid, ssid, state, addr and
 * channel, so per-entry details live in that list. This is the only payload here with a nested
 * record list and without codeList or noList. Every field is a mutable String or list, null until
 * set.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 新协议所用对象(BLE、LORA、GPRS)   状态查询(总节点)
 */
public class NewBleProtocolVO4 implements Serializable {
    private String ssid;
    private String pid;
    private String sid;
    /**
     * Written fully qualified as NewBleProtocolVO4.DataVo, which names the same nested class a
     * bare DataVo would inside this file.
     */
    private NewBleProtocolVO4.DataVo data;

    public NewBleProtocolVO4.DataVo getData() {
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

    public void setData(NewBleProtocolVO4.DataVo data) {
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
     * Static nested type, so instances can be made on their own. DeviceData nests one level
     * deeper, so outside code refers to it as NewBleProtocolVO4.DataVo.DeviceData.
     */
    public static class DataVo implements Serializable {
        //每片SPID全零表示未与模组配对  非全零表示已和某一模组配对
        private List<DeviceData> deviceList;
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
         * Returns the stored list itself; it is null when never set, which callers must
         * distinguish from an empty list.
         */
        public List<DeviceData> getDeviceList() {
            return deviceList;
        }

        /**
         * Stores the reference as given; the list's order and any repeated spid values are kept as
         * supplied.
         */
        public void setDeviceList(List<DeviceData> deviceList) {
            this.deviceList = deviceList;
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
         * One record of the device list; all five fields are free-form strings with no parsing or
         * checks.
         */
        public static class DeviceData implements Serializable {
            /**
             * Stored as text, so leading zeros and exact width are kept, which a numeric type
             * would lose.
             */
            private String spid;
            private String ssid;
            private String state;
            /**
             * addr is opaque text; no address format is enforced.
             */
            private String addr;

            /**
             * This channel belongs to one entry and is independent of DataVo.channel; the two are
             * set separately.
             */
            private String channel;

            public String getSpid() {
                return spid;
            }

            public String getSsid() {
                return ssid;
            }

            public String getState() {
                return state;
            }

            public String getAddr() {
                return addr;
            }

            public String getChannel() {
                return channel;
            }

            public void setSpid(String spid) {
                this.spid = spid;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }
        }
    }
}
