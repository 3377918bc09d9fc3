/*
 * Shows a centered popup with a title, a message and two buttons. The constructor only stores the
 * title and message, and onCreate writes them into the views once the layout exists. Confirm calls
 * the listener with an empty string and then dismisses. Cancel only dismisses, so the listener
 * hears of confirmation only.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

/**
 * 确认弹窗
 */
public class ConfirmPopup extends com.lxj.xpopup.core.CenterPopupView {
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleText;
    private TextView contentText;
    /**
     * Must be non-null, since the confirm click calls it without a check.
     */
    private OnConfirmListener callback;
    private String title;
    private String content;

    public ConfirmPopup(@NonNull Context context, String title, String content, OnConfirmListener listener) {
        super(context);
        this.callback = listener;
        this.title = title;
        this.content = content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_wireless_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        titleText.setText(title);
        contentText.setText(content);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always gets an empty string here; it runs before dismiss, so the
                // popup is still showing while it executes.
                callback.onConfirm("");
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 确认监听器
     */
    public interface OnConfirmListener {
        void onConfirm(String value);
    }
}
