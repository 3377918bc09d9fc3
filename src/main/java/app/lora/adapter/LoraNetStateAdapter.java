/*
 * Lists LoraNetVO nodes with MAC, status label, name with channel, and a signal label. The whole
 * item view is registered as a click target.
 */
package app.lora.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;

import app.base.adapter.PageableQuickAdapter;

public class LoraNetStateAdapter extends PageableQuickAdapter<LoraNetVO, BaseViewHolder> {
    public LoraNetStateAdapter() {
        super(R.layout.recycler_item_node_state);
    }

    @Override
    public void convert(BaseViewHolder helper, LoraNetVO item) {
        helper.addOnClickListener(R.id.itemView);
        helper.setText(R.id.tvText,"MAC: "+item.getMac());
        // Same mapping as in LoraDebugStateAdapter: "0", "1" and "2" give normal, fault and alarm,
        // and anything else, null included, gives 离线.
        helper.setText(R.id.tvState,"0".equals(item.getState())?"正常":"1".equals(item.getState())?"故障":"2".equals(item.getState())?"报警":"离线");
        // String concatenation turns a null name or channel into the text "null", so name "Node"
        // with a null channel shows "Nodenull".
        helper.setText(R.id.tvType,item.getName()+item.getChannl());
        String xin;
        // Only "0", "1" and "2" set a label; any other value, including null, clears tvXin.
        if("0".equals(item.getSingnal())){
             xin = "强";
            helper.setText(R.id.tvXin,xin);
        }else if("1".equals(item.getSingnal())){
             xin = "中";
            helper.setText(R.id.tvXin,xin);
        }else if("2".equals(item.getSingnal())){
             xin = "弱";
            helper.setText(R.id.tvXin,xin);
        }else{
            helper.setText(R.id.tvXin,"");
        }
    }
}
