package com.calratro.iot.newsimplifywork.vo.params;

/**
 * Paged query by unit (orgId and name come from BaseParams).
 */
public class IdParams extends PaginationParams {
    public IdParams() {
        super();
    }

    public IdParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }
}
