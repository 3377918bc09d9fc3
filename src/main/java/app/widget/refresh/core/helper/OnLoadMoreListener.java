/*
 * The app's callback app.widget.refresh.core.helper.OnLoadMoreListener (the one
 * kept name of its alias group): called by RefreshLoadHelper when the list is scrolled to its end and
 * more pages exist.
 */
package app.widget.refresh.core.helper;

public interface OnLoadMoreListener {
    void onLoadMore();
}
