/*
 * Binds each title string into the tvTitle view of the row layout passed to the constructor,
 * through PageableQuickAdapter.
 */
package app.ui.common.confirm;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;

import app.base.adapter.PageableQuickAdapter;

/**
 * 标题列表
 */
public class TitleAdapter extends PageableQuickAdapter<String, BaseViewHolder> {

    public TitleAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String title) {
        holder.setText(R.id.tvTitle, title);
    }
}
