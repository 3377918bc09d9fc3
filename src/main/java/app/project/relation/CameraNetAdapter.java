/*
 * Binds networked CameraVO rows. It fills the name and model, the phone number as the auth code
 * and the sid as the serial. It derives an online or offline label from the state code and sends
 * delete, replace-bind and whole-row taps to the host as child clicks.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.CameraVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.StringUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class CameraNetAdapter extends PageableQuickAdapter<CameraVO, BaseViewHolder> {

    public CameraNetAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_camera_net);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, CameraVO item) {

        helper.setText(R.id.tvName, item.getName())//设备名称
                .setText(R.id.tvModel, item.getModel())//型号
                .setText(R.id.tvAuthCode, item.getPhoneNum())//授权码
                .setText(R.id.tvSerialNum, item.getSid());//序列号


        // Starts as offline; only a state of exactly "0" changes it to online, so both null and
        // "1" show offline.
        String authState = "离线";
        //在线状态：0在线  1 离线
        if (StringUtil.isNotBlank(item.getState()) && "0".equals(item.getState())) {
            authState = "在线";
        }
        helper.setText(R.id.tvAuthState, authState);//在线状态


        //删除     替换   详情
        helper.addOnClickListener(R.id.tvDelete, R.id.tvReplaceBind,R.id.itemView);

    }


}
