/*
 * Renders each RelationVO row with its name, parent name and sort value. It registers the delete
 * button and the whole row as child click targets. It turns the row's swipe menu on or off from
 * the agency industry type in the cached user info.
 */
package app.project.relation;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.base.adapter.PageableQuickAdapter;
import app.util.CachedUserInfoStore;
import com.chad.library.adapter.base.BaseViewHolder;

public class BelongsElecAdapter extends PageableQuickAdapter<RelationVO, BaseViewHolder> {
    public BelongsElecAdapter() {
        super(R.layout.recycle_item_project_belongs_manage_elec);
    }

    @Override
    public void convert(BaseViewHolder helper, RelationVO item) {
        // A null sort shows an empty string; otherwise the number is turned into text, so a sort
        // of 3 shows "3".
        helper.setText(R.id.tvBelongName, item.getName())//名称
                .setText(R.id.tvParentName, item.getParentName())
                .setText(R.id.tvCode, item.getSort() != null ? item.getSort() + "" : "");
        //删除     详情
        helper.addOnClickListener(R.id.tvDelete, R.id.itemView);
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        // Swiping is disabled only when the industry type equals "6". The cached run-watch info
        // and its industry type must both be non-null here, since the code dereferences one and
        // calls equals on the other.
        swipeMenuLayout.setSwipeEnable(!runWatchInfoVO.getAgencyIndustryType().equals("6"));

    }
}
