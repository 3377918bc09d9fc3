package com.calratro.iot.newsimplifywork.vo;

/**
 * A device of the IoT platform as listed by its terminals endpoint: identifier (only id),
 * product id and product category.
 */
public class IotDevicesVO {
    private String identifier;
    private String productCategory;
    private long productId;

    public String getIdentifier() {
        return identifier;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public long getProductId() {
        return productId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
