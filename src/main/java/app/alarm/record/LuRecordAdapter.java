/*
 * Shows each LuRuVO as a row with its result and product model number, plus a delete view whose
 * taps go to the host's item-child click listener.
 */
package app.alarm.record;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LuRuVO;

public class LuRecordAdapter extends BaseQuickAdapter<LuRuVO, BaseViewHolder> {

    public LuRecordAdapter(int layoutResId) {
        // The layout is fixed regardless of layoutResId.
        super(R.layout.recycle_item_lu);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LuRuVO item) {

        helper.setText(R.id.tvMn,item.getResult());
        helper.setText(R.id.tvModel,item.getProductModelNumber());

        helper.addOnClickListener(R.id.tvDelete);
    }
}
