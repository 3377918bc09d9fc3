/*
 * Shows DevicePartsVO rows with product number, model, state name and owning device name. Delete,
 * point, remote debug and whole-row taps are registered as child clicks, which the host tells
 * apart by view id.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PartManageAdapter extends PageableQuickAdapter<DevicePartsVO, BaseViewHolder> {

    public PartManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_part_manage);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, DevicePartsVO item) {

        // The state name is written into the view with the install-place id.
        helper.setText(R.id.tvPressNum, item.getProductNum())//生产编号
                .setText(R.id.tvModel, item.getModel())//型号
                .setText(R.id.tvInstallPlace, item.getStateName())//状态
                .setText(R.id.tvFacilities, item.getDeviceName());//所属设备

        //删除  点位    远程调试   详情
        helper.addOnClickListener(R.id.tvDelete, R.id.tvPoint, R.id.tvDebug, R.id.itemView);

    }
}
