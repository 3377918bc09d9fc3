package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Query of host protocols by type (name from BaseParams).
 */
public class ProtocolParams1 extends BaseParams {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
