/*
 * Describes one menu entry: an icon resource id and a title fixed at construction, optional
 * edit-box content, and colors and a checked flag set later. Only the two constructors exist, so
 * every instance starts with an icon and a title. backgroundColor and titleColor stay null and
 * checked stays false until set; content also stays null when the first constructor is used.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

public class OptionMenuVO implements Serializable {

    /**
     * 子标题背景颜色.
     */
    private String backgroundColor;
    /**
     * 编辑框内容.
     */
    private String content;
    /**
     * 编辑框是否可编辑.
     */
    private boolean checked;
    /**
     * 菜单图标资源id.
     */
    private int iconResId;
    /**
     * 菜单标题
     */
    private String title;
    /**
     * 标题字体颜色.
     */
    private String titleColor;

    /**
     * 构造器 - 初始化菜单的icon和title
     *
     * @param iconResId
     * @param title
     */
    public OptionMenuVO(final int iconResId, final String title) {
        // content stays null here; use the three-argument constructor or setContent to fill it.
        this.iconResId = iconResId;
        this.title = title;
    }

    /**
     * 构造器 - 初始化菜单的icon、title和编辑框内容
     *
     * @param iconResId
     * @param title
     * @param content
     */
    public OptionMenuVO(final int iconResId, final String title,
                        final String content) {
        this.iconResId = iconResId;
        this.title = title;
        this.content = content;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getContent() {
        return this.content;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    /**
     * setEdited is the only writer of the checked field, and isChecked reads that same field.
     */
    public void setEdited(final boolean checked) {
        this.checked = checked;
    }

    public void setIconResId(final int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTitleColor(final String titleColor) {
        this.titleColor = titleColor;
    }
}
