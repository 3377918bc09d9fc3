/*
 * Binds NetDevicesVO rows with name, communication mould name and sid. It turns the numeric state
 * into a status label shown in the system-form text view. Delete, part management, issue
 * management and whole-row taps go to the host as child clicks.
 */
package app.project.relation;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.NetDevicesVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NetDeviceManageAdapter extends PageableQuickAdapter<NetDevicesVO, BaseViewHolder> {

    private String industryType;

    public NetDeviceManageAdapter(int layoutResId,String industryType) {
        super(R.layout.recycle_item_net_device_manage);
        this.industryType=industryType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NetDevicesVO item) {
        helper.setText(R.id.tvDeviceName, item.getName());//名称

        helper.addOnClickListener(R.id.tvDelete, R.id.tvPartManage, R.id.itemView, R.id.tvIssueManage);
        TextView tvSystemForm=helper.getView(R.id.tvSystemForm);
            helper.setText(R.id.tvDeviceType, item.getComMouldName());//设备类型
            helper.setText(R.id.tvModel, item.getSid());
            //状态： 0:在线  1:离线  2:报警  3:预警  4:故障  5:正常
            String value="";
            // States 0 through 5 map in order to online, offline, alarm, warning, fault and
            // normal, so state 3 shows the warning label; any other number leaves the label empty.
            if (item.getState()==0){
                value="在线";
            } else if (item.getState()==1){
                value="离线";
            } else if (item.getState()==2){
                value="报警";
            } else if (item.getState()==3){
                value="预警";
            } else if (item.getState()==4){
                value="故障";
            } else if (item.getState()==5){
                value="正常";
            }
        tvSystemForm.setText(value);
    }
}
