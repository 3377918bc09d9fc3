/*
 * Holds the request fields for adding a project or unit: identity and contact details, location,
 * responsible people and their phones, industry and pollution data, and installed device counts.
 * Nearly every value, including counts, areas, coordinates and annual figures, is kept as a String
 * with no parsing or checking, so any numeric meaning is applied by the code that reads it.
 * Getters and setters only copy references. JSON output for logging comes from the toString
 * inherited from BaseParams.
 */
package com.calratro.iot.newsimplifywork.vo.params;

import java.util.Date;

/**
 * 接口接收参数
 */
public class AddProjectParams extends BaseParams {

	/**
	 * The fixed serialVersionUID keeps Java serialization stable across recompiles. Changing the
	 * number makes previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1348465439403480096L;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 代理行业类型
	 */
	private String agencyIndustryType;

	/**
	 * 年用电量
	 */
	private String annualElectricity;

	/**
	 * 年排污量
	 */
	private String annualEmissions;

	/**
	 * 年产量
	 */
	private String annualOutput;

	/**
	 * 年产值
	 */
	private String annualOutputValue;

	/**
	 * 地区id
	 */
	private String areaId;

	/**
	 * 施工单位名称
	 */
	private String builderName;

	/**
	 * 施工单位联系电话
	 */
	private String builderPhone;

	/**
	 * 业务类型
	 */
	private String businessType;

	/**
	 * 摄像头安装数量
	 */
	private String cameraTotalCount;

	/**
	 * 管控标识
	 */
	private String controlledFlag;

	/**
	 * 交付状态
	 */
	private int deliveryState;

	/**
	 * 交付时间
	 */
	private String deliveryTime;

	/**
	 * 纬度
	 */
	private String dimensionality;

	/**
	 * 员工数量
	 */
	private String employeeAmount;

	/**
	 * 消防责任人id
	 */
	private String fireCustodianId;

	/**
	 * 消防责任人名称
	 */
	private String fireCustodianName;

	/**
	 * 消防责任人联系电话
	 */
	private String fireCustodianPhone;

	/**
	 * 固定资产
	 */
	private String fixedAssets;

	/**
	 * 占地面积
	 */
	private String floorSpace;

	/**
	 * 创立时间
	 */
	private Date foundingTime;

	/**
	 * 网关安装数量
	 */
	private String gdGatewayTotalCount;

	/**
	 * 行业类别
	 */
	private String industryCategory;

	/**
	 * 行业解决方案
	 */
	private String industrySolution;

	/**
	 * 安装数量
	 */
	private String installCount;

	/**
	 * 负责人
	 */
	private String leader;

	/**
	 * 负责人联系电话
	 */
	private String leaderPhone;

	/**
	 * 法人名称
	 */
	private String legalPersonName;

	/**
	 * 法人联系电话
	 */
	private String legalPersonPhone;

	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * lora安装数量
	 */
	private String loraTotalCount;

	/**
	 * 消防运维单位id
	 */
	private String maintenanceId;

	/**
	 * 消防运维单位名称
	 */
	private String maintenanceName;

	/**
	 * 消防运维单位联系电话
	 */
	private String maintenancePhone;

	/**
	 * 监控中心id
	 */
	private String monitorCenterId;

	/**
	 * 单位名称
	 */
	private String name;

	/**
	 * 排序
	 */
	private String orderNum;

	/**
	 * 机构类型
	 */
	private String orgCategory;

	/**
	 * 机构代码
	 */
	private String organizationCode;

	/**
	 * 排放口数量
	 */
	private String outletCount;

	/**
	 * 总建筑面积
	 */
	private String overallFloorage;

	/**
	 * 父级ID
	 */
	private Long parentId;

	/**
	 * 污染治理技术
	 */
	private String pollutionControlTech;

	/**
	 * 污染因子
	 */
	private String pollutionFactor;

	/**
	 * 污染源数量
	 */
	private String pollutionSourceCount;

	/**
	 * 污染类型
	 */
	private String pollutionType;

	/**
	 * 定位坐标
	 */
	private String position;

	/**
	 * 邮编
	 */
	private String postalCode;

	/**
	 * 环保负责人
	 */
	private String proEnvironmentName;

	/**
	 * 环保负责人联系电话
	 */
	private String proEnvironmentPhone;

	/**
	 * 轨道探测器安装数量
	 */
	private String railDetectorTotalCount;

	/**
	 * 监管级别
	 */
	private String supervisionLevelCode;

	/**
	 * 系统形式
	 */
	private String systemForms;

	/**
	 * 联系电话
	 */
	private String telephone;

	/**
	 * 设备总数
	 */
	private String totalCount;

	/**
	 * 部件总数
	 */
	private String totalPartCount;

	/**
	 * 验证码
	 */
	private String verificationCode;

	/**
	 * 废气排放数量
	 */
	private String wasteEmissionNum;

	public String getAddress() {
		return address;
	}

	/**
	 * agencyIndustryType is redeclared here, and both this override and setAgencyIndustryType use
	 * this class's field. Calls made through a BaseParams reference therefore land here by dynamic
	 * dispatch, and the BaseParams field of the same name is not written through these accessors.
	 */
	@Override
	public String getAgencyIndustryType() {
		return agencyIndustryType;
	}

	public String getAnnualElectricity() {
		return annualElectricity;
	}

	public String getAnnualEmissions() {
		return annualEmissions;
	}

	/**
	 * annualOutput and annualOutputValue are separate Strings, output quantity and output value
	 * per their field comments, and nothing here links or cross-checks them.
	 */
	public String getAnnualOutput() {
		return annualOutput;
	}

	public String getAnnualOutputValue() {
		return annualOutputValue;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getBuilderName() {
		return builderName;
	}

	public String getBuilderPhone() {
		return builderPhone;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getCameraTotalCount() {
		return cameraTotalCount;
	}

	public String getControlledFlag() {
		return controlledFlag;
	}

	/**
	 * deliveryState is the only primitive field in this class, so a request without it leaves 0,
	 * indistinguishable from an explicit 0.
	 */
	public int getDeliveryState() {
		return deliveryState;
	}

	/**
	 * deliveryTime is a free-form String while foundingTime is a Date; no format is enforced for
	 * this string.
	 */
	public String getDeliveryTime() {
		return deliveryTime;
	}

	/**
	 * dimensionality holds the latitude per its field comment, longitude has its own field, and
	 * position holds a separate coordinate string; nothing here keeps the three consistent.
	 */
	public String getDimensionality() {
		return dimensionality;
	}

	public String getEmployeeAmount() {
		return employeeAmount;
	}

	/**
	 * fireCustodianId, fireCustodianName and fireCustodianPhone are independent Strings. Setting
	 * the id does not fill the name or phone, so callers must supply all three themselves; the
	 * maintenance id, name and phone work the same way.
	 */
	public String getFireCustodianId() {
		return fireCustodianId;
	}

	public String getFireCustodianName() {
		return fireCustodianName;
	}

	public String getFireCustodianPhone() {
		return fireCustodianPhone;
	}

	public String getFixedAssets() {
		return fixedAssets;
	}

	public String getFloorSpace() {
		return floorSpace;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it changes this
	 * object's founding time.
	 */
	public Date getFoundingTime() {
		return foundingTime;
	}

	/**
	 * gdGatewayTotalCount, loraTotalCount, cameraTotalCount, railDetectorTotalCount, installCount,
	 * totalCount and totalPartCount are all Strings. Nothing here checks that they parse as
	 * numbers or that the per-type counts add up to totalCount.
	 */
	public String getGdGatewayTotalCount() {
		return gdGatewayTotalCount;
	}

	public String getIndustryCategory() {
		return industryCategory;
	}

	public String getIndustrySolution() {
		return industrySolution;
	}

	public String getInstallCount() {
		return installCount;
	}

	public String getLeader() {
		return leader;
	}

	public String getLeaderPhone() {
		return leaderPhone;
	}

	public String getLegalPersonName() {
		return legalPersonName;
	}

	public String getLegalPersonPhone() {
		return legalPersonPhone;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLoraTotalCount() {
		return loraTotalCount;
	}

	public String getMaintenanceId() {
		return maintenanceId;
	}

	public String getMaintenanceName() {
		return maintenanceName;
	}

	public String getMaintenancePhone() {
		return maintenancePhone;
	}

	public String getMonitorCenterId() {
		return monitorCenterId;
	}

	/**
	 * name has the same redeclaration as agencyIndustryType: it lives in this class's own field,
	 * so the BaseParams name field is not written through these accessors.
	 */
	@Override
	public String getName() {
		return name;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrgCategory() {
		return orgCategory;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public String getOutletCount() {
		return outletCount;
	}

	public String getOverallFloorage() {
		return overallFloorage;
	}

	/**
	 * parentId is a boxed Long, so it is null when not supplied, and unboxing it into a long
	 * without a null check throws NullPointerException.
	 */
	public Long getParentId() {
		return parentId;
	}

	public String getPollutionControlTech() {
		return pollutionControlTech;
	}

	public String getPollutionFactor() {
		return pollutionFactor;
	}

	public String getPollutionSourceCount() {
		return pollutionSourceCount;
	}

	public String getPollutionType() {
		return pollutionType;
	}

	public String getPosition() {
		return position;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getProEnvironmentName() {
		return proEnvironmentName;
	}

	public String getProEnvironmentPhone() {
		return proEnvironmentPhone;
	}

	public String getRailDetectorTotalCount() {
		return railDetectorTotalCount;
	}

	public String getSupervisionLevelCode() {
		return supervisionLevelCode;
	}

	public String getSystemForms() {
		return systemForms;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getTotalPartCount() {
		return totalPartCount;
	}

	/**
	 * verificationCode is stored as given; this class compares it against nothing.
	 */
	public String getVerificationCode() {
		return verificationCode;
	}

	public String getWasteEmissionNum() {
		return wasteEmissionNum;
	}

	/**
	 * Setters assign the argument directly with no trimming, null check or validation, so blank
	 * and null values are stored as they are.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void setAgencyIndustryType(String agencyIndustryType) {
		this.agencyIndustryType = agencyIndustryType;
	}

	public void setAnnualElectricity(String annualElectricity) {
		this.annualElectricity = annualElectricity;
	}

	public void setAnnualEmissions(String annualEmissions) {
		this.annualEmissions = annualEmissions;
	}

	public void setAnnualOutput(String annualOutput) {
		this.annualOutput = annualOutput;
	}

	public void setAnnualOutputValue(String annualOutputValue) {
		this.annualOutputValue = annualOutputValue;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setBuilderName(String builderName) {
		this.builderName = builderName;
	}

	public void setBuilderPhone(String builderPhone) {
		this.builderPhone = builderPhone;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setCameraTotalCount(String cameraTotalCount) {
		this.cameraTotalCount = cameraTotalCount;
	}

	public void setControlledFlag(String controlledFlag) {
		this.controlledFlag = controlledFlag;
	}

	/**
	 * Any int is accepted here, including negatives; no range of delivery states is enforced.
	 */
	public void setDeliveryState(int deliveryState) {
		this.deliveryState = deliveryState;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setDimensionality(String dimensionality) {
		this.dimensionality = dimensionality;
	}

	public void setEmployeeAmount(String employeeAmount) {
		this.employeeAmount = employeeAmount;
	}

	public void setFireCustodianId(String fireCustodianId) {
		this.fireCustodianId = fireCustodianId;
	}

	public void setFireCustodianName(String fireCustodianName) {
		this.fireCustodianName = fireCustodianName;
	}

	public void setFireCustodianPhone(String fireCustodianPhone) {
		this.fireCustodianPhone = fireCustodianPhone;
	}

	public void setFixedAssets(String fixedAssets) {
		this.fixedAssets = fixedAssets;
	}

	public void setFloorSpace(String floorSpace) {
		this.floorSpace = floorSpace;
	}

	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that Date show
	 * through getFoundingTime.
	 */
	public void setFoundingTime(Date foundingTime) {
		this.foundingTime = foundingTime;
	}

	public void setGdGatewayTotalCount(String gdGatewayTotalCount) {
		this.gdGatewayTotalCount = gdGatewayTotalCount;
	}

	public void setIndustryCategory(String industryCategory) {
		this.industryCategory = industryCategory;
	}

	public void setIndustrySolution(String industrySolution) {
		this.industrySolution = industrySolution;
	}

	public void setInstallCount(String installCount) {
		this.installCount = installCount;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public void setLeaderPhone(String leaderPhone) {
		this.leaderPhone = leaderPhone;
	}

	public void setLegalPersonName(String legalPersonName) {
		this.legalPersonName = legalPersonName;
	}

	public void setLegalPersonPhone(String legalPersonPhone) {
		this.legalPersonPhone = legalPersonPhone;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLoraTotalCount(String loraTotalCount) {
		this.loraTotalCount = loraTotalCount;
	}

	public void setMaintenanceId(String maintenanceId) {
		this.maintenanceId = maintenanceId;
	}

	public void setMaintenanceName(String maintenanceName) {
		this.maintenanceName = maintenanceName;
	}

	public void setMaintenancePhone(String maintenancePhone) {
		this.maintenancePhone = maintenancePhone;
	}

	public void setMonitorCenterId(String monitorCenterId) {
		this.monitorCenterId = monitorCenterId;
	}

	/**
	 * Writes only this class's name field; see getName.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrgCategory(String orgCategory) {
		this.orgCategory = orgCategory;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public void setOutletCount(String outletCount) {
		this.outletCount = outletCount;
	}

	public void setOverallFloorage(String overallFloorage) {
		this.overallFloorage = overallFloorage;
	}

	/**
	 * Accepts null, which is kept and later returned by getParentId.
	 */
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setPollutionControlTech(String pollutionControlTech) {
		this.pollutionControlTech = pollutionControlTech;
	}

	public void setPollutionFactor(String pollutionFactor) {
		this.pollutionFactor = pollutionFactor;
	}

	public void setPollutionSourceCount(String pollutionSourceCount) {
		this.pollutionSourceCount = pollutionSourceCount;
	}

	public void setPollutionType(String pollutionType) {
		this.pollutionType = pollutionType;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProEnvironmentName(String proEnvironmentName) {
		this.proEnvironmentName = proEnvironmentName;
	}

	public void setProEnvironmentPhone(String proEnvironmentPhone) {
		this.proEnvironmentPhone = proEnvironmentPhone;
	}

	public void setRailDetectorTotalCount(String railDetectorTotalCount) {
		this.railDetectorTotalCount = railDetectorTotalCount;
	}

	public void setSupervisionLevelCode(String supervisionLevelCode) {
		this.supervisionLevelCode = supervisionLevelCode;
	}

	public void setSystemForms(String systemForms) {
		this.systemForms = systemForms;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPartCount(String totalPartCount) {
		this.totalPartCount = totalPartCount;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public void setWasteEmissionNum(String wasteEmissionNum) {
		this.wasteEmissionNum = wasteEmissionNum;
	}

}
