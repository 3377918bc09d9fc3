/*
 * Stand-in for XPopup (com.lxj.xpopup.impl.InputConfirmPopupView), which is not served here:
 * only the members this app calls. A confirm popup with a text field; confirm hands its text on.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final String inputContent;
    private final String hint;
    private OnInputConfirmListener inputConfirmListener;
    private EditText etInput;

    public InputConfirmPopupView(Context context, String title, String content, String inputContent, String hint) {
        super(context, title, content, null, null, false);
        this.inputContent = inputContent;
        this.hint = hint;
    }

    public InputConfirmPopupView setInputConfirmListener(OnInputConfirmListener listener) {
        this.inputConfirmListener = listener;
        return this;
    }

    public EditText getEditText() {
        return etInput;
    }

    @Override
    protected void addExtraViews(LinearLayout column) {
        etInput = new EditText(getContext());
        etInput.setSingleLine(true);
        if (inputContent != null) {
            etInput.setText(inputContent);
            etInput.setSelection(inputContent.length());
        }
        if (hint != null) {
            etInput.setHint(hint);
        }
        column.addView(etInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput) && etInput != null) {
            etInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * This stub passes the field's text on exactly as typed, spaces included; XPopup's own
     * InputConfirmPopupView trims it first.
     */
    @Override
    protected void onConfirmClicked() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(etInput.getText().toString());
        }
    }
}
