/*
 * Binds each pollution facility to a row showing its number, name and main info text. The row, its
 * delete view and its part view are registered as child click targets, so the hosting screen can
 * tell which action was tapped.
 */
package app.facility.adapter;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;

/**
 * Description: 首页 - 排水户 - 污染设施
 */
public class PollutionFacilityAdapter extends PageableQuickAdapter<DevicesVO, BaseViewHolder> {

    public PollutionFacilityAdapter(int layoutResId) {
        super(R.layout.recycle_item_index_pollution_facilities);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DevicesVO item) {
        helper.addOnClickListener(R.id.itemView, R.id.tvDelete, R.id.tvPart)
                .setText(R.id.tvNumber, item.getNum())
                .setText(R.id.tvName, item.getName())
                .setText(R.id.tvRelation, item.getMainInfo());
    }
}
