/*
 * Adds to the shared list adapter a way to redraw one row in place, plus a toast helper that
 * catches and prints any error.
 */
package app.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.android.third.adapter.BaseListAdapter;

import app.util.ToastUtil;

public class ListViewAdapter<T> extends BaseListAdapter<T> {

    private ListView listView;

    public ListViewAdapter(Context context) {
        super(context);
    }

    /**
     * 刷新指定item
     *
     * @param index
     */
    public void refreshItem(int index) {
        // refreshItem does nothing until setListView has been called.
        if(listView==null) {
            return;
        }
        int firstVisiblePos = this.listView.getFirstVisiblePosition();
        int lastVisiblePos = this.listView.getLastVisiblePosition();
        // Only rows on screen have a child view. With positions 10 to 15 visible, index 12 maps to
        // child 2 and is rebound through getView, while index 20 is skipped.
        if (index >= firstVisiblePos && index <= lastVisiblePos) {
            View childView = this.listView.getChildAt(index - firstVisiblePos);
            this.getView(index, childView, this.listView);
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void showToast(String msg){
        try {
            ToastUtil.showToastText(this.getContext(), msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
