/*
 * Binds each point record to a row showing its name, point value and unit. Only the settings icon
 * is registered as a child click target.
 */
package app.galmetia.adapter;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.GalmeTiaVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;

/**
 * Description: 排水户-点位调试-列表
 */
public class GalmeTiaAdapter extends PageableQuickAdapter<GalmeTiaVO, BaseViewHolder> {

    public GalmeTiaAdapter(int layoutResId) {
        super(R.layout.recycle_item_part_point_manage);
    }

    @Override
    public void convert(BaseViewHolder helper, GalmeTiaVO item) {
        helper.setText(R.id.tvPointName, item.getName())//点位名称
                .setText(R.id.tvPointValue, item.getPointValue())//点位值
                .setText(R.id.tvUnit, item.getUnit())//单位
                .addOnClickListener(R.id.ivSetting);//设置
    }
}
