/*
 * Lists MathCodeVO entries by id and unique number with a match mark, and offers a scan button on
 * rows that do not match.
 */
package app.bluetooth.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

public class MathCodeScanAdapter extends BaseQuickAdapter<MathCodeVO, BaseViewHolder> {

    public MathCodeScanAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_math_code);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MathCodeVO item) {
        // Taps on ivScan reach the adapter's child click listener. The button is visible only on
        // mismatched rows.
        helper.addOnClickListener(R.id.ivScan);
        helper.setText(R.id.tvNo,item.getId());
        helper.setText(R.id.tvOnlyNo,item.getOnlyNo());

        // Both branches set ivScan and ivState, so a recycled row never keeps the previous item's
        // icons.
        if(item.isSame()){ //相同则显示对号
            helper.setGone(R.id.ivScan,false);
            helper.setImageResource(R.id.ivState,R.drawable.ic_check_black_24dp);
        }else{ //不同则显示叉号
            helper.setGone(R.id.ivScan,true);
            helper.setImageResource(R.id.ivState,R.drawable.ic_close_black_24dp);
        }
    }
}
