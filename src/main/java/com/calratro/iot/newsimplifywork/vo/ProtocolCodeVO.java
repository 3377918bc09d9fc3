/*
 * Carries a gate type code and name together with a channel count and a channel list.
 * channelsCount is a String set independently of channelsList, so nothing keeps it equal to the
 * list's size.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.List;

public class ProtocolCodeVO {

    /**
    * 通道数.
    */
    private String channelsCount;
    /**
    * 通道列表.
    */
    private List<String> channelsList;
    private String gateType;
    private String gateTypeName;

    public String getChannelsCount() {
        return this.channelsCount;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changes made through the
     * returned list are seen by this object.
     */
    public List<String> getChannelsList() {
        return this.channelsList;
    }

    public String getGateType() {
        return this.gateType;
    }

    public String getGateTypeName() {
        return this.gateTypeName;
    }

    public void setChannelsCount(final String channelsCount) {
        this.channelsCount = channelsCount;
    }

    public void setChannelsList(final List<String> channelsList) {
        this.channelsList = channelsList;
    }

    public void setGateType(final String gateType) {
        this.gateType = gateType;
    }

    public void setGateTypeName(final String gateTypeName) {
        this.gateTypeName = gateTypeName;
    }
}
