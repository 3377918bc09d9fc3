/*
 * Fills each grid cell from one DictionaryVO. A cell's icon and title views are looked up once,
 * when the cell is inflated, and kept in a Holder set as the view's tag, so a recycled cell only
 * has its title rebound.
 */
package com.calratro.iot.newsimplifywork.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;

/**
 * The GridAdapter of DeviceTypeDialog: one grid cell (grid_item_fun) per
 * DictionaryVO, showing its name; the icon view is hidden as the entries carry no icon.
 */
public class GridAdapter extends BaseListAdapter<DictionaryVO> {

    public GridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflation and the view lookups run only when the grid hands back no recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_fun, parent, false);
            holder = new Holder();
            holder.icon = convertView.findViewById(R.id.ivIcon);
            holder.title = convertView.findViewById(R.id.tvTitle);
            // The icon is hidden only here, so recycled cells keep it hidden because nothing else
            // shows it again.
            holder.icon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DictionaryVO item = getItem(position);
        // A null entry gives an empty title rather than a crash.
        holder.title.setText(item == null ? "" : item.getName());
        return convertView;
    }

    private static final class Holder {
        ImageView icon;
        TextView title;
    }
}
