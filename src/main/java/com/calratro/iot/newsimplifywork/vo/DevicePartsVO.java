/*
 * Describes one device circuit or part: where it sits (area, bit and circuit numbers, position
 * text and coordinates), the device and org it belongs to, type and state codes with display
 * names, power and status figures as boxed Longs, and a list of MeasurePointVO entries. It extends
 * BaseEntity for the Long id and a JSON toString that includes the list field. Nothing here ties
 * codes to names or the numbers to the list.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.List;

/**
 * 设备回路
 */
public class DevicePartsVO extends BaseEntity {

    /**
     * areaNum, bitNum and circuitNum are Strings, so "01" and "1" stay distinct values; parse them
     * before sorting or comparing as numbers.
     */
    private String areaNum;
    private String bitNum;
    private String circuitNum;
    /**
     * deviceId is a String while the inherited id is a Long.
     */
    private String deviceId;
    private String deviceName;
    private String model;
    private String num;
    private String name;
    private String orgId;
    private String orgName;
    /**
     * partStateCode and partTypeCode pair with the stateName and typeName fields further down, and
     * since each is set on its own they can disagree.
     */
    private String partStateCode;
    private String partTypeCode;
    private String position;
    /**
     * positionCoordinate is a single String, so any split into separate coordinates is left to the
     * caller.
     */
    private String positionCoordinate;
    /**
     * ratedPower, mainStatus, suspendPower and suspendElectricity are boxed Longs that stay null
     * until set, and unboxing a null into a long throws NullPointerException, so check before
     * arithmetic; this class defines no units for them.
     */
    private Long ratedPower;
    private String sid;
    private String typeName;
    private String stateName;
    private Long mainStatus;
    private Long suspendPower;
    private Long suspendElectricity;
    private String productNum;
    /**
     * The setter keeps the caller's list itself, not a copy, so changes to that list show through
     * getList; it is null until set.
     */
    private List<MeasurePointVO> list;

    public String getAreaNum() {
        return areaNum;
    }

    public String getBitNum() {
        return bitNum;
    }

    public String getCircuitNum() {
        return circuitNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<MeasurePointVO> getList() {
        return list;
    }

    public Long getMainStatus() {
        return mainStatus;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionCoordinate() {
        return positionCoordinate;
    }

    public String getProductNum() {
        return productNum;
    }

    public Long getRatedPower() {
        return ratedPower;
    }

    public String getSid() {
        return sid;
    }

    public String getStateName() {
        return stateName;
    }

    public Long getSuspendElectricity() {
        return suspendElectricity;
    }

    public Long getSuspendPower() {
        return suspendPower;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public void setBitNum(String bitNum) {
        this.bitNum = bitNum;
    }

    public void setCircuitNum(String circuitNum) {
        this.circuitNum = circuitNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setList(List<MeasurePointVO> list) {
        this.list = list;
    }

    public void setMainStatus(Long mainStatus) {
        this.mainStatus = mainStatus;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionCoordinate(String positionCoordinate) {
        this.positionCoordinate = positionCoordinate;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setRatedPower(Long ratedPower) {
        this.ratedPower = ratedPower;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setSuspendElectricity(Long suspendElectricity) {
        this.suspendElectricity = suspendElectricity;
    }

    public void setSuspendPower(Long suspendPower) {
        this.suspendPower = suspendPower;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
