package com.pellezo.reader.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh container for a LoadMoreListView. A pull is not taken while the list is loading
 * more, and the list does not load more while this one refreshes.
 */
public class RefreshAndLoadMoreView extends SwipeRefreshLayout {

    LoadMoreListView loadMoreListView;

    public RefreshAndLoadMoreView(Context context) {
        super(context);
    }

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListView(LoadMoreListView listView) {
        this.loadMoreListView = listView;
    }

    /**
     * Shows or hides the refresh spinner, the same as setRefreshing.
     */
    public void setLoading(boolean loading) {
        setRefreshing(loading);
    }

    /**
     * The list may sit deeper than the direct child, so its own scroll position decides.
     */
    @Override
    public boolean canChildScrollUp() {
        if (loadMoreListView != null) {
            return loadMoreListView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (loadMoreListView != null && loadMoreListView.isLoading()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A refresh listener that also hears about load-more requests.
     */
    public interface PullRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        void onLoadMore();
    }
}
