/*
 * Stand-in for the yzq zxing-library's scanner screen com.yzq.zxinglibrary.android.CaptureActivity
 * (not served here). No camera can be had, so the code it returns is the one it is given, in this
 * order: the intent extra Constant.CODED_CONTENT, the system property "scan.code", or the string
 * "code" in the shared preferences file "scan" (a test or a run sets one of them). With none set it
 * shows a field to type the code in. The code goes back as RESULT_OK with the extra
 * Constant.CODED_CONTENT; leaving without one gives RESULT_CANCELED.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    public static final String CODE_PROPERTY = "scan.code";
    public static final String CODE_PREFS = "scan";
    public static final String CODE_PREF_KEY = "code";

    private ZxingConfig config;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object given = getIntent().getSerializableExtra(Constant.INTENT_ZXING_CONFIG);
        config = given instanceof ZxingConfig ? (ZxingConfig) given : new ZxingConfig();

        String code = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (TextUtils.isEmpty(code)) {
            code = System.getProperty(CODE_PROPERTY);
        }
        if (TextUtils.isEmpty(code)) {
            code = getSharedPreferences(CODE_PREFS, Context.MODE_PRIVATE).getString(CODE_PREF_KEY, null);
        }
        if (!TextUtils.isEmpty(code)) {
            deliver(code);
            return;
        }
        setContentView(buildView());
    }

    private View buildView() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tip = new TextView(this);
        tip.setText("相机不可用，请输入二维码/条码内容");
        root.addView(tip);

        input = new EditText(this);
        input.setSingleLine(true);
        root.addView(input);

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = input.getText().toString().trim();
                if (typed.isEmpty()) {
                    input.setError("请输入内容");
                } else {
                    deliver(typed);
                }
            }
        });
        root.addView(ok);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancel);
        return root;
    }

    private void deliver(String code) {
        if (config.isShake()) {
            try {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            } catch (RuntimeException ignored) {
            }
        }
        Intent data = new Intent();
        data.putExtra(Constant.CODED_CONTENT, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
