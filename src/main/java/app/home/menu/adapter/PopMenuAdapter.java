/*
 * Renders PopMenuVO entries as menu rows showing the name, coloring the selected one, and reports
 * taps on itemView to the item-child click listener.
 */
package app.home.menu.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;

public class PopMenuAdapter extends BaseQuickAdapter<PopMenuVO, BaseViewHolder> {

    public PopMenuAdapter(int layoutResId) {
        super(R.layout.menu_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, PopMenuVO item) {
        helper.setText(R.id.tv_menu_item, item.getName());
        helper.addOnClickListener(R.id.itemView);

        // Set on every bind from isSelect: the default skin color when selected, black text
        // otherwise.
        helper.setTextColor(R.id.tv_menu_item, item.isSelect() ? ContextCompat.getColor(mContext,R.color.defaultSkinColor) : ContextCompat.getColor(mContext,R.color.text_black));
    }
}
