/*
 * Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo), which is not served here: only the
 * members this app calls. The options an XPopup.Builder gathers for one popup.
 */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public Boolean hasShadowBg = true;
    public Boolean dismissOnBackPressed = true;
    public Boolean dismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasStatusBarShadow = false;
    public Boolean autoOpenSoftInput = false;
    public View atView;
    public int maxHeight;
}
