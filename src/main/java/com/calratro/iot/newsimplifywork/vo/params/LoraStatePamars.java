/*
 * Carries the parameters of a state-quantity request as five String fields with plain getters and
 * setters, on top of what BaseParams supplies. No value is parsed or checked here, so num stays
 * text and any field left unset reads back as null.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 状态量参数
 */
public class LoraStatePamars extends BaseParams {
    /**通道编号*/
    private String channelNo;
    /**模块编号*/
    private String mn;
    /**数量*/
    private String num;
    /**终端编号*/
    private String terminalNum;
    /**状态量类型*/
    private String type;

    public String getChannelNo() {
        return channelNo;
    }

    public String getMn() {
        return mn;
    }

    public String getNum() {
        return num;
    }

    public String getTerminalNum() {
        return terminalNum;
    }

    public String getType() {
        return type;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTerminalNum(String terminalNum) {
        this.terminalNum = terminalNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
