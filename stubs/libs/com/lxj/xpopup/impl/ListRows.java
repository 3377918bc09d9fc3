/*
 * Part of the stand-in for XPopup (com.lxj.xpopup.impl list popups), which is not served here.
 * Builds the rows of a list popup in code; a tap reports the row's position and text.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

final class ListRows {
    interface Picked {
        void onPicked(int position, String text);
    }

    private ListRows() {
    }

    static View build(Context context, String title, String[] data, int[] iconIds, final Picked picked) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xffffffff);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(0xff333333);
            titleView.setPadding(pad, pad, pad, pad);
            column.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String text = data[i];
                TextView row = new TextView(context);
                row.setText(text);
                row.setTextColor(0xff222222);
                row.setPadding(pad, pad, pad * 2, pad);
                row.setGravity(Gravity.CENTER_VERTICAL);
                if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    row.setCompoundDrawablePadding(pad / 2);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picked.onPicked(position, text);
                    }
                });
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Here the rows are plain TextViews in a ScrollView, with one view per entry and no
        // recycling. XPopup's list popups show their rows in a RecyclerView, and its centre list
        // can also mark a checked row, which these rows never do.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        column.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    static void select(com.lxj.xpopup.core.BasePopupView popup, OnSelectListener listener, int position, String text) {
        if (listener != null) {
            listener.onSelect(position, text);
        }
        if (!Boolean.FALSE.equals(popup.popupInfo.autoDismiss)) {
            popup.dismiss();
        }
    }
}
