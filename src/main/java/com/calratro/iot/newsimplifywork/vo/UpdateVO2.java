/*
 * Wraps a single UpdateVO in a field named data, adding one level of nesting around it.
 */
package com.calratro.iot.newsimplifywork.vo;

public class UpdateVO2 {

    private   UpdateVO  data;

    public UpdateVO getData() {
        return data;
    }

    public void setData(UpdateVO data) {
        this.data = data;
    }
}
