/*
 * Binds each inspection item to a row whose content depends on whether it is quantified.
 * Quantified items hide the normal-condition block and build the abnormal text from four fields.
 * Other items show the normal condition and use the abnormal condition alone.
 */
package app.inspection.adapter;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.InspectionVo;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;

/**
 * Description: 运维项列表
 */
public class InspectionAdapter extends PageableQuickAdapter<InspectionVo, BaseViewHolder> {

    public InspectionAdapter() {
        super(R.layout.recycle_item_inspection);
    }

    @Override
    public void convert(BaseViewHolder helper, InspectionVo item) {
        String title = "";
        helper.setText(R.id.tvName, item.getName());
        //是否量化(1.量化)
        if (item.getQuantify().equals("1")) {
            helper.setText(R.id.tvQuantify, "量化");
            // setGone with false hides ll_normal, and with true shows it.
            helper.setGone(R.id.ll_normal, false);
            // The parts are joined with no separator. For example, type name "A", expression ">",
            // condition "50" and unit "mg" give "A>50mg".
            title = item.getPatrolStandardTypeName() + item.getAbnormalExprsName()
                    +item.getAbnormalCondition() + item.getUnit();
        }else {
            helper.setText(R.id.tvQuantify, "非量化");
            helper.setGone(R.id.ll_normal,true);
            helper.setText(R.id.llNormal,item.getNormalCondition());
            title = item.getAbnormalCondition();
        }
        helper.setText(R.id.tvAbnormal, title);
        helper.addOnClickListener(R.id.itemView)
                .addOnClickListener(R.id.tvDelete);
    }
}
