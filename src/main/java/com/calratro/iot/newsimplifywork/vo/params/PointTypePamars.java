/*
 * Holds the values sent from the point-count setup page as eleven String fields with plain
 * accessors. Every value, including counts such as logNum and the operation code in state, is kept
 * as text and not checked, so a caller comparing them compares strings such as "0" through "6".
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接收点数定型页面的参数
 */
public class PointTypePamars extends BaseParams {
    /**
     * 通道编号
     */
    private String channelNo;
    /**
     * 数量
     */
    private String logNum;
    /**
     * 数量类别标识
     */
    private String logType;
    /**
     * 模块编号
     */
    private String mn;
    /**
     * 模块下标
     */
    private String node;
    /**
     * 点Id
     */
    private String pointId;
    /**
     * 所属终端产品线类型:0 BESS 参照产品线类型管理表字典
     */
    private String productCategory;
    /**
     * 产品类型
     */
    private String productId;
    /**
     * 产品编号
     */
    private String productNum;
    /**
     * 操作类型类别: 0 开机出厂默认，1普通更新，2类型变更更新，3数量类别更新，4类型和数量类别变更，5删除模块同时删除之前点，6无点调整
     */
    private String state;
    /**
     * 功能码
     */
    private String value;

    public String getChannelNo() {
        return channelNo;
    }

    /**
     * The count is a String; callers must parse it and handle null or non-numeric text.
     */
    public String getLogNum() {
        return logNum;
    }

    public String getLogType() {
        return logType;
    }

    public String getMn() {
        return mn;
    }

    public String getNode() {
        return node;
    }

    public String getPointId() {
        return pointId;
    }

    /**
     * productCategory and productId are separate fields, so setting one never fills in the other.
     */
    public String getProductCategory() {
        return productCategory;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductNum() {
        return productNum;
    }

    /**
     * Returns the operation code as given; nothing here keeps it within the seven values listed on
     * the field, so unknown codes pass through.
     */
    public String getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setLogNum(String logNum) {
        this.logNum = logNum;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
