/*
 * Shows real-time readings as key and value pairs, one RealDataVO per row.
 */
package app.bluetooth.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.RealDataVO;

import app.util.StringUtil;

public class RealDataAdapter extends BaseQuickAdapter<RealDataVO, BaseViewHolder> {

    public RealDataAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_real_one);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RealDataVO item) {
        helper.setText(R.id.tvKey,item.getIdentifier());
        // A blank or null value shows "0.00" instead of an empty cell, so a missing reading looks
        // the same as a zero reading.
        helper.setText(R.id.tvValue,StringUtil.isBlank(item.getValue())?"0.00":item.getValue());
    }
}
