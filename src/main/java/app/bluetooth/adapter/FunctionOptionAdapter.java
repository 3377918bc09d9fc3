/*
 * Renders IconTitleVO entries as rows of an icon and a title. No child views are registered for
 * clicks.
 */
package app.bluetooth.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;

public class FunctionOptionAdapter extends BaseQuickAdapter<IconTitleVO, BaseViewHolder> {

    public FunctionOptionAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_function_option);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IconTitleVO item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        // getIconResId must return a drawable resource id, because setImageResource loads the
        // image from resources.
        helper.setImageResource(R.id.ivIcon,item.getIconResId());
    }
}
