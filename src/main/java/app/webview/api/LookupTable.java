/*
 * Table lookups: keyAt maps a long value to an int, while nameAt and valueAt read entries by int
 * index.
 */
package app.webview.api;

public interface LookupTable {
    int keyAt(long value);

    String nameAt(int index);

    long valueAt(int index);
}
