/*
 * Fills one ListView row per DpRiskManageVO with the item's name and a check icon shown only when
 * its select flag is true. getView reuses a recycled row when one is given, finding its views
 * through the ViewHolder kept in the row's tag, and inflates and tags a new row otherwise.
 */
package app.project.relation.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DpRiskManageVO;

import app.base.adapter.PageableListAdapter;

/**
 * Function：风险点选择适配
 */
public class RiskSelectAdapter extends PageableListAdapter<DpRiskManageVO> {
    public RiskSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the ViewHolder set in the else branch, so findViewById
        // runs once per inflated row rather than on every bind.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_dp_risk_select, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivSelect);
            convertView.setTag(holder);
        }

        DpRiskManageVO item = this.getItem(position);
        holder.nameView.setText(item.getName());
        // getSelect is a Boolean, and null counts as not selected. The visibility is set in both
        // branches so that a recycled row never keeps the previous item's check icon.
        if (item.getSelect() != null && item.getSelect() == true) {
            holder.iconView.setVisibility(View.VISIBLE);
        }
        else {
            holder.iconView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
