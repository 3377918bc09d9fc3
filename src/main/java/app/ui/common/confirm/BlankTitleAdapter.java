/*
 * Supplies a list adapter over title strings whose convert binds nothing, so each row shows its
 * inflated layout unchanged whatever the string holds.
 */
package app.ui.common.confirm;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BlankTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BlankTitleAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String title) {

    }
}
