/*
 * Binds one loop row per LoopList item in the nested list under a terminal card. Each row shows
 * the gateway device name and a loop label, and reports taps on its select-device and delete views
 * to the adapter's item-child click listener. The label depends on the product classification set
 * beforehand and on the row's adapter position.
 */
package app.construction.terminal;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.StringUtil;

public class ConstructionLoopAdapter extends BaseQuickAdapter<ScanSaveVO.PartBean.LoopList, BaseViewHolder> {
    private int constructionType;
    private String productClassification;


    public ConstructionLoopAdapter(int layoutResId) {
        super(R.layout.recycle_item_construction_terminal_child);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanSaveVO.PartBean.LoopList item) {
        // The base adapter forwards taps on these ids to its item-child click listener, which the
        // terminal card adapters install.
        helper.addOnClickListener(R.id.llSelectDevice, R.id.tvDelete);
        //网关名称
        if (StringUtil.isNotBlank(item.getDeviceName()))
            helper.setText(R.id.tvWangGuanName, item.getDeviceName());
        else
            helper.setText(R.id.tvWangGuanName, "");
        String tvName = item.getLoopNum();
        // For "103", row 0 gets "(液位)" and row 1 gets "(水压)". For example, loop "L1" at row 1
        // becomes "L1(水压)". From row 2 on, the plain loop number is written and bind returns.
        if ("103".equals(productClassification)) {
            // getAdapterPosition() returns -1 when the holder has no bound position, which matches
            // neither 0 nor 1 and takes the plain-label branch.
            if (helper.getAdapterPosition() == 0) {
                tvName = item.getLoopNum() + "(液位)";

            } else {
                if (helper.getAdapterPosition() ==1) {
                    tvName = item.getLoopNum() + "(水压)";
                }else{
                    helper.setText(R.id.tvName, tvName);
                    return;
                }
            }

        }
        helper.setText(R.id.tvName, tvName);
    }

    public void setConstructionType(int constructionType) {
        this.constructionType = constructionType;
    }

    /**
     * Compared against "103" on every bind, so set it before data reaches the adapter.
     */
    public void setProductClassification(String productClassification) {
        this.productClassification = productClassification;
    }
}
