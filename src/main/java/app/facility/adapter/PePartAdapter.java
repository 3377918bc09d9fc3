package app.facility.adapter;

import android.widget.RadioGroup;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;

import f.e.a.b.a.BaseViewHolder;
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
        // Rated, suspend power and suspend electricity all get the same " KW" suffix. Java string
        // joining turns a null value into "null KW".
        helper.M(R.id.tvNumber, item.getNum())
                .M(R.id.tvName, item.getName())
                .M(R.id.tvState, item.getStateName())
                .M(R.id.tvEDing, item.getRatedPower() + " KW")
                .M(R.id.tvTingChangGong, item.getSuspendPower() + " KW")
                .M(R.id.tvTingChangDin, item.getSuspendElectricity() + " KW");
        ((RadioGroup) helper.i(R.id.rgZhuFu)).check(item.getMainStatus() == 1 ? R.id.rbZhu : R.id.rbFu);
        // Just above, main status 1 checks rbZhu and any other value checks rbFu.
        helper.b(R.id.rbZhu, R.id.tvPoint, R.id.tvDebug, R.id.itemView, R.id.tvDelete);
    }
}
