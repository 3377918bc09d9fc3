/*
 * Lets the user choose between gateway and terminal with two radio buttons, and on OK reports the
 * choice as 2 for gateway or 1 for terminal to the listener; the dialog does not close itself.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.calratro.iot.newsimplifywork.R;

import app.base.BaseDialog;

public class TerminalTypeDialog extends BaseDialog implements View.OnClickListener {

    private RadioButton gatewayRadio, terminalRadio;
    private Button okButton;
    /**
     * Set through the listener constructor or through setListener; it may stay null.
     */
    private OnTerminalTypeListener listener;

    public TerminalTypeDialog(Context context) {
        super(context);
    }

    public TerminalTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    public TerminalTypeDialog(Context context, OnTerminalTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_terminal_type, null);
        gatewayRadio = (RadioButton) view.findViewById(R.id.rbtnGateway);
        terminalRadio = (RadioButton) view.findViewById(R.id.rbtnTerminal);
        okButton = (Button) view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        return view;
    }

    public void setListener(OnTerminalTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener, or with neither radio button checked, OK does nothing.
        if (listener != null) {
            if (gatewayRadio.isChecked()) {
                // The gateway button is checked first, so if both were checked the listener would
                // receive 2.
                listener.onTypeSelected(2);
            } else if (terminalRadio.isChecked()) {
                listener.onTypeSelected(1);
            }
        }
    }

    /**
     * 选中类型改变监听器
     */
    public interface OnTerminalTypeListener {

        /**
         * Receives 2 for gateway or 1 for terminal.
         */
        void onTypeSelected(int type);
    }
}
