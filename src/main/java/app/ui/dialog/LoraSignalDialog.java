/*
 * Shows a centered dialog with a signal-strength word and a device-type label plus node, then
 * closes itself through a Handler countdown. The first constructor takes a LoraNetVO and derives
 * strength from its RSSI. The second takes a ready level code with type and node strings. onCreate
 * fills both text views, then posts the first tick, and onDismiss removes pending ticks.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;

import app.util.StringUtil;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 信号弹出框
 */
public class LoraSignalDialog extends CenterPopupView {
    /**
     * Closes the dialog after a countdown. Starting at 3 with one tick per second, dismiss() runs about
     * 3 seconds after onCreate().
     */
    public static final int MSG_TICK = 100;

    private TextView rssiView, typeView;
    /**
     * Drops by one per tick and reaches 0 on the third tick, which dismisses the dialog.
     */
    private int countdown = 3;

    /**
     * When non-null, this object takes precedence and level, type and node are ignored.
     */
    private LoraNetVO loraNet;
    private String level;
    private String type;
    private String node;

    public LoraSignalDialog(@NonNull Context context, LoraNetVO loraNet) {
        super(context);
        this.loraNet = loraNet;
    }

    /**
     * With this constructor loraNet stays null, so onCreate() reads level, type and node instead.
     */
    public LoraSignalDialog(@NonNull Context context, String level, String type, String node) {
        super(context);
        this.level = level;
        this.type = type;
        this.node = node;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_all_layout;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so
     * construction must happen on a thread with a Looper, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == MSG_TICK) {
                countdown--;
                // Each tick schedules the next one only while the count is above zero. Ticks 1 and
                // 2 reschedule, and tick 3 calls dismiss().
                if (countdown > 0) {
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                } else {
                    // Inside the anonymous Handler, this refers to the handler, so the outer
                    // instance is named to reach dismiss().
                    LoraSignalDialog.this.dismiss();
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();


        rssiView = (TextView) findViewById(R.id.tv_xin);
        typeView = (TextView) findViewById(R.id.tv_content);

        if (loraNet != null) {
            // Strictly above -80 shows 强, from -80 down to just above -110 shows 中, and -110 or
            // lower shows 弱. For example, -79 gives 强, -80 gives 中 and -110 gives 弱.
            if (loraNet.getRssi() > -80) {
                rssiView.setText("强");
            } else if (-80 >= loraNet.getRssi() && loraNet.getRssi() > -110) {
                rssiView.setText("中");
            } else {
                rssiView.setText("弱");
            }

            // Each type is matched with or without a 0x prefix, and the match is case-sensitive,
            // so "0x3a" matches nothing. An unmatched or blank type leaves typeView's layout text
            // in place.
            if (StringUtil.isNotBlank(loraNet.getType())) {
                if ("0x38".equals(loraNet.getType()) || "38".equals(loraNet.getType())) {
                    typeView.setText("烟感" + loraNet.getNode());
                } else if ("0x37".equals(loraNet.getType()) || "37".equals(loraNet.getType())) {
                    typeView.setText("气感" + loraNet.getNode());
                } else if ("0x36".equals(loraNet.getType()) || "36".equals(loraNet.getType())) {
                    typeView.setText("声光" + loraNet.getNode());
                }else if ("0x35".equals(loraNet.getType()) || "35".equals(loraNet.getType())) {
                    typeView.setText("手报" + loraNet.getNode());
                }else if ("0x80".equals(loraNet.getType()) || "80".equals(loraNet.getType())) {
                    typeView.setText("A101-R" + loraNet.getNode());
                }else if ("0x32".equals(loraNet.getType()) || "32".equals(loraNet.getType())) {
                    typeView.setText("温感" + loraNet.getNode());
                }else if ("0x3A".equals(loraNet.getType()) || "3A".equals(loraNet.getType())) {
                    typeView.setText("烟感(C)" + loraNet.getNode());
                }
            }
        }else {
            // Here the strength comes as a code: "0" shows 强, "1" shows 中 and "2" shows 弱. Any
            // other value, or null, leaves rssiView unchanged.
            if ("0".equals(level)) {
                rssiView.setText("强");
            } else if ("1".equals(level)) {
                rssiView.setText("中");
            } else if ("2".equals(level)) {
                rssiView.setText("弱");
            }

            // Uses the same type table as the LoraNetVO branch, with the node string appended. A
            // null node is appended as the text "null".
            if (StringUtil.isNotBlank(type)) {
                if ("0x38".equals(type) || "38".equals(type)) {
                    typeView.setText("烟感" + node);
                } else if ("0x37".equals(type) || "37".equals(type)) {
                    typeView.setText("气感" + node);
                } else if ("0x36".equals(type) || "36".equals(type)) {
                    typeView.setText("声光" + node);
                }else if ("0x35".equals(type) || "35".equals(type)) {
                    typeView.setText("手报" + node);
                }else if ("0x80".equals(type) || "80".equals(type)) {
                    typeView.setText("A101-R" + node);
                }else if ("0x32".equals(type) || "32".equals(type)) {
                    typeView.setText("温感" + node);
                }else if ("0x3A".equals(type) || "3A".equals(type)) {
                    typeView.setText("烟感(C)" + node);
                }
            }
        }


        // This starts the countdown. Every call to onCreate() begins a new chain of ticks.
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Removes pending ticks so the handler does not call dismiss() later on this instance.
        handler.removeMessages(MSG_TICK);
    }
}
