/*
 * Binds one AddCameraVO to each row of a pageable list. It fills the serial number, auth code,
 * channel, brand and model text views. It registers the delete and replace-bind buttons as child
 * click targets, so the hosting screen's item-child click listener handles those taps.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.AddCameraVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.StringUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddCameraNetAdapter extends PageableQuickAdapter<AddCameraVO, BaseViewHolder> {

    public AddCameraNetAdapter(int layoutResId) {
        super(R.layout.recycle_item_add_camera_net);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AddCameraVO item) {
        //序列号
        helper.setText(R.id.tvSerialNum, item.getCode());
        //授权码
        helper.setText(R.id.tvAuthCode, item.getAuthCode());
        //授权通路
        helper.setText(R.id.tvAuthTong, item.getChannelNum() );
        //品牌
        helper.setText(R.id.tvPai, item.getTrademark());
        //型号
        helper.setText(R.id.tvXing, item.getModelNum());

        // A null or blank position is written as an empty string; any other value is shown as it
        // is.
        helper.setText(R.id.tvPosition, StringUtil.isNotBlank(item.getPosition()) ? item.getPosition() : "");
        //删除   替换
        helper.addOnClickListener(R.id.tvDelete,R.id.tvReplaceBind);

    }


}
