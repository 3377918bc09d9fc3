/*
 * Binds each outlet record to one list row: name and code are set directly, and the numeric type
 * and form codes are turned into display labels first. Taps on the row and its delete view are
 * registered as child clicks.
 */
package app.facility.adapter;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.OutletsVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.base.adapter.PageableQuickAdapter;

/**
 * Description: 排水户-排口管理-排口管理
 */
public class OutletAdapter extends PageableQuickAdapter<OutletsVO, BaseViewHolder> {

    public OutletAdapter(int layoutResId) {
        super(R.layout.recycle_item_pollutionsources_rowmouth);
    }

    @Override
    public void convert(BaseViewHolder helper, OutletsVO item) {
        helper.addOnClickListener(R.id.itemView,R.id.tvDelete)
                .setText(R.id.tvName, item.getName())//排口名称
                .setText(R.id.tvCode, item.getSid())//排口编号
        ;

        // Both labels start empty, so a type code other than "1", "2" or "3", or a null code, sets
        // blank text instead of leaving a recycled row's old label.
        String outletsType = "";
        String OutletForm = "";
        if ("1".equals(item.getOutletType())){
            outletsType = "一般";
        }else if ("2".equals(item.getOutletType())){
           outletsType = "主要";
        }else if ("3".equals(item.getOutletType())){
            outletsType = "特殊";
        }


        // Only form codes "1" and "2" have a label; any other value leaves OutletForm empty.
        if ("1".equals(item.getOutletForm())){
            OutletForm = "有组织排放";
        }else if ("2".equals(item.getOutletForm())){
            OutletForm = "无组织排放";
        }

        helper.setText(R.id.tvOutletsType,outletsType);//排放口类型

        helper.setText(R.id.tvPollutionType,item.getContaminantTypeName());//污染物类型

        helper.setText(R.id.tvEmissionsForm,OutletForm);//排放形式

    }
}
