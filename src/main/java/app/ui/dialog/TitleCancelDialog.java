/*
 * Shows a centered dialog with confirm and cancel buttons, each reporting to its own listener. The
 * shared click handler calls the matching listener first and then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 弹出框
 */
public class TitleCancelDialog extends CenterPopupView implements View.OnClickListener {

    private TextView cancelView, confirmView;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    /**
     * Neither listener is null-checked, so each must be non-null before its button is tapped.
     */
    public TitleCancelDialog(@NonNull Context context, ConfirmListener confirmListener, CancelListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_common_title_cancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                confirmListener.onConfirm();
                break;

            case R.id.btnCancel:
                cancelListener.onCancel();
                break;

            // Clicks from any other view return early and skip dismiss(). Only the two buttons reach it.
            default:
                return;
        }
        // dismiss() runs after the listener returns, for both confirm and cancel.
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both buttons share this instance as their click handler, which branches on the view id.
        cancelView = (TextView) findViewById(R.id.btnCancel);
        confirmView = (TextView) findViewById(R.id.btnConfirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Called from the confirm button before the dialog dismisses.
     */
    public interface ConfirmListener {
        public void onConfirm();
    }

    /**
     * Called from the cancel button before the dialog dismisses.
     */
    public interface CancelListener {
        public void onCancel();
    }
}
