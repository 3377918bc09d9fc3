/*
 * The com.android.third.adapter.BaseListAdapter (written from its subclasses and
 * their callers): a BaseAdapter over a list of T. Subclasses write getView; the list helpers notify the
 * attached ListView/GridView, and the paging getters give the next request's page from the rows held.
 */
package com.android.third.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** Rows asked for per request. */
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final List<T> datas = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The adapter's own list; after changing it directly, call notifyDataSetChanged. */
    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Subclasses draw their own rows; this default (for list adapters that don't) shows each item's
     * toString() in a one-line system row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        T item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item == null ? "" : String.valueOf(item));
        return view;
    }

    public void appendData(T data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    /** Adds the rows of another page after the ones held; null adds nothing. */
    public void appendDatas(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Replaces every row with list (a refresh); null leaves the adapter empty. */
    public void clearAndAppendData(List<T> list) {
        datas.clear();
        appendDatas(list);
    }

    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeData(int index) {
        if (index >= 0 && index < datas.size()) {
            datas.remove(index);
            notifyDataSetChanged();
        }
    }

    /** A refresh asks for the first page (page index 1, row 0). */
    public int getRefreshPageIndex() {
        return 1;
    }

    public int getRefreshStartRow() {
        return 0;
    }

    public int getRefreshPageSize() {
        return PAGE_SIZE;
    }

    /** The page after the full pages held: 40 rows at 20 a page gives page 3. */
    public int getLoadMorePageIndex() {
        return datas.size() / PAGE_SIZE + 1;
    }

    /** The first row not yet held: 40 rows held gives row 40. */
    public int getLoadMoreStartRow() {
        return datas.size();
    }

    public int getLoadMorePageSize() {
        return PAGE_SIZE;
    }
}
