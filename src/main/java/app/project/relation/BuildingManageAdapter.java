/*
 * Fills each row of a pageable building list from a BuildingsVO: name, building category, use
 * kind, fire danger and fire resistance display names. It registers the delete button and the
 * whole row as child click targets for the host screen to handle.
 */
package app.project.relation;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.BuildingsVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BuildingManageAdapter extends PageableQuickAdapter<BuildingsVO, BaseViewHolder> {

    public BuildingManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_building_manage);
    }

    @Override
    public void convert(BaseViewHolder helper, BuildingsVO item) {
        helper.addOnClickListener(R.id.tvDelete,R.id.itemView);
        helper.setText(R.id.tvBuildingName,item.getName());//建筑名称
        helper.setText(R.id.tvBuildingCategory,item.getBuildingTypeName());//建筑分类
        helper.setText(R.id.tvUsingProperties,item.getBuildingUseKindName());//使用性质
        helper.setText(R.id.tvFireRisk,item.getBuildingFireDangerName());//火灾危险性
        helper.setText(R.id.tvFireResistanceRating,item.getBuildingResistFireName());//耐火等级

    }
}
