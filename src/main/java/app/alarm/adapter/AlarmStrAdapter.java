/*
 * Shows strings as rows that display no item data and only report taps on the whole item and on
 * its delete view.
 */
package app.alarm.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;

public class AlarmStrAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AlarmStrAdapter(int layoutResId) {
        super(R.layout.recycle_item_aralm_str);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Taps on these ids reach the item-child click listener, which receives the row position.
        helper.addOnClickListener(R.id.item,R.id.tvDelete);
    }
}
