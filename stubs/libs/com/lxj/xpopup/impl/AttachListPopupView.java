/*
 * Stand-in for XPopup (com.lxj.xpopup.impl.AttachListPopupView), which is not served here: only
 * the members this app calls. A list shown next to the builder's atView.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        return ListRows.build(getContext(), null, data, iconIds, new ListRows.Picked() {
            @Override
            public void onPicked(int position, String text) {
                ListRows.select(AttachListPopupView.this, selectListener, position, text);
            }
        });
    }
}
