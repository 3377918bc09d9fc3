/*
 * Inflates one recycle_item_online_mon row per string; rows show no item data and register no
 * click targets.
 */
package app.alarm.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;

public class OnlineMonitorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout is fixed; layoutResId is not used.
     */
    public OnlineMonitorAdapter(int layoutResId) {
        super(R.layout.recycle_item_online_mon);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
    }
}
