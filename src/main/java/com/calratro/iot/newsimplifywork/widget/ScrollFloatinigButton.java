/*
 * The app's widget com.calratro.iot.newsimplifywork.widget.ScrollFloatinigButton
 * (written from its layouts and the two list screens that show it): the round "add" button floating
 * over a list. Callers only bind it, show/hide it and listen for clicks.
 */
package com.calratro.iot.newsimplifywork.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollFloatinigButton extends FloatingActionButton {

    public ScrollFloatinigButton(Context context) {
        super(context);
    }

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
