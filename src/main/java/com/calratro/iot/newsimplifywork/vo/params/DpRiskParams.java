/*
 * Holds paged query filters for risk lookups: type, begin and deviation times, device, maintenance
 * type, org, patrol standard, point type, risk level, risk point category and type, risk type and
 * source. Paging comes from PaginationParams through the two constructors. Times are Strings, so
 * their format is not checked here.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 */
public class DpRiskParams extends PaginationParams {
	
	// 类型
	private String type;
	
	// 开始时间
	private String beginTime;
	
	// 偏差时间
	private String deviationTime;
	
	// 设备编号
	private String deviceId;
	
	// 设备维护类型
	private String deviceMaintainType;
	
	// 单位id，机构ID
	private String orgId; 
	
	// 巡检标准类型
	private String patrolStandardType;
	
	// 点位类型
	private String pointType;
	
	// 风险等级
	private String riskLevel;
	
	// 风险点种类
	private Integer riskPointCategory;
	
	// 风险点类型
	private String riskPointType;
	
	// 风险类型
	private String risktype;
	
	// 来源
	private String source;

	public DpRiskParams() {
		super();
	}
	
	/**
	 * Forwards the page number and size to PaginationParams unchanged.
	 */
	public DpRiskParams(int pageNum, int pageSize) {
		super(pageNum, pageSize);
	}
	
	public String getBeginTime() {
		return beginTime;
	}

	/**
	 * deviationTime is stored as a String beside beginTime; nothing here parses either one or
	 * combines them into a range.
	 */
	public String getDeviationTime() {
		return deviationTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceMaintainType() {
		return deviceMaintainType;
	}

	/**
	 * orgId is redeclared here and the inherited getOrgId and setOrgId are overridden, so both
	 * read and write this class's field. Callers holding a superclass reference still reach it
	 * through dynamic dispatch.
	 */
	@Override
	public String getOrgId() {
		return orgId;
	}

	public String getPatrolStandardType() {
		return patrolStandardType;
	}

	public String getPointType() {
		return pointType;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	/**
	 * riskPointCategory is the only boxed Integer filter and is null when absent, so unboxing it
	 * without a check throws NullPointerException.
	 */
	public Integer getRiskPointCategory() {
		return riskPointCategory;
	}

	public String getRiskPointType() {
		return riskPointType;
	}

	/**
	 * risktype, riskPointType and type are three separate fields, and setting one leaves the
	 * others untouched.
	 */
	public String getRisktype() {
		return risktype;
	}

	public String getSource() {
		return source;
	}

	public String getType() {
		return type;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDeviationTime(String deviationTime) {
		this.deviationTime = deviationTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceMaintainType(String deviceMaintainType) {
		this.deviceMaintainType = deviceMaintainType;
	}

	@Override
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPatrolStandardType(String patrolStandardType) {
		this.patrolStandardType = patrolStandardType;
	}

	public void setPointType(String pointType) {
		this.pointType = pointType;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public void setRiskPointCategory(Integer riskPointCategory) {
		this.riskPointCategory = riskPointCategory;
	}

	public void setRiskPointType(String riskPointType) {
		this.riskPointType = riskPointType;
	}

	public void setRisktype(String risktype) {
		this.risktype = risktype;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setType(String type) {
		this.type = type;
	}
}
