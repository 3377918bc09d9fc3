/*
 * Holds a single record's device, part, organisation and measurement-point values together with
 * paging values, as a mutable bean extending BaseEntity. Every field starts null and is read or
 * replaced only through its paired getter and setter, which store and return the reference as
 * given with no checks, trimming or conversion. Most values are Strings, including numeric-looking
 * ones such as the limits, height, coefficient, sort number and page values. The alarm and display
 * settings are boxed Integers and offset is a boxed Double, so any of them can be absent.
 */
package com.calratro.iot.newsimplifywork.vo;

public class GalmeTiaVO extends BaseEntity {

    /**
    * serialVersionUID.
    */
    private static final long serialVersionUID = 2514390228174135201L;

    /**
     * acreage, coefficient and height are kept as text, so arithmetic needs parsing first. For
     * example, Double.parseDouble("1.5") works, but the same call throws NumberFormatException on
     * empty or non-numeric text.
     */
    private String acreage;
    /**
     * Boxed, so null means unset rather than zero, and unboxing a null, as in int v =
     * getCloseAlarm(), throws NullPointerException. The same holds for openAlarm and the three
     * display fields.
     */
    private Integer closeAlarm;
    private String coefficient;
    /**
     * currentPage and pageSize are text kept beside the record fields. With pages counted from
     * one, page "3" and size "20" parse to a first row index of (3 - 1) * 20 = 40.
     */
    private String currentPage;
    /**
     * deviceId, deviceName and deviceNum are set separately, so nothing here keeps the name and
     * number in step with the id; change them together when switching devices.
     */
    private String deviceId;
    private String deviceName;
    private String deviceNum;
    private Integer displayButton;
    private Integer displayFlag;
    private Integer displayIcon;
    private String height;
    /**
     * highVal and lowVal are set independently, and nothing here keeps lowVal at or below highVal.
     * Compare them only after parsing, since as text "9".compareTo("10") is positive.
     */
    private String highVal;
    private String lowVal;
    private String moduleNum;
    private String name;
    private String number;
    /**
     * The only field with a floating-point type. Null means no offset is set, and unboxing it then
     * throws NullPointerException.
     */
    private Double offset;
    private Integer openAlarm;
    private String orgId;
    private String orgName;
    private String pageSize;
    /**
     * partId, partName and partTypeCode are likewise independent of each other.
     */
    private String partId;
    private String partName;
    private String partTypeCode;
    private String partitionSubscript;
    private String pointNum;
    /**
     * pointTypeCode and pointTypeName are separate strings, so updating the code leaves the old
     * name in place until setPointTypeName is called too.
     */
    private String pointTypeCode;
    private String pointTypeName;
    /**
     * The reading is held as text, so "12.5" and "12.50" are different values to equals even
     * though they are numerically the same.
     */
    private String pointValue;
    private String sid;
    /**
     * As a String, sortNum orders lexically if sorted directly, so "10" comes before "2"; parse it
     * to get numeric order.
     */
    private String sortNum;
    private String state;
    private String unit;

    public String getAcreage() {
        return this.acreage;
    }

    public Integer getCloseAlarm() {
        return this.closeAlarm;
    }

    public String getCoefficient() {
        return this.coefficient;
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceNum() {
        return this.deviceNum;
    }

    public Integer getDisplayButton() {
        return this.displayButton;
    }

    public Integer getDisplayFlag() {
        return this.displayFlag;
    }

    public Integer getDisplayIcon() {
        return this.displayIcon;
    }

    public String getHeight() {
        return this.height;
    }

    public String getHighVal() {
        return this.highVal;
    }

    public String getLowVal() {
        return this.lowVal;
    }

    public String getModuleNum() {
        return this.moduleNum;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public Double getOffset() {
        return this.offset;
    }

    public Integer getOpenAlarm() {
        return this.openAlarm;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getPartId() {
        return this.partId;
    }

    public String getPartName() {
        return this.partName;
    }

    public String getPartTypeCode() {
        return this.partTypeCode;
    }

    public String getPartitionSubscript() {
        return this.partitionSubscript;
    }

    public String getPointNum() {
        return this.pointNum;
    }

    public String getPointTypeCode() {
        return this.pointTypeCode;
    }

    public String getPointTypeName() {
        return this.pointTypeName;
    }

    public String getPointValue() {
        return this.pointValue;
    }

    public String getSid() {
        return this.sid;
    }

    public String getSortNum() {
        return this.sortNum;
    }

    public String getState() {
        return this.state;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setAcreage(final String acreage) {
        this.acreage = acreage;
    }

    public void setCloseAlarm(final Integer closeAlarm) {
        this.closeAlarm = closeAlarm;
    }

    public void setCoefficient(final String coefficient) {
        this.coefficient = coefficient;
    }

    public void setCurrentPage(final String currentPage) {
        this.currentPage = currentPage;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNum(final String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setDisplayButton(final Integer displayButton) {
        this.displayButton = displayButton;
    }

    public void setDisplayFlag(final Integer displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setDisplayIcon(final Integer displayIcon) {
        this.displayIcon = displayIcon;
    }

    public void setHeight(final String height) {
        this.height = height;
    }

    public void setHighVal(final String highVal) {
        this.highVal = highVal;
    }

    public void setLowVal(final String lowVal) {
        this.lowVal = lowVal;
    }

    public void setModuleNum(final String moduleNum) {
        this.moduleNum = moduleNum;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setOffset(final Double offset) {
        this.offset = offset;
    }

    public void setOpenAlarm(final Integer openAlarm) {
        this.openAlarm = openAlarm;
    }

    public void setOrgId(final String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(final String orgName) {
        this.orgName = orgName;
    }

    public void setPageSize(final String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPartId(final String partId) {
        this.partId = partId;
    }

    public void setPartName(final String partName) {
        this.partName = partName;
    }

    public void setPartTypeCode(final String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public void setPartitionSubscript(final String partitionSubscript) {
        this.partitionSubscript = partitionSubscript;
    }

    public void setPointNum(final String pointNum) {
        this.pointNum = pointNum;
    }

    public void setPointTypeCode(final String pointTypeCode) {
        this.pointTypeCode = pointTypeCode;
    }

    public void setPointTypeName(final String pointTypeName) {
        this.pointTypeName = pointTypeName;
    }

    public void setPointValue(final String pointValue) {
        this.pointValue = pointValue;
    }

    public void setSid(final String sid) {
        this.sid = sid;
    }

    public void setSortNum(final String sortNum) {
        this.sortNum = sortNum;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }
}
