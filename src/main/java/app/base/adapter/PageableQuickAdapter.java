/*
 * Single-layout quick adapter that tracks paging: currentPage starts at getInitPage, advances with
 * nextPage and returns to the start with resetPage. getLoadCount gives pageSize times currentPage.
 * Subclasses must implement convert. It also parses JSON, returning null on blank or malformed
 * input, and shows short toasts.
 */
package app.base.adapter;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述: 分页适配器基类.
 */
public abstract class PageableQuickAdapter<T,K extends BaseViewHolder> extends BaseQuickAdapter<T,K> {

    /**
     * 当前页
     */
    private int currentPage = getInitPage();

    /**
     * 每页多少条数据
     */
    private int pageSize = 50;

    public PageableQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public PageableQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public PageableQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Declared abstract again so each subclass must fill the holder for one item.
     */
    @Override
    public abstract void convert(K helper, T item);

    public int getLoadCount(){
        // With the default size of 50 on page 2, this gives 100.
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
        // Sets the page back to getInitPage, which a subclass may override, so the page number of
        // a new first load is not fixed at 1.
        this.currentPage = this.getInitPage();
    }

    /**
     * Blank input or a parse error gives null, with the exception only printed.
     */
    public <T> T parseJson(String jsonStr,Class<T> cls){
        if(StringUtils.isBlank(jsonStr)){
            return null;
        }
        try {
            return JSON.parseObject(jsonStr,cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int nextPage(){
       // The page is raised before it is returned.
       return  ++this.currentPage ;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void showToast(String info){
        Toast.makeText(mContext,info,Toast.LENGTH_SHORT).show();
    }
}
