/*
 * Shows LoraNetVO nodes with channel number, MAC and name, plus either an add-result label or a
 * delete button depending on the node type.
 */
package app.lora.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;

import app.base.adapter.PageableQuickAdapter;

/**
 * Node rows. The type decides which of tvAdd and tvDelete is passed true, and tvDelete is passed
 * to addOnClickListener.
 */
public class LoraNodeAdapter extends PageableQuickAdapter<LoraNetVO, BaseViewHolder> {
    public LoraNodeAdapter() {
        super(R.layout.recycler_item_node);
    }

    @Override
    public void convert(BaseViewHolder helper, LoraNetVO item) {
        if("0".equals(item.getType())){//添加
            helper.setGone(R.id.tvAdd,true);
            helper.setGone(R.id.tvDelete,false);
        }else{//删除
            helper.setGone(R.id.tvAdd,false);
            helper.setGone(R.id.tvDelete,true);
        }
        helper.setText(R.id.tvNum,"编号："+ item.getChannl());
        helper.setText(R.id.tvText,item.getMac());
        helper.setText(R.id.tvTime,item.getName());
        // Add result "0" reads 正常 and "1" reads 重复; null or any other value reads 失败.
        helper.setText(R.id.tvAdd,"0".equals(item.getAdd())?"正常":"1".equals(item.getAdd())?"重复":"失败");
        // Registered on every row, although tvDelete is only visible when the type is not "0".
        helper.addOnClickListener(R.id.tvDelete);
    }
}
