/*
 * Lists terminals by id and unique number. An icon, a label and a label colour show whether the
 * state string marks each terminal online.
 */
package app.bluetooth.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

public class TerminalStateAdapter extends BaseQuickAdapter<MathCodeVO, BaseViewHolder> {

    public TerminalStateAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_terminal_state);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MathCodeVO item) {
        // Only the scan view is passed to addOnClickListener; the rest of the row is display only.
        helper.addOnClickListener(R.id.ivScan);
        helper.setText(R.id.tvNo,item.getId());
        helper.setText(R.id.tvOnlyNo,item.getOnlyNo());
        //"0"为在线，其余为离线
        String color;
        // The literal comes first in equals, so a null state takes the offline branch instead of
        // throwing.
        if("0".equals(item.getState())){
            helper.setImageResource(R.id.ivState,R.drawable.ic_baseline_wifi_24);
            helper.setText(R.id.tvState,"在线");
            color = "#38a580";

        }else{
            helper.setImageResource(R.id.ivState,R.drawable.ic_baseline_wifi_off_24);
            helper.setText(R.id.tvState,"离线");
            color = "#d36a51";
        }
        // Both branches assign color, so parseColor always gets one of the two fixed hex strings
        // and the label colour is reset on every bind.
        helper.setTextColor(R.id.tvState,Color.parseColor(color));
    }
}
