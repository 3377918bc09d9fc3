/*
 * Holds one dictionary entry used as a picker option: a name and value, plus optional fields such
 * as sid, parent id, sort order, floor counts, org and maker ids, a model, a phone number and a
 * code. All fields are plain getter and setter pairs except setModel, which also writes the model
 * into name. Because the picker label comes from name, setting a model changes what the picker
 * shows. The two-argument constructor fills only name and value and leaves the rest null or false.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.contrarywind.interfaces.IPickerViewData;

/** 数据字典 */
public class DictionaryVO extends BaseEntity implements IPickerViewData {
    /**
     * Fixed version number, so Java serialization accepts instances saved by builds that keep this
     * same value.
     */
    private static final long serialVersionUID = 8928732311227689217L;
    private String name;
    private String value;
    private String sid;
    private String parentId;
    private Long   sort;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean isSelect;
    private Integer aboveGroundFloors;
    private Integer underGroundFloors;
    private Long    orgId;/** 机构ID */
    private String  model;/** 功率分区型号 */
    private Long    manufacturerId;/** 厂商ID */
    private String  phone;/** 维保电话号码 */
    private String  code;/**大气污染源，输入编号*/

    public DictionaryVO() {
    }

    /**
     * Sets only name and value; sid, sort and every other field stay null, and isSelect stays
     * false.
     */
    public DictionaryVO(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Integer getAboveGroundFloors() {
        return aboveGroundFloors;
    }

    public String getCode() {
        return code;
    }

    public Long getManufacturerId() {
        return manufacturerId;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Picker label is the name field, which setModel may have replaced with the model.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public Long getSort() {
        return sort;
    }

    public Integer getUnderGroundFloors() {
        return underGroundFloors;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAboveGroundFloors(Integer aboveGroundFloors) {
        this.aboveGroundFloors = aboveGroundFloors;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setManufacturerId(Long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * Also copies the model into name, so the picker shows the model. The last call wins:
     * setModel("X") then setName("Y") gives name "Y", and the reverse order gives "X". Passing
     * null clears name as well.
     */
    public void setModel(String model) {
        this.model = model;
        setName(model);
    }

    /**
     * Writes only name; the model keeps its value even when the two differ.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public void setUnderGroundFloors(Integer underGroundFloors) {
        this.underGroundFloors = underGroundFloors;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
