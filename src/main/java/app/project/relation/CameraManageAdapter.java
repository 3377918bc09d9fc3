/*
 * Binds CameraVO rows for managed cameras, first filling name, model, location, auth code and
 * serial text. The NVR type then picks one of two layouts: direct-connect hides the gateway and
 * channel rows and shows remote debug, networked does the reverse. The online label comes from the
 * state code. Delete, debug, replace and whole-row taps reach the host as child clicks.
 */
package app.project.relation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.CameraVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.StringUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class CameraManageAdapter extends PageableQuickAdapter<CameraVO, BaseViewHolder> {
    public CameraManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_camera_manage);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, CameraVO item) {

        LinearLayout llNet = helper.getView(R.id.llNet);
        LinearLayout llTong = helper.getView(R.id.llTong);
        TextView tvDebug = helper.getView(R.id.tvDebug);

        helper.setText(R.id.tvName, item.getName())//设备名称
                .setText(R.id.tvModel, item.getModelNum())//型号
                .setText(R.id.tvPlace, item.getRelateName())//部位名称
                .setText(R.id.tvAuthCode, item.getAuthCode())//授权码
                .setText(R.id.tvSerialNum, item.getCode());//序列号

        // A null, blank or "1" NVR type is treated as direct-connect and "2" as networked. Any
        // other value enters neither branch, so the label and visibilities stay as the layout or
        // an earlier bind left them.
        if (!StringUtil.isNotBlank(item.getNvrType()) || "1".equals(item.getNvrType())) {
            helper.setText(R.id.tvAuthType, "直连摄像头");//授权类型
            llNet.setVisibility(View.GONE);
            llTong.setVisibility(View.GONE);
            tvDebug.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getNvrType())) {
            helper.setText(R.id.tvAuthType, "组网摄像头");//授权类型
            llNet.setVisibility(View.VISIBLE);
            llTong.setVisibility(View.VISIBLE);
            tvDebug.setVisibility(View.GONE);
        }

        // Gateway and channel text are written in every case, even when their rows are hidden.
        helper.setText(R.id.tvAuthNet, item.getGateway());//授权网关
        helper.setText(R.id.tvAuthTong, item.getChannelNum());//授权通路

        //在线状态：0在线  1 离线
        String authState = "离线";
        // Only a state of exactly "0" shows online; null, blank, "1" or any other value keeps the
        // offline default.
        if (StringUtil.isNotBlank(item.getState()) && "0".equals(item.getState())) {
            authState = "在线";
        }
        helper.setText(R.id.tvAuthState, authState);

        //删除     远程调试   替换     详情
        helper.addOnClickListener(R.id.tvDelete, R.id.tvDebug, R.id.tvReplaceBind,R.id.itemView);
    }

}
