/*
 * Stand-in for XPopup (com.lxj.xpopup.interfaces.OnCancelListener), which is not served here: only the
 * members this app calls.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
