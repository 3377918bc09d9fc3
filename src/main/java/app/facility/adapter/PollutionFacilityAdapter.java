package app.facility.adapter;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;

import f.e.a.b.a.BaseViewHolder;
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
        // The relation column is filled from the device's main info.
        helper.b(R.id.itemView, R.id.tvDelete, R.id.tvPart)
                .M(R.id.tvNumber, item.getNum())
                .M(R.id.tvName, item.getName())
                .M(R.id.tvRelation, item.getMainInfo());
    }
}
