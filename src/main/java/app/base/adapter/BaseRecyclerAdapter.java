/*
 * Keeps an in-memory list behind a RecyclerView adapter whose holder creation and binding are left
 * to subclasses. Most changes to the list come in pairs: one form notifies the view, and the
 * WithoutNotify form only changes the list. Several edits can then be batched before a single
 * notifyDataSetChanged. A click listener is stored for subclasses to call from their holders.
 */
package app.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的RecyclerView 适配器
 *
 * @param <T>
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty in the constructor and never replaced, so getDataList hands out the live list;
     * editing it directly needs a manual notify.
     */
    private List<T> dataList;

    public OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this.dataList = new ArrayList<>();
        this.context = context;
    }

    // 添加单个对象，刷新适配器
    public void addItem(T t) {
        this.dataList.add(t);
        // Uses a full refresh rather than notifyItemInserted, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int i);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 将数据添加到列表中,但不刷新适配器
     *
     * @param t
     */
    public void addItemWithoutNotify(T t) {
        this.dataList.add(t);
    }

    // 将一批数据分别添加，刷新适配器
    public void addAll(List<T> list) {
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 将一批数据分别添加,但不刷新适配器
     *
     * @param list
     */
    public void addAllWithoutNotify(List<T> list) {
        this.dataList.addAll(list);
    }

    /**
     * 加入单个对象到指定的索引，刷新适配器
     *
     * @param t
     * @param index
     */
    public void addItemAt(T t, int index) {
        this.dataList.add(index, t);
        // index must lie in 0..size; otherwise add throws IndexOutOfBoundsException.
        notifyItemInserted(index);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 替换全部item
     *
     * @param list
     */
    public void replaceAll(List<T> list) {
        // The list is cleared without notifying, and addAll then issues the single refresh.
        clearWithoutNotify();
        addAll(list);
    }

    /**
     * 替换全部item,但不刷新适配器
     *
     * @param list
     */
    public void replaceAllWithoutNotify(List<T> list) {
        clearWithoutNotify();
        addAllWithoutNotify(list);
    }

    /**
     * 清空所有，刷新适配器
     */
    public void clearAll() {
        clearWithoutNotify();
        notifyDataSetChanged();
    }

    /**
     * 清空所有，但不刷新适配器
     */
    public void clearWithoutNotify() {
        this.dataList.clear();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getItem(int index) {
        // Only the upper bound is checked. Index 3 on a list of 3 items gives null, but a negative
        // index still throws.
        if(this.dataList.size() <= index) {
            return null;
        }
        return this.dataList.get(index);
    }

    /**
     * 移除指定位置的item并刷新
     *
     * @param index
     */
    public void removeItemAt(int index) {
        // Behaves the same as removeItemAtIndex: removes by position and animates only that row.
        this.dataList.remove(index);
        notifyItemRemoved(index);
    }

    public void removeItem(T t) {
        // Removes only the first equal element, and the view is refreshed even when nothing
        // matched.
        this.dataList.remove(t);
        notifyDataSetChanged();
    }

    public void removeItemAtIndex(int index) {
        this.dataList.remove(index);
        notifyItemRemoved(index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
