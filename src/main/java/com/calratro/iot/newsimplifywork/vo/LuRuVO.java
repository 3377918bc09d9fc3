package com.calratro.iot.newsimplifywork.vo;

/**
 * One entry-record row (录入): the product model number and the result text.
 */
public class LuRuVO {
    private String productModelNumber;
    private String result;

    public String getProductModelNumber() {
        return productModelNumber;
    }

    public String getResult() {
        return result;
    }

    public void setProductModelNumber(String productModelNumber) {
        this.productModelNumber = productModelNumber;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
