/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.BallPulseFooter), which is not served here: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** Footer of three dots; the dots light up one after another while loading. */
public class BallPulseFooter extends LinearLayout implements RefreshFooter {
    /**
     * Here each dot is a fixed grey view dimmed by alpha, and `pulse` lights the next dot every
     * 250 ms. The library's footer draws its dots itself and animates them from its own animator
     * callbacks.
     */
    private final View[] balls = new View[3];
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private int lit = 0;
    private boolean loading;
    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            if (!loading) {
                return;
            }
            lit = (lit + 1) % balls.length;
            showLit();
            postDelayed(this, 250);
        }
    };

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        int pad = (int) (16 * density);
        setPadding(0, pad, 0, pad);
        for (int i = 0; i < balls.length; i++) {
            View ball = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xff888888);
            ball.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(ball, lp);
            balls[i] = ball;
        }
        showLit();
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    private void showLit() {
        for (int i = 0; i < balls.length; i++) {
            balls[i].setAlpha(i == lit ? 1f : 0.4f);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        boolean nowLoading = newState == RefreshState.Loading;
        if (nowLoading && !loading) {
            loading = true;
            postDelayed(pulse, 250);
        } else if (!nowLoading) {
            loading = false;
            removeCallbacks(pulse);
        }
    }
}
