/*
 * Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView), which is not served here: only the
 * members this app calls. Its content sits in the middle of the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addContainer(FrameLayout container) {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        addView(container, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
