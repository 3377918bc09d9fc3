/*
 * Sizes and fills a tab badge. A zero or negative count shows a small dot, counts from 1 to 99
 * show the number, and larger counts show "99+". Both methods expect the badge's layout params to
 * be RelativeLayout params and do nothing for a null view.
 */
package app.tablayout.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class MsgViewUtils {

    public static void setMsgLayoutSize(MsgView tipView, int size) {
        if (tipView == null) return;
        // The cast throws ClassCastException if the badge does not carry RelativeLayout params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        tipView.setLayoutParams(lp);
    }

    /**
     * 设置角标显示的数字
     */
    public static void showMsg(MsgView tipView, int num) {
        if (tipView == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        DisplayMetrics dm = tipView.getResources().getDisplayMetrics();
        tipView.setVisibility(View.VISIBLE);
        if (num <= 0) {//数量为0，变成一个小红点
            tipView.setStrokeWidth(0);
            tipView.setText("");
            // Sizes are in dp scaled by density; at density 3.0 the dot is 15 px square and the
            // number badge is 54 px high.
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
        } else {
            lp.height = (int) (18 * dm.density);
            // Single digits get a fixed 18 dp square; for example, 7 shows "7".
            if (num > 0 && num < 10) {//长*宽=18*18
                lp.width = (int) (18 * dm.density);
                tipView.setText(num+"");
            } else if (num > 9 && num < 100) {
                // -2 is wrap content, so two digits widen the badge with 6 dp padding on each
                // side. For example, 42 shows "42" and 150 shows "99+".
                lp.width = -2;
                tipView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                tipView.setText(num+"");
            } else {//数量大于等于100
                lp.width = -2;
                tipView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                tipView.setText("99+");
            }
        }
        tipView.setLayoutParams(lp);
    }
}
