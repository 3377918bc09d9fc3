/*
 * Binds each gateway part to a fixed row layout, showing its device name and product number; a tap
 * on the row's llSelectDevice area is passed to whatever item-child click listener the owning
 * screen sets.
 */
package app.construction.terminal;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;

public class GatewayAdapter extends BaseQuickAdapter<ScanSaveVO.PartBean, BaseViewHolder> {

    public GatewayAdapter(int layoutType) {
        super(R.layout.recycle_item_construction_gateway);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanSaveVO.PartBean item) {
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        helper.setText(R.id.tvPartNum, item.getProductNum());
        helper.addOnClickListener(R.id.llSelectDevice);
    }
}
