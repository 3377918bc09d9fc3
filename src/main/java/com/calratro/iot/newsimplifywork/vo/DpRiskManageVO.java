/*
 * Holds one risk point record as a flat bean: its key, owning unit and account, the object it
 * belongs to, type and category, position, responsible person, camera, assessment values and a
 * selection flag. Most coded values are kept twice, once as a code or id field and once as a
 * matching display-name field. Each field of a pair is set on its own, so nothing here keeps the
 * two consistent. Every member is a plain getter or setter with no validation, so null, empty or
 * repeated values are stored as given. No BaseEntity method is overridden.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * 双重预防信息
 */
public class DpRiskManageVO extends BaseEntity {
	
	/**
	 * This matters only if instances go through Java serialization: the stored version is compared
	 * on read, and changing it makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -953941526513381080L;
	
	/**
	 * The record key is held as a string, and setSid stores any value, including null, without
	 * checking its format.
	 */
	private String sid;
	/** 所属单位id */
	private String orgId;
	/** 所属单位名称 */
	private String orgName;
	/** 企业主体账号id */
	private String userId;
	/** 设备id */
	private Long deviceId;
	/** 风险点编号（风险名称+序号） */
	private String pressNum;
	/** 风险点所属id（系统SID、作业场所SID、生产设施SID、重大危险源SID、锅炉SID、 压力容器SID、危险化学品SID） */
	private String belongsId;
	/** 风险点所属名称（系统名称、作业场所名称、生产设施名称、设备名称、危险化学品名称） */
	private String belongsName;
	/** 风险点类型id */
	private String riskPointType;
	/** 风险点类型 */
	private String riskPointTypeName;
	/** 风险点类别id */
	private String riskPointCategory;
	/** 风险点类别 */
	private String riskPointCategoryName;
	/** 风险点位置描述 */
	private String position;
	/** 伤害方式字典id */
	private String dualPrevention;
	/** 责任人 */
	private String chargePersonId;
	/** 责任人 */
	private String chargePersonName;
	/** 责任人电话 */
	private String chargePersonTel;
	/** 风险点名称 */
	private String name;
	/** 防火标识编码 */
	private String fireproofSignCode;
	/** 防火标识名称 */
	private String fireproofSignName;
	/** 风险等级 */
	private Integer riskLevel;
	/** 摄像头编号 */
	private String cameraNum;
	/** 摄像头名称 */
	private String cameraName;
	/** 建立原因编码 */
	private String establishReasonCode;
	/** 建立原因名称 */
	private String establishReasonName;
	/** 可能性 */
	private String possibility;
	/** 严重性 */
	private String severity;
	/** 风险控制级别 */
	private String controlLevel;
	/** 风险控制级别名称 */
	private String controlLevelName;
	/** 风险控制措施 */
	private String controlMeasures;
	/** 安装地点 */
	private String installPlace;
	/** 是否选中 */
	private Boolean isSelect;

	public String getBelongsId() {
		return belongsId;
	}

	public String getBelongsName() {
		return belongsName;
	}

	public String getCameraName() {
		return cameraName;
	}

	public String getCameraNum() {
		return cameraNum;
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

	public String getControlLevel() {
		return controlLevel;
	}

	public String getControlLevelName() {
		return controlLevelName;
	}

	public String getControlMeasures() {
		return controlMeasures;
	}

	/**
	 * Returns the boxed Long as stored, so it is null until setDeviceId is called; unboxing it
	 * into a long without a null check throws NullPointerException.
	 */
	public Long getDeviceId() {
		return deviceId;
	}

	public String getDualPrevention() {
		return dualPrevention;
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

	public String getInstallPlace() {
		return installPlace;
	}

	public String getName() {
		return name;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPosition() {
		return position;
	}

	public String getPossibility() {
		return possibility;
	}

	public String getPressNum() {
		return pressNum;
	}

	/**
	 * Risk level is the only Integer assessment field; possibility, severity and controlLevel are
	 * strings. A null result means the level was never set. Compare values with equals, not ==,
	 * because two separately boxed 200s compare unequal with == outside the small cached Integer
	 * range.
	 */
	public Integer getRiskLevel() {
		return riskLevel;
	}

	public String getRiskPointCategory() {
		return riskPointCategory;
	}

	public String getRiskPointCategoryName() {
		return riskPointCategoryName;
	}

	public String getRiskPointType() {
		return riskPointType;
	}

	public String getRiskPointTypeName() {
		return riskPointTypeName;
	}

	/**
	 * The accessor pair is named getSelect/setSelect rather than after the field, so JavaBeans
	 * introspection and getter-based JSON mappers see a property called select, not isSelect, and
	 * renaming either method changes that key. Returns null, not false, when never set.
	 */
	public Boolean getSelect() {
		return isSelect;
	}

	public String getSeverity() {
		return severity;
	}

	public String getSid() {
		return sid;
	}

	public String getUserId() {
		return userId;
	}

	public void setBelongsId(String belongsId) {
		this.belongsId = belongsId;
	}

	public void setBelongsName(String belongsName) {
		this.belongsName = belongsName;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public void setCameraNum(String cameraNum) {
		this.cameraNum = cameraNum;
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

	/**
	 * Setting the level code does not refresh controlLevelName, and the same holds for the other
	 * code/name pairs, so a caller changing one must set the other or they will disagree.
	 */
	public void setControlLevel(String controlLevel) {
		this.controlLevel = controlLevel;
	}

	public void setControlLevelName(String controlLevelName) {
		this.controlLevelName = controlLevelName;
	}

	public void setControlMeasures(String controlMeasures) {
		this.controlMeasures = controlMeasures;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public void setDualPrevention(String dualPrevention) {
		this.dualPrevention = dualPrevention;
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

	public void setInstallPlace(String installPlace) {
		this.installPlace = installPlace;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPossibility(String possibility) {
		this.possibility = possibility;
	}

	public void setPressNum(String pressNum) {
		this.pressNum = pressNum;
	}

	/**
	 * Accepts null and any int value; no range check is made here.
	 */
	public void setRiskLevel(Integer riskLevel) {
		this.riskLevel = riskLevel;
	}

	public void setRiskPointCategory(String riskPointCategory) {
		this.riskPointCategory = riskPointCategory;
	}

	public void setRiskPointCategoryName(String riskPointCategoryName) {
		this.riskPointCategoryName = riskPointCategoryName;
	}

	public void setRiskPointType(String riskPointType) {
		this.riskPointType = riskPointType;
	}

	public void setRiskPointTypeName(String riskPointTypeName) {
		this.riskPointTypeName = riskPointTypeName;
	}

	public void setSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	/**
	 * Overwrites the key in place; no other field is derived from it.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
