/*
 * Lists MathCodeVO entries by id and unique number, using the same row layout as
 * MathCodeScanAdapter.
 */
package app.bluetooth.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

public class MathCodeAdapter extends BaseQuickAdapter<MathCodeVO, BaseViewHolder> {

    public MathCodeAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_math_code);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MathCodeVO item) {
        helper.setText(R.id.tvNo,item.getId());
        helper.setText(R.id.tvOnlyNo,item.getOnlyNo());
        // The state and scan icons of the shared layout are hidden, so rows here are display only.
        helper.setGone(R.id.ivState,false);
        helper.setGone(R.id.ivScan,false);
    }
}
