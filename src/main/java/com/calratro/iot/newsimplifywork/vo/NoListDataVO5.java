package com.calratro.iot.newsimplifywork.vo;

/**
 * Holds one channel and value pair, both kept as unparsed strings.
 */
public class NoListDataVO5 {
    private String channel;
    private String value;

    public String getChannel() {
        return channel;
    }

    public String getValue() {
        return value;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
