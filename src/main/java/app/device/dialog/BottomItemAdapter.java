/*
 * Backs a list view with a string array, one text row per element, reusing row views through a
 * holder stored in each view's tag so lookups happen once per view.
 */
package app.device.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;

public class BottomItemAdapter extends BaseAdapter {


    private String[] items;
    private Context context;

    public BottomItemAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The array must not be null; its length is the row count, and because the reference is
        // kept, element changes show on the next refresh.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the array order does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BottomItemHolder holder;
        if (convertView == null) {
            holder = new BottomItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bottom_item_layout, null);
            holder.label = convertView.findViewById(R.id.tv_bottom_name);
            convertView.setTag(holder);
        } else {
            holder = (BottomItemHolder) convertView.getTag();
        }
        holder.label.setText(items[position]);
        return convertView;
    }

    public static class BottomItemHolder {
        public TextView label;
    }


}
