package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Query of update packs or terminals: identifier, product id and pack type (name from BaseParams).
 * productId stays null unless set.
 */
public class UpdateParams extends BaseParams {
    private String identifier;
    private Long productId;
    private String updatePackType;

    public String getIdentifier() {
        return identifier;
    }

    public Long getProductId() {
        return productId;
    }

    public String getUpdatePackType() {
        return updatePackType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setUpdatePackType(String updatePackType) {
        this.updatePackType = updatePackType;
    }
}
