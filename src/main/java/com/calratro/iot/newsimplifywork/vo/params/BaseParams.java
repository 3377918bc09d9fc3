/*
 * Holds the fields shared by the request-parameter classes (agent, device name, name, org, product
 * line, project, run-watch id and app code) and gives every subclass a JSON toString. Several
 * subclasses redeclare name, agencyIndustryType, orgId or deviceName and override the matching
 * accessors, so for those types the private fields here are not written through the overridden
 * methods.
 */
package com.calratro.iot.newsimplifywork.vo.params;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 接口接收参数
 */
public class BaseParams implements Serializable{
	
	/**
	 * 代理行业类型
	 */
	private String agencyIndustryType;
	
	// 代理单位id
	private String agentId;
	
	// 设备名称
	private String deviceName;
	
	// 名称
	private String name;
	
	// 单位id
	private String orgId;
	
	// 产品线类型
	private String productLineType;
	
	// 项目编号
	private String projectId;
	
	// 运行监测id
	private String runWatchId;
	
	// 使用应用编码
	private String useAppCode;

	public String getAgencyIndustryType() {
		return agencyIndustryType;
	}

	public String getAgentId() {
		return agentId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getName() {
		return name;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getProductLineType() {
		return productLineType;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getRunWatchId() {
		return runWatchId;
	}

	public String getUseAppCode() {
		return useAppCode;
	}

	public void setAgencyIndustryType(String agencyIndustryType) {
		this.agencyIndustryType = agencyIndustryType;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * Subclasses that override setName keep name in their own field, so this setter only reaches
	 * this class's field for types that do not override it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setProductLineType(String productLineType) {
		this.productLineType = productLineType;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setRunWatchId(String runWatchId) {
		this.runWatchId = runWatchId;
	}

	public void setUseAppCode(String useAppCode) {
		this.useAppCode = useAppCode;
	}
	
	/**
	 * Serializes with fastjson's JSON.toJSONString, which reads the public getters of the runtime
	 * class, so subclass fields and overridden getters appear in the output. By fastjson's
	 * default, properties whose value is null are left out. Phone numbers and codes held by
	 * subclasses appear wherever the object is printed.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
