/*
 * Binds each pollution source to a row with its name, number and address, and registers four views
 * as child click targets. The type and factor views are written so that blank values appear as
 * empty text.
 */
package app.facility.adapter;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.PollutionSourceVO;

import app.util.StringUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;

/**
 * 首页 - 排水户 - 污染源列表
 */
public class PollutionSourceAdapter extends PageableQuickAdapter<PollutionSourceVO, BaseViewHolder> {

    public PollutionSourceAdapter(int layoutResId) {
        super(R.layout.lrecycle_item_index_pollution_sources);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PollutionSourceVO item) {
        helper.addOnClickListener(R.id.itemView, R.id.tvRelation, R.id.tvConfigure, R.id.btnDelete)
                .setText(R.id.tvName, item.getName())
                .setText(R.id.tvNumber, item.getNumber())
                .setText(R.id.tvAddress, item.getAddress());
        // Type and factor are written only when they are not blank. Otherwise the view is
        // cleared.
        if (StringUtil.isNotBlank(item.getPollutionType())) {
            helper.setText(R.id.tvType, item.getPollutionType());
        } else {
            // The explicit "" matters because rows are reused. Skipping the set would leave the
            // previous item's type on screen.
            helper.setText(R.id.tvType, "");
        }
        if (StringUtil.isNotBlank(item.getPollutionFactor())) {
            helper.setText(R.id.tvFactor, item.getPollutionFactor());
        } else {
            // The factor view of a reused row is reset in the same way.
            helper.setText(R.id.tvFactor, "");
        }
    }

}
