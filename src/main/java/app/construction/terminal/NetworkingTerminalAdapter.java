package app.construction.terminal;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;

import f.e.a.b.a.e_2;

/**
 * One row per part, bound from its device name and product number, with llSelectDevice passed to
 * the helper.
 */
public class NetworkingTerminalAdapter extends BaseQuickAdapter<ScanSaveVO.PartBean, e_2> {

    public NetworkingTerminalAdapter() {
        super(R.layout.recycle_item_networking_terminal);
    }

    @Override
    public void E(@NonNull e_2 helper, ScanSaveVO.PartBean item) {
        helper.M(R.id.tvDeviceName, item.getDeviceName());
        helper.M(R.id.tvPartNum, item.getProductNum());
        helper.b(R.id.llSelectDevice);

    }
}
