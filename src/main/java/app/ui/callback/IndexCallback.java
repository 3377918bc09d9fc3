/*
 * Reports a selected item together with its position in a list.
 */
package app.ui.callback;

public interface IndexCallback<T> {

    void select(T content, int index);
}
