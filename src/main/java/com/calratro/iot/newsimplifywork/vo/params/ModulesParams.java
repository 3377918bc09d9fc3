/*
 * Extends PaginationParams with one extra filter, comMouldCode, so a paged query can also carry a
 * component object code.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接收模块选型页面参数
 */
public class ModulesParams extends PaginationParams {

    /**
     * 部件对象编号
     */
    private String comMouldCode;

    public String getComMouldCode() {
        return comMouldCode;
    }

    public void setComMouldCode(String comMouldCode) {
        this.comMouldCode = comMouldCode;
    }
}
