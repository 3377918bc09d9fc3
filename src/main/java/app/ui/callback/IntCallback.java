/*
 * Reports a single int position back to the caller.
 */
package app.ui.callback;

public interface IntCallback {

    void onPosition(int position);
}
