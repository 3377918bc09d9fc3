/*
 * Binds each IotUpdatePacksVO to one row of an update-package list and registers tvNew and
 * tvDetail for the adapter's child-click callbacks. The mode field decides only the action
 * button's label and icon. The item's updatePackType decides the title layout and whether the
 * business block shows. The update time and version outline rows appear only when their text is
 * not blank.
 */
package app.ble.update.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.IotUpdatePacksVO;

import app.ble.protocol.PacketTypes;
import app.common.DisplayUtils;
import app.util.DateUtils;
import app.util.StringUtil;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 蓝牙查看
 */
public class UpdatePackAdapter extends BaseQuickAdapter<IotUpdatePacksVO, BaseViewHolder> {

    /**
     * Compared with PacketTypes.typeTwo on every bind. A change made through setMode reaches rows
     * already on screen only when they are bound again, for example after notifyDataSetChanged.
     */
    private int mode;

    public UpdatePackAdapter(int mode) {
        super(R.layout.recycle_item_bluetooth_update);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IotUpdatePacksVO item) {
        // These ids are registered again on each bind, so taps on the two views reach the
        // adapter's item-child click listener with this row's position.
        helper.addOnClickListener(R.id.tvNew, R.id.tvDetail);
        TextView tvNew = helper.getView(R.id.tvNew);
        if (mode == PacketTypes.typeTwo) {
            tvNew.setText("新建");
            tvNew.setCompoundDrawablesWithIntrinsicBounds(com.calratro.iot.bletool.R.drawable.icon_update_item_btn_new, 0, 0, 0);
        } else {
            tvNew.setText("更新");
            tvNew.setCompoundDrawablesWithIntrinsicBounds(com.calratro.iot.bletool.R.drawable.icon_update_item_btn_update_ico, 0, 0, 0);
        }

        helper.setText(R.id.tvOrgName, item.getOrgName());
        helper.setText(R.id.tvNetworkProtocol, item.getNetworkProtocolName());
        helper.setText(R.id.tvName, item.getName());
        // 更新时间
        if (StringUtil.isNotBlank(DateUtils.formatDisplay(item.getCreateTime()))) {
            // With this holder, setGone(id, true) makes the view visible and false hides it, so
            // the time row shows only when the formatted date is non-blank.
            helper.setGone(R.id.tvUpdateTime, true);
            helper.setText(R.id.tvUpdateTime, DateUtils.formatDisplay(item.getCreateTime()));
        } else {
            helper.setGone(R.id.tvUpdateTime, false);
        }

        helper.setText(R.id.tvUpdatePackType, item.getUpdatePackTypeName());
        helper.setText(R.id.tvProtocolStandard, item.getProtocolStandardName());

        // 版本摘要
        if (StringUtil.isNotBlank(item.getVersionOutline())) {
            helper.setGone(R.id.tvVersionOutline, true);
            helper.setText(R.id.tvVersionOutline, item.getVersionOutline());
        } else {
            helper.setGone(R.id.tvVersionOutline, false);
        }
        helper.setText(R.id.tvVersion, item.getVersion());


        String updatePackType = item.getUpdatePackType();
        LinearLayout viewTitle = helper.getView(R.id.viewTitle);
        TextView tvUpdateTime = helper.getView(R.id.tvUpdateTime);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvUpdateTime.getLayoutParams();
        // Type "1" stacks the title vertically, puts 8dp above the update time and hides
        // viewBusiness. Types "2" and "3" lay it out horizontally with no margin and show
        // viewBusiness. Any other value leaves orientation, margin and visibility as the recycled
        // row last had them.
        if ("1".equals(updatePackType)) {
            linearParams.setMargins(0, DisplayUtils.dp2px(mContext, 8.0F), 0, 0);
            viewTitle.setOrientation(LinearLayout.VERTICAL);
            helper.setGone(R.id.viewBusiness, false);
        } else if ("2".equals(updatePackType) || "3".equals(updatePackType)) {
            viewTitle.setOrientation(LinearLayout.HORIZONTAL);
            linearParams.setMargins(0, 0, 0, 0);
            helper.setGone(R.id.viewBusiness, true);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
