/*
 * Binds each part of a scan result as a row showing its device name and product number. Taps on
 * llSelectDevice are reported to the adapter's item-child click listener.
 */
package app.construction.terminal;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;

import com.chad.library.adapter.base.BaseViewHolder;

public class NetworkingTerminalAdapter extends BaseQuickAdapter<ScanSaveVO.PartBean, BaseViewHolder> {

    public NetworkingTerminalAdapter() {
        super(R.layout.recycle_item_networking_terminal);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanSaveVO.PartBean item) {
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        helper.setText(R.id.tvPartNum, item.getProductNum());
        helper.addOnClickListener(R.id.llSelectDevice);

    }
}
