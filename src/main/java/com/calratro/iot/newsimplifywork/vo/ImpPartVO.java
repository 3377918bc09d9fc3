/*
 * Holds one important-location record: the unit and owner it belongs to, building and floor,
 * circuits and switch cabinet, fire-protection and hazard classifications, the reason for creating
 * it, camera, duty code and responsible person, offline-push support, part type and voltage level.
 * Codes and their display names are separate fields with plain accessors, so a caller changing a
 * code must also change its name. Nothing is validated or derived, and no BaseEntity method is
 * overridden.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * 重点部位信息
 */
public class ImpPartVO extends BaseEntity {
	/** 所属单位ID */
	private Long orgId;
	/** 重点部位名称 */
	private String name;
	/** 所属单位 */
	private String belongsName;
	/**
	 * The owner id is a boxed Long, while buildingId and the code fields are strings. Null means
	 * it was never set, and Long values should be compared with equals, because == on boxed values
	 * is reliable only within the small cached range.
	 */
	private Long belongsId;
	/** 所属楼层 */
	private String floor;
	/** 所属建筑ID */
	private String buildingId;
	/** 所属建筑 */
	private String buildingName;
	/** 位置描述 */
	private String position;
	/** 进线回路 */
	private String incomingLineNum;
	/** 配电回路 */
	private String distributionCircuitNum;
	/** 配电柜 */
	private String switchCabinetNum;
	/** 防火标识编码 */
	private String fireproofSignCode;
	/** 防火标识名称 */
	private String fireproofSignName;
	/** 建筑防火等级编码 */
	private String buildingResistFireCode;
	/** 建筑防火等级名称 */
	private String buildingResistFireName;
	/** 危险源编码 */
	private String dangerSourceCode;
	/** 危险源名称 */
	private String dangerSourceName;
	/** 建立原因编码 */
	private String establishReasonCode;
	/** 建立原因名称 */
	private String establishReasonName;
	/** 摄像头 */
	private String cameraCode;
	/** 负责人责任管理编码 */
	private String dutyCode;
	/** 责任人 */
	private String chargePersonId;
	/** 责任人 */
	private String chargePersonName;
	/** 责任人电话 */
	private String chargePersonTel;
	/** 是否支持离线推送 */
	private Integer offLinePush;	
	/** 重要部位类型 */
	private String importantPartType;
	/** 重要部位类型名称 */
	private String importantPartTypeName;
	/** 总用电量 */
	private String overallFloorage;
	/** 电压等级 */
	private String voltageLevel;
	/**
	 * Display text for voltageLevel, set independently of it.
	 */
	private String voltageLevelName;
	
	/**
	 * Boxed getters such as this one and getOrgId return null when the value is unset, and
	 * assigning that result to a primitive long throws NullPointerException.
	 */
	public Long getBelongsId() {
		return belongsId;
	}
	public String getBelongsName() {
		return belongsName;
	}
	public String getBuildingId() {
		return buildingId;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public String getBuildingResistFireCode() {
		return buildingResistFireCode;
	}
	public String getBuildingResistFireName() {
		return buildingResistFireName;
	}
	public String getCameraCode() {
		return cameraCode;
	}
	public String getChargePersonId() {
		return chargePersonId;
	}
	public String getChargePersonName() {
		return chargePersonName;
	}
	public String getChargePersonTel() {
		return chargePersonTel;
	}
	public String getDangerSourceCode() {
		return dangerSourceCode;
	}
	public String getDangerSourceName() {
		return dangerSourceName;
	}
	public String getDistributionCircuitNum() {
		return distributionCircuitNum;
	}
	public String getDutyCode() {
		return dutyCode;
	}
	public String getEstablishReasonCode() {
		return establishReasonCode;
	}
	public String getEstablishReasonName() {
		return establishReasonName;
	}
	public String getFireproofSignCode() {
		return fireproofSignCode;
	}
	public String getFireproofSignName() {
		return fireproofSignName;
	}
	/**
	 * The floor is free text kept apart from buildingId; nothing checks that the floor exists in
	 * that building.
	 */
	public String getFloor() {
		return floor;
	}
	public String getImportantPartType() {
		return importantPartType;
	}
	public String getImportantPartTypeName() {
		return importantPartTypeName;
	}
	public String getIncomingLineNum() {
		return incomingLineNum;
	}
	public String getName() {
		return name;
	}
	/**
	 * Integer flag: null, 0 and any other value stay distinct, and this class gives none of them a
	 * meaning.
	 */
	public Integer getOffLinePush() {
		return offLinePush;
	}
	public Long getOrgId() {
		return orgId;
	}
	public String getOverallFloorage() {
		return overallFloorage;
	}
	public String getPosition() {
		return position;
	}
	public String getSwitchCabinetNum() {
		return switchCabinetNum;
	}
	public String getVoltageLevel() {
		return voltageLevel;
	}
	public String getVoltageLevelName() {
		return voltageLevelName;
	}
	/**
	 * Takes a Long while setBelongsName takes a String, so the id and the name are set separately
	 * and may disagree.
	 */
	public void setBelongsId(Long belongsId) {
		this.belongsId = belongsId;
	}
	public void setBelongsName(String belongsName) {
		this.belongsName = belongsName;
	}
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public void setBuildingResistFireCode(String buildingResistFireCode) {
		this.buildingResistFireCode = buildingResistFireCode;
	}
	public void setBuildingResistFireName(String buildingResistFireName) {
		this.buildingResistFireName = buildingResistFireName;
	}
	public void setCameraCode(String cameraCode) {
		this.cameraCode = cameraCode;
	}
	public void setChargePersonId(String chargePersonId) {
		this.chargePersonId = chargePersonId;
	}
	public void setChargePersonName(String chargePersonName) {
		this.chargePersonName = chargePersonName;
	}
	public void setChargePersonTel(String chargePersonTel) {
		this.chargePersonTel = chargePersonTel;
	}
	public void setDangerSourceCode(String dangerSourceCode) {
		this.dangerSourceCode = dangerSourceCode;
	}
	public void setDangerSourceName(String dangerSourceName) {
		this.dangerSourceName = dangerSourceName;
	}
	public void setDistributionCircuitNum(String distributionCircuitNum) {
		this.distributionCircuitNum = distributionCircuitNum;
	}
	public void setDutyCode(String dutyCode) {
		this.dutyCode = dutyCode;
	}
	public void setEstablishReasonCode(String establishReasonCode) {
		this.establishReasonCode = establishReasonCode;
	}
	public void setEstablishReasonName(String establishReasonName) {
		this.establishReasonName = establishReasonName;
	}
	public void setFireproofSignCode(String fireproofSignCode) {
		this.fireproofSignCode = fireproofSignCode;
	}
	public void setFireproofSignName(String fireproofSignName) {
		this.fireproofSignName = fireproofSignName;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setImportantPartType(String importantPartType) {
		this.importantPartType = importantPartType;
	}
	public void setImportantPartTypeName(String importantPartTypeName) {
		this.importantPartTypeName = importantPartTypeName;
	}
	public void setIncomingLineNum(String incomingLineNum) {
		this.incomingLineNum = incomingLineNum;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOffLinePush(Integer offLinePush) {
		this.offLinePush = offLinePush;
	}
	/**
	 * orgId is a Long here while DpRiskManageVO keeps orgId as a String, so copying between them
	 * needs Long.parseLong: "1001" gives 1001, and non-numeric text throws NumberFormatException.
	 */
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOverallFloorage(String overallFloorage) {
		this.overallFloorage = overallFloorage;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setSwitchCabinetNum(String switchCabinetNum) {
		this.switchCabinetNum = switchCabinetNum;
	}
	/**
	 * Does not touch voltageLevelName; set both when the level changes.
	 */
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	public void setVoltageLevelName(String voltageLevelName) {
		this.voltageLevelName = voltageLevelName;
	}
	
}
