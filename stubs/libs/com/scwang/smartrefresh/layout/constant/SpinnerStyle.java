/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), which is not served here: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer shows while the content is pulled: moved along, or stretched into the gap. */
public enum SpinnerStyle {
    Translate, Scale
}
