/*
 * Shows a centered reminder whose only control is an OK button that closes it. show3 creates a new
 * instance, using the themed constructor when the theme is nonzero, keeps it in a static field,
 * configures cancelling and returns it without showing it.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calratro.iot.newsimplifywork.R;

import app.base.BaseDialog;

public class GatewayRemindDialog extends BaseDialog implements
        View.OnClickListener {

    private Button okButton;
    private static GatewayRemindDialog instance;

    public GatewayRemindDialog(Context context) {
        super(context);
    }

    public GatewayRemindDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each call replaces the stored instance; the caller must still call show on the returned
     * dialog.
     */
    public static GatewayRemindDialog show3(Context context, int theme, final DialogInterface.OnCancelListener cancelListener) {
        if (theme != 0) {
            instance = new GatewayRemindDialog(context, theme);
        } else {
            instance = new GatewayRemindDialog(context);
        }
        // With no cancel listener the dialog cannot be cancelled by the back key or by an outside
        // touch, so only the OK button closes it.
        if (cancelListener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        } else {
            instance.setOnCancelListener(cancelListener);
        }
        return instance;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gateway_remind, null);
        okButton = (Button) view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        return view;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // OK is the only view registered here, and it simply dismisses.
            case R.id.btnOk:
                dismiss();
                break;
        }
    }
}
