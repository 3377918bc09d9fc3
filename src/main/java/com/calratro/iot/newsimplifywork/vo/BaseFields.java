package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * Fields common to several VOs: the Long id and the creation time (epoch milliseconds).
 */
public class BaseFields implements Serializable {
    private Long id;
    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
