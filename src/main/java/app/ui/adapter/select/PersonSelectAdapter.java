/*
 * Renders DictionaryVO entries as selectable people. The name color and a check image follow the
 * item's isSelect flag, and taps on the row container are sent to the host as child clicks.
 */
package app.ui.adapter.select;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonSelectAdapter extends PageableQuickAdapter<DictionaryVO, BaseViewHolder> {
    public PersonSelectAdapter() {
        super(R.layout.listitem_person);
    }

    @Override
    public void convert(BaseViewHolder helper, DictionaryVO item) {
        helper.addOnClickListener(R.id.llItem);
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        ImageView ivImage = (ImageView) helper.getView(R.id.iv_image);
        tvName.setText(item.getName());
        String color = "#333333";
        // Selected rows get blue #128BF5 text and a visible image; unselected rows get #333333
        // text and a gone image. Both branches set the visibility, so a recycled view does not
        // keep the previous row's state.
        if (item.isSelect()) {
            color = "#128BF5";
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.GONE);

        }
        tvName.setTextColor(Color.parseColor(color));
    }
}
