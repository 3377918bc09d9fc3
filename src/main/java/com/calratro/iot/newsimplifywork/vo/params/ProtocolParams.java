/*
 * Carries protocol page parameters: a manufacturer, a device type, a model id and a protocol name,
 * with name held in a field of its own through overridden inherited accessors.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接收通讯协议页面参数
 */
public class ProtocolParams extends BaseParams {

    /**
     * 安全分区设备厂家id
     */
    private String manufacturerId;

    /**
     * 安全分区子设备型号id
     */
    private int modelId;

    /**
     * 协议名字
     */
    private String name;

    /**
     * 安全分区设备类型id
     */
    private String type;

    public String getManufacturerId() {
        return manufacturerId;
    }

    /**
     * modelId is a primitive int, so when no value was set it reads 0, not null.
     */
    public int getModelId() {
        return modelId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
