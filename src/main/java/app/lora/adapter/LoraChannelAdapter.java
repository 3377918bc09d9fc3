package app.lora.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;

import app.base.adapter.PageableQuickAdapter;

/**
 * Channel rows showing each entry's MAC and its time text; no child views are passed to addOnClickListener here.
 */
public class LoraChannelAdapter extends PageableQuickAdapter<LoraNetVO, BaseViewHolder> {
    public LoraChannelAdapter() {
        super(R.layout.recycler_item_lora_channl);
    }

    @Override
    public void convert(BaseViewHolder helper, LoraNetVO item) {
        helper.setText(R.id.tvText,item.getMac());
        helper.setText(R.id.tvTime,item.getTime());
    }
}
