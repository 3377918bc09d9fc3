/*
 * Asks for a password and calls the listener only when the typed text equals the fixed string
 * compared in onClick, closing on success and on cancel. Views are looked up and both click
 * handlers attached in onShow rather than onCreate, so they are bound again each time the popup is
 * shown. passwordEdit stays null until the first show.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;

/**
 * 密码确认弹窗
 */
public class PasswordConfirmPopup extends com.lxj.xpopup.core.CenterPopupView implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private EditText passwordEdit;
    private OnPasswordConfirmListener callback;

    public PasswordConfirmPopup(@NonNull Context context, OnPasswordConfirmListener listener) {
        super(context);
        this.callback = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cunstom_confirm_replace_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Compares the raw text with no trimming; a mismatch shows a toast and leaves the
                // popup open for another try.
                if ("123456".equals(passwordEdit.getText().toString())) {
                    callback.onConfirm();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "密码不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        passwordEdit = findViewById(R.id.etXin);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 密码确认监听器
     */
    public interface OnPasswordConfirmListener {
        void onConfirm();
    }
}
