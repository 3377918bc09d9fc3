/*
 * Adds three String filters to the paging fields of PaginationParams for a network-setup list
 * query; the two constructors just forward to the matching parent constructors.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 用于接收配网准备页面参数
 */
public class NetManageParams extends PaginationParams {

    /**
     * 通讯模块编号
     */
    private String commModuleSid;

    /**
     * 主身份，设备ID
     */
    private String deviceId;

    /**
     * 部件状态编号：用于类别选择，按类别查询 0配置中，1配置完成，2部件损坏，3调试通过，4等待入网，5正常使用，6异常工作，7其他异常，8等待报修
     */
    private String partStateCode;

    public NetManageParams() {
        super();
    }

    /**
     * Forwards to PaginationParams, which turns the ints into strings: (1, 10) gives currentPage
     * "1" and pageSize "10", while the three filters stay null.
     */
    public NetManageParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getCommModuleSid() {
        return commModuleSid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public void setCommModuleSid(String commModuleSid) {
        this.commModuleSid = commModuleSid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }
}
