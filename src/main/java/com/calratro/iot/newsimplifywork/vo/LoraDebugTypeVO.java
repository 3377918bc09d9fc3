package com.calratro.iot.newsimplifywork.vo;

/**
 * A LoRa point type offered for debugging: id, name and value.
 */
public class LoraDebugTypeVO {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
