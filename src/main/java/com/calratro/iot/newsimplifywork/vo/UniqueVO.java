/*
 * Holds a result that pairs an integer code with two lists, one of PartBean entries and one of
 * PointBean entries, each a plain mutable record of getters and setters. Nothing here checks or
 * copies anything: setters store the given list reference, and getters hand that same reference
 * back. A caller that edits a returned list therefore changes this object's state. Unset
 * references stay null and the int code stays zero; no default lists are created.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.List;

public class UniqueVO extends BaseEntity {

    /**
     * Zero until setCode is called, so a zero read back cannot be told apart from a value that was
     * never set.
     */
    private int code;
    /**
     * Null until setPart is called, and it may also be set to an empty list, so callers must
     * handle both null and empty.
     */
    private List<PartBean> part;
    private List<PointBean> point;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored reference itself, not a copy; it may be null.
     */
    public List<PartBean> getPart() {
        return part;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it show through
     * getPart.
     */
    public void setPart(List<PartBean> part) {
        this.part = part;
    }

    /**
     * Same as setPart: the list reference is stored as given, and null is accepted.
     */
    public void setPoint(List<PointBean> point) {
        this.point = point;
    }

    /**
     * Static nested record for one part entry. Every field is a String, including values named
     * like limits or counts, so any parsing to numbers happens outside this class.
     */
    public static class PartBean {

        private String channelNum;
        private String electricity;
        private String installPlace;
        private String leakageAction;
        private String leakageAlarm;
        private String name;
        private String num;
        private String overloadCurrent;
        private String overvoltage;
        /**
         * Kept as a String, so comparing two part ids needs equals rather than ==.
         */
        private String partId;
        private String position;
        private String shortAddress;
        private String terminalNum;
        private String type;
        private String undervoltage;

        public String getChannelNum() {
            return channelNum;
        }

        public String getElectricity() {
            return electricity;
        }

        public String getInstallPlace() {
            return installPlace;
        }

        public String getLeakageAction() {
            return leakageAction;
        }

        public String getLeakageAlarm() {
            return leakageAlarm;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getOverloadCurrent() {
            return overloadCurrent;
        }

        public String getOvervoltage() {
            return overvoltage;
        }

        public String getPartId() {
            return partId;
        }

        public String getPosition() {
            return position;
        }

        public String getShortAddress() {
            return shortAddress;
        }

        public String getTerminalNum() {
            return terminalNum;
        }

        public String getType() {
            return type;
        }

        public String getUndervoltage() {
            return undervoltage;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public void setInstallPlace(String installPlace) {
            this.installPlace = installPlace;
        }

        public void setLeakageAction(String leakageAction) {
            this.leakageAction = leakageAction;
        }

        public void setLeakageAlarm(String leakageAlarm) {
            this.leakageAlarm = leakageAlarm;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOverloadCurrent(String overloadCurrent) {
            this.overloadCurrent = overloadCurrent;
        }

        public void setOvervoltage(String overvoltage) {
            this.overvoltage = overvoltage;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setShortAddress(String shortAddress) {
            this.shortAddress = shortAddress;
        }

        public void setTerminalNum(String terminalNum) {
            this.terminalNum = terminalNum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUndervoltage(String undervoltage) {
            this.undervoltage = undervoltage;
        }
    }

    /**
     * Static nested record for one point entry. Unlike PartBean it mixes int fields, which read 0
     * when absent, with String fields, which read null when absent.
     */
    public static class PointBean {

        private String dataUnit;
        /**
         * Stored as a plain int. This class gives its values no meaning and does not filter
         * entries by it.
         */
        private int delFlag;
        /**
         * Primitive int, so an entry whose id was never set reads as 0 rather than null.
         */
        private int id;
        private String name;
        private int number;
        /**
         * Held as an int and, like id, reads 0 when never set.
         */
        private int terTemId;
        private String type;

        public String getDataUnit() {
            return dataUnit;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getTerTemId() {
            return terTemId;
        }

        public String getType() {
            return type;
        }

        public void setDataUnit(String dataUnit) {
            this.dataUnit = dataUnit;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTerTemId(int terTemId) {
            this.terTemId = terTemId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
