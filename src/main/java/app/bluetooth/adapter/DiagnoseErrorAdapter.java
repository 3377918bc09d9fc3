/*
 * Lists DIagonseVO entries as numbered rows showing each protocol, with the iv icon reported to
 * the adapter's child click listener.
 */
package app.bluetooth.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DIagonseVO;

public class DiagnoseErrorAdapter extends BaseQuickAdapter<DIagonseVO, BaseViewHolder> {

    public DiagnoseErrorAdapter(int list) {
        super(R.layout.recycler_error_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DIagonseVO item) {
        helper.setText(R.id.tvName,item.getProtocol());
        int position = helper.getLayoutPosition() + 1; //位置从1开始
        // The number comes from the layout position, not from the item, so the third row shows "3"
        // whatever its data.
        helper.setText(R.id.tvNum,position+"");
        helper.addOnClickListener(R.id.iv);
    }
}
