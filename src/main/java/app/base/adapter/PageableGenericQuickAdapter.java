/*
 * Multi-type quick adapter that also counts pages. currentPage starts at getInitPage, rises by one
 * with each nextPage and returns to the start with resetPage. getLoadCount gives pageSize times
 * currentPage. Also offers JSON parsing that returns null on blank or malformed input, and a short
 * toast.
 */
package app.base.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 描述: 分页适配器基类.
 */
public abstract class PageableGenericQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    /**
     * 当前页
     */
    private int currentPage = getInitPage();

    /**
     * 每页多少条数据
     */
    private int pageSize = 50;

    public PageableGenericQuickAdapter(List<T> data) {
        super(data);
    }

    public int getLoadCount(){
        // With the defaults, page 1 gives 50 and page 3 gives 150, the rows covered by the pages
        // loaded so far.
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

    /**
     * The method's own T hides the class's item type, so any class can be parsed; blank input or a
     * failure gives null.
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
       // Pre-increment returns the new number; the first call from the start page gives 2.
       return  ++this.currentPage ;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void showToast(String info){
        // mContext is the context held by the base quick adapter.
        Toast.makeText(mContext,info,Toast.LENGTH_SHORT).show();
    }

}
