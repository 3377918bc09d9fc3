/*
 * Binds DevicesVO rows in a device management list. The second and third label/value pairs depend
 * on the industry type given to the constructor: "4" shows belongs name and device type name, any
 * other type shows building name and service state name. An image is shown or hidden by count.
 * Type "6" locks the swipe menu and hides inspection; other types enable swiping and show
 * inspection only when system form and device type sid are both present.
 */
package app.project.relation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DeviceManageAdapter extends PageableQuickAdapter<DevicesVO, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind; it must be non-null because equals is
     * called on it.
     */
    private String industryType;

    public DeviceManageAdapter(int layoutResId,String industryType) {
        super(R.layout.recycle_item_project_device_manage);
        this.industryType=industryType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DevicesVO item) {
        helper.setText(R.id.tvDeviceName, item.getName());//设备名称
        helper.setText(R.id.tvModel, item.getModel());//型号
        //删除   部件管理  详情    巡检
        helper.addOnClickListener(R.id.tvDelete, R.id.tvPartManage, R.id.itemView, R.id.tvInspection);
     if (industryType.equals("4")){
         helper.setText(R.id.tvDeviceTypeTitle, "归属关系：");   //设备类型
         helper.setText(R.id.tvDeviceType, item.getBelongsName());//设备类型
         helper.setText(R.id.tvSystemFormTitle, "设施类型：");
         helper.setText(R.id.tvSystemForm, item.getDeviceTypeName());
     }else {
         helper.setText(R.id.tvDeviceTypeTitle, "所属建筑：");   //设备类型
         helper.setText(R.id.tvDeviceType, item.getBuildingName());//设备类型
         helper.setText(R.id.tvSystemFormTitle, "服务状态：");
         helper.setText(R.id.tvSystemForm, item.getServerStateName());
     }

        // The image is visible only when count is non-null and equals 1; a null count, or 0 or 2,
        // hides it.
        if (item.getCount()!=null&&item.getCount().intValue() == 1) {
            helper.setGone(R.id.imageView, true);
        } else {
            helper.setGone(R.id.imageView, false);
        }
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        if(industryType.equals("6")){
            swipeMenuLayout.setSwipeEnable(false);
            helper.setGone(R.id.tvInspection, false);
        }else {
            swipeMenuLayout.setSwipeEnable(true);
            //巡检入口需要设施的系统形式和设施类型
            if (TextUtils.isEmpty(item.getSystemForm()) || TextUtils.isEmpty(item.getDeviceTypeSid())) {
                helper.setGone(R.id.tvInspection, false);
            } else {
                helper.setGone(R.id.tvInspection, true);
            }
        }



    }
}
