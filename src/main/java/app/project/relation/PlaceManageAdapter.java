/*
 * Binds ImpPartVO rows as places, showing name, important part type, position and belongs name. It
 * exposes whole-row and delete taps as child clicks. The swipe menu is enabled unless the cached
 * user info's agency industry type is "6".
 */
package app.project.relation;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ImpPartVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.base.adapter.PageableQuickAdapter;
import app.util.CachedUserInfoStore;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlaceManageAdapter extends PageableQuickAdapter<ImpPartVO, BaseViewHolder> {

    public PlaceManageAdapter() {
        super(R.layout.recycle_item_place_manage);
    }

    @Override
    public void convert(BaseViewHolder helper, ImpPartVO item) {
        helper.setText(R.id.tvDeviceName, item.getName())
                .setText(R.id.tvImportantPartTypeName, item.getImportantPartTypeName())
                .setText(R.id.tvPosition, item.getPosition())
                .setText(R.id.tvBelongsName, item.getBelongsName());
        helper.addOnClickListener(R.id.itemView).addOnClickListener(R.id.tvDelete);
        // The cached run-watch info and its industry type are read on every bind and must both be
        // non-null, because the info is dereferenced and equals is called on the type.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        if(runWatchInfoVO.getAgencyIndustryType().equals("6")){
            swipeMenuLayout.setSwipeEnable(false);
        }else {
            swipeMenuLayout.setSwipeEnable(true);
        }
    }
}
