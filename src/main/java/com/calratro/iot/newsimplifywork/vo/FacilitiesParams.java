/*
 * Request parameters for a facility and video device list query, built on DidPaginationParams so
 * paging values travel with the filters. Every filter is a nullable field with a plain accessor,
 * and the class adds no validation. The two constructors either rely on the parent's default
 * paging or pass page and pageSize straight to the parent constructor.
 */
package com.calratro.iot.newsimplifywork.vo;

import com.calratro.iot.newsimplifywork.vo.params.DidPaginationParams;

/**
 * 安防设施列表请求数据
 */
public class FacilitiesParams extends DidPaginationParams {
	/** 设备类型替代字段 */
	private String deviceTypeSid;
	/** 安装地点 */
	private String installPlace;
	/** 污染源id -1为查询全部 */
	private String pollutionSourceId;
	private String pollutionId;
	private String uniqueCode;
	/** 编号 **/
	private String num;
	// 1:视屏设备 空：旧版组智能视屏设备
	private String systemForm;
	// 1:工厂系统 2：风险系统
	private String dataType;

	/**
	 * app编码 非必填
	 */
	private String useAppCode;

	/** 是否支持离线推送 */
	private Integer offLinePush;

	private String position;

	/**
	 * 设备编号，模糊查询 模糊查询
	 */
	private String deviceNum;

	/**
	 * 设备类型id
	 */
	private String deviceType;

	/**
	 * 设备id 安防设施或者视频设备
	 */
	private String id;

	/**
	 * 分控号码
	 */
	private String channelNum;

	/**
	 * Overrides the inherited accessor, so code holding this object as a DidPaginationParams reads
	 * and writes this class's own useAppCode field through dynamic dispatch.
	 */
	@Override
	public String getUseAppCode() { return useAppCode; }

	@Override
	public void setUseAppCode(String useAppCode) { this.useAppCode = useAppCode; }

	public String getChannelNum() {
		return channelNum;
	}

	/**
	 * dataType and systemForm keep their codes as strings, so checks must compare with the string
	 * "1", not the number 1; a null systemForm is kept as its own distinct value.
	 */
	public String getDataType() {
		return dataType;
	}

	public String getDeviceNum() {
		return deviceNum;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getDeviceTypeSid() {
		return deviceTypeSid;
	}

	public String getId() {
		return id;
	}

	public String getInstallPlace() {
		return installPlace;
	}

	public String getNum() {
		return num;
	}

	/**
	 * Boxed Integer: null stays distinct from 0, and unboxing it without a check throws
	 * NullPointerException.
	 */
	public Integer getOffLinePush() {
		return offLinePush;
	}

	public String getPollutionId() {
		return pollutionId;
	}

	public String getPollutionSourceId() {
		return pollutionSourceId;
	}

	public String getPosition() {
		return position;
	}

	public String getSystemForm() {
		return systemForm;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setDeviceTypeSid(String deviceTypeSid) {
		this.deviceTypeSid = deviceTypeSid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstallPlace(String installPlace) {
		this.installPlace = installPlace;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOffLinePush(Integer offLinePush) {
		this.offLinePush = offLinePush;
	}

	public void setPollutionId(String pollutionId) {
		this.pollutionId = pollutionId;
	}

	public void setPollutionSourceId(String pollutionSourceId) {
		this.pollutionSourceId = pollutionSourceId;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setSystemForm(String systemForm) {
		this.systemForm = systemForm;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	/**
	 * Leaves paging to whatever the parent's no-arg constructor sets.
	 */
	public FacilitiesParams() {
	}

	/**
	 * Passes page and pageSize to the parent unchanged; any range checks belong to the parent.
	 */
	public FacilitiesParams(int page, int pageSize) {
		super(page, pageSize);
	}
}
