/*
 * A Serializable value holding an integer id and a media path, so instances can travel in bundles
 * or intents; both fields are set through the constructor or setters.
 */
package com.calratro.iot.newsimplifywork.ui.common.vo;

import java.io.Serializable;

public class MultiMediaVo implements Serializable {

    public static final int ADD_ID = -1;

    private int id;

    private String mediaPath;

    public MultiMediaVo() {

    }

    public MultiMediaVo(int id, String mediaPath) {
        this.id = id;
        this.mediaPath = mediaPath;
    }

    public int getId() {
        return id;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

}
