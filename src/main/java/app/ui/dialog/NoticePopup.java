/*
 * Shows a centered notice with a title, a message and one confirm button, the only view this code
 * gives a click handler. The constructor keeps the title and message, and onCreate sets them on
 * the views. Confirm calls the listener with an empty string and then dismisses.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

/**
 * 消息提醒弹窗
 */
public class NoticePopup extends com.lxj.xpopup.core.CenterPopupView {
    private TextView confirmButton;
    private TextView titleText;
    private TextView contentText;
    private OnNoticeConfirmListener callback;
    private String title;
    private String content;

    public NoticePopup(@NonNull Context context, String title, String content, OnNoticeConfirmListener listener) {
        super(context);
        this.callback = listener;
        this.title = title;
        this.content = content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_wu_xian_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        confirmButton = findViewById(R.id.tv_confirm);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);

        titleText.setText(title);
        contentText.setText(content);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; it always receives an empty string.
                callback.onConfirm("");
                dismiss();
            }
        });
    }

    /**
     * 消息提醒监听器
     */
    public interface OnNoticeConfirmListener {
        void onConfirm(String value);
    }
}
