package app.ui.adapter;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The DictionaryAdapter of SearchDialog: one row (menu_list_item) per
 * DictionaryVO with its name; a tap on the row is reported as an item-child click.
 */
public class DictionaryAdapter extends BaseQuickAdapter<DictionaryVO, BaseViewHolder> {

    public DictionaryAdapter(List<DictionaryVO> data) {
        super(R.layout.menu_list_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DictionaryVO item) {
        helper.addOnClickListener(R.id.itemView)
                .setText(R.id.tv_menu_item, item.getName());
    }
}
