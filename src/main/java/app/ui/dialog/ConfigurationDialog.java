package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.ConfigurationActivity;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 配置弹出框
 */
public class ConfigurationDialog extends CenterPopupView {

    private TextView cancelView, sureView;

    /**
     * 传递配置Activity
     */
    private ConfigurationActivity configActivity;

    public ConfigurationDialog(@NonNull Context context, ConfigurationActivity activity) {
        super(context);
        this.configActivity = activity;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_congif_layout;
    }

    /**
     * Cancel only runs dismiss(). Sure also finishes the configuration activity that was passed in.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        cancelView = (TextView) findViewById(R.id.cancle);
        sureView = (TextView) findViewById(R.id.sure);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before finish(), so the dialog is handled before its host activity
                // ends.
                dismiss();
                configActivity.finish();
            }
        });
    }
}
