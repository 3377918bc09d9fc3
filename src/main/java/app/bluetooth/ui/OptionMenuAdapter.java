/*
 * Fills each option row with the title, content text and icon of an OptionMenuVO.
 */
package app.bluetooth.ui;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.OptionMenuVO;

import com.chad.library.adapter.base.BaseViewHolder;

public class OptionMenuAdapter extends BaseQuickAdapter<OptionMenuVO, BaseViewHolder> {

    /**
     * The layoutResId argument is ignored; the row layout is always
     * recycle_item_bluetooth_option_menu.
     */
    public OptionMenuAdapter(int layoutResId) {
        super(R.layout.recycle_item_bluetooth_option_menu);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OptionMenuVO item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
        helper.setImageResource(R.id.ivIcon, item.getIconResId());
    }
}
