/*
 * One configurable option of a product: its identifying code and name, a data type with display
 * name and unit, the current value as a String, and a local edited flag, plus the inherited id.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * 产品配置选项
 */
public class ConfigOptionVO extends BaseEntity {

    private String configDataType;
    private String configDataTypeName;
    private String configDataUnit;
    private String identifyCode;
    private String identifyName;
    private String name;
    /**
     * productId is a boxed Long that is null until set, the same type as the inherited id.
     */
    private Long productId;
    private String remark;
    /**
     * value is always text whatever configDataType says, so callers convert it for each type and
     * should expect null before it is set.
     */
    private String value;
    /**
     * Defaults to false and changes only through setEdited; under JavaBean naming, isEdited() and
     * setEdited expose a property called edited.
     */
    private boolean isEdited;

    public String getConfigDataType() {
        return configDataType;
    }

    public String getConfigDataTypeName() {
        return configDataTypeName;
    }

    public String getConfigDataUnit() {
        return configDataUnit;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public String getName() {
        return name;
    }

    public Long getProductId() {
        return productId;
    }

    public String getRemark() {
        return remark;
    }

    public String getValue() {
        return value;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setConfigDataType(String configDataType) {
        this.configDataType = configDataType;
    }

    public void setConfigDataTypeName(String configDataTypeName) {
        this.configDataTypeName = configDataTypeName;
    }

    public void setConfigDataUnit(String configDataUnit) {
        this.configDataUnit = configDataUnit;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
