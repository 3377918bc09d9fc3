/*
 * Stand-in for XPopup (com.lxj.xpopup.interfaces.OnInputConfirmListener), which is not served here: only the
 * members this app calls.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
