/*
 * Tab callbacks: one when a different tab is chosen, one when the current tab is tapped again.
 */
package app.tablayout.model;

/**
 * OnTabSelectListener
 */

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
