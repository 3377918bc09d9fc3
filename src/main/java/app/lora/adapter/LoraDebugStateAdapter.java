/*
 * Lists LoraDebugVO entries with the terminal MAC, a status label, a device type label with
 * channel number and a signal-strength label. The whole item view is registered as a click target.
 */
package app.lora.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraDebugVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.StringUtil;

public class LoraDebugStateAdapter extends PageableQuickAdapter<LoraDebugVO, BaseViewHolder> {
    public LoraDebugStateAdapter() {
        super(R.layout.recycler_item_node_state);
    }

    @Override
    public void convert(BaseViewHolder helper, LoraDebugVO item) {
        helper.addOnClickListener(R.id.itemView);
        helper.setText(R.id.tvText,"MAC: "+item.getTerminalNum());
        // States "0", "1" and "2" map to the normal, fault and alarm labels; null or any other
        // value shows 离线.
        helper.setText(R.id.tvState,"0".equals(item.getState())?"正常":"1".equals(item.getState())?"故障":"2".equals(item.getState())?"报警":"离线");
        // Type codes are compared as exact strings, so "3a" does not match "3A". A blank or
        // unknown type sets no text on tvType.
        if(StringUtil.isNotBlank(item.getType())){
            if("38".equals(item.getType())){
                helper.setText(R.id.tvType,"烟感"+item.getChannelNo());
            }else if("37".equals(item.getType())){
                helper.setText(R.id.tvType,"气感"+item.getChannelNo());
            }else if("36".equals(item.getType())){
                helper.setText(R.id.tvType,"声光"+item.getChannelNo());
            }else if("35".equals(item.getType())){
                helper.setText(R.id.tvType,"手报"+item.getChannelNo());
            }else if("80".equals(item.getType())){
                helper.setText(R.id.tvType,"A101-R"+item.getChannelNo());
            }else if("32".equals(item.getType())){
                helper.setText(R.id.tvType,"温感"+item.getChannelNo());
            }else if("3A".equals(item.getType())){
                helper.setText(R.id.tvType,"烟感(C)"+item.getChannelNo());
            }
        }
        String xin;
        // rsp values 0, 1 and 2 give 强, 中 and 弱; any other value sets no text on tvXin.
        if(item.getRsp() == 0){
             xin = "强";
            helper.setText(R.id.tvXin,xin);
        }else if(1 == item.getRsp()){
             xin = "中";
            helper.setText(R.id.tvXin,xin);
        }else if(2 == item.getRsp()){
             xin = "弱";
            helper.setText(R.id.tvXin,xin);
        }
        // The ll section of the shared node-state layout is hidden for these rows.
        helper.setGone(R.id.ll,false);
    }
}
