/*
 * Holds one project record as a flat set of String properties. These cover organization and area
 * identifiers, contact names and phones, descriptive fields such as address and completion time,
 * and a run of per-category part counts. Every value, counts and dates included, is text, so
 * nothing here parses, range-checks or sums them, and totalPartCount is stored apart from the
 * category counts. The class extends BaseEntity and adds only accessors plus a toString that
 * renders the object as JSON through fastjson.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.alibaba.fastjson.JSON;

/**
 * 新工程类
 */
public class NewProjectVO extends BaseEntity {
    /**
     * Pinning the version id keeps it stable when fields are added or removed; changing it makes
     * instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -3157872308103571789L;


    /**
     * orgId
     */
    private String orgId;

    /**
     * 办事处ID
     */
    private String agentId;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 区域ID
     */
    private String areaId;

    /**
     * 法人,业主
     */
    private String legalPersonName;

    /**
     * 业主电话
     */
    private String chargePersonTel;

    /**
     * 负责人
     */
    private String chargePersonName;

    /**
     *工号
     */

    private String leader;

    /**
     * 负责人电话
     */
    private String leaderPhone;


    /**
     *职位 业务人员?， 施工人员?
     */
    private String position;


    /**
     * 经济行业
     */
    private String economicIndustryType;


    /**
     * 实际使用尺寸 或者业务需求
     */
    private String businessType;

    /**
     * 工程完成日期
     */
    private String completionTime;

    /**
     * 详细地址
     */

    private String address;

    /**
     * 在册人数
     */
    private String employments;

    /**
     * 工程奖励 ?募集款？
     */
    private String rewards;

    /**
     * 是否实施双体系
     */
    private String dualPrevention;

    /**
     * 总部件数
     */
    private String totalPartCount;

    /**
     * 门禁:总部件数
     */
    private String cardTotalCount;

    /**
     * 摄像头：总部件数
     */
    private String cameraTotalCount;

    /**
     * 五路:总部件数
     */
    private String fiveLoopTotalCount;

    /**
     * Lora网关总部件数
     */
    private String loraTotalCount;

    /**
     *  lbh总部件数
     */
    private String lbhTotalCount;

    /**
     * 水浸总部件数
     */
    private String waterTotalCount;

    /**
     * 可燃气
     */
    private String flammableGasTotalCount;
    /**
     * 风机水泵总部件数
     */
    private String fanPumpTotalCount;

    /**
     * 仪表探测器总部件数
     */
    private String instrumentDetectorTotalCount;

    /**
     * 控制类器件总部件数
     */
    private String highVoltageTotalCount;

    /**
     * 电器安全计算器件总部件数
     */
    private String intelligentSwitchTotalCount;

    /**
     * 轨道(核量，电量)器件部件总部件数
     */
    private String railDetectorTotalCount;


    /**
     * 广东长机网关总部件数
     */
    private String gdGatewayTotalCount;
    /**
     * 行业解决方案
     */
    private String industrySolution;
    /**
     * 所属行业
     */
    private String industryCategory;

    /**
     * 级联端子总部件数
     */
    private String cascadeTerminalTotalCount;

    /**
     * 烟雾感应器总部件数
     */
    private String smokeDetectorTotalCount;


    /**
     * Only delegates to the BaseEntity no-argument constructor. Every field declared here starts
     * null and is filled by setters, so the object can be created reflectively first and populated
     * afterwards.
     */
    public NewProjectVO() {
        super();
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * orgId is stored as given; no check ties it to orgName or agentId.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    /**
     * Phone numbers are kept as text, so leading zeros and formatting characters survive, and no
     * pattern is enforced.
     */
    public String getChargePersonTel() {
        return chargePersonTel;
    }

    public void setChargePersonTel(String chargePersonTel) {
        this.chargePersonTel = chargePersonTel;
    }

    public String getChargePersonName() {
        return chargePersonName;
    }

    public void setChargePersonName(String chargePersonName) {
        this.chargePersonName = chargePersonName;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    /**
     * position is free text; nothing restricts it to a fixed set of roles.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEconomicIndustryType() {
        return economicIndustryType;
    }

    public void setEconomicIndustryType(String economicIndustryType) {
        this.economicIndustryType = economicIndustryType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * completionTime is plain text with no date parsing, so its format is whatever the caller
     * stored.
     */
    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * employments is a String, so a head count may hold any text; callers must parse it and handle
     * null or non-numeric values.
     */
    public String getEmployments() {
        return employments;
    }

    public void setEmployments(String employments) {
        this.employments = employments;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    /**
     * dualPrevention is a String rather than a boolean, so yes/no values depend on caller
     * convention and null means unset.
     */
    public String getDualPrevention() {
        return dualPrevention;
    }

    public void setDualPrevention(String dualPrevention) {
        this.dualPrevention = dualPrevention;
    }

    /**
     * Returned exactly as set and not computed from the per-category counts. It can therefore
     * differ from their sum: for example, card and camera counts of "3" and "4" beside a stored
     * total of "5".
     */
    public String getTotalPartCount() {
        return totalPartCount;
    }

    public void setTotalPartCount(String totalPartCount) {
        this.totalPartCount = totalPartCount;
    }

    public String getCardTotalCount() {
        return cardTotalCount;
    }

    public void setCardTotalCount(String cardTotalCount) {
        this.cardTotalCount = cardTotalCount;
    }

    public String getCameraTotalCount() {
        return cameraTotalCount;
    }

    public void setCameraTotalCount(String cameraTotalCount) {
        this.cameraTotalCount = cameraTotalCount;
    }

    public String getFiveLoopTotalCount() {
        return fiveLoopTotalCount;
    }

    public void setFiveLoopTotalCount(String fiveLoopTotalCount) {
        this.fiveLoopTotalCount = fiveLoopTotalCount;
    }

    public String getLoraTotalCount() {
        return loraTotalCount;
    }

    public void setLoraTotalCount(String loraTotalCount) {
        this.loraTotalCount = loraTotalCount;
    }

    /**
     * lduTotalCount is declared near the end of the class but behaves like every other field; its
     * accessors work the same way and it appears in toString output.
     */
    public String getLduTotalCount() {
        return lduTotalCount;
    }

    public void setLduTotalCount(String lduTotalCount) {
        this.lduTotalCount = lduTotalCount;
    }

    public String getLbhTotalCount() {
        return lbhTotalCount;
    }

    public void setLbhTotalCount(String lbhTotalCount) {
        this.lbhTotalCount = lbhTotalCount;
    }

    public String getWaterTotalCount() {
        return waterTotalCount;
    }

    public void setWaterTotalCount(String waterTotalCount) {
        this.waterTotalCount = waterTotalCount;
    }

    public String getFanPumpTotalCount() {
        return fanPumpTotalCount;
    }

    public void setFanPumpTotalCount(String fanPumpTotalCount) {
        this.fanPumpTotalCount = fanPumpTotalCount;
    }

    public String getInstrumentDetectorTotalCount() {
        return instrumentDetectorTotalCount;
    }

    public void setInstrumentDetectorTotalCount(String instrumentDetectorTotalCount) {
        this.instrumentDetectorTotalCount = instrumentDetectorTotalCount;
    }

    /**
     * Getters and setters sit in a different order from the fields; only their names matter to
     * bean-based tools such as fastjson.
     */
    public String getSmokeDetectorTotalCount() {
        return smokeDetectorTotalCount;
    }

    public void setSmokeDetectorTotalCount(String smokeDetectorTotalCount) {
        this.smokeDetectorTotalCount = smokeDetectorTotalCount;
    }

    public String getGdGatewayTotalCount() {
        return gdGatewayTotalCount;
    }

    public void setGdGatewayTotalCount(String gdGatewayTotalCount) {
        this.gdGatewayTotalCount = gdGatewayTotalCount;
    }

    public String getIndustrySolution() {
        return industrySolution;
    }

    public void setIndustrySolution(String industrySolution) {
        this.industrySolution = industrySolution;
    }

    public String getIndustryCategory() {
        return industryCategory;
    }

    public void setIndustryCategory(String industryCategory) {
        this.industryCategory = industryCategory;
    }

    public String getRailDetectorTotalCount() {
        return railDetectorTotalCount;
    }

    public void setRailDetectorTotalCount(String railDetectorTotalCount) {
        this.railDetectorTotalCount = railDetectorTotalCount;
    }

    public String getFlammableGasTotalCount() {
        return flammableGasTotalCount;
    }

    public void setFlammableGasTotalCount(String flammableGasTotalCount) {
        this.flammableGasTotalCount = flammableGasTotalCount;
    }

    public String getHighVoltageTotalCount() {
        return highVoltageTotalCount;
    }

    public void setHighVoltageTotalCount(String highVoltageTotalCount) {
        this.highVoltageTotalCount = highVoltageTotalCount;
    }

    public String getIntelligentSwitchTotalCount() {
        return intelligentSwitchTotalCount;
    }

    public void setIntelligentSwitchTotalCount(String intelligentSwitchTotalCount) {
        this.intelligentSwitchTotalCount = intelligentSwitchTotalCount;
    }

    /**
     * Each count setter overwrites the previous value outright and nothing accumulates, so adding
     * parts means reading, adding and writing the result back as text.
     */
    public String getCascadeTerminalTotalCount() {
        return cascadeTerminalTotalCount;
    }

    public void setCascadeTerminalTotalCount(String cascadeTerminalTotalCount) {
        this.cascadeTerminalTotalCount = cascadeTerminalTotalCount;
    }

    /**
     * Declaration position has no effect on behaviour; JSON output is built from the getters, not
     * from where fields sit in the source.
     */
    private String lduTotalCount;



    /**
     * Overridden so logging and string concatenation show field values rather than the default
     * class-and-hash form.
     */
    @Override
    public String toString() {
        // fastjson serializes through the public getters, together with whatever properties
        // BaseEntity exposes, and by default omits properties whose value is null. For example,
        // with only orgId set to "A1", the properties declared here contribute just "orgId":"A1".
        return JSON.toJSONString(this);
    }
}
