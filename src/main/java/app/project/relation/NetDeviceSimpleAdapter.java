/*
 * Binds DevicePartsVO rows in a compact network-device layout. It always sets the name and
 * registers the child click targets, and fills model and state name only when the constructor's
 * industry type is "4".
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NetDeviceSimpleAdapter extends PageableQuickAdapter<DevicePartsVO, BaseViewHolder> {
    private String industryType;

    public NetDeviceSimpleAdapter(int layoutResId,String industryType) {
        super(R.layout.recycle_item_net_device_manage1);
        this.industryType=industryType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DevicePartsVO item) {
        helper.setText(R.id.tvDeviceName, item.getName());//名称
        //删除     详情
        helper.addOnClickListener(R.id.tvDelete, R.id.tvPartManage, R.id.itemView,R.id.tvIssueManage,R.id.tvPartManage);

        // For other industry types the model and state views keep their layout or recycled text;
        // industryType must be non-null since equals is called on it.
        if (industryType.equals("4")){
            helper.setText(R.id.tvDeviceType, item.getModel());//型号
            helper.setText(R.id.tvSystemForm, item.getStateName());//状态
        }

    }
}
