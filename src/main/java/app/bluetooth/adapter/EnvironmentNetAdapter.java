/*
 * Shows each MathCodeVO's unique number, id and state beside an editable code factor. Typed
 * factors are written back into the item at the row's position, which is then flagged edited. Each
 * EditText gets exactly one watcher for its lifetime. The position tag is refreshed on every bind
 * so that this watcher follows the view's current row.
 */
package app.bluetooth.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

import app.util.StringUtil;

public class EnvironmentNetAdapter extends BaseQuickAdapter<MathCodeVO, BaseViewHolder> {

    public EnvironmentNetAdapter(int list) {
        super(R.layout.recycle_item_bluetooth_environment_net);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MathCodeVO item) {
        helper.setText(R.id.tvOnlyNo,item.getOnlyNo());
        helper.setText(R.id.tvType,item.getId());
        helper.setText(R.id.tvNo,item.getState());

        EditText etCodeFactor = helper.getView(R.id.etCodeFactor);
        // This tag must be set before the early return below. On a recycled view, the existing
        // watcher fires on the setText that follows and finds the new row's item. Since the text
        // equals that item's code factor, nothing changes.
        etCodeFactor.setTag(helper.getLayoutPosition());
        ((TextView)helper.getView(R.id.etCodeFactor)).setText(StringUtil.isNotBlank(item.getCodefactor())?item.getCodefactor():"");
        // One watcher per row view: a recycled row keeps its watcher, which reads the row's tag.
        if (etCodeFactor.getTag(R.id.etCodeFactor) != null) {
            return;
        }
        etCodeFactor.setTag(R.id.etCodeFactor, Boolean.TRUE);
        etCodeFactor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MathCodeVO model = getItem((int) etCodeFactor.getTag());
                // A blank code factor compares as "", so clearing an already empty field flags
                // nothing. Any other difference stores the text and sets edited.
                if (model != null && !s.toString().equals(StringUtil.isNotBlank(model.getCodefactor()) ? model.getCodefactor() : "")) {
                    model.setEdited(true);
                    model.setCodefactor(s.toString());
                }
            }
        });
    }
}
