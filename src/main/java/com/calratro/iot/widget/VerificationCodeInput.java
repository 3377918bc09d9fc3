/*
 * The app's widget com.calratro.iot.widget.VerificationCodeInput (written from
 * its layout and ConstructionFragment): a row of one-character EditText boxes (children, cast to
 * EditText by the caller). Typing a character moves focus to the next box, delete on an empty box
 * goes back one; when every box holds a character the listener gets the whole code.
 */
package com.calratro.iot.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Boxes are added in index order, so child i is the box whose listeners captured index i. The
 * forward and back focus moves depend on that match.
 */
public class VerificationCodeInput extends LinearLayout {

    /** Number of boxes. */
    private static final int BOX_COUNT = 6;

    /**
     * This is the only receiver of the finished code. While it is null, completeness is still
     * checked but nobody is told.
     */
    private OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            addView(createBox(i));
        }
    }

    private EditText createBox(final int index) {
        EditText box = new EditText(getContext());
        // A width of 0 with weight 1 gives each of the six boxes an equal share of the row's
        // width.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        box.setLayoutParams(params);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The one-character filter keeps each box to a single digit, so the joined code always has
        // exactly BOX_COUNT characters.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box, as the delete handling below does, also fires this watcher.
                // Returning here stops a clear from moving focus forward or reporting a code.
                if (s.length() == 0) {
                    return;
                }
                // The last box (index 5) has no next child, so it keeps focus and only the
                // completeness check runs.
                if (index + 1 < getChildCount()) {
                    getChildAt(index + 1).requestFocus();
                }
                checkComplete();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down of delete on an already empty box steps back. On a box that
                // holds text the listener returns false, so the EditText deletes its own
                // character. Index 0 has no box before it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && ((EditText) v).length() == 0 && index > 0) {
                    EditText previous = (EditText) getChildAt(index - 1);
                    // The previous box is cleared as well as focused, so one press both steps back
                    // and erases that digit.
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void checkComplete() {
        // Walks the boxes in order and stops at the first empty one, so the listener fires only
        // when every box is filled. For example, boxes "1" to "6" give "123456". It fires again
        // after any later change that leaves all boxes full.
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            CharSequence text = ((EditText) getChildAt(i)).getText();
            if (text.length() == 0) {
                return;
            }
            code.append(text);
        }
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }
}
