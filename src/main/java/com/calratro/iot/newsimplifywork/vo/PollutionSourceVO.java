/*
 * Holds a pollution source's name, address, industry code, organisation, pollution type and
 * factor, and power and time limit settings. It extends BaseFields and implements the picker
 * library's IPickerViewData by returning name as its display text. toString renders the bean as
 * JSON through fastjson. The power and time limits are boxed Integers, so each may be null.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.alibaba.fastjson.JSON;

import com.contrarywind.interfaces.IPickerViewData;

public class PollutionSourceVO extends BaseFields implements IPickerViewData {

    /**
     * 地址.
     */
    private String address;
    /**
     * 额定功率.
     */
    private Integer conRatedPower;
    /**
     * 限电系数.
     */
    private Integer limitElectricCoefficient;
    /**
     * 限电时间.
     */
    private Integer limitMaxTime;
    /**
     * 污染源名称.
     */
    private String name;
    /**
     * 行业编码.
     */
    private String number;
    /**
     * 机构标识.
     */
    private String orgId;
    /**
     * 污染因子.
     */
    private String pollutionFactor;
    /**
     * 污染类型.
     */
    private String pollutionType;
    /**
     * 停电恢复时间.
     */
    private Integer stopElectricMaxTime;
    /**
     * 停电限电值.
     */
    private Integer stopMaxElectric;
    /**
     * 限电功率.
     */
    private Integer stopMaxPower;
    /**
     * 停电额定功率时长.
     */
    private Integer stopRatedMaxTime;

    public String getAddress() {
        return this.address;
    }

    /**
     * The power and time settings are Integers that carry no unit here and hold only whole
     * numbers. Null means unset, and unboxing a null throws NullPointerException.
     */
    public Integer getConRatedPower() {
        return this.conRatedPower;
    }

    /**
     * An Integer, so this type can hold only whole-number coefficients.
     */
    public Integer getLimitElectricCoefficient() {
        return this.limitElectricCoefficient;
    }

    public Integer getLimitMaxTime() {
        return this.limitMaxTime;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public String getOrgId() {
        return this.orgId;
    }

    /**
     * The picker shows exactly name, so a source without a name returns null. Two sources with the
     * same name look identical in the picker.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public String getPollutionFactor() {
        return this.pollutionFactor;
    }

    public String getPollutionType() {
        return this.pollutionType;
    }

    public Integer getStopElectricMaxTime() {
        return this.stopElectricMaxTime;
    }

    public Integer getStopMaxElectric() {
        return this.stopMaxElectric;
    }

    public Integer getStopMaxPower() {
        return this.stopMaxPower;
    }

    public Integer getStopRatedMaxTime() {
        return this.stopRatedMaxTime;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setConRatedPower(final Integer conRatedPower) {
        this.conRatedPower = conRatedPower;
    }

    public void setLimitElectricCoefficient(final Integer limitElectricCoefficient) {
        this.limitElectricCoefficient = limitElectricCoefficient;
    }

    public void setLimitMaxTime(final Integer limitMaxTime) {
        this.limitMaxTime = limitMaxTime;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setOrgId(final String orgId) {
        this.orgId = orgId;
    }

    public void setPollutionFactor(final String pollutionFactor) {
        this.pollutionFactor = pollutionFactor;
    }

    public void setPollutionType(final String pollutionType) {
        this.pollutionType = pollutionType;
    }

    public void setStopElectricMaxTime(final Integer stopElectricMaxTime) {
        this.stopElectricMaxTime = stopElectricMaxTime;
    }

    public void setStopMaxElectric(final Integer stopMaxElectric) {
        this.stopMaxElectric = stopMaxElectric;
    }

    public void setStopMaxPower(final Integer stopMaxPower) {
        this.stopMaxPower = stopMaxPower;
    }

    public void setStopRatedMaxTime(final Integer stopRatedMaxTime) {
        this.stopRatedMaxTime = stopRatedMaxTime;
    }

    @Override
    public String toString() {
        // fastjson also reads getPickerViewText as a getter. Setting name to "S1" therefore puts
        // both "name":"S1" and "pickerViewText":"S1" in the output.
        return JSON.toJSONString(this);
    }
}
