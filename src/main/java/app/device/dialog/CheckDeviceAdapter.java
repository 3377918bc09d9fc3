/*
 * Binds DevicesVO items, on top of the paged adapter base, to rows showing a name and a checkbox
 * mirroring isCheck; taps on the row and on the box reach the child-click listener.
 */
package app.device.dialog;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;

public class CheckDeviceAdapter extends PageableQuickAdapter<DevicesVO, BaseViewHolder> {


    public CheckDeviceAdapter(int layoutResId) {
        super(R.layout.check_dialog_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DevicesVO item) {
        helper.setText(R.id.tvText,item.getName());

        CheckBox box = helper.getView(R.id.check_box);
        // Set on each bind so a recycled checkbox shows this item's flag.
        box.setChecked(item.isCheck());

       helper.addOnClickListener(R.id.ll_check,R.id.check_box);
    }
}
