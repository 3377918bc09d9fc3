package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Query of host models: the manufacturer id.
 */
public class HostMOdelParams extends BaseParams {
    private String mfId;

    public String getMfId() {
        return mfId;
    }

    public void setMfId(String mfId) {
        this.mfId = mfId;
    }
}
