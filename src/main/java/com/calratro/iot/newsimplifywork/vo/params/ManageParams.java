/*
 * Holds management-page request values as a flat bean of String fields, each with a plain getter
 * and setter and no checks. It extends BaseParams directly rather than PaginationParams, so it
 * keeps its own currentPage and pageSize strings. Codes such as constructionType, productNum and
 * type are kept as text, so a caller comparing them must compare strings like "0" and "1", not
 * numbers.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接收管理页面参数
 */
public class ManageParams extends BaseParams {

    /**
     * Kept apart from oldCode and newCode; this class only stores and returns it, with nothing
     * tying the three together.
     */
    private String code;

    /**
     * 施工类别：0 常规施工；1 升级施工
     */
    private String constructionType;
    /**
     * 当前页码
     */
    private String currentPage;

    /**
     * 终端ID，设备ID
     */
    private String deviceId;

    /**
     * 输入地点的id
     */
    private String executor;

    /**
     * 网关
     */
    private String gateway;

    /**
     * 对象部件表id
     */
    private String id;

    /**
     * 状态标识码
     */
    private String identifyCode;

    /**
     * 多种状态标识码
     */
    private String identifyCodes;

    /**
     * 状态标识名
     */
    private String identifyName;

    /**
     * 多个状态标识名
     */
    private String identifyNames;

    /**
     * 指令
     */
    private String instruction;

    /**
     * 输入新编码的id
     */
    private String newCode;

    /**
     * 旧编码
     */
    private String oldCode;

    /**
     * 包装单元id
     */
    private String packId;

    /**
     * 一页页数
     */
    private String pageSize;

    /**
     * 部件id
     */
    private String partId;

    /**
     * 包装的产品编号：0 BESS，1 MEMS，9 单品，11 PEMS
     */
    private String productNum;

    /**
     * 扫描查询sid
     */
    private String sid;

    /**
     * 1打开添加界面  2打卡替换设备界面  0 为全局
     */
    private String type;

    /**
     * 修改的包装类型
     */
    private String updatePackType;

    /**
     * 输入值
     */
    private String value;

    public String getCode() {
        return code;
    }

    public String getConstructionType() {
        return constructionType;
    }

    /**
     * The page number stays text here; a caller must parse it, and it reads null when the request
     * did not set it.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExecutor() {
        return executor;
    }

    public String getGateway() {
        return gateway;
    }

    public String getId() {
        return id;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    /**
     * identifyCodes and identifyNames each pack several values into one String, so splitting them
     * and keeping each code lined up with its name is left to the code that reads them.
     */
    public String getIdentifyCodes() {
        return identifyCodes;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public String getIdentifyNames() {
        return identifyNames;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getNewCode() {
        return newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public String getPackId() {
        return packId;
    }

    /**
     * Page size as text, paired with getCurrentPage; both are this class's own fields, not those
     * of PaginationParams, which this class does not extend.
     */
    public String getPageSize() {
        return pageSize;
    }

    public String getPartId() {
        return partId;
    }

    /**
     * The product code comes back unchanged; the mapping listed on the field is not enforced, so
     * any other text passes through.
     */
    public String getProductNum() {
        return productNum;
    }

    public String getSid() {
        return sid;
    }

    /**
     * An unset type reads back as null, not as the global "0", so a caller needing a default must
     * supply it.
     */
    public String getType() {
        return type;
    }

    public String getUpdatePackType() {
        return updatePackType;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * No range check is made: any text, not just the two listed construction types, is stored as
     * given.
     */
    public void setConstructionType(String constructionType) {
        this.constructionType = constructionType;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setIdentifyCodes(String identifyCodes) {
        this.identifyCodes = identifyCodes;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public void setIdentifyNames(String identifyNames) {
        this.identifyNames = identifyNames;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    /**
     * oldCode and newCode are set independently; nothing here requires both to be present
     * together.
     */
    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatePackType(String updatePackType) {
        this.updatePackType = updatePackType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
