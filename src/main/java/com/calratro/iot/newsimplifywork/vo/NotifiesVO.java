/*
 * Carries a notification's name, content and creation time as a mutable bean extending BaseEntity.
 * Each field starts null and is changed only through its setter.
 */
package com.calratro.iot.newsimplifywork.vo;

public class NotifiesVO extends BaseEntity {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 8930271007696254737L;

    /**
     * 内容
     */
    private String content;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 名称
     */
    private String name;

    public String getContent() {
        return this.content;
    }

    /**
     * A boxed Long, so it is null until set, and unboxing it into a long then throws
     * NullPointerException.
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    public String getName() {
        return this.name;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreateTime(final Long createTime) {
        this.createTime = createTime;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
