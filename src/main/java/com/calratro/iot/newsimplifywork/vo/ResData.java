package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * The backend's answer to every request: {code, message, data, totalCount}.
 * code 201 is success (the request layer turns 200 into 201); data holds the JSON text of the
 * payload (object, array or plain value), which callers parse into their VO; totalCount is the
 * size of a whole list when data is one page of it.
 */
public class ResData implements Serializable {

    private int code;
    private String message;
    private String data;
    private int totalCount;

    public ResData() {
    }

    public ResData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
