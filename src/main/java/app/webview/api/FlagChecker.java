/*
 * Yes-or-no check over eight integer arguments and one boolean flag.
 */
package app.webview.api;

public interface FlagChecker {
    boolean isAllowed(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, boolean flag);
}
