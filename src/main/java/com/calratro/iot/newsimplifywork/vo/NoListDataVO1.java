/*
 * Pairs a number with a prompt code as two independent Strings, both null until set, with no other
 * state or logic.
 */
package com.calratro.iot.newsimplifywork.vo;

public class NoListDataVO1 {

    /**
    * 编号.
    */
    private String no;
    /**
    * 提示编码.
    */
    private String code;

    public String getCode() {
        return this.code;
    }

    public String getNo() {
        return this.no;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setNo(final String no) {
        this.no = no;
    }
}
