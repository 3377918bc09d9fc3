/*
 * Describes a device together with its org and project, system form, controller type, terminal
 * type, floor, validity dates and a list of parts, each part holding its own loop entries. The
 * outer object, PartBean and LoopList form a three-level tree of plain mutable beans with no
 * validation. Lists are stored and returned by reference, so a caller that edits a returned list
 * changes this object. Several constructors set growing prefixes of the same identifying fields,
 * and everything else is filled through setters.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

public class ScanSaveVO extends BaseEntity{
    /**
     * A primitive int, so it defaults to 0 and can never be null; UniqueCodeVO holds loopCount as
     * an Integer, and passing a null from there into setLoopCount throws NullPointerException on
     * unboxing.
     */
    private int loopCount;
    private String productClassification;
    //部件
    private List<PartBean> partList;
    private String agencyIndustryType;
    
    private String name;
    
    private String installPlace;
    
    private String position;
    
    private Integer type;
    
    private String productNum;
    
    private String channelNum;
    
    private String deviceId;
    
    private String deviceName;
    
    private String orgId;
    
    private String projectId;
    
    private String code;
    
    private String pressNum;
    
    private String num;
    
    /**
     * The validity times and remindDays are kept as raw Strings; no parsing or range check happens
     * here, so the format is whatever the caller supplies.
     */
    private String validityBeginTime;
    
    private String validityEndTime;
    
    private String remindDays;
    
    private String partTypeCode;

    /**
     * newCode also appears on each PartBean; the two are separate fields and nothing here keeps
     * them in step.
     */
    private String newCode;

    /**
     * gateway and gatewayName are set independently, and nothing here keeps them matching.
     */
    private String gateway;

    private String offLinePush;

    private String gatewayName;

    //系统形式名称
    private String systemFormName;

    //系统形式
    private String systemForm;
    //控制器类型
    private String deviceTypeSid;
    //控制器类型名称
    private String deviceTypeName;
    //终端类型
    private String terminalType;
    //楼层
    private Integer floor;

    /**
     * Leaves every field at its default: null for objects and 0 for loopCount.
     */
    public ScanSaveVO() {
    }

    /**
     * Sets only the device id and name; org, project and all other fields stay null.
     */
    public ScanSaveVO(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    /**
     * Each larger constructor repeats the assignments of the smaller one and adds fields instead
     * of delegating with this(...), so a field added to the shared prefix must be assigned in
     * every constructor.
     */
    public ScanSaveVO(String orgId, String projectId, String deviceId, String deviceName) {
        this.orgId = orgId;
        this.projectId = projectId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    /**
     * Adds the system form name and code plus the controller type id and name to the four
     * identifying fields; terminalType and floor stay null.
     */
    public ScanSaveVO(String orgId, String projectId, String deviceId, String deviceName, String systemFormName, String systemForm, String deviceTypeSid, String deviceTypeName) {
        this.orgId = orgId;
        this.projectId = projectId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.systemFormName = systemFormName;
        this.systemForm = systemForm;
        this.deviceTypeSid = deviceTypeSid;
        this.deviceTypeName = deviceTypeName;
    }

    /**
     * Same as the eight-argument form plus terminalType; floor stays null.
     */
    public ScanSaveVO(String orgId, String projectId, String deviceId, String deviceName, String systemFormName, String systemForm, String deviceTypeSid, String deviceTypeName, String terminalType) {
        this.orgId = orgId;
        this.projectId = projectId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.systemFormName = systemFormName;
        this.systemForm = systemForm;
        this.deviceTypeSid = deviceTypeSid;
        this.deviceTypeName = deviceTypeName;
        this.terminalType = terminalType;
    }

    /**
     * The ten values go into orgId, projectId, deviceId, deviceName, systemFormName, systemForm,
     * deviceTypeSid, deviceTypeName, terminalType and floor in that order, so swapping two
     * adjacent String arguments compiles but stores them in the wrong fields.
     */
    public ScanSaveVO(String orgId, String projectId, String deviceId, String deviceName, String systemFormName, String systemForm, String deviceTypeSid, String deviceTypeName, String terminalType, Integer floor) {
        this.orgId = orgId;
        this.projectId = projectId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.systemFormName = systemFormName;
        this.systemForm = systemForm;
        this.deviceTypeSid = deviceTypeSid;
        this.deviceTypeName = deviceTypeName;
        this.terminalType = terminalType;
        this.floor = floor;
    }

    public String getAgencyIndustryType() {
        return agencyIndustryType;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public Integer getFloor() {
        return floor;
    }

    public String getGateway() {
        return gateway;
    }

    public String getInstallPlace() {
        return installPlace;
    }

    /**
     * Returns 0 rather than null when never set, because the field is a primitive.
     */
    public int getLoopCount() {
        return loopCount;
    }

    public String getName() {
        return name;
    }

    public String getNewCode() {
        return newCode;
    }

    public String getNum() {
        return num;
    }

    public String getOffLinePush() {
        return offLinePush;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * Returns the stored list itself, not a copy, or null if never set; UniqueCodeVO holds parts
     * of the same PartBean type, so lists pass between the two without conversion.
     */
    public List<PartBean> getPartList() {
        return partList;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public String getPosition() {
        return position;
    }

    public String getPressNum() {
        return pressNum;
    }

    public String getProductClassification() {
        return productClassification;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRemindDays() {
        return remindDays;
    }

    public String getSystemForm() {
        return systemForm;
    }

    public String getSystemFormName() {
        return systemFormName;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public Integer getType() {
        return type;
    }

    public String getValidityBeginTime() {
        return validityBeginTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public void setAgencyIndustryType(String agencyIndustryType) {
        this.agencyIndustryType = agencyIndustryType;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setDeviceTypeSid(String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setInstallPlace(String installPlace) {
        this.installPlace = installPlace;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOffLinePush(String offLinePush) {
        this.offLinePush = offLinePush;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up here.
     */
    public void setPartList(List<PartBean> partList) {
        this.partList = partList;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPressNum(String pressNum) {
        this.pressNum = pressNum;
    }

    public void setProductClassification(String productClassification) {
        this.productClassification = productClassification;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRemindDays(String remindDays) {
        this.remindDays = remindDays;
    }

    public void setSystemForm(String systemForm) {
        this.systemForm = systemForm;
    }

    public void setSystemFormName(String systemFormName) {
        this.systemFormName = systemFormName;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValidityBeginTime(String validityBeginTime) {
        this.validityBeginTime = validityBeginTime;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    /**
     * One part attached to the device, with an optional list of loops. It is Serializable without
     * a declared serialVersionUID, so Java derives the id from the class shape and any field
     * change rejects objects written earlier. Each list put in loopList must itself be
     * serializable for the part to be written.
     */
    public static class PartBean implements Serializable{
        private String channelNum;
        /**
         * count, num and the terminal numbers are Strings, so no numeric range is enforced on
         * them.
         */
        private String count;
        private String deviceId;
        private String deviceName;
        private String installPlace;
        private List<PartBean.LoopList> loopList;
        private String loopType;
        private String name;
        private String newCode;
        private String num;
        private String oldTerminalNum;
        private String position;
        private String productNum;
        /**
         * shortAddress is a String here but an Integer in UniqueCodeVO.
         */
        private String shortAddress;
        private String terminalNum;
        /**
         * An Integer, so null means no floor was given, whereas a primitive would default to 0.
         */
        private Integer floor;

        public PartBean() {
        }

        /**
         * Sets only the device id and name; every other part field stays null.
         */
        public PartBean(String deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        /**
         * The argument order is channelNum, deviceId, deviceName, floor, while the body assigns
         * them in another order; only the parameter names decide which field each value reaches.
         */
        public PartBean(String channelNum, String deviceId, String deviceName, Integer floor) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.channelNum = channelNum;
            this.floor = floor;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public String getCount() {
            return count;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Integer getFloor() {
            return floor;
        }

        public String getInstallPlace() {
            return installPlace;
        }

        /**
         * Returns the stored loop list by reference, or null when none was set.
         */
        public List<PartBean.LoopList> getLoopList() {
            return loopList;
        }

        public String getLoopType() {
            return loopType;
        }

        public String getName() {
            return name;
        }

        public String getNewCode() {
            return newCode;
        }

        public String getNum() {
            return num;
        }

        public String getOldTerminalNum() {
            return oldTerminalNum;
        }

        public String getPosition() {
            return position;
        }

        public String getProductNum() {
            return productNum;
        }

        public String getShortAddress() {
            return shortAddress;
        }

        public String getTerminalNum() {
            return terminalNum;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setFloor(Integer floor) {
            this.floor = floor;
        }

        public void setInstallPlace(String installPlace) {
            this.installPlace = installPlace;
        }

        public void setLoopList(List<LoopList> loopList) {
            this.loopList = loopList;
        }

        public void setLoopType(String loopType) {
            this.loopType = loopType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewCode(String newCode) {
            this.newCode = newCode;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOldTerminalNum(String oldTerminalNum) {
            this.oldTerminalNum = oldTerminalNum;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public void setShortAddress(String shortAddress) {
            this.shortAddress = shortAddress;
        }

        public void setTerminalNum(String terminalNum) {
            this.terminalNum = terminalNum;
        }

        /**
         * One loop of a part: its device, loop number, loop type and device name, all Strings. It
         * is nested in PartBean and referred to as PartBean.LoopList.
         */
        public static class LoopList implements Serializable{

            private String deviceId;
            private String loopNum;
            private String loopType;
            private String deviceName;

            public LoopList() {
            }

            /**
             * The argument order is deviceId, loopNum, loopType, deviceName; all four are Strings,
             * so the compiler cannot catch swapped arguments.
             */
            public LoopList(String deviceId, String loopNum, String loopType, String deviceName) {
                this.deviceId = deviceId;
                this.loopNum = loopNum;
                this.loopType = loopType;
                this.deviceName = deviceName;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getLoopNum() {
                return loopNum;
            }

            public String getLoopType() {
                return loopType;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setLoopNum(String loopNum) {
                this.loopNum = loopNum;
            }

            public void setLoopType(String loopType) {
                this.loopType = loopType;
            }
        }
    }



}
