/*
 * Renders a pageable list of DevicesVO entries for selection, reusing row views through a
 * ViewHolder stored as each view's tag. Each row shows the device name, a selection mark when the
 * item is selected, and a second icon when its count is exactly 1.
 */
package app.construction.terminal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;

import app.base.adapter.PageableListAdapter;

public class RiskDeviceSelectAdapter extends PageableListAdapter<DevicesVO>   {

    public RiskDeviceSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled convertView already carries its ViewHolder as its tag, so only a new row is
        // inflated and has its views looked up.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.listitem_dp_risk_select, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tvName);
            viewHolder.selectIcon = (ImageView) convertView
                    .findViewById(R.id.ivSelect);
            viewHolder.countIcon = (ImageView) convertView
                    .findViewById(R.id.imageView);
            convertView.setTag(viewHolder);

        }
        DevicesVO item = getItem(position);
        viewHolder.nameView.setText(item.getName());
        // Both branches set visibility explicitly, so a reused row never keeps the previous item's
        // icon state.
        if(item.isSelect()){
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        // A null count hides the icon, as does any value other than 1, such as 0 or 2.
        if(item.getCount()!=null && item.getCount()==1){
            viewHolder.countIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.countIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView nameView;
        public ImageView selectIcon;
        public ImageView countIcon;
    }


}
