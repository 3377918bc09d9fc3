/*
 * Holds the base information of one device for the debugging page. Flags are stored as ints, names
 * and states as display Strings, timestamps partly as Date and partly as String, and there is a
 * list of per-channel entries. It extends BaseEntity, so it also has a Long id, and toString
 * prints every getter-backed field as JSON, including the list. The class only stores values: no
 * field is derived from another, and loopCount, for example, is not computed from the list size.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 设备调试页面基础信息
 */
public class DebugBaseInfoVO extends BaseEntity {
    /**
     * adHocNetwork, cascade, entryBusiness and entryIot are primitive ints, so an unset value
     * reads as 0 and cannot be told apart from an explicit 0; any meaning of 1 or 0 comes from
     * whoever fills them.
     */
    private int adHocNetwork;//是否自组网
    private String analysis;//解析功能
    private int cascade;//级联
    /**
     * channelNumCount and loopCount are Strings, so counts must be parsed before arithmetic, for
     * example "4" to 4, with null possible.
     */
    private String channelNumCount;
    private String childrenNames;
    /**
     * createTime and updateTime are Date objects while lastReportTime is a String, so shown
     * together these times need different formatting or parsing.
     */
    private Date createTime;
    private String description;
    private int entryBusiness;//是否接入业务
    private int entryIot;//	是否接入物联网
    private String iotCard;//物联网卡卡号
    private String iotCardState;//	物联网卡状态
    private String lastReportTime;//最后上报时间
    private String loopCount;//回路统计
    private String name;//设备名称
    /**
     * nbState and iotCardState are plain Strings, and the class does not restrict them to any set
     * of values.
     */
    private String nbState;//nb激活状态
    private String networkWayName;//	入网方式
    private String orgName;//所属机构
    private String position;//设备位置描述
    /**
     * productCategory is an int with a separate productCategoryName, and nothing here keeps the
     * pair in step.
     */
    private int productCategory;//产品类别
    private String productCategoryName;//产品类别名称
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through the
     * getter; it is null until set.
     */
    private List<DataBean> productChannelInfoVOList;//	回路数量  保护类型统计
    private String productClassificationName;//产品分类名称
    private String productModelNumber;//产品型号
    private String productTypeName;//产品类型名称
    private String serviceOrgName;//运维机构
    /**
     * state is a free String, so compare it with equals and allow for null.
     */
    private String state;//	服务状态
    private Date updateTime;// 设备修改时间

    public int getAdHocNetwork() {
        return adHocNetwork;
    }

    public String getAnalysis() {
        return analysis;
    }

    public int getCascade() {
        return cascade;
    }

    public String getChannelNumCount() {
        return channelNumCount;
    }

    public String getChildrenNames() {
        return childrenNames;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public int getEntryBusiness() {
        return entryBusiness;
    }

    public int getEntryIot() {
        return entryIot;
    }

    public String getIotCard() {
        return iotCard;
    }

    public String getIotCardState() {
        return iotCardState;
    }

    public String getLastReportTime() {
        return lastReportTime;
    }

    public String getLoopCount() {
        return loopCount;
    }

    public String getName() {
        return name;
    }

    public String getNbState() {
        return nbState;
    }

    public String getNetworkWayName() {
        return networkWayName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPosition() {
        return position;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public List<DataBean> getProductChannelInfoVOList() {
        return productChannelInfoVOList;
    }

    public String getProductClassificationName() {
        return productClassificationName;
    }

    public String getProductModelNumber() {
        return productModelNumber;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getServiceOrgName() {
        return serviceOrgName;
    }

    public String getState() {
        return state;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setAdHocNetwork(int adHocNetwork) {
        this.adHocNetwork = adHocNetwork;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setCascade(int cascade) {
        this.cascade = cascade;
    }

    public void setChannelNumCount(String channelNumCount) {
        this.channelNumCount = channelNumCount;
    }

    public void setChildrenNames(String childrenNames) {
        this.childrenNames = childrenNames;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryBusiness(int entryBusiness) {
        this.entryBusiness = entryBusiness;
    }

    public void setEntryIot(int entryIot) {
        this.entryIot = entryIot;
    }

    public void setIotCard(String iotCard) {
        this.iotCard = iotCard;
    }

    public void setIotCardState(String iotCardState) {
        this.iotCardState = iotCardState;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public void setLoopCount(String loopCount) {
        this.loopCount = loopCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNbState(String nbState) {
        this.nbState = nbState;
    }

    public void setNetworkWayName(String networkWayName) {
        this.networkWayName = networkWayName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setProductChannelInfoVOList(List<DataBean> productChannelInfoVOList) {
        this.productChannelInfoVOList = productChannelInfoVOList;
    }

    public void setProductClassificationName(String productClassificationName) {
        this.productClassificationName = productClassificationName;
    }

    public void setProductModelNumber(String productModelNumber) {
        this.productModelNumber = productModelNumber;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setServiceOrgName(String serviceOrgName) {
        this.serviceOrgName = serviceOrgName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Per-channel entry holding a channel number and a protocol type as Strings. As a non-static
     * inner class it can only be built through an outer instance, for example info.new DataBean(),
     * and it keeps a hidden reference to that DebugBaseInfoVO, which Java serialization writes out
     * together with it.
     */
    public class DataBean implements Serializable {

        private String channelNum;
        private String protocolType;

        public String getChannelNum() {
            return channelNum;
        }

        public String getProtocolType() {
            return protocolType;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setProtocolType(String protocolType) {
            this.protocolType = protocolType;
        }
    }
}
