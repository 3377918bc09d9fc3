/*
 * Carries the request fields for adding a host (building, channel, controller number, gateway
 * type, manufacturer, model, protocol, serial number and state) on top of the shared fields
 * inherited from BaseParams. Every member is a plain getter or setter with no validation, so
 * empty, null or malformed values pass through unchanged to whatever reads them.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 * @describe 添加主机参数类
 */
public class AddHostParams extends BaseParams {

	
	/**
	 * 单位id
	 */
	private String buildingId;
	
	/**
	 * 通道号
	 */
	private String channelNum;
	
	/**
	 * 通讯口类型
	 */
	private int communicationsPortType;

	/**
	 * 控制器编号
	 */
	private String controllerNum;

	/**
	 * 网关类型
	 */
	private String gatewayType;
	
	/**
	 * gatewayTypeName is set and read independently of gatewayType, so nothing here keeps the two
	 * in agreement.
	 */
	private String gatewayTypeName;
	
	/**
	 * 主机id
	 */
	private String id;

	/**
	 * 厂家
	 */
	private String manufacturer;

	/**
	 * 设备型号
	 */
	private String model;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 协议id
	 */
	private String protocolId;

	/**
	 * sn号
	 */
	private String sid;

	/**
	 * 主机状态
	 */
	private String state;

	public String getBuildingId() {
		return buildingId;
	}

	public String getChannelNum() {
		return channelNum;
	}

	/**
	 * communicationsPortType is a primitive int, so a request that omits it yields 0 rather than
	 * null, and an absent value cannot be told apart from an explicit 0.
	 */
	public int getCommunicationsPortType() {
		return communicationsPortType;
	}

	public String getControllerNum() {
		return controllerNum;
	}

	public String getGatewayType() {
		return gatewayType;
	}

	public String getGatewayTypeName() {
		return gatewayTypeName;
	}

	public String getId() {
		return id;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	/**
	 * This class declares its own name field, so this override and setName read and write that
	 * field rather than the one in BaseParams. The inherited toString serializes through getters,
	 * so it reports this class's value.
	 */
	@Override
	public String getName() {
		return name;
	}

	public String getProtocolId() {
		return protocolId;
	}

	public String getSid() {
		return sid;
	}

	public String getState() {
		return state;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setCommunicationsPortType(int communicationsPortType) {
		this.communicationsPortType = communicationsPortType;
	}

	public void setControllerNum(String controllerNum) {
		this.controllerNum = controllerNum;
	}

	public void setGatewayType(String gatewayType) {
		this.gatewayType = gatewayType;
	}

	public void setGatewayTypeName(String gatewayTypeName) {
		this.gatewayTypeName = gatewayTypeName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setProtocolId(String protocolId) {
		this.protocolId = protocolId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	
}
