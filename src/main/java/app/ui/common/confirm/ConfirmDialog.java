/*
 * Shows a centered popup with cancel and confirm buttons. Each tap is forwarded to the matching
 * listener given at construction, and the dialog then dismisses itself.
 */
package app.ui.common.confirm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

public class ConfirmDialog extends com.lxj.xpopup.core.CenterPopupView implements View.OnClickListener {

    private TextView cancelView;
    private TextView confirmView;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public ConfirmDialog(@NonNull Context context, ConfirmListener confirmListener, CancelListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_common_title_sure;
    }

    /**
     * Buttons are looked up and wired in onCreate, after the popup has inflated the layout from
     * getImplLayoutId.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        cancelView = findViewById(R.id.btnCancel);
        confirmView = findViewById(R.id.btnConfirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both listeners are called without a null check, so each must be non-null; any other view
        // id returns early and leaves the dialog open.
        switch (v.getId()) {
            case R.id.btnCancel:
                cancelListener.onAction();
                break;
            case R.id.btnConfirm:
                confirmListener.onAction();
                break;
            default:
                return;
        }
        dismiss();
    }

    public interface ConfirmListener {
        void onAction();
    }

    public interface CancelListener {
        void onAction();
    }
}
