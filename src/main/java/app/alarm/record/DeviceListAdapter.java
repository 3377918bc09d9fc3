/*
 * Renders each DeviceListVO as a numbered row with model, sn, two result labels and a check icon;
 * taps on the row and the icon go to the host's child-click listener.
 */
package app.alarm.record;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DeviceListVO;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceListVO, BaseViewHolder> {

    public DeviceListAdapter(int layoutResId) {
        super(R.layout.recycle_item_tuo);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DeviceListVO item) {

        helper.setText(R.id.tvNum,String.valueOf(helper.getAdapterPosition()+1));

        helper.setText(R.id.tvType,item.getModel());
        helper.setText(R.id.tvSid,item.getSn());

        // Only the exact string "1" shows 成功; null or any other value shows 失败.
        if("1".equals(item.getEnterResult())){
            helper.setText(R.id.tvLu,"成功");
        }else {
            helper.setText(R.id.tvLu,"失败");
        }

        if("1".equals(item.getNetworkResult())){
            helper.setText(R.id.tvZu,"成功");
        }else {
            helper.setText(R.id.tvZu,"失败");
        }


        // The icon is set from getCheck on every bind, so a recycled row never keeps another
        // item's state.
        helper.setBackgroundRes(R.id.iv,item.getCheck()? R.drawable.icon_alarm_checked:R.drawable.icon_alarm_uncheck);
        helper.addOnClickListener(R.id.ll1,R.id.iv);
    }
}
