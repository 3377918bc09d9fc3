/*
 * Binds editable config options to rows and writes edits back into the bound item. Each bind
 * removes the watcher stored on the EditText, sets the item's text, then attaches and stores a new
 * watcher. That watcher records the new value, marks the item edited and shows the check icon.
 */
package app.project.update.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ConfigOptionVO;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.StringUtil;
import app.base.adapter.PageableQuickAdapter;

public class RemoteConfigAdapter extends PageableQuickAdapter<ConfigOptionVO, BaseViewHolder> {

    public RemoteConfigAdapter(int layoutResId) {
        super(R.layout.recycle_item_remote_config);
    }

    @Override
    public void convert(BaseViewHolder helper, ConfigOptionVO item) {
        // A unit of "V" gives the label suffix "(V)"; a blank unit adds nothing.
        String unit = StringUtil.isNotBlank(item.getConfigDataUnit()) ? "(" + item.getConfigDataUnit() + ")" : "";

        helper.setText(R.id.tv_dz_name, item.getName() + unit);
        EditText editText = helper.getView(R.id.etValue);
        // The old watcher must be removed before setText, or the new text would fire it and be
        // written into the previously bound item.
        TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.etValue);
        if (oldWatcher != null) {
            editText.removeTextChangedListener(oldWatcher);
        }
        if (StringUtil.isNotBlank(item.getValue())) {
            editText.setText(item.getValue());
        } else {
            editText.setText("");
        }

        // The plain tag holds the position, which the watcher reads when an edit happens. The
        // watcher itself is stored under the separate R.id.etValue key.
        editText.setTag(helper.getLayoutPosition());
        editText.clearFocus();
        // For example, an item that was edited but is now blank keeps the check hidden.
        helper.setVisible(R.id.iv_check, item.isEdited() && StringUtil.isNotBlank(item.getValue()));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = (int) editText.getTag();
                ConfigOptionVO vo = RemoteConfigAdapter.this.getItem(position);
                if (vo == null) {
                    return;
                }

                String oldValue = vo.getValue();
                // Text equal to the stored value changes nothing and does not mark the item
                // edited.
                if (s.toString().equals(oldValue)) {
                    return;
                }
                vo.setValue(s.toString());
                vo.setEdited(true);
                // Here the icon is only ever shown. Clearing the text leaves it visible until the
                // row is bound again.
                if (StringUtil.isNotBlank(vo.getValue())) {
                    helper.setVisible(R.id.iv_check, true);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.etValue, watcher);
    }
}
