/*
 * Adds card id and device id filters to the paging fields inherited from PaginationParams.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 接口接收参数
 */
public class DidPaginationParams extends PaginationParams {

	// 卡id
	private String cardId;
	
	// 设备id
	private String deviceId;

	public DidPaginationParams() {
		super();
	}
	
	/**
	 * Passes pageNum and pageSize unchanged to the PaginationParams constructor, with no range
	 * checks here.
	 */
	public DidPaginationParams(int pageNum, int pageSize) {
		super(pageNum, pageSize);
	}

	public String getCardId() {
		return cardId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
