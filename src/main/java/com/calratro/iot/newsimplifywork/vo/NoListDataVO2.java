package com.calratro.iot.newsimplifywork.vo;

/**
 * Reply of a JSON-mode read that carries one value.
 */
public class NoListDataVO2 {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
