/*
 * Binds each SetValueVO to a setting row with a name label (plus its unit in parentheses), a
 * read-only value TextView or an EditText, and a check icon. Enabled items get the title colour
 * and an editable box. Disabled ones get the content colour and a box that cannot take focus.
 * Typing writes back into the item at the row's current position and marks it edited. The check
 * icon then follows that edited flag on each bind. Clicks on tv_dz_val, iv_check and tvValue go to
 * the adapter's child click listener.
 */
package app.bluetooth.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.SetValueVO;

import app.ble.protocol.ProtocolKeys;
import app.common.SpUtils;
import app.util.StringUtil;

public class BluetoothSetValueEditAdapter extends BaseQuickAdapter<SetValueVO, BaseViewHolder> {

    public BluetoothSetValueEditAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_set_value);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SetValueVO item) {
        EditText etValue = helper.getView(R.id.etValue);
        helper.addOnClickListener(R.id.tv_dz_val,R.id.iv_check,R.id.tvValue);

        // A blank unit adds nothing, so a name "Voltage" with unit "V" shows as "Voltage(V)",
        // while a blank unit shows just "Voltage".
        String unit = "";
        if(StringUtil.isNotBlank(item.getConfigDataUnit())){
            unit = item.getConfigDataUnit();
            unit = "("+unit+")";
        }
        helper.setText(R.id.tv_dz_name,item.getName()+unit);
        helper.setText(R.id.tvValue,item.getDzVal());
        /*
            1启用， 0 禁用
         */
        TextView tvName = helper.getView(R.id.tv_dz_name);
        if(item.getEnabled() == 1){
            tvName.setTextColor(ContextCompat.getColor(mContext,R.color.common_txt_title));
            etValue.setEnabled(true);
            etValue.setFocusable(true);
            etValue.setFocusableInTouchMode(true);
        }else{
            tvName.setTextColor(ContextCompat.getColor(mContext,R.color.common_txt_content));
            etValue.setEnabled(false);

            etValue.clearFocus();
            etValue.setFocusable(false);
        }
        //协议名称默认显示TextView，按MN号第7到10位决定是否改为输入框
        String mnKey = SpUtils.get(mContext, ProtocolKeys.mnKey, "");
        // A protocol-name row shows the TextView by default. With a 14-character MN key, "2407" or
        // "2412" switch it to the edit box unless the name contains "南向通道1" or "南向通道2". Any other
        // four characters except "2404" also switch it. "2404", an empty key or any other key
        // length keep the TextView. Every row that is not a protocol-name row uses the edit box.
        if(item.getName()!=null && item.getName().contains("协议名称")){
            helper.setGone(R.id.tvValue,true);
            helper.setGone(R.id.etValue,false);
            if(!TextUtils.isEmpty(mnKey) && mnKey.length()==14){
                // substring(6, 10) takes indices 6 to 9, so a key "ABCDEF2412WXYZ" yields "2412".
                String substring = mnKey.substring(6, 10);
                if(TextUtils.equals(substring,"2407") || TextUtils.equals(substring,"2412")){
                    if(!item.getName().contains("南向通道1") && !item.getName().contains("南向通道2")){
                        helper.setGone(R.id.tvValue,false);
                        helper.setGone(R.id.etValue,true);
                    }
                }else if(!TextUtils.equals(substring,"2404")){
                    helper.setGone(R.id.tvValue,false);
                    helper.setGone(R.id.etValue,true);
                }
            }
        }else{
            helper.setGone(R.id.tvValue,false);
            helper.setGone(R.id.etValue,true);
        }

        // The watcher reads this position tag when text changes, so a recycled view writes into
        // whichever item it is bound to now.
        etValue.setTag(helper.getLayoutPosition());
        etValue.clearFocus();
        // The previous bind's watcher is kept under the R.id.etValue tag key and is removed here.
        // Without this, every rebind would stack one more watcher on the same view.
        Object oldWatcher = etValue.getTag(R.id.etValue);
        if(oldWatcher instanceof TextWatcher){
            etValue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = (int) etValue.getTag();
                SetValueVO model = getItem(position);
                if(model!=null){
                    String initValue = model.getDzVal();
                    String afterValue = s.toString();
                    // Null counts as "", so the setText("") below on a row without a value does
                    // not mark it edited.
                    if(!afterValue.equals(initValue == null ? "" : initValue)){
                        model.setEdited(1);//表示编辑过了
                        model.setDzVal(s.toString());
                        // The watcher only ever shows the icon. Blanking the text leaves the icon
                        // in place until the next bind hides it.
                        if(StringUtil.isNotBlank(model.getDzVal())){
                            helper.setVisible(R.id.iv_check,true);
                        }
                    }
                }
            }
        };
        etValue.addTextChangedListener(watcher);
        etValue.setTag(R.id.etValue, watcher);
        if(item.getEdited() == 1){
            if(StringUtil.isNotBlank(item.getDzVal())){
                helper.setVisible(R.id.iv_check,true);
            }else{
                helper.setVisible(R.id.iv_check,false);
            }
        }else{
            helper.setVisible(R.id.iv_check,false);
        }
        // The watcher is already attached, so this setText fires it. The text equals dzVal, so the
        // check in the watcher leaves the item untouched. The cursor is then moved to the end.
        if(StringUtil.isNotBlank(item.getDzVal())){
            etValue.setText(item.getDzVal());
            etValue.setSelection(item.getDzVal().length());
        }else{
            etValue.setText("");
        }
        helper.setText(R.id.tv_remark,item.getRemark());
    }
}
