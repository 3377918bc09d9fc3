/*
 * The app's widget com.android.third.widget.tabLayout.NormalTabLayout (written
 * from its layout and the two RemoteUpdateFragment screens): a row of equal-width text tabs built from
 * setTabDatas(labels). A click selects the tab and reports its index; the selected tab is also
 * reported when the listener is set, so the screen shows its first page without a click.
 */
package com.android.third.widget.tabLayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NormalTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF666666;

    private OnTabClickListener onTabClickListener;
    private int selectedIndex = 0;

    public NormalTabLayout(Context context) {
        this(context, null);
    }

    public NormalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabDatas(List<String> tabs) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setText(tabs.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(tab);
        }
        selectedIndex = 0;
        if (getChildCount() > 0) {
            select(0);
        }
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (onTabClickListener != null) {
            onTabClickListener.onTabClicked(index);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        if (listener != null && getChildCount() > 0) {
            listener.onTabClicked(selectedIndex);
        }
    }

    public interface OnTabClickListener {
        void onTabClicked(int index);
    }
}
