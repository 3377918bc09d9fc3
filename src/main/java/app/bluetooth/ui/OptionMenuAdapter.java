package app.bluetooth.ui;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.OptionMenuVO;

import f.e.a.b.a.BaseViewHolder;

/**
 * The layoutResId argument is ignored; rows always use recycle_item_bluetooth_option_menu.
 */
public class OptionMenuAdapter extends BaseQuickAdapter<OptionMenuVO, BaseViewHolder> {

    public OptionMenuAdapter(int layoutResId) {
        super(R.layout.recycle_item_bluetooth_option_menu);
    }

    @Override
    public void E(@NonNull BaseViewHolder helper, OptionMenuVO item) {
        helper.M(R.id.tvTitle, item.getTitle());
        helper.M(R.id.tvContent, item.getContent());
        helper.v(R.id.ivIcon, item.getIconResId());
    }
}
