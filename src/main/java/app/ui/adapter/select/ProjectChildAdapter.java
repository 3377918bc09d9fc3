/*
 * Binds ProjectVO rows whose visible parts depend on an industry type set through setIndustryType.
 * Type "4" shows the superior unit and a power-supply title for the responsible person. Type "6"
 * locks swiping and hides the delivery button. Type "1" shows the identification code and scan
 * icon. Text fields, the delivery label and every child click target are set on each bind.
 */
package app.ui.adapter.select;

import android.view.View;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProjectChildAdapter extends PageableQuickAdapter<ProjectVO, BaseViewHolder> {
    public ProjectChildAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_child);
    }

    /**
     * Null until setIndustryType is called; every check is written as "x".equals(industryType), so
     * a null type falls into each else branch.
     */
    private String industryType;//单位类型
    private String unitId;//当前进入场所单位id

    @Override
    public void convert(BaseViewHolder helper, ProjectVO item) {

        //        项目名称
        helper.setText(R.id.tvProjectName, item.getName());
        //        项目编号
        helper.setText(R.id.tvProjectCode, item.getVerificationCode());
        //地址
        helper.setText(R.id.tvAddress, item.getAddress());
        //负责人
        helper.setText(R.id.tvLeader, item.getLeader());
        //联系电话
        helper.setText(R.id.tvLeaderPhone, item.getLeaderPhone());

        //侧滑
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        //交付
        TextView tvDelivery = helper.getView(R.id.tvDelivery);
        String leaderTitle = "责任人：";
        if ("4".equals(industryType)) {
            helper.setGone(R.id.llSuperiorUnit, true);
            helper.setText(R.id.tvSuperiorUnitName, item.getParentName());
            //供配电
            leaderTitle = "供配电责任人：";
        } else {
            helper.setGone(R.id.llSuperiorUnit, false);
        }
        helper.setText(R.id.tvLeaderTitle, leaderTitle);

        if ("6".equals(industryType)) {
            swipeMenuLayout.setSwipeEnable(false);
            tvDelivery.setVisibility(View.GONE);
        } else {
            swipeMenuLayout.setSwipeEnable(true);
            tvDelivery.setVisibility(View.VISIBLE);
        }

        //标识码
        if ("1".equals(industryType)) {
            helper.setGone(R.id.llCode, true);
            helper.setGone(R.id.ivScan, true);
        } else {
            helper.setGone(R.id.llCode, false);
            helper.setGone(R.id.ivScan, false);
        }
        // The project code, phone text and scan icon are registered as click targets too, so the
        // host gets taps on them apart from the whole row. A delivery state of 0 labels the button
        // as deliver, and any other value labels it as cancel delivery.
        helper.addOnClickListener(R.id.itemView, R.id.tvDelivery, R.id.tvAcceptance, R.id.tvDelete, R.id.tvProjectCode, R.id.tvLeaderPhone, R.id.ivScan);
        //交付状态
        helper.setText(R.id.tvDelivery, item.getDeliveryState() == 0 ? "交付" : "取消交付");
        helper.setText(R.id.tvCode, item.getPressNum());

    }

    public String getIndustryType() {
        return industryType;
    }

    /**
     * Takes effect for each row the next time it is bound, since convert reads the field at bind
     * time.
     */
    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
