/*
 * Serializable holder of three Strings, a file path, a model name and a protocol, read and written
 * through plain accessors; it does not extend BaseEntity, so it carries no id.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.io.Serializable;

public class DIagonseVO implements Serializable {
    private String filePath;
    private String modelName;
    private String protocol;

    public String getFilePath() {
        return filePath;
    }

    public String getModelName() {
        return modelName;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
