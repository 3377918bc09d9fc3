/*
 * Common base for the value objects: it holds a Long id and a list position, and prints itself as
 * JSON through fastjson, leaving the position out of that JSON.
 */
package com.calratro.iot.newsimplifywork.vo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    private Long id;
    private int dataIndex = -1;

    public BaseEntity() {
    }

    public BaseEntity(Long id) {
        this.id = id;
    }

    /**
     * json 序列化时忽略字段
     */
    @JSONField(serialize = false)
    public int getDataIndex() {
        return dataIndex;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns "" for both null and an empty string; any other value, including whitespace only,
     * comes back unchanged.
     */
    public String nullConvert(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String toString() {
        return JSON.toJSONString(this);
    }
}
