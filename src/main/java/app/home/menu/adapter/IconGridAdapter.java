/*
 * Turns IconTitleVO items from the list base adapter into grid cells with an icon resource and a
 * title, reusing each cell's views through a holder kept in its tag.
 */
package app.home.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;

/**
 * 功能图标适配器
 *
 */
public class IconGridAdapter extends BaseListAdapter<IconTitleVO> {
    public IconGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconHolder holder;
        // New cells are inflated and looked up once; recycled cells take the holder from the tag,
        // and icon and title are reset on every call either way.
        if (convertView == null) {
            holder = new IconHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_fun, null);
            holder.icon = convertView.findViewById(R.id.ivIcon);
            holder.title = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (IconHolder) convertView.getTag();
        }
        IconTitleVO item = getItem(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.title.setText(item.getTitle());
        return convertView;
    }

    /**
     * Caches the two child views of one cell.
     */
    public static final class IconHolder {
        public ImageView icon;
        public TextView title;
    }
}
