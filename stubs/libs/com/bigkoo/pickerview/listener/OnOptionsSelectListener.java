/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener),
 * which is not served here: only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index in each column (0 for a column that is not shown), and the confirm view. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
