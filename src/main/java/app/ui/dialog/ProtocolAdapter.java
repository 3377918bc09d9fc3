/*
 * Binds each protocol item to a row by writing its getProtocol() value into the tvTitle text view;
 * the caller supplies the row layout.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProtocolVo;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 协议列表适配器
 */
public class ProtocolAdapter extends BaseQuickAdapter<ProtocolVo, BaseViewHolder> {

    public ProtocolAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ProtocolVo item) {
        holder.setText(R.id.tvTitle, item.getProtocol());
    }
}
