/*
 * Adds paged IoT device lookup filters (channel, gateway and its identifier, device identifier,
 * name, number, product category and terminal) to the fields inherited from PaginationParams. All
 * filters are Strings stored as given.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 */
public class IotBasicParams extends PaginationParams {
	 
	// 通道号
	private String channelNum;
	
	// 网关
	private String gateway;
	
	// 网关标识符
	private String gatewayIdentifier;
	
	// 设备标识符
	private String identifier;
	
	// 名称
	private String name;
	
	// 编号
	private String num;
	
	// 产品类目
	private String productCategory;
	
	// 终端
	private String terminal;
	
	public IotBasicParams() {
		super();
	}
	
	/**
	 * Passes pageNum and pageSize unchanged to the PaginationParams constructor.
	 */
	public IotBasicParams(int pageNum, int pageSize) {
		super(pageNum, pageSize);
	}

	public String getChannelNum() {
		return channelNum;
	}

	public String getGateway() {
		return gateway;
	}

	public String getGatewayIdentifier() {
		return gatewayIdentifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * name is redeclared here, and this override and setName use this class's field, so the
	 * inherited name field is not written through them.
	 */
	@Override
	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public void setGatewayIdentifier(String gatewayIdentifier) {
		this.gatewayIdentifier = gatewayIdentifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
}
