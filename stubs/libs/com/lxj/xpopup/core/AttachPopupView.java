/*
 * Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView), which is not served here: only the
 * members this app calls. Its content sits just below the builder's atView (above it when there
 * is no room below), in the middle when there is no atView.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addContainer(FrameLayout container) {
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        FrameLayout container = getPopupContentView();
        if (anchor == null || container == null) {
            return;
        }
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int[] selfPos = new int[2];
        getLocationOnScreen(selfPos);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        int x = Math.max(0, Math.min(anchorPos[0] - selfPos[0], (right - left) - w));
        int y = anchorPos[1] - selfPos[1] + anchor.getHeight();
        if (y + h > bottom - top) {
            y = Math.max(0, anchorPos[1] - selfPos[1] - h);
        }
        container.layout(x, y, x + w, y + h);
    }
}
