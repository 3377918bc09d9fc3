/*
 * Holds one project's data as private fields that are read and written only through getters and
 * setters. The data covers organisation and contact details, pollution and industry data, task,
 * assignment and delivery state, and pairs of total and installed counts for many device kinds. No
 * method here computes, checks or converts anything: each getter returns its field exactly as
 * stored, and each setter overwrites it. The values are therefore only as consistent as the code
 * that fills them. Counts, ids and times are spread over String, Integer, Long, int and Date, so
 * callers must follow each accessor's declared type.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.Date;

/**
 * Declares no constructor, so the implicit no-argument one is used: it calls BaseEntity's
 * no-argument constructor and leaves every field here at its default. Object fields start as null
 * and areaId starts at 0. Instances are then filled field by field through the setters, in any
 * order, because no setter reads or changes another field.
 */
public class ProjectVO extends BaseEntity {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -2795637586593753391L;

    /**
     * 安装数量
     */
    private String installCount;
    /**
     * Is an Integer, while installCount just above is a String. The two cannot be compared or
     * added without parsing installCount first, and installCount may hold text that is not a
     * number. A null here means the value was never set.
     */
    private Integer installedCount;
    /**
     * 项目状态名称
     */
    private String taskStateName;
    /**
     * Fire custodian name and phone are plain Strings. They are tied to fireCustodianId further
     * down only by the code that sets all three; changing one does not change the others.
     */
    private String fireCustodianName;
    private String fireCustodianPhone;
    /**
     * Is a Long, unlike deliveryTime, which is a String, and foundingTime, which is a Date. Time
     * values in this class therefore come in three forms, and each must be handled with its own
     * type. Null means unset.
     */
    private Long completionTime;
    /**
     * Is a numeric id, while parentName further down holds a separate display name. Setting one
     * does not fill in the other, so both must be set to keep them matching.
     */
    private Long parentId;
    /**
     * Is a String rather than a boolean, so it can be null or any text. Callers must compare it
     * against whatever values the rest of the program treats as set or unset.
     */
    private String controlledFlag;

    /**
     * 安装数量(A)
     */
    private Integer electricityCount;
    /**
     * 在线数量(A)
     */
    private Integer electricityOnLineCount;
    /**
     * Installed counts for several device kinds. Each has a matching total field in the block
     * further down, for example lbhInstalledCount with lbhTotalCount. Nothing here requires the
     * installed value to be at or below the total, or either to be non-null. For example, 7
     * installed against a total of 5 is stored as given.
     */
    private Integer cascadeTerminalInstalledCount;
    private Integer instrumentDetectorInstalledCount;
    private Integer lbhInstalledCount;
    private Integer highVoltageInstalledCount;
    private Integer lduInstalledCount;
    private Integer intelligentSwitchInstalledCount;
    private Integer railDetectorInstalledCount;


    /**
     * 安装数量(E)
     */
    private Integer waterCount;
    /**
     * 在线数量(E)
     */
    private Integer waterOnlineCount;
    /**
     * pollutionType and pollutionFactor are independent of lstPollutionType and lstPollutionFactor
     * further down. All four are Strings, and setting one pair leaves the other pair untouched.
     */
    private String pollutionType;
    private String pollutionFactor;
    private String industryCategoryName;
    /**
     * Is a name only. The matching numeric assignedId is declared further down as a Long, and the
     * two are kept in step only by whoever calls both setters.
     */
    private String assignedName;
    private String postalCode;
    /**
     * waterTotalCount and waterInstalledCount are stored apart from waterCount and
     * waterOnlineCount above. No field is derived from another, so every one of the four must be
     * set on its own.
     */
    private Integer waterTotalCount;
    private Integer waterInstalledCount;
    /**
     * overallFloorage and outletCount are Strings even though they look numeric. Any arithmetic
     * needs parsing first, and non-numeric text is accepted.
     */
    private String overallFloorage;
    private String outletCount;


    /**
     * Total counts matching the installed counts declared earlier, for example lduTotalCount with
     * lduInstalledCount. All are boxed Integers, so each can be null apart from its partner.
     */
    private Integer lbhTotalCount;
    private Integer highVoltageTotalCount;
    private Integer cascadeTerminalTotalCount;
    private Integer railDetectorTotalCount;
    private Integer lduTotalCount;
    private Integer instrumentDetectorTotalCount;
    private Integer intelligentSwitchTotalCount;


    /**
     * Total and installed counts for cards, cameras, smoke detectors, flammable gas, five-loop and
     * fan-pump devices. Each pair is two separate Integers with no link between them. A caller
     * computing installed divided by total must handle null and a total of zero.
     */
    private Integer cardTotalCount;
    private Integer cameraTotalCount;
    private Integer cardInstalledCount;
    private Integer cameraInstalledCount;
    private Integer smokeDetectorTotalCount;
    private Integer flammableGasTotalCount;
    private Integer fiveLoopTotalCount;
    private Integer fanPumpTotalCount;
    private Integer smokeDetectorInstalledCount;
    private Integer flammableGasInstalledCount;
    private Integer fiveLoopInstalledCount;
    private Integer fanPumpInstalledCount;


    /**
     * The gdGateway installed and total counts follow the same pattern as the other device pairs:
     * two separate, nullable Integers.
     */
    private Integer gdGatewayInstalledCount;
    private Integer gdGatewayTotalCount;
    /**
     * 监管等级名称
     */
    private String supervisionLevelName;
    private String name;
    /**
     * orgId is a Long and orgName a String. They sit side by side but are set separately, so a
     * name can be present with a null id or the reverse.
     */
    private Long orgId;
    private String orgName;
    private String orgCategory;
    private String loginName;
    /**
     * 地址
     */
    private String address;
    /**
     * 法人
     */
    private String legalPersonName;
    private String agentName;
    private String chargePersonName;
    /**
     * Phone numbers here and elsewhere are Strings, which keeps leading zeros and characters such
     * as '+' or '-' that a numeric type would lose or reject.
     */
    private String chargePersonTel;
    private String position;
    private String legalPersonPhone;
    private String telephone;
    private String certificateNum;
    private String orderNum;
    private String verificationCode;
    private String pressNum;
    private String wasteEmissionNum;
    private String runWatchId;
    /**
     * 行业类别
     */
    private String industryCategory;
    /**
     * 行业解决方案
     */
    private String industrySolution;
    /**
     * 监管等级
     */
    private String supervisionLevelCode;
    /**
     * 所属地区
     */
    private int areaId;
    /**
     * areaName goes with areaId, an int just above. Because areaId is the only primitive instance
     * field, an unset area reads as 0 rather than null, and a caller cannot tell it from an area
     * explicitly set to 0.
     */
    private String areaName;
    private String cdmId;
    /**
     * Is a java.util.Date, which is mutable. Its setter stores the caller's object and its getter
     * returns that same object, so changing the returned Date changes this field too.
     */
    private Date foundingTime;
    /**
     * 员工数
     */
    private String employeeAmount;
    /**
     * 编制人数
     */
    private String employments;
    /**
     * 固定资产
     */
    private String fixedAssets;
    /**
     * 占地面积
     */
    private String floorSpace;
    /**
     * 年产量
     */
    private String annualOutput;
    /**
     * 年用电量
     */
    private String annualElectricity;
    /**
     * 年排放量
     */
    private String annualEmissions;
    /**
     * Is the numeric partner of assignedName, declared earlier. It is boxed, so an unassigned
     * project can carry null here.
     */
    private Long assignedId;
    /**
     * 污染源数量
     */
    private String pollutionSourceCount;

    /**
     * Holds the display name for industrySolution, declared earlier. The code and the name are
     * stored apart, and neither setter looks one up from the other.
     */
    private String industrySolutionName;
    /**
     * Is an Integer, distinct from totalCount further down, which is a String. The two are not
     * kept equal by this class.
     */
    private Integer totalPartCount;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 门禁编码
     */
    private String cardCode;
    /**
     * 门禁数
     */
    private Integer cardCount;

    /**
     * LoRa安装数量
     */
    private Integer loraInstalledCount;
    /**
     * LoRa总数量
     */
    private Integer loraTotalCount;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新时间
     */
    private Long updateTime;
    /**
     * 排污类型
     */
    private String lstPollutionType;
    /**
     * 排污因子
     */
    private String lstPollutionFactor;
    /**
     * 年产值
     */
    private String annualOutputValue;
    /**
     * Is a String id, while ids such as assignedId, executionUserId and projectUserId are Longs.
     * Code that compares ids across these fields must convert one side first.
     */
    private String fireCustodianId;

    /**
     * Like fireCustodianId, this id is a String. It pairs with maintenanceName and
     * maintenancePhone below only through the code that sets them together.
     */
    private String maintenanceId;
    /**
     * 设备运维人
     */
    private String maintenanceName;
    /**
     * 设备运维人联系方式
     */
    private String maintenancePhone;

    /**
     * 建设单位名称
     */
    private String constructionDepName;

    /**
     * systemForms and totalCount are plain Strings with no format checked here. totalCount is
     * separate from the numeric totalPartCount above.
     */
    private String systemForms;
    private String totalCount;
    /**
     * 任务状态编码
     */
    private String taskStateCode;
    /**
     * 任务状态编码名称
     */
    private String taskStateCodeName;

    /**
     * 排污控制技术
     */
    private String pollutionControlTech;
    /**
     * Is stored as a String and passed through unchanged by its accessor pair.
     */
    private String rewards;
    /**
     * 父级名称
     */
    private String parentName;
    /**
     * 环项负责人
     */
    private String proEnvironmentName;
    /**
     * 环项负责人手机
     */
    private String proEnvironmentPhone;
    /**
     * 项目负责人
     */
    private String leader;
    /**
     * 项目负责人手机
     */
    private String leaderPhone;
    /**
     * 执行人
     */
    private String executionUserName;
    /**
     * 执行人手机
     */
    private String executionUserPhone;
    /**
     * 项目人员
     */
    private String projectUserName;
    /**
     * 项目人员手机
     */
    private String projectUserPhone;
    /**
     * 指派状态
     */
    private String assignedState;
    /**
     * 发货状态
     */
    private Integer deliveryState;
    /**
     * 发货时间
     */
    private String deliveryTime;

    /**
     * 执行人ID
     */
    private Long executionUserId;
    /**
     * 项目人员ID
     */
    private Long projectUserId;

    /**
     * 执行类型
     */
    private Long executionType;
    /**
     * 建设单位负责人名称
     */
    private String builderName;
    /**
     * 建设单位负责人联系电话
     */
    private String builderPhone;
    /**
     * The last field. Like the others, it is reached only through its getter and setter, which
     * appear in alphabetical order rather than declaration order.
     */
    private String agencyIndustryType;

    /**
     * Getters return the stored field directly, with no defaults and no copies. Each boxed getter
     * returns null for a field that was never set.
     */
    public String getAddress() {
        return address;
    }

    public String getAgencyIndustryType() {
        return agencyIndustryType;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAnnualElectricity() {
        return annualElectricity;
    }

    public String getAnnualEmissions() {
        return annualEmissions;
    }

    public String getAnnualOutput() {
        return annualOutput;
    }

    public String getAnnualOutputValue() {
        return annualOutputValue;
    }

    /**
     * Is the only getter here that returns a primitive; it gives 0 when no area was set. The other
     * count and id getters return boxed values that may be null.
     */
    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns a Long. Assigning it straight to a long variable unboxes it and throws
     * NullPointerException if no id was set.
     */
    public Long getAssignedId() {
        return assignedId;
    }

    public String getAssignedName() {
        return assignedName;
    }

    public String getAssignedState() {
        return assignedState;
    }

    public String getBuilderName() {
        return builderName;
    }

    public String getBuilderPhone() {
        return builderPhone;
    }

    public Integer getCameraInstalledCount() {
        return cameraInstalledCount;
    }

    public Integer getCameraTotalCount() {
        return cameraTotalCount;
    }

    public String getCardCode() {
        return cardCode;
    }

    /**
     * The door-access count comes back as a boxed Integer. Unboxing it in arithmetic throws
     * NullPointerException when the field is unset.
     */
    public Integer getCardCount() {
        return cardCount;
    }

    public Integer getCardInstalledCount() {
        return cardInstalledCount;
    }

    public Integer getCardTotalCount() {
        return cardTotalCount;
    }

    public Integer getCascadeTerminalInstalledCount() {
        return cascadeTerminalInstalledCount;
    }

    public Integer getCascadeTerminalTotalCount() {
        return cascadeTerminalTotalCount;
    }

    public String getCdmId() {
        return cdmId;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getChargePersonName() {
        return chargePersonName;
    }

    public String getChargePersonTel() {
        return chargePersonTel;
    }

    /**
     * Returns the Long as stored. This class does not convert it to or from foundingTime's Date or
     * deliveryTime's String.
     */
    public Long getCompletionTime() {
        return completionTime;
    }

    public String getConstructionDepName() {
        return constructionDepName;
    }

    public String getControlledFlag() {
        return controlledFlag;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getDeliveryState() {
        return deliveryState;
    }

    /**
     * Returns the delivery time as raw text. Any parsing into a date and any required format are
     * left to the caller.
     */
    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the boxed count as stored. It is not derived from electricityOnLineCount or any
     * installed count.
     */
    public Integer getElectricityCount() {
        return electricityCount;
    }

    public Integer getElectricityOnLineCount() {
        return electricityOnLineCount;
    }

    public String getEmployeeAmount() {
        return employeeAmount;
    }

    public String getEmployments() {
        return employments;
    }

    public Long getExecutionType() {
        return executionType;
    }

    public Long getExecutionUserId() {
        return executionUserId;
    }

    public String getExecutionUserName() {
        return executionUserName;
    }

    public String getExecutionUserPhone() {
        return executionUserPhone;
    }

    public Integer getFanPumpInstalledCount() {
        return fanPumpInstalledCount;
    }

    public Integer getFanPumpTotalCount() {
        return fanPumpTotalCount;
    }

    public String getFireCustodianId() {
        return fireCustodianId;
    }

    public String getFireCustodianName() {
        return fireCustodianName;
    }

    public String getFireCustodianPhone() {
        return fireCustodianPhone;
    }

    public Integer getFiveLoopInstalledCount() {
        return fiveLoopInstalledCount;
    }

    public Integer getFiveLoopTotalCount() {
        return fiveLoopTotalCount;
    }

    public String getFixedAssets() {
        return fixedAssets;
    }

    public Integer getFlammableGasInstalledCount() {
        return flammableGasInstalledCount;
    }

    public Integer getFlammableGasTotalCount() {
        return flammableGasTotalCount;
    }

    public String getFloorSpace() {
        return floorSpace;
    }

    /**
     * Returns the same Date instance held in the field, so changes the caller makes to it also
     * change this object's state.
     */
    public Date getFoundingTime() {
        return foundingTime;
    }

    public Integer getGdGatewayInstalledCount() {
        return gdGatewayInstalledCount;
    }
    
    public Integer getGdGatewayTotalCount() {
        return gdGatewayTotalCount;
    }
    
    public Integer getHighVoltageInstalledCount() {
        return highVoltageInstalledCount;
    }

    public Integer getHighVoltageTotalCount() {
        return highVoltageTotalCount;
    }

    public String getIndustryCategory() {
        return industryCategory;
    }

    public String getIndustryCategoryName() {
        return industryCategoryName;
    }

    public String getIndustrySolution() {
        return industrySolution;
    }

    public String getIndustrySolutionName() {
        return industrySolutionName;
    }

    /**
     * Returns a String, unlike getInstalledCount just below, which returns an Integer. The two
     * names differ by two letters, so picking the wrong one gives a different type.
     */
    public String getInstallCount() {
        return installCount;
    }

    /**
     * Returns a boxed Integer that is null when unset. Code such as `int n =
     * vo.getInstalledCount();` throws NullPointerException in that case.
     */
    public Integer getInstalledCount() {
        return installedCount;
    }

    public Integer getInstrumentDetectorInstalledCount() {
        return instrumentDetectorInstalledCount;
    }

    public Integer getInstrumentDetectorTotalCount() {
        return instrumentDetectorTotalCount;
    }

    public Integer getIntelligentSwitchInstalledCount() {
        return intelligentSwitchInstalledCount;
    }

    public Integer getIntelligentSwitchTotalCount() {
        return intelligentSwitchTotalCount;
    }

    public Integer getLbhInstalledCount() {
        return lbhInstalledCount;
    }

    public Integer getLbhTotalCount() {
        return lbhTotalCount;
    }

    public Integer getLduInstalledCount() {
        return lduInstalledCount;
    }

    public Integer getLduTotalCount() {
        return lduTotalCount;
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

    public String getLoginName() {
        return loginName;
    }

    public Integer getLoraInstalledCount() {
        return loraInstalledCount;
    }

    public Integer getLoraTotalCount() {
        return loraTotalCount;
    }

    public String getLstPollutionFactor() {
        return lstPollutionFactor;
    }

    public String getLstPollutionType() {
        return lstPollutionType;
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

    public String getName() {
        return name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrgCategory() {
        return orgCategory;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOutletCount() {
        return outletCount;
    }

    public String getOverallFloorage() {
        return overallFloorage;
    }

    /**
     * Returns the parent's numeric id. getParentName below reads a separate field that may not
     * match it.
     */
    public Long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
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

    public String getPressNum() {
        return pressNum;
    }

    public String getProEnvironmentName() {
        return proEnvironmentName;
    }

    public String getProEnvironmentPhone() {
        return proEnvironmentPhone;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public String getProjectUserName() {
        return projectUserName;
    }

    public String getProjectUserPhone() {
        return projectUserPhone;
    }

    public Integer getRailDetectorInstalledCount() {
        return railDetectorInstalledCount;
    }

    public Integer getRailDetectorTotalCount() {
        return railDetectorTotalCount;
    }

    public String getRewards() {
        return rewards;
    }

    public String getRunWatchId() {
        return runWatchId;
    }

    public Integer getSmokeDetectorInstalledCount() {
        return smokeDetectorInstalledCount;
    }

    public Integer getSmokeDetectorTotalCount() {
        return smokeDetectorTotalCount;
    }

    public String getSupervisionLevelCode() {
        return supervisionLevelCode;
    }

    public String getSupervisionLevelName() {
        return supervisionLevelName;
    }

    public String getSystemForms() {
        return systemForms;
    }

    public String getTaskStateCode() {
        return taskStateCode;
    }

    public String getTaskStateCodeName() {
        return taskStateCodeName;
    }

    public String getTaskStateName() {
        return taskStateName;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Returns a String even though the name suggests a number. Compare getTotalPartCount, which
     * returns an Integer.
     */
    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the Integer stored by setTotalPartCount. It is not calculated from the per-device
     * totals.
     */
    public Integer getTotalPartCount() {
        return totalPartCount;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getWasteEmissionNum() {
        return wasteEmissionNum;
    }

    public Integer getWaterCount() {
        return waterCount;
    }

    public Integer getWaterInstalledCount() {
        return waterInstalledCount;
    }

    public Integer getWaterOnlineCount() {
        return waterOnlineCount;
    }

    /**
     * The last getter. Like the rest of the water getters, it reads only its own field.
     */
    public Integer getWaterTotalCount() {
        return waterTotalCount;
    }

    /**
     * Setters assign the argument as given, with no checks for null, blanks, format or range. Each
     * one writes exactly one field and never touches another.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgencyIndustryType(String agencyIndustryType) {
        this.agencyIndustryType = agencyIndustryType;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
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

    /**
     * Takes a primitive int. Passing a null Integer makes the caller's unboxing throw
     * NullPointerException before this method runs.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Accepts null, which leaves the project without an assigned id while assignedName may still
     * hold text.
     */
    public void setAssignedId(Long assignedId) {
        this.assignedId = assignedId;
    }

    public void setAssignedName(String assignedName) {
        this.assignedName = assignedName;
    }

    public void setAssignedState(String assignedState) {
        this.assignedState = assignedState;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public void setBuilderPhone(String builderPhone) {
        this.builderPhone = builderPhone;
    }

    public void setCameraInstalledCount(Integer cameraInstalledCount) {
        this.cameraInstalledCount = cameraInstalledCount;
    }

    public void setCameraTotalCount(Integer cameraTotalCount) {
        this.cameraTotalCount = cameraTotalCount;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardCount(Integer cardCount) {
        this.cardCount = cardCount;
    }

    public void setCardInstalledCount(Integer cardInstalledCount) {
        this.cardInstalledCount = cardInstalledCount;
    }

    public void setCardTotalCount(Integer cardTotalCount) {
        this.cardTotalCount = cardTotalCount;
    }

    public void setCascadeTerminalInstalledCount(Integer cascadeTerminalInstalledCount) {
        this.cascadeTerminalInstalledCount = cascadeTerminalInstalledCount;
    }

    public void setCascadeTerminalTotalCount(Integer cascadeTerminalTotalCount) {
        this.cascadeTerminalTotalCount = cascadeTerminalTotalCount;
    }

    public void setCdmId(String cdmId) {
        this.cdmId = cdmId;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setChargePersonName(String chargePersonName) {
        this.chargePersonName = chargePersonName;
    }

    public void setChargePersonTel(String chargePersonTel) {
        this.chargePersonTel = chargePersonTel;
    }

    /**
     * Stores the Long unchanged. No unit or epoch is checked, so the caller decides what the
     * number means.
     */
    public void setCompletionTime(Long completionTime) {
        this.completionTime = completionTime;
    }

    public void setConstructionDepName(String constructionDepName) {
        this.constructionDepName = constructionDepName;
    }

    public void setControlledFlag(String controlledFlag) {
        this.controlledFlag = controlledFlag;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Takes an Integer, while assignedState and taskStateCode are Strings. State fields in this
     * class do not share one type.
     */
    public void setDeliveryState(Integer deliveryState) {
        this.deliveryState = deliveryState;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setElectricityCount(Integer electricityCount) {
        this.electricityCount = electricityCount;
    }

    public void setElectricityOnLineCount(Integer electricityOnLineCount) {
        this.electricityOnLineCount = electricityOnLineCount;
    }

    public void setEmployeeAmount(String employeeAmount) {
        this.employeeAmount = employeeAmount;
    }

    public void setEmployments(String employments) {
        this.employments = employments;
    }

    public void setExecutionType(Long executionType) {
        this.executionType = executionType;
    }

    public void setExecutionUserId(Long executionUserId) {
        this.executionUserId = executionUserId;
    }

    public void setExecutionUserName(String executionUserName) {
        this.executionUserName = executionUserName;
    }

    public void setExecutionUserPhone(String executionUserPhone) {
        this.executionUserPhone = executionUserPhone;
    }

    public void setFanPumpInstalledCount(Integer fanPumpInstalledCount) {
        this.fanPumpInstalledCount = fanPumpInstalledCount;
    }

    public void setFanPumpTotalCount(Integer fanPumpTotalCount) {
        this.fanPumpTotalCount = fanPumpTotalCount;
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

    public void setFiveLoopInstalledCount(Integer fiveLoopInstalledCount) {
        this.fiveLoopInstalledCount = fiveLoopInstalledCount;
    }

    public void setFiveLoopTotalCount(Integer fiveLoopTotalCount) {
        this.fiveLoopTotalCount = fiveLoopTotalCount;
    }

    public void setFixedAssets(String fixedAssets) {
        this.fixedAssets = fixedAssets;
    }

    public void setFlammableGasInstalledCount(Integer flammableGasInstalledCount) {
        this.flammableGasInstalledCount = flammableGasInstalledCount;
    }

    public void setFlammableGasTotalCount(Integer flammableGasTotalCount) {
        this.flammableGasTotalCount = flammableGasTotalCount;
    }

    public void setFloorSpace(String floorSpace) {
        this.floorSpace = floorSpace;
    }

    /**
     * Keeps a reference to the caller's Date instead of a copy. Changing that Date later also
     * changes this object's foundingTime.
     */
    public void setFoundingTime(Date foundingTime) {
        this.foundingTime = foundingTime;
    }

    public void setGdGatewayInstalledCount(Integer gdGatewayInstalledCount) {
        this.gdGatewayInstalledCount = gdGatewayInstalledCount;
    }

    public void setGdGatewayTotalCount(Integer gdGatewayTotalCount) {
        this.gdGatewayTotalCount = gdGatewayTotalCount;
    }

    public void setHighVoltageInstalledCount(Integer highVoltageInstalledCount) {
        this.highVoltageInstalledCount = highVoltageInstalledCount;
    }

    public void setHighVoltageTotalCount(Integer highVoltageTotalCount) {
        this.highVoltageTotalCount = highVoltageTotalCount;
    }

    public void setIndustryCategory(String industryCategory) {
        this.industryCategory = industryCategory;
    }

    public void setIndustryCategoryName(String industryCategoryName) {
        this.industryCategoryName = industryCategoryName;
    }

    public void setIndustrySolution(String industrySolution) {
        this.industrySolution = industrySolution;
    }

    public void setIndustrySolutionName(String industrySolutionName) {
        this.industrySolutionName = industrySolutionName;
    }

    /**
     * Accepts any String, including text that is not a number. Nothing ties it to installedCount.
     */
    public void setInstallCount(String installCount) {
        this.installCount = installCount;
    }

    /**
     * Stores the boxed count. It does not check it against any total field or update installCount.
     */
    public void setInstalledCount(Integer installedCount) {
        this.installedCount = installedCount;
    }

    public void setInstrumentDetectorInstalledCount(Integer instrumentDetectorInstalledCount) {
        this.instrumentDetectorInstalledCount = instrumentDetectorInstalledCount;
    }

    public void setInstrumentDetectorTotalCount(Integer instrumentDetectorTotalCount) {
        this.instrumentDetectorTotalCount = instrumentDetectorTotalCount;
    }

    public void setIntelligentSwitchInstalledCount(Integer intelligentSwitchInstalledCount) {
        this.intelligentSwitchInstalledCount = intelligentSwitchInstalledCount;
    }

    public void setIntelligentSwitchTotalCount(Integer intelligentSwitchTotalCount) {
        this.intelligentSwitchTotalCount = intelligentSwitchTotalCount;
    }

    public void setLbhInstalledCount(Integer lbhInstalledCount) {
        this.lbhInstalledCount = lbhInstalledCount;
    }

    /**
     * Stores the lbh total apart from lbhInstalledCount. Setting a total lower than the installed
     * count is accepted.
     */
    public void setLbhTotalCount(Integer lbhTotalCount) {
        this.lbhTotalCount = lbhTotalCount;
    }

    public void setLduInstalledCount(Integer lduInstalledCount) {
        this.lduInstalledCount = lduInstalledCount;
    }

    public void setLduTotalCount(Integer lduTotalCount) {
        this.lduTotalCount = lduTotalCount;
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

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoraInstalledCount(Integer loraInstalledCount) {
        this.loraInstalledCount = loraInstalledCount;
    }

    public void setLoraTotalCount(Integer loraTotalCount) {
        this.loraTotalCount = loraTotalCount;
    }

    public void setLstPollutionFactor(String lstPollutionFactor) {
        this.lstPollutionFactor = lstPollutionFactor;
    }

    public void setLstPollutionType(String lstPollutionType) {
        this.lstPollutionType = lstPollutionType;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrgCategory(String orgCategory) {
        this.orgCategory = orgCategory;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOutletCount(String outletCount) {
        this.outletCount = outletCount;
    }

    public void setOverallFloorage(String overallFloorage) {
        this.overallFloorage = overallFloorage;
    }

    /**
     * Sets only the numeric parent id. setParentName must be called separately to keep the name in
     * step.
     */
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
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

    public void setPressNum(String pressNum) {
        this.pressNum = pressNum;
    }

    public void setProEnvironmentName(String proEnvironmentName) {
        this.proEnvironmentName = proEnvironmentName;
    }

    public void setProEnvironmentPhone(String proEnvironmentPhone) {
        this.proEnvironmentPhone = proEnvironmentPhone;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setProjectUserName(String projectUserName) {
        this.projectUserName = projectUserName;
    }

    public void setProjectUserPhone(String projectUserPhone) {
        this.projectUserPhone = projectUserPhone;
    }

    public void setRailDetectorInstalledCount(Integer railDetectorInstalledCount) {
        this.railDetectorInstalledCount = railDetectorInstalledCount;
    }

    public void setRailDetectorTotalCount(Integer railDetectorTotalCount) {
        this.railDetectorTotalCount = railDetectorTotalCount;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public void setRunWatchId(String runWatchId) {
        this.runWatchId = runWatchId;
    }

    public void setSmokeDetectorInstalledCount(Integer smokeDetectorInstalledCount) {
        this.smokeDetectorInstalledCount = smokeDetectorInstalledCount;
    }

    public void setSmokeDetectorTotalCount(Integer smokeDetectorTotalCount) {
        this.smokeDetectorTotalCount = smokeDetectorTotalCount;
    }

    public void setSupervisionLevelCode(String supervisionLevelCode) {
        this.supervisionLevelCode = supervisionLevelCode;
    }

    public void setSupervisionLevelName(String supervisionLevelName) {
        this.supervisionLevelName = supervisionLevelName;
    }

    public void setSystemForms(String systemForms) {
        this.systemForms = systemForms;
    }

    public void setTaskStateCode(String taskStateCode) {
        this.taskStateCode = taskStateCode;
    }

    public void setTaskStateCodeName(String taskStateCodeName) {
        this.taskStateCodeName = taskStateCodeName;
    }

    public void setTaskStateName(String taskStateName) {
        this.taskStateName = taskStateName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Stores the count as text. It is separate from setTotalPartCount, so updating one leaves the
     * other unchanged.
     */
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Stores the boxed Integer as given, including null or negative values.
     */
    public void setTotalPartCount(Integer totalPartCount) {
        this.totalPartCount = totalPartCount;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setWasteEmissionNum(String wasteEmissionNum) {
        this.wasteEmissionNum = wasteEmissionNum;
    }

    public void setWaterCount(Integer waterCount) {
        this.waterCount = waterCount;
    }

    public void setWaterInstalledCount(Integer waterInstalledCount) {
        this.waterInstalledCount = waterInstalledCount;
    }

    public void setWaterOnlineCount(Integer waterOnlineCount) {
        this.waterOnlineCount = waterOnlineCount;
    }

    /**
     * The last setter. It writes only waterTotalCount and leaves waterInstalledCount, waterCount
     * and waterOnlineCount as they were.
     */
    public void setWaterTotalCount(Integer waterTotalCount) {
        this.waterTotalCount = waterTotalCount;
    }

}
