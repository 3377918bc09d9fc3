/*
 * Carries device query filters (channel, debug flag, factory, map, model, route, type, and the mn
 * and netId values) on top of the BaseParams fields. All values are Strings stored without checks;
 * which ones act as filters, and how empty ones are treated, is decided by the code that reads
 * them.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 * @describe 设备查询参数类
 */

public class DeviceSelectParams extends BaseParams {

    /**
     * 通道号
     */
    private String channelNo;

    /**
     * 调试标识
     */
    private String deBug;

    /**
     * 厂家
     */
    private String factory;

    /**
     * 地图
     */
    private String map;

    private String mn;

    /**
     * 设备型号
     */
    private String models;

    private String netId;

    /**
     * 路由
     */
    private String route;

    /**
     * 类型
     */
    private String type;

    public String getChannelNo() {
        return channelNo;
    }

    /**
     * deBug is a String, not a boolean, so any text can be stored and no conversion happens here.
     */
    public String getDeBug() {
        return deBug;
    }

    public String getFactory() {
        return factory;
    }

    public String getMap() {
        return map;
    }

    public String getMn() {
        return mn;
    }

    /**
     * models holds a single String value despite the plural name; nothing here splits or validates
     * it.
     */
    public String getModels() {
        return models;
    }

    public String getNetId() {
        return netId;
    }

    public String getRoute() {
        return route;
    }

    public String getType() {
        return type;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeBug(String deBug) {
        this.deBug = deBug;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setType(String type) {
        this.type = type;
    }
}
