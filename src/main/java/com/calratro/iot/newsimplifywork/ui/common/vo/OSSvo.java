package com.calratro.iot.newsimplifywork.ui.common.vo;

/**
 * A picked media file waiting for upload to object storage: its local path and the owner path
 * (object key prefix) it goes under.
 */
public class OSSvo {
    private final String localPath;
    private final String ownerPath;

    public OSSvo(String localPath, String ownerPath) {
        this.localPath = localPath;
        this.ownerPath = ownerPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getOwnerPath() {
        return ownerPath;
    }
}
