/*
 * Recycler adapter with a page counter and its own progress dialog. Paging follows the other
 * adapters: the count starts at getInitPage, nextPage raises it, resetPage restores it, and
 * getLoadCount is pageSize times currentPage. The progress helpers keep at most one dialog in the
 * field, update it in place while it is showing, and open a new one otherwise.
 */
package app.base.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtil;

public abstract class PageableRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * 当前页
     */
    private int currentPage = this.getInitPage();

    /**
     * 每页多少条数据
     */
    private int pageSize = 50;

    /**
     * 进度条
     */
    private ProgressDialog progressDialog;

    public PageableRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void showProgressDialog(String message, boolean cancelable) {
        dismissProgress();
        // Opened on the context passed to the constructor. The dialog is created cancelable; the
        // cancelable parameter then overrides that, and touches outside never cancel it.
        progressDialog = ProgressDialog.show(this.getContext(), "", message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
    }

    public void dismissProgress() {
        // Only a dialog that is currently showing is dismissed, and the reference is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public int getLoadCount(){
        // With the default size of 50 on page 3, this gives 150.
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
       return  ++this.currentPage ;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void showToast(String msg){
        try {
            ToastUtil.showToastText(this.getContext(),msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateProgress(String message) {
        updateProgressDialog(message, true);
    }

    public void updateProgressDialog(String message, boolean cancelable) {
        // If a dialog is visible, only its text and cancelable state change; otherwise
        // showProgressDialog opens a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
        } else {
            showProgressDialog(message, cancelable);
        }
    }

}
