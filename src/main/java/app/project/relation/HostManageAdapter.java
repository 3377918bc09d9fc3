/*
 * Binds HostManageVO rows with host name, sid, building, brand, model, point count, controller
 * count, state and port type name. It sets the title label before the building value from the
 * cached user info's agency industry type. It shows or hides the linkage-controller row from the
 * gateway type and the communications port type.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.CachedUserInfoStore;
import com.chad.library.adapter.base.BaseViewHolder;

public class HostManageAdapter extends PageableQuickAdapter<HostManageVO, BaseViewHolder> {

    private String industryType;

    public HostManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_host_manage);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HostManageVO item) {
        helper.addOnClickListener(R.id.tvDelete, R.id.tvPartManage, R.id.itemView, R.id.tvInspection);
        helper.setText(R.id.tvProjectName, item.getName());//主机名称
        helper.setText(R.id.tvProjectCode, item.getSid());//序列号
        helper.setText(R.id.tvBuild, item.getBuildingName());//建筑
        helper.setText(R.id.tvPai, item.getManufacturerName());//品牌
        helper.setText(R.id.tvLeader, item.getModel());//型号
        helper.setText(R.id.tvNum, item.getPointsNum());//点位数
        helper.setText(R.id.tvCode, item.getControllerNum());//联控器数量
        helper.setText(R.id.tvState, item.getStateName());//状态
        helper.setText(R.id.tvXun, item.getCommunicationsPortTypeName());//网关信号:

        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // With no cached run-watch info the title label keeps its layout or previous text; type
        // "4" switches it from building wording to place wording.
        if (runWatchInfoVO != null) {
            String first="所属建筑：";
            if("4".equals(runWatchInfoVO.getAgencyIndustryType())){
                first="所属场所：";
            }
            helper.setText(R.id.tvTypeName,first);
        }
        // Gateway "3" hides the controller row. Gateway "2" hides it only when the port type is
        // also "3", so gateway "2" with port "1" shows it. Gateway "1" shows it, and any other
        // gateway value leaves its visibility unchanged.
        if ("3".equals(item.getGatewayType())) {
            helper.setGone(R.id.llKong, false);//联控器数量

        } else if ("2".equals(item.getGatewayType())){

            if ("3".equals(item.getCommunicationsPortType())) {
                helper.setGone(R.id.llKong, false);//联控器数量
            } else {
                helper.setGone(R.id.llKong, true);//联控器数量
            }
        } else if ("1".equals(item.getGatewayType())) {
            helper.setGone(R.id.llKong, true);//联控器
        }

    }
}
