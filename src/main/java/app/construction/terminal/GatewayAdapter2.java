/*
 * Binds gateway parts to a row that shows device name, product number and, when present, the
 * gateway number. Both the select area and a delete button are exposed as child clicks for the
 * owning screen to handle.
 */
package app.construction.terminal;

import androidx.annotation.NonNull;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;

public class GatewayAdapter2 extends BaseQuickAdapter<ScanSaveVO.PartBean, BaseViewHolder> {

    public GatewayAdapter2(int layoutType) {
        super(R.layout.recycle_item_construction_gateway2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanSaveVO.PartBean item) {
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        helper.setText(R.id.tvPartNum, item.getProductNum());
        boolean isNum = StringUtils.isNotBlank(item.getNum());
        // setGone shows the view when its flag is true, so a non-blank num makes tvNum visible.
        helper.setGone(R.id.tvNum, isNum);
        // A blank num hides tvNum.
        if (isNum) {
            //网关编号
            helper.setText(R.id.tvNum, item.getNum());
        }
        helper.addOnClickListener(R.id.llSelectDevice, R.id.tvDelete);
    }
}
