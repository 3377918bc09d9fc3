/*
 * Supplies paging and list-filter fields that several list query beans inherit, storing page
 * number and size as Strings. The int constructors convert with String.valueOf, so callers can
 * build a request from numbers while form binding sets the strings directly.
 */
package com.calratro.iot.newsimplifywork.vo.params;

/**
 * 分页参数
 */
public class PaginationParams extends BaseParams {

    /**
     * 一般为错误搜索类型(1 识别码相同，2 主身份ID相同)
     */
    private String errorOrder;
    /**
     * 产品线类别
     */
    private String productLineType;

    private String state;

    /**
     * 当前页码
     */
    private String currentPage;

    /**
     * 每页显示数
     */
    private String pageSize;

    /**
     * Leaves currentPage and pageSize null; code reading them must handle an unset page.
     */
    public PaginationParams() {
        super();
    }

    public PaginationParams(int currentPage, int pageSize) {
        this.currentPage = String.valueOf(currentPage);
        this.pageSize = String.valueOf(pageSize);
    }

    /**
     * Also passes the project id to the inherited setProjectId as text: 42L becomes "42", and a
     * null id is passed on as null instead of throwing.
     */
    public PaginationParams(int currentPage, int pageSize, Long projectId) {
        this.currentPage = String.valueOf(currentPage);
        this.pageSize = String.valueOf(pageSize);
        setProjectId(projectId == null ? null : projectId.toString());
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getErrorOrder() {
        return errorOrder;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Overrides the inherited accessor so the value lives in this class's own field.
     */
    @Override
    public String getProductLineType() {
        return productLineType;
    }

    public String getState() {
        return state;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setErrorOrder(String errorOrder) {
        this.errorOrder = errorOrder;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setProductLineType(String productLineType) {
        this.productLineType = productLineType;
    }

    public void setState(String state) {
        this.state = state;
    }
}
