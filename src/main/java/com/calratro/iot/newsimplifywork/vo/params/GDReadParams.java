/*
 * One parameter bean is shared by all four breaker calls, and each call sets only the fields it
 * needs, so the unset ones stay null. It adds six string fields to BaseParams and has no logic.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Parameters of the GD70 breaker calls (gd_read, gd_issued, gd_refresh, brand_issue).
 */
public class GDReadParams extends BaseParams {
    private String productNum;
    private String type;
    /**
     * value is a string, so numbers to issue travel as text and are neither converted nor
     * range-checked here.
     */
    private String value;
    private String factoryType;
    private String devType;
    /**
     * devAddr is text as well, so any address format passes through unchanged.
     */
    private String devAddr;

    public String getProductNum() {
        return productNum;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevAddr() {
        return devAddr;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
    }
}
