/*
 * Adds a product number to the shared BaseParams fields for a status request, with a plain getter
 * and setter.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 * @describe 状态参数类
 */

public class EntryStatusParams extends BaseParams {

    /**
     * 产品编号
     */
    private String productNum;

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }
}
