/*
 * Asks for a partition count and keeps the typed value between 1 and 1000. A TextWatcher clears
 * any value of 0 or above 1000 and shows a toast. OK rejects empty input, otherwise parses the
 * text and hands the count to the confirm listener without closing the dialog. Cancel dismisses
 * and then notifies the dismiss listener. dismiss is overridden so that a toast still pending from
 * ToastUtil is cancelled together with the dialog.
 */
package app.ui.dialog2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calratro.iot.newsimplifywork.R;

import app.base.BaseDialog;
import app.home.menu.adapter.IconGridAdapter;
import app.util.ToastUtil;

/**
 * 划分分区输入信息
 */
public class PartitionInputDialog extends BaseDialog implements View.OnClickListener {

    private IconGridAdapter adapter;
    private EditText input;
    public OnPartitionConfirmListener confirmListener;
    public OnPartitionDismissListener dismissListener;
    /**
     * Context passed to the constructor, used for the empty-input toast in onClick; the watcher
     * uses the context given to createView instead.
     */
    private Context hostContext;

    public PartitionInputDialog(Context context) {
        super(context);
        this.hostContext = context;
    }


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_partition_construction, null);
        input = view.findViewById(R.id.ed_partition);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is allowed so the field can be cleared; for example, 0 or 1001
                // triggers a toast and empties the field, while 1 and 1000 are kept.
                if (s.length() > 0) {
                    if (Integer.valueOf(s.toString()) == 0) {
                        ToastUtil.showToastDebounced(context, "请输入1-1000分区数量！", Toast.LENGTH_LONG);
                        // Setting empty text runs this watcher again, which sees length 0 and does
                        // nothing more.
                        input.setText("");
                        return;
                    } else if (Integer.valueOf(s.toString()) > 1000) {
                        ToastUtil.showToastDebounced(context, "最大分区数为1000！", Toast.LENGTH_LONG);
                        input.setText("");
                        return;
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void dismiss() {
        // Cancels the toast held by ToastUtil so a range warning does not stay on screen after the
        // dialog closes.
        super.dismiss();
        if (ToastUtil.toast!=null){
            ToastUtil.toast.cancel();
        }
    }

    public void setDismissListener(OnPartitionDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setConfirmListener(OnPartitionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog first and then calls the dismiss listener.
        if (view.getId() == R.id.btn_cancel) {
            dismiss();
            dismissListener.onDismiss();
        } else if (view.getId() == R.id.btn_ok) {
            //进行提交
            if ("".equals(input.getText().toString().trim())) {//表示，没有输入数据进行施工
                ToastUtil.showToastDebounced(hostContext, "请要输入要添加的分区数量！", Toast.LENGTH_LONG);
                return;
            }
            // The trimmed text is parsed here; OK does not dismiss the dialog, so closing it is
            // left to the confirm listener.
            int count = Integer.parseInt(input.getText().toString().trim());
            confirmListener.onConfirm(count);
        }
    }

    /**
     * Called after Cancel has already dismissed the dialog.
     */
    public interface OnPartitionDismissListener {
        void onDismiss();
    }

    /**
     * Receives the parsed partition count when OK is pressed with non-empty input.
     */
    public interface OnPartitionConfirmListener {
        void onConfirm(int count);
    }

}
