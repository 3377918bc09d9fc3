/*
 * The app's app.widget.refresh.core.helper.RefreshLoadHelper (the one kept name
 * of its alias group, written from its seven list screens): pull-to-refresh and load-more for the
 * ListView inside an ImprovedSwipeLayout. A pull calls the refresh listener; scrolling to the last row
 * calls the load-more listener (once until the next page or a refresh arrives) while setHasMore(true)
 * and setEnabled(true) hold. finishLoading() ends the spinner and the loading state.
 */
package app.widget.refresh.core.helper;

import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calratro.iot.widget.ImprovedSwipeLayout;

public class RefreshLoadHelper {

    private final ImprovedSwipeLayout swipeLayout;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasMore = false;
    private boolean enabled = true;
    private boolean loading = false;
    /** List length at the last load-more, so reaching the same end again asks for no second page. */
    private int lastLoadCount = -1;

    public RefreshLoadHelper(ImprovedSwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
        for (int i = 0; i < swipeLayout.getChildCount(); i++) {
            View child = swipeLayout.getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            loadMore(totalItemCount);
                        }
                    }
                });
            }
        }
    }

    private void loadMore(int totalItemCount) {
        if (!hasMore || !enabled || loading || onLoadMoreListener == null
                || totalItemCount == lastLoadCount || swipeLayout.isRefreshing()) {
            return;
        }
        loading = true;
        lastLoadCount = totalItemCount;
        onLoadMoreListener.onLoadMore();
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.onRefreshListener = listener;
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastLoadCount = -1;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (hasMore) {
            lastLoadCount = -1;
        }
    }

    public void finishLoading() {
        loading = false;
        swipeLayout.setRefreshing(false);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        swipeLayout.setEnabled(enabled);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
