/*
 * Pairs a no string with a value string in a mutable bean; both fields stay null until set.
 */
package com.calratro.iot.newsimplifywork.vo;

public class NoListDataVO {
    private String no;
    private String value;

    public String getNo() {
        return no;
    }

    public String getValue() {
        return value;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
