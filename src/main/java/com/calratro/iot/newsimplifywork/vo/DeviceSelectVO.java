/*
 * Holds the result of one device search for a network: the network id and route, a report time, a
 * check-result string and four separate device lists. Every member is a plain field with a getter
 * and setter, and no method reads or changes another field. The lists are independent references
 * with no check that one is a subset of another, so a caller must fill each list it needs. Any
 * field left unset stays null.
 */
package com.calratro.iot.newsimplifywork.vo;

import java.util.List;

/**
 * 设备搜索
 */
public class DeviceSelectVO {
    /**
     * 数据上报时间
     */
    private Long updateTime;
    /**
     * 网络ID
     */
    private String netId;
    /**
     * 校验结果
     */
    private String debug;
    /**
     * 网络路由
     */
    private String route;
    /**
     * 全部设备列表
     */
    private List<DeviceListVO> resultList;
    /**
     * 查出设备列表[排]
     */
    private List<DeviceListVO> enterList;
    /**
     * 查出设备列表排
     */
    private List<DeviceListVO> deviceList;
    /**
     * 离线设备列表
     */
    private List<DeviceListVO> offlineList;

    /**
     * Returns the check-result text exactly as set; nothing in this class computes or parses it.
     */
    public String getDebug() {
        return debug;
    }

    public List<DeviceListVO> getDeviceList() {
        return deviceList;
    }

    public List<DeviceListVO> getEnterList() {
        return enterList;
    }

    public String getNetId() {
        return netId;
    }

    public List<DeviceListVO> getOfflineList() {
        return offlineList;
    }

    public List<DeviceListVO> getResultList() {
        return resultList;
    }

    public String getRoute() {
        return route;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list are
     * visible through getDeviceList.
     */
    public void setDeviceList(List<DeviceListVO> deviceList) {
        this.deviceList = deviceList;
    }

    public void setEnterList(List<DeviceListVO> enterList) {
        this.enterList = enterList;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public void setOfflineList(List<DeviceListVO> offlineList) {
        this.offlineList = offlineList;
    }

    public void setResultList(List<DeviceListVO> resultList) {
        this.resultList = resultList;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
