package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * A LoRa node as listed by getNodeList: channel number, count, terminal number (MAC), node type
 * code, state (0 normal, 1 fault, 2 alarm) and rsp (0, 1, 2 signal answer).
 */
public class LoraDebugVO implements Serializable {
    private String channelNo;
    private String num;
    private String terminalNum;
    private String type;
    private String state;
    private int rsp;

    public String getChannelNo() {
        return channelNo;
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

    public String getState() {
        return state;
    }

    public int getRsp() {
        return rsp;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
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

    public void setState(String state) {
        this.state = state;
    }

    public void setRsp(int rsp) {
        this.rsp = rsp;
    }
}
