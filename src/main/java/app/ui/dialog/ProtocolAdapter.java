package app.ui.dialog;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProtocolVo;

import f.e.a.b.a.e_2;

/**
 * 协议列表适配器
 */
public class ProtocolAdapter extends BaseQuickAdapter<ProtocolVo, e_2> {

    public ProtocolAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void E(@NonNull e_2 holder, ProtocolVo item) {
        holder.M(R.id.tvTitle, item.getProtocol());
    }
}
