/*
 * A serializable option item that pairs an int icon resource id with a title, plus optional
 * colors, a checked flag, a product id and a result value. Each constructor sets the icon and
 * title and one of the optional groups. The rest stay null or false until a setter fills them.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

/**
 * 公用的图标 + 标题选项
 */
public class IconTitleVO implements Serializable {

    private int iconResId;

    private String title;

    /**
     * Set only through setTitleColor; no constructor accepts it.
     */
    private String titleColor;
    /**
     * 背景色
     */
    private String backgroundColor;
    /**
     * 是否选中
     */
    private boolean checked;
    /**
     * 产品Id
     */
    private String productId;
    /**
     * 显示结果值
     */
    private String value;

    /**
     * Minimal form: backgroundColor, productId, value and titleColor stay null, and checked stays
     * false.
     */
    public IconTitleVO(int iconResId, String text) {
        this.iconResId = iconResId;
        this.title = text;
    }

    /**
     * Overload choice: new IconTitleVO(1, "t", null) resolves here, because null cannot convert to
     * the boolean parameter of the checked variant.
     */
    public IconTitleVO(int iconResId, String text, String backgroundColor) {
        this.iconResId = iconResId;
        this.title = text;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Four-argument form that sets product id and value; backgroundColor stays null and checked
     * stays false.
     */
    public IconTitleVO(int iconResId, String text, String productId, String value) {
        this.iconResId = iconResId;
        this.title = text;
        this.productId = productId;
        this.value = value;
    }

    /**
     * Only this form sets checked at construction; the String fields other than title stay null.
     */
    public IconTitleVO(int iconResId, String text, boolean checked) {
        this.iconResId = iconResId;
        this.title = text;
        this.checked = checked;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
