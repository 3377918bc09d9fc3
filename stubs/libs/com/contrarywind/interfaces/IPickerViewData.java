/*
 * Stand-in for Android-PickerView's wheelview (com.contrarywind.interfaces.IPickerViewData),
 * which is not served here: only the members this app calls.
 */
package com.contrarywind.interfaces;

/** An option that gives the text the picker shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
