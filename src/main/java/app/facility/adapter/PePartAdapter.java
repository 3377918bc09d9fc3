/*
 * Binds each device part to a row, showing its power figures with a " KW" suffix and its main or
 * secondary status in a radio group. The radio buttons and the row's action views are registered
 * as child click targets.
 */
package app.facility.adapter;

import android.widget.RadioGroup;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;

/**
 * Description: PE配件 列表适配器
 */
public class PePartAdapter extends PageableQuickAdapter<DevicePartsVO, BaseViewHolder> {

    public PePartAdapter(int layoutResId) {
        super(R.layout.recycle_item_pe_part);
    }

    @Override
    public void convert(BaseViewHolder helper, DevicePartsVO item) {
        // The radio group is set in the same bind: a main status of exactly 1 checks rbZhu, and
        // any other value checks rbFu.
        helper.setText(R.id.tvNumber, item.getNum())
                .setText(R.id.tvName, item.getName())
                .setText(R.id.tvState, item.getStateName())
                .setText(R.id.tvEDing, item.getRatedPower() + " KW")
                .setText(R.id.tvTingChangGong, item.getSuspendPower() + " KW")
                .setText(R.id.tvTingChangDin, item.getSuspendElectricity() + " KW");
        ((RadioGroup) helper.getView(R.id.rgZhuFu)).check(item.getMainStatus() == 1 ? R.id.rbZhu : R.id.rbFu);
        helper.addOnClickListener(R.id.rbZhu, R.id.rbFu, R.id.tvPoint, R.id.tvDebug, R.id.itemView, R.id.tvDelete);
    }
}
