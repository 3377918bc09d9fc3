/*
 * Binds SetValueVO rows in one of two ways. Items whose identify code is "0" get a numeric edit
 * box. All other items get a TextView showing an on or off label, with clicks on it sent to the
 * child click listener. Typed numbers are clamped to the range 10 to 600 before being stored in
 * the item at the row's position, and that item is then marked edited.
 */
package app.lora.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.SetValueVO;

import app.util.StringUtil;

public class BluetoothSetValueAdapter extends BaseQuickAdapter<SetValueVO, BaseViewHolder> {

    public BluetoothSetValueAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_set_value);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SetValueVO item) {
        final EditText etValue = helper.getView(R.id.etValue);
        // The old watcher still holds the previous position tag, so it is removed before any
        // setText below. Otherwise it would write this item's value into the earlier row.
        Object oldWatcher = etValue.getTag(R.id.etValue);
        if(oldWatcher instanceof TextWatcher){
            etValue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        final TextView tvValue = helper.getView(R.id.tvValue);
        TextView tvDzName = helper.getView(R.id.tv_dz_name);
        helper.addOnClickListener(R.id.tvValue);
        etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only the exact string "ON" shows 开启; null, "on" or any other value shows 关闭.
        tvValue.setText("ON".equals(item.getDzVal())?"开启":"关闭");
        helper.setText(R.id.tv_dz_name,item.getName());
        if("0".equals(item.getIdentifyCode())){
            etValue.setVisibility(View.VISIBLE);
            tvValue.setVisibility(View.GONE);
            if(StringUtil.isNotBlank(item.getDzVal())){
                etValue.setText(item.getDzVal());
                etValue.setSelection(item.getDzVal().length());
            }else{
                etValue.setText("");
            }
        }else{
            etValue.setVisibility(View.GONE);
            tvValue.setVisibility(View.VISIBLE);
        }
        //1启用， 0 禁用
        if(item.getEnabled() == 1){
            tvDzName.setTextColor(ContextCompat.getColor(mContext,R.color.common_txt_title));
            etValue.setEnabled(true);
            // setFocusableInTouchMode(true) also makes the view focusable, which undoes a
            // setFocusable(false) left by an earlier disabled bind.
            etValue.setFocusableInTouchMode(true);
        }else{
            tvDzName.setTextColor(ContextCompat.getColor(mContext,R.color.common_txt_content));
            etValue.setEnabled(false);

            etValue.clearFocus();
            etValue.setFocusable(false);
        }

        etValue.setTag(helper.getLayoutPosition());

        etValue.clearFocus();
        // The watcher is attached after setText, so binding never fires it and only user typing
        // marks the item edited.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Only the stored value is clamped; the box keeps what was typed. For example, "5"
                // stores "10", "750" stores "600" and "42" stores "42". Blank text is stored as it
                // is.
                if(StringUtil.isNotBlank(value)){
                    int inputInt;
                    try {
                        inputInt = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        // Text that fails to parse, such as a number beyond the int range, is
                        // treated as too large and stored as "600".
                        inputInt = Integer.MAX_VALUE;
                    }
                    //最小值为10，最大值为600
                    if(inputInt < 10){
                        value = "10";
                    }
                    if(inputInt > 600){
                        value = "600";
                    }
                }
                int tag = (int) etValue.getTag();
                SetValueVO bean = getItem(tag);
                if(bean!=null){
                    // Any change marks the item edited, even when the stored value ends up equal
                    // to the old one.
                    bean.setEdited(1);
                    bean.setDzVal(value);
                }
            }
        };
        etValue.addTextChangedListener(watcher);
        // Stored under the R.id.etValue tag key so that the next bind of this view can find and
        // remove it.
        etValue.setTag(R.id.etValue, watcher);
    }
}
