/*
 * Carries a unique code together with the terminal, gateway and channel numbers and the filters
 * that go with it, all as Strings. The two-argument constructor fills only uniqueCode and type,
 * leaving the rest null for setters to supply.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接收一些没有属性的参数
 */
public class UniqueCodeParams extends BaseParams {

    /**
     * Java serialization checks this fixed id when reading an instance back, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -3841867399550266184L;

    /**
     * 一个通道的编号 或者终端编号
     */
    private String channelNum;

    /**
     * 施工类别 0常规
     */
    private String constructionType;
    /**
     * 一个网关的编号
     */
    private String gatewayProductNum;
    /**
     * 一个终端的出厂编号
     */
    private String productNum;

    /**
     * 终端产品类型
     */
    private String terminalType;

    /**
     * 唯一码 二维码 条码
     */
    private String uniqueCode;

    /**
     * 类型 用于筛选终端的离线 在线 总数
     */
    private String type;

    public UniqueCodeParams() {
        super();
    }

    /**
     * Sets only the code and filter type; e.g. new UniqueCodeParams("A1", "1") leaves productNum,
     * gatewayProductNum, channelNum, terminalType and constructionType null.
     */
    public UniqueCodeParams(String uniqueCode, String type) {
        this.uniqueCode = uniqueCode;
        this.type = type;
    }

    public String getChannelNum() {
        return channelNum;
    }

    /**
     * constructionType is stored as given; no default of "0" is applied when it is unset.
     */
    public String getConstructionType() {
        return constructionType;
    }

    public String getGatewayProductNum() {
        return gatewayProductNum;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getType() {
        return type;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setConstructionType(String constructionType) {
        this.constructionType = constructionType;
    }

    public void setGatewayProductNum(String gatewayProductNum) {
        this.gatewayProductNum = gatewayProductNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
