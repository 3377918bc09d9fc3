/*
 * Stand-in for XPopup (com.lxj.xpopup.impl.CenterListPopupView), which is not served here: only
 * the members this app calls. A titled list in the middle of the screen.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private final String title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, String title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        return ListRows.build(getContext(), title, data, null, new ListRows.Picked() {
            @Override
            public void onPicked(int position, String text) {
                ListRows.select(CenterListPopupView.this, selectListener, position, text);
            }
        });
    }
}
