/*
 * Shows a row of tab heads from a list of TabHeadVO. The selected position draws its clicked image
 * and the other positions draw their unclicked images. Taps on each item container are forwarded
 * as child clicks.
 */
package app.ui.adapter.select;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.TabHeadVO;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TabHeadAdapter extends BaseQuickAdapter<TabHeadVO, BaseViewHolder> {
    public TabHeadAdapter(@Nullable List<TabHeadVO> data) {
        super(R.layout.item_tab_head, data);
    }

    /**
     * Index of the highlighted tab, compared with each holder's adapter position during bind; it
     * starts at 0, so the first tab begins highlighted.
     */
    public int selectedPosition = 0;


    @Override
    public void convert(BaseViewHolder helper, TabHeadVO item) {
        int color = selectedPosition == helper.getAdapterPosition() ? Color.parseColor("#ffffff") : Color.parseColor("#ffffff");
        helper.setImageResource(R.id.ivHead, selectedPosition == helper.getAdapterPosition() ? item.getClickImage() : item.getUnClickImage());
        helper.setBackgroundColor(R.id.rlItem, color);

        helper.setText(R.id.tvName, item.getName());
        helper.addOnClickListener(R.id.rlItem);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their images until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }



}
