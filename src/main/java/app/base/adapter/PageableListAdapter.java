/*
 * List adapter with the same page counter as the other paging adapters: starting at getInitPage,
 * moved by nextPage, reset by resetPage, and with getLoadCount equal to pageSize times
 * currentPage.
 */
package app.base.adapter;

import android.content.Context;

import com.android.third.adapter.BaseListAdapter;

import app.util.ToastUtil;

public class PageableListAdapter<T> extends BaseListAdapter<T> {

    /**
     * 当前页
     */
    private int currentPage = getInitPage();

    /**
     * 每页多少条数据
     */
    private int pageSize = 50;

    public PageableListAdapter(Context context) {
        super(context);
    }

    public int getLoadCount(){
        // With a page size of 20 on page 4, this gives 80.
        return this.pageSize*this.currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getInitPage(){
        return 1;
    }

    public void resetPage() {
        this.currentPage = this.getInitPage();
    }

    public int nextPage(){
        // Returns the page after the increment, so from page 1 it gives 2.
        return  ++this.currentPage ;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void showToast(String msg){
        try {
            // Any failure while showing the toast is printed instead of thrown.
            ToastUtil.showToastText(this.getContext(),msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
