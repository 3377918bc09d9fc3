package com.calratro.iot.newsimplifywork.vo;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * Pairs the value field of one remote-configuration row with its "changed" check mark, so the
 * screen can read the edited rows and hide the marks after a successful issue.
 */
public class RemoteViewVo {
    private final EditText editText;
    private final ImageView imageView;

    public RemoteViewVo(EditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
