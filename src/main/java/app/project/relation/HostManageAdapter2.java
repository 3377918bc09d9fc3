/*
 * Binds each host record to a row with its gateway type, device id, model and state. The upgrade
 * text is shown only when the upgrade state is "1", and four views are registered as child click
 * targets.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Description: 主机管理
 */
public class HostManageAdapter2 extends PageableQuickAdapter<HostManageVO, BaseViewHolder> {

    public HostManageAdapter2(int layoutResId) {
        super(R.layout.recycle_item_project_transfer_manage);

    }
    @Override
    public void convert( @NonNull BaseViewHolder helper, HostManageVO item) {
        // setGone shows the view when its condition is true and hides it otherwise. Any other
        // upgrade state, null included, hides the text.
        helper.setText(R.id.tvPressNum,item.getGatewayTypeName())//主机类型
                .setText(R.id.sid,item.getSid())//设备id
                .setText(R.id.tvModel,item.getModel())//型号
                .setText(R.id.tvState,item.getStateName())
                .setGone(R.id.tvText,"1".equals(item.getUpgradeState()))//固件升级Text
                .addOnClickListener(R.id.tvDelete, R.id.tvPoint, R.id.tvDebug, R.id.itemView);

    }
}
