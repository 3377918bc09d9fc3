/*
 * Holds one header tab's title, selected and unselected images and badge value, all as int values
 * in public fields that can be read directly or through the accessors.
 */
package com.calratro.iot.newsimplifywork.vo;

/**
 * @Project newSimplifyWork
 * @Description 头部标题栏VO
 **/

public class TabHeadVO {
    //页名
    public int name;

    //点击下的图案
    public int clickImage;

    //未点击的图案
    public int unClickImage;

    //标签上面的数字或者文字
    public int messageDisplay;

    /**
     * Sets only name and clickImage; unClickImage and messageDisplay keep the int default 0.
     */
    public TabHeadVO(int name, int clickImage) {
        this.name = name;
        this.clickImage = clickImage;
    }

    /**
     * All four values are ints, so swapped arguments still compile; the order is name, clicked
     * image, unclicked image, then badge.
     */
    public TabHeadVO(int name, int clickImage, int unClickImage, int messageDisplay) {
        this.name = name;
        this.clickImage = clickImage;
        this.unClickImage = unClickImage;
        this.messageDisplay = messageDisplay;
    }

    public int getClickImage() {
        return clickImage;
    }

    public int getMessageDisplay() {
        return messageDisplay;
    }

    public int getName() {
        return name;
    }

    public int getUnClickImage() {
        return unClickImage;
    }

    public void setClickImage(int clickImage) {
        this.clickImage = clickImage;
    }

    public void setMessageDisplay(int messageDisplay) {
        this.messageDisplay = messageDisplay;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setUnClickImage(int unClickImage) {
        this.unClickImage = unClickImage;
    }
}
