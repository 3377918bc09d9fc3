/*
 * Carries settings tied to a unique code: product classification, brand, ad hoc network settings,
 * terminal and loop details, gateway name, named channels and parts. Its part list reuses
 * ScanSaveVO.PartBean, so the same part objects can move into a ScanSaveVO. Its channels use the
 * nested nameList bean. All fields start null and are set through setters with no checks.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @Project newSimplifyWork
 **/

public class UniqueCodeVO extends BaseEntity {
    private String productClassification;
    private String brandChoice;

    private String adHocNetwork;
    private String terminalType;
    /**
     * A nullable Integer here, whereas ScanSaveVO keeps loopCount as an int; passing a null from
     * getLoopCount into ScanSaveVO.setLoopCount throws NullPointerException on unboxing.
     */
    private Integer loopCount;
    /**
     * An Integer here, while ScanSaveVO.PartBean keeps shortAddress as a String, so copying
     * between them needs a conversion such as String.valueOf.
     */
    private Integer shortAddress;
    private String loopType;
    private String terminalNum;
    private String adHocNetworkType;
    private String gatewayName;
    /**
     * channelNames and channelNumCount are stored separately; nothing here derives the count from
     * the list size, so the caller has to keep them consistent.
     */
    private List<nameList> channelNames;
    private Integer channelNumCount;
    /**
     * Same element type as ScanSaveVO.partList, so setPartList(other.getPartList()) shares one
     * list object between the two beans rather than copying it.
     */
    private List<ScanSaveVO.PartBean> partList;

    public String getAdHocNetwork() {
        return adHocNetwork;
    }

    public String getAdHocNetworkType() {
        return adHocNetworkType;
    }

    public String getBrandChoice() {
        return brandChoice;
    }

    public List<nameList> getChannelNames() {
        return channelNames;
    }

    public Integer getChannelNumCount() {
        return channelNumCount;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public Integer getLoopCount() {
        return loopCount;
    }

    public String getLoopType() {
        return loopType;
    }

    public List<ScanSaveVO.PartBean> getPartList() {
        return partList;
    }

    public String getProductClassification() {
        return productClassification;
    }

    public Integer getShortAddress() {
        return shortAddress;
    }

    public String getTerminalNum() {
        return terminalNum;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setAdHocNetwork(String adHocNetwork) {
        this.adHocNetwork = adHocNetwork;
    }

    public void setAdHocNetworkType(String adHocNetworkType) {
        this.adHocNetworkType = adHocNetworkType;
    }

    public void setBrandChoice(String brandChoice) {
        this.brandChoice = brandChoice;
    }

    public void setChannelNames(List<nameList> channelNames) {
        this.channelNames = channelNames;
    }

    public void setChannelNumCount(Integer channelNumCount) {
        this.channelNumCount = channelNumCount;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public void setLoopCount(Integer loopCount) {
        this.loopCount = loopCount;
    }

    public void setLoopType(String loopType) {
        this.loopType = loopType;
    }

    public void setPartList(List<ScanSaveVO.PartBean> partList) {
        this.partList = partList;
    }

    public void setProductClassification(String productClassification) {
        this.productClassification = productClassification;
    }

    public void setShortAddress(Integer shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setTerminalNum(String terminalNum) {
        this.terminalNum = terminalNum;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * One channel entry with its number, display name and network type, all Strings that stay null
     * until set. It is Serializable with no declared serialVersionUID, so Java derives one from
     * the class shape.
     */
    public static class nameList implements Serializable {
        private String channelNum;
        private String channelName;
        private String networkType;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }
    }
}
