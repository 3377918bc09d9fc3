package app.bluetooth.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

import app.util.StringUtil;

/**
 * Code rows for one network. The int constructor argument is ignored.
 */
public class EnvironmentNetAdapter extends BaseQuickAdapter<MathCodeVO, BaseViewHolder> {

    public EnvironmentNetAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_environment_net);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MathCodeVO item) {
        helper.setText(R.id.tvOnlyNo,item.getOnlyNo());
        // tvType holds the id and tvNo the state, whereas MathCodeAdapter puts the id in tvNo.
        helper.setText(R.id.tvType,item.getId());
        helper.setText(R.id.tvNo,item.getState());

        ((TextView)helper.getView(R.id.etCodeFactor)).setText(StringUtil.isNotBlank(item.getCodefactor())?item.getCodefactor():"");
    }
}
