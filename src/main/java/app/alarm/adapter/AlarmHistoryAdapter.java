/*
 * Shows a list of strings as rows that display no item data; each row only exposes three child
 * views as click targets.
 */
package app.alarm.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;

public class AlarmHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The row layout is fixed; layoutResId is not used.
     */
    public AlarmHistoryAdapter(int layoutResId) {
        super(R.layout.recycle_item_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.tvStudy,R.id.llSet,R.id.tvAlarm);
    }
}
