package com.calratro.iot.newsimplifywork.vo;

/**
 * Reply of a JSON-mode write: code "0" means success.
 */
public class NoListDataVO3 {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
