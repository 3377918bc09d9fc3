package app.project.relation;

import androidx.annotation.NonNull;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.CachedUserInfoStore;
import f.e.a.b.a.BaseViewHolder;

public class HostManageAdapter extends PageableQuickAdapter<HostManageVO, BaseViewHolder> {

    private String industryType;

    public HostManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_host_manage);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HostManageVO item) {
        helper.b(R.id.tvDelete, R.id.tvPartManage, R.id.itemView, R.id.tvInspection);
        helper.M(R.id.tvProjectName, item.getName());//主机名称
        helper.M(R.id.tvProjectCode, item.getSid());//序列号
        helper.M(R.id.tvBuild, item.getBuildingName());//建筑
        helper.M(R.id.tvPai, item.getManufacturerName());//品牌
        helper.M(R.id.tvLeader, item.getModel());//型号
        helper.M(R.id.tvNum, item.getPointsNum());//点位数
        helper.M(R.id.tvCode, item.getControllerNum());//联控器数量
        helper.M(R.id.tvState, item.getStateName());//状态
        helper.M(R.id.tvXun, item.getCommunicationsPortTypeName());//网关信号:

        RunWatchInfoVO runWatchInfoVO = BFactoryHelper.getBFactory().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // Without cached run-watch info, the type label keeps whatever text it already has.
        if (runWatchInfoVO != null) {
            String first="所属建筑：";
            // Agency type "4" labels the location as a place instead of a building.
            if("4".equals(runWatchInfoVO.getAgencyIndustryType())){
                first="所属场所：";
            }
            helper.M(R.id.tvTypeName,first);
        }
        // Gateway type "3" hides the controller count, type "2" hides it only for port type "3",
        // and type "1" shows it. Other gateway types leave it unchanged.
        if ("3".equals(item.getGatewayType())) {
            helper.s(R.id.llKong, false);//联控器数量

        } else if ("2".equals(item.getGatewayType())){

            if ("3".equals(item.getCommunicationsPortType())) {
                helper.s(R.id.llKong, false);//联控器数量
            } else {
                helper.s(R.id.llKong, true);//联控器数量
            }
        } else if ("1".equals(item.getGatewayType())) {
            helper.s(R.id.llKong, true);//联控器
        }

    }
}
