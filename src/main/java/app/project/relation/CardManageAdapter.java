/*
 * Shows CardVO rows with the linked device name and press number, and registers delete and unbind
 * as child click targets for the host screen.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.CardVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CardManageAdapter extends PageableQuickAdapter<CardVO, BaseViewHolder> {

    public CardManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_card_manage);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CardVO item) {

        helper.setText(R.id.tvDevice, item.getDeviceName())//关联设备
                .setText(R.id.tvPressNum, item.getPressNum());//标识码

        //删除     解绑
        helper.addOnClickListener(R.id.tvDelete, R.id.tvUnBind);

        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        // Swiping is disabled on every bind with no condition, so the swipe menu never opens for
        // card rows.
        swipeMenuLayout.setSwipeEnable(false);

    }
}
