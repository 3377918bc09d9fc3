/*
 * Carries one device record between the data layer and the screens, with many optional fields,
 * mostly plain getter and setter pairs. Only the file path is not stored as given: setFilePath and
 * addFilePath both turn a relative path into a full address by adding a fixed host prefix and the
 * app/ownerDepApp folder, and addFilePath can chain several such addresses with commas. The class
 * implements the picker interface so a device list can feed a picker directly, labelled by name.
 * toString serializes the whole object to JSON through fastjson, so it shows what the getters
 * return, including the already prefixed file path.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.alibaba.fastjson.JSON;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * 设备VO对象
 *
 */
public class DevicesVO implements  Serializable,IPickerViewData {

    /**
     * Kept as a String, so callers must compare against the strings "0" and "1", not integers.
     */
    private String dataType;//是否传感数据 0:开关 1.传感数据
    private String serverStateName;// 使用状态名称
    private Long belongsId;
    private String belongsName;
    private Long orgId;
    private String name;
    private String sid;

    private Long voltageType;
    private String deviceTypeSid;
    private Long cabinetNumber;
    private String deviceTypeName;

    private String deviceTypeCode;
    private Long transformerState;
    private String totalMeter;
    private String totalMeterName;
    private Date useTime;

    private Integer replacementCycle; //  更换周期（月）
    private Integer maintenanceCycle; //  保养周期（月）

    private Date deliveryTime;
    private String productName;// 产品名称

    private String cameraCode;//    摄像头关联摄像头编号
    private String cameraName;//    摄像头名称

    private Integer type;
    private Date lastMaintenanceTime;// 上次保养时间
    private Long buildingId;
    private String buildingName;

    private String specifications;// 规格型号
    private String filePath;

    private String currentVariation;
    private String energyMedium;//  能源介质

    private String agencyIndustryType;

    private String hlsAddr;

    private Integer floor;
    private Long circuitNum;
    private String position; // 位置

    private String voltageVariation;
    private Long ratedCurrent;// 额定电流
    private String maintenanceCharge;/** 维保负责人 */

    private String transformationRatio;/** 变比 */
    private String voltageLevel;/** 额定电压 voltage_level */
    private Long lineNum;

    private String acreage;/**占地面积*/
    private String height;/**建筑高度*/
    private String areaNum;/**原材料中转仓 区域编号*/
    private String installPlace;/**配电箱 安装位置*/

    /**
     * A boxed Integer, like the cycle and capacity fields, so it is null until set and unboxing it
     * unchecked would throw.
     */
    private Integer count;// 设备总数
    private Integer ratedCapacity;// 额定容量

    private String num;/**stove_number*/
    private String manufacturer;/** 生产厂家 */

    private Long impPositionId;
    private String impPositionName;
    private String pollutionSourceId;/**污染源名称或ID*/
    private String pollutionSourceName;

    private Long powerBoxType;
    private Long id;
    private String serviceStateCode;

    private String remarks;

    private String leading;
    //System_form
    private String systemForm;
    private String systemFormName;
    //能源介质
    private String energyMediumName;
    //负责人
    private String leader;
    // 负责人id
    private String leaderId;
    //联系电话
    private String phone;

    private String useStateCode;
    private String useStateCodeName;

    // 状态码(0,1)
    private String eventState;
    private String eventStateName;

    /****************录波数据 start*****************/
    private boolean isMain;// 是否是主设备
    /**
     * Free-text companion to the main-device flag above; nothing in this class ties the two
     * together.
     */
    private String mainInfo;
   /****************录波数据 end  *****************/
    private boolean isSelect;// 是否选中
    /**
     * The explicit false matches the default for a boolean field; isCheck and setCheck are its
     * only accessors, and the capital letter in the field name does not change the property they
     * expose.
     */
    private boolean Check=false;

    /**
     * Adds one more file address to filePath instead of replacing it. A null argument returns
     * early and leaves filePath unchanged. Otherwise it builds prefix + File.separator +
     * "app/ownerDepApp/" + filePath. For example, calling it with "a.jpg" and then "b.jpg" on a
     * fresh object gives the address for a.jpg, a comma, then the address for b.jpg.
     */
    public void addFilePath(String filePath){
        if(filePath==null)return;
        // File.separator supplies the character between the host prefix and the folder, so the
        // result depends on the platform it runs on; the folder part always uses forward slashes.
        String tempFilePath="http://assets.example"+ File.separator+String.format(Locale.CHINA,"app/ownerDepApp/%s",filePath);
        // The comma joins only when an earlier value exists, so a single file never gets a leading
        // comma.
        if(this.filePath!=null)tempFilePath=this.filePath+","+tempFilePath;
        this.filePath=tempFilePath;
    }

    public String getAcreage() {
        return acreage;
    }

    public String getAgencyIndustryType() {
        return agencyIndustryType;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public Long getBelongsId() {
        return belongsId;
    }

    public String getBelongsName() {
        return belongsName;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public Long getCabinetNumber() {
        return cabinetNumber;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public String getCameraName() {
        return cameraName;
    }

    /**
     * The backing field is declared near the end of the class; Java field order does not matter
     * here.
     */
    public String getCircuitManufacturer() {
        return circuitManufacturer;
    }

    public Long getCircuitNum() {
        return circuitNum;
    }

    public Integer getCount() {
        return count;
    }

    public String getCurrentVariation() {
        return currentVariation;
    }

    public String getDataType() {
        return dataType;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Separate from getId; no code in this class copies one into the other, so callers must read
     * the one their source fills.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public String getEnergyMedium() {
        return energyMedium;
    }

    public String getEnergyMediumName() {
        return energyMediumName;
    }

    public String getEventState() {
        return eventState;
    }

    public String getEventStateName() {
        return eventStateName;
    }

    /**
     * Returns the full address form built by setFilePath or addFilePath, possibly several
     * comma-separated addresses, never the bare relative path.
     */
    public String getFilePath() {
        return filePath;
    }

    public Integer getFloor() {
        return floor;
    }

    public String getHeight() {
        return height;
    }

    public String getHlsAddr() {
        return hlsAddr;
    }

    public Long getId() {
        return id;
    }

    public Long getImpPositionId() {
        return impPositionId;
    }

    public String getImpPositionName() {
        return impPositionName;
    }

    public String getInstallPlace() {
        return installPlace;
    }

    /**
     * Named getIsMain rather than isMain, so bean-based tools see a property called isMain.
     */
    public boolean getIsMain() {
        return isMain;
    }

    public Date getLastMaintenanceTime() {
        return lastMaintenanceTime;
    }

    public String getLeader() {
        return leader;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public String getLeading() {
        return leading;
    }

    public Long getLineNum() {
        return lineNum;
    }

    public String getMainInfo() {
        return mainInfo;
    }

    public String getMaintenanceCharge() {
        return maintenanceCharge;
    }

    public Integer getMaintenanceCycle() {
        return maintenanceCycle;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Backing field declared at the end of the class next to deviceId.
     */
    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Picker label for this device; it is the name field as stored, so an unnamed device gives a
     * null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getPollutionSourceId() {
        return pollutionSourceId;
    }

    public String getPollutionSourceName() {
        return pollutionSourceName;
    }

    public String getPosition() {
        return position;
    }

    public Long getPowerBoxType() {
        return powerBoxType;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getRatedCapacity() {
        return ratedCapacity;
    }

    public Long getRatedCurrent() {
        return ratedCurrent;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getReplacementCycle() {
        return replacementCycle;
    }

    public String getServerStateName() {
        return serverStateName;
    }

    public String getServiceStateCode() {
        return serviceStateCode;
    }

    public String getSid() {
        return sid;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getSystemForm() {
        return systemForm;
    }

    public String getSystemFormName() {
        return systemFormName;
    }

    public String getTotalMeter() {
        return totalMeter;
    }

    public String getTotalMeterName() {
        return totalMeterName;
    }

    public String getTransformationRatio() {
        return transformationRatio;
    }

    public Long getTransformerState() {
        return transformerState;
    }

    public Integer getType() {
        return type;
    }

    public String getUseStateCode() {
        return useStateCode;
    }

    public String getUseStateCodeName() {
        return useStateCodeName;
    }

    public Date getUseTime() {
        return useTime;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public Long getVoltageType() {
        return voltageType;
    }

    public String getVoltageVariation() {
        return voltageVariation;
    }

    /**
     * Reads the Check flag, which starts false.
     */
    public boolean isCheck() {
        return Check;
    }

    /**
     * Separate from Check; the two selection flags are stored and changed independently.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public void setAgencyIndustryType(String agencyIndustryType) {
        this.agencyIndustryType = agencyIndustryType;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public void setBelongsId(Long belongsId) {
        this.belongsId = belongsId;
    }

    public void setBelongsName(String belongsName) {
        this.belongsName = belongsName;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCabinetNumber(Long cabinetNumber) {
        this.cabinetNumber = cabinetNumber;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    /**
     * Assigns the capitalised field directly; no other field changes.
     */
    public void setCheck(boolean check) {
        Check = check;
    }

    public void setCircuitManufacturer(String circuitManufacturer) {
        this.circuitManufacturer = circuitManufacturer;
    }

    public void setCircuitNum(Long circuitNum) {
        this.circuitNum = circuitNum;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCurrentVariation(String currentVariation) {
        this.currentVariation = currentVariation;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setDeviceTypeSid(String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public void setEnergyMedium(String energyMedium) {
        this.energyMedium = energyMedium;
    }

    public void setEnergyMediumName(String energyMediumName) {
        this.energyMediumName = energyMediumName;
    }

    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public void setEventStateName(String eventStateName) {
        this.eventStateName = eventStateName;
    }

    /**
     * Replaces any earlier value instead of appending, unlike addFilePath. It has no null check:
     * String.format renders a null argument as the text "null", so passing null yields an address
     * ending in app/ownerDepApp/null instead of clearing the field.
     */
    public void setFilePath(String filePath) {
        // Because the prefix is always added, passing back a value read from getFilePath adds the
        // prefix a second time; pass the relative path instead.
        String tempFilePath="http://assets.example"+ File.separator+String.format(Locale.CHINA,"app/ownerDepApp/%s",filePath);
        this.filePath=tempFilePath;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHlsAddr(String hlsAddr) {
        this.hlsAddr = hlsAddr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImpPositionId(Long impPositionId) {
        this.impPositionId = impPositionId;
    }

    public void setImpPositionName(String impPositionName) {
        this.impPositionName = impPositionName;
    }

    public void setInstallPlace(String installPlace) {
        this.installPlace = installPlace;
    }

    /**
     * Setter name matches getIsMain so the isMain property reads and writes as one pair.
     */
    public void setIsMain(boolean main) {
        isMain = main;
    }

    public void setLastMaintenanceTime(Date lastMaintenanceTime) {
        this.lastMaintenanceTime = lastMaintenanceTime;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public void setLeading(String leading) {
        this.leading = leading;
    }

    public void setLineNum(Long lineNum) {
        this.lineNum = lineNum;
    }

    public void setMainInfo(String mainInfo) {
        this.mainInfo = mainInfo;
    }

    public void setMaintenanceCharge(String maintenanceCharge) {
        this.maintenanceCharge = maintenanceCharge;
    }

    public void setMaintenanceCycle(Integer maintenanceCycle) {
        this.maintenanceCycle = maintenanceCycle;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Stores only the model; DictionaryVO.setModel, by contrast, also overwrites the name.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPollutionSourceId(String pollutionSourceId) {
        this.pollutionSourceId = pollutionSourceId;
    }

    public void setPollutionSourceName(String pollutionSourceName) {
        this.pollutionSourceName = pollutionSourceName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPowerBoxType(Long powerBoxType) {
        this.powerBoxType = powerBoxType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatedCapacity(Integer ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public void setRatedCurrent(Long ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReplacementCycle(Integer replacementCycle) {
        this.replacementCycle = replacementCycle;
    }

    /**
     * Changes only isSelect; Check keeps its own value.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setServerStateName(String serverStateName) {
        this.serverStateName = serverStateName;
    }

    public void setServiceStateCode(String serviceStateCode) {
        this.serviceStateCode = serviceStateCode;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setSystemForm(String systemForm) {
        this.systemForm = systemForm;
    }

    public void setSystemFormName(String systemFormName) {
        this.systemFormName = systemFormName;
    }

    public void setTotalMeter(String totalMeter) {
        this.totalMeter = totalMeter;
    }

    public void setTotalMeterName(String totalMeterName) {
        this.totalMeterName = totalMeterName;
    }

    public void setTransformationRatio(String transformationRatio) {
        this.transformationRatio = transformationRatio;
    }

    public void setTransformerState(Long transformerState) {
        this.transformerState = transformerState;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUseStateCode(String useStateCode) {
        this.useStateCode = useStateCode;
    }

    public void setUseStateCodeName(String useStateCodeName) {
        this.useStateCodeName = useStateCodeName;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public void setVoltageType(Long voltageType) {
        this.voltageType = voltageType;
    }

    public void setVoltageVariation(String voltageVariation) {
        this.voltageVariation = voltageVariation;
    }

    /**互感器变压型号*/private String  circuitManufacturer;

    /**
     * Second identifier next to id; both are Long and may be null.
     */
    private Long deviceId;
    private String  model;

    /**
     * Serializes through fastjson's getter-based output, so the JSON holds computed forms such as
     * the prefixed file path. A large record makes a long string, and each call builds a new one.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
