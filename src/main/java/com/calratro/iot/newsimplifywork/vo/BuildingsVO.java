/*
 * Building record in which each classification (use kind, fire danger, building type, structure,
 * fire resistance) is held as a code plus a separate name. The two are stored independently with
 * no lookup between them, so setting a code never updates its name. Floor counts, org id and name
 * are Strings, and the numeric id and JSON toString come from BaseEntity.
 */
package com.calratro.iot.newsimplifywork.vo;

public class BuildingsVO extends BaseEntity {

    /**
     * A fixed serialVersionUID keeps Java serialization of stored instances compatible across
     * builds as long as field changes stay compatible; changing the number makes older serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -7341340253215311715L;

    private String buildingUseKindCode;// 建筑使用性质
    /**
     * Holds the display text that goes with the code above; nothing here keeps the two in step, so
     * a caller setting one must also set the other.
     */
    private String buildingUseKindName;
    private String buildingFireDangerCode;// 建筑火灾危险类别
    private String buildingFireDangerName;
    private String buildingTypeCode;// 建筑类型
    private String buildingTypeName;
    private String buildingStructureCode;// 建筑结构
    private String buildingStructureName;
    private String buildingResistFireCode;// 建筑耐火等级
    private String buildingResistFireName;
    /**
     * Floor counts are Strings, so any arithmetic needs parsing and a check for null or
     * non-numeric text; for example "12" parses to 12, but an empty value makes Integer.parseInt
     * throw.
     */
    private String aboveGroundFloors;// 地上楼层数
    private String underGroundFloors;// 地下楼层数
    /**
     * orgId is a String, unlike the Long id inherited from BaseEntity.
     */
    private String orgId;// 机构id
    private String name;// 建筑名称

    public String getAboveGroundFloors() {
        return aboveGroundFloors;
    }

    public String getBuildingFireDangerCode() {
        return buildingFireDangerCode;
    }

    public String getBuildingFireDangerName() {
        return buildingFireDangerName;
    }

    public String getBuildingResistFireCode() {
        return buildingResistFireCode;
    }

    public String getBuildingResistFireName() {
        return buildingResistFireName;
    }

    public String getBuildingStructureCode() {
        return buildingStructureCode;
    }

    public String getBuildingStructureName() {
        return buildingStructureName;
    }

    public String getBuildingTypeCode() {
        return buildingTypeCode;
    }

    public String getBuildingTypeName() {
        return buildingTypeName;
    }

    public String getBuildingUseKindCode() {
        return buildingUseKindCode;
    }

    public String getBuildingUseKindName() {
        return buildingUseKindName;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUnderGroundFloors() {
        return underGroundFloors;
    }

    public void setAboveGroundFloors(String aboveGroundFloors) {
        this.aboveGroundFloors = aboveGroundFloors;
    }

    public void setBuildingFireDangerCode(String buildingFireDangerCode) {
        this.buildingFireDangerCode = buildingFireDangerCode;
    }

    public void setBuildingFireDangerName(String buildingFireDangerName) {
        this.buildingFireDangerName = buildingFireDangerName;
    }

    public void setBuildingResistFireCode(String buildingResistFireCode) {
        this.buildingResistFireCode = buildingResistFireCode;
    }

    public void setBuildingResistFireName(String buildingResistFireName) {
        this.buildingResistFireName = buildingResistFireName;
    }

    public void setBuildingStructureCode(String buildingStructureCode) {
        this.buildingStructureCode = buildingStructureCode;
    }

    public void setBuildingStructureName(String buildingStructureName) {
        this.buildingStructureName = buildingStructureName;
    }

    public void setBuildingTypeCode(String buildingTypeCode) {
        this.buildingTypeCode = buildingTypeCode;
    }

    public void setBuildingTypeName(String buildingTypeName) {
        this.buildingTypeName = buildingTypeName;
    }

    public void setBuildingUseKindCode(String buildingUseKindCode) {
        this.buildingUseKindCode = buildingUseKindCode;
    }

    public void setBuildingUseKindName(String buildingUseKindName) {
        this.buildingUseKindName = buildingUseKindName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUnderGroundFloors(String underGroundFloors) {
        this.underGroundFloors = underGroundFloors;
    }
}
