/*
 * Collects a password in a dialog that a touch outside cannot close, and hands the text to a
 * PasswordListener when OK is pressed. OK is enabled only while the field holds text. The close
 * button dismisses the dialog, and each dismiss clears the field. getInstance builds a new dialog
 * on every call and stores it in a static field.
 */
package app.bluetooth.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calratro.iot.newsimplifywork.R;

import app.base.BaseDialog;

public class PasswordDialog extends BaseDialog implements View.OnClickListener {

    private EditText passwordInput;
    private Button okButton;
    private PasswordListener listener;
    private static PasswordDialog instance;

    public static PasswordDialog getInstance(Context context) {
        return getInstance(context, 0);
    }

    /**
     * A theme of 0 means the default constructor is used; any other value is passed on as the
     * theme resource.
     */
    public static PasswordDialog getInstance(Context context, int theme) {
        if (theme != 0)
            instance = new PasswordDialog(context, theme);
        else
            instance = new PasswordDialog(context);

        // The back key can still cancel the dialog, but a tap outside it cannot.
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(true);

        return instance;
    }

    public PasswordDialog(Context context) {
        super(context);
    }

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_monitor_control_password, null);
        passwordInput = view.findViewById(R.id.etPassword);

        view.findViewById(R.id.ibtnDialogDismiss).setOnClickListener(this);
        okButton = view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        // Only text changes toggle OK, so until the first edit the button keeps whatever enabled
        // state the layout gives it.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                okButton.setEnabled(s != null && s.length() > 0);
            }
        });

        return view;
    }

    @Override
    public void dismiss() {
        // The field is cleared after the base dismiss. This fires the watcher with length 0, which
        // disables OK, so the next showing starts blank.
        super.dismiss();

        if (passwordInput != null)
            passwordInput.setText("");
    }

    public String getPassword() {
        // Before the view exists this returns an empty string.
        if (passwordInput != null)
            return passwordInput.getText().toString();
        return "";
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnDialogDismiss) {
            dismiss();
        } else if (v.getId() == R.id.btnOk) {
            // OK does not dismiss the dialog itself; closing is left to the listener.
            if (listener != null)
                listener.onConfirm(v, getPassword());
        }
    }

    /**
     * Receives the clicked OK view and the text entered when OK was pressed.
     */
    public interface PasswordListener {
        public void onConfirm(View view, String password);
    }
}
