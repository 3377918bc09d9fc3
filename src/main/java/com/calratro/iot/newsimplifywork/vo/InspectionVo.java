/*
 * Describes one inspection standard for a device: the inspection point, normal and abnormal
 * expressions and states, unit and quantified value, inspection method, period, standard type and
 * a remark. The constructor pre-fills the remark, period type and standard type, and every other
 * field starts null. toString renders the object as JSON through fastjson, which reads the
 * getters.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.alibaba.fastjson.JSON;

/**
 * 巡检标准
 */
public class InspectionVo {

	/**
	 * The key is held as a string, and the constructor leaves it null, so a new standard has no id
	 * until setId is called.
	 */
	private String id;
	/** 设备名称 */
	private String deviceName;
	/** 设备id */
	private String deviceId;
	/** 巡检点 */
	private String name;
	/** 异常表现 */
	private String abnormalExprs;
	/** 异常表现 */
	private String abnormalExprsName;
	/** 正常表现 */
	private String normalExprsName;
	/** 异常状态 */
	private String abnormalCondition;
	/** 正常状态 */
	private String normalCondition;
	/** 数量单位 */
	private String unit;
	/** 量化值 */
	private String quantify;
	/** 巡检方式 */
	private String patrolStandardType;
	/** 巡检方式 */
	private String patrolStandardTypeName;
	/** 巡检周期 */
	private String planPeriodType;
	/** 巡检周期 */
	private String planPeriodTypeName;
	/** 按标准值巡检 */
	private String standardType;
	/** 按标准值巡检 */
	private String standardTypeName;
	/** 备注 */
	private String remark;

	/**
	 * A new standard has an empty remark and "1" for both planPeriodType and standardType.
	 * planPeriodTypeName and standardTypeName stay null, so each code is present without its
	 * display name until the caller sets one.
	 */
	public InspectionVo() {
		remark = "";
		planPeriodType = "1";
		standardType = "1";
	}

	public String getAbnormalCondition() {
		return abnormalCondition;
	}

	public String getAbnormalExprs() {
		return abnormalExprs;
	}

	public String getAbnormalExprsName() {
		return abnormalExprsName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNormalCondition() {
		return normalCondition;
	}

	public String getNormalExprsName() {
		return normalExprsName;
	}

	public String getPatrolStandardType() {
		return patrolStandardType;
	}

	public String getPatrolStandardTypeName() {
		return patrolStandardTypeName;
	}

	public String getPlanPeriodType() {
		return planPeriodType;
	}

	public String getPlanPeriodTypeName() {
		return planPeriodTypeName;
	}

	public String getQuantify() {
		return quantify;
	}

	public String getRemark() {
		return remark;
	}

	public String getStandardType() {
		return standardType;
	}

	public String getStandardTypeName() {
		return standardTypeName;
	}

	public String getUnit() {
		return unit;
	}

	public void setAbnormalCondition(String abnormalCondition) {
		this.abnormalCondition = abnormalCondition;
	}

	public void setAbnormalExprs(String abnormalExprs) {
		this.abnormalExprs = abnormalExprs;
	}

	public void setAbnormalExprsName(String abnormalExprsName) {
		this.abnormalExprsName = abnormalExprsName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNormalCondition(String normalCondition) {
		this.normalCondition = normalCondition;
	}

	public void setNormalExprsName(String normalExprsName) {
		this.normalExprsName = normalExprsName;
	}

	public void setPatrolStandardType(String patrolStandardType) {
		this.patrolStandardType = patrolStandardType;
	}

	public void setPatrolStandardTypeName(String patrolStandardTypeName) {
		this.patrolStandardTypeName = patrolStandardTypeName;
	}

	/**
	 * Passing null replaces the default "1"; the constructor's defaults are not reapplied.
	 */
	public void setPlanPeriodType(String planPeriodType) {
		this.planPeriodType = planPeriodType;
	}

	public void setPlanPeriodTypeName(String planPeriodTypeName) {
		this.planPeriodTypeName = planPeriodTypeName;
	}

	public void setQuantify(String quantify) {
		this.quantify = quantify;
	}

	/**
	 * Can set null over the empty-string default, after which getRemark returns null.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStandardType(String standardType) {
		this.standardType = standardType;
	}

	public void setStandardTypeName(String standardTypeName) {
		this.standardTypeName = standardTypeName;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * fastjson leaves out null fields by default, so a freshly constructed instance prints only
	 * planPeriodType, remark and standardType. A getter that throws would make toString throw too.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
