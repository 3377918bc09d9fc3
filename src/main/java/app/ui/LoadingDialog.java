/*
 * Builds a loading dialog from a fixed layout and a custom style. The nested builder collects
 * options through chained setters. build inflates the layout, sets or hides the tip text, then
 * applies the cancel settings to a new dialog. Each build call creates a fresh dialog, so one
 * builder can produce several.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.newsimplifywork.R;

/**
 * 加载进度提示窗口
 * */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class LoadingDialogBuilder{
        /**
         * Defaults are: tip shown, and both back-key and outside-touch dismissal turned off.
         */
        private boolean showTip = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;
        /**
         * This stays null unless setTipText is called. With showTip on, a null tip leaves the text
         * view empty.
         */
        private String tipText;
        private Context context;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialog build(){
            LayoutInflater inflater = LayoutInflater.from(context);
            // No parent is given because setContentView attaches the view to the dialog window, so
            // the root's own layout attributes are not applied.
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_bluetooth_loading,null);
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.CustomDialog);
            TextView tipTextView = (TextView)layout.findViewById(R.id.tipTextView);
            if(showTip){
                tipTextView.setText(tipText);
            }else{
                // GONE removes the tip from the layout entirely instead of leaving blank space.
                tipTextView.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return loadingDialog;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public LoadingDialogBuilder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }
    }
}
