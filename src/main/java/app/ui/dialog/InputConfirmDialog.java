/*
 * Shows a centered dialog with two number fields, which are pre-filled with random values every
 * time it is shown. Confirm passes both field texts to the InputListener and closes the dialog.
 * Cancel only closes it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

import java.util.Random;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 输入弹出框
 */
public class InputConfirmDialog extends CenterPopupView implements View.OnClickListener {

    private EditText xinInput, netInput;
    private TextView cancelView, confirmView;

    private InputListener listener;

    /**
     * Called without a null check, so it must be non-null when confirm is tapped.
     */
    public InputConfirmDialog(@NonNull Context context, InputListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cunstom_confirm_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here, so a confirm falls through and also runs dismiss(), just as cancel
            // does.
            case R.id.tv_confirm:
                listener.onConfirm(xinInput.getText().toString(), netInput.getText().toString());
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Views are bound in onShow, so each showing replaces any earlier edits with fresh random
        // numbers.
        xinInput = (EditText) findViewById(R.id.etXin);
        netInput = (EditText) findViewById(R.id.etNet);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);


        Random xinRandom = new Random();
        Random netRandom = new Random();
        // nextInt(62) yields 0 to 61, so adding 2 gives 2 to 63.
        int xin = xinRandom.nextInt(62) + 2;
        // nextInt(15999998) yields 0 to 15999997, so adding 2 gives 2 to 15999999.
        int net = netRandom.nextInt(15999998) + 2;
        xinInput.setText(String.valueOf(xin));
        netInput.setText(String.valueOf(net));
    }

    public interface InputListener {
        public void onConfirm(String xin, String net);
    }
}
