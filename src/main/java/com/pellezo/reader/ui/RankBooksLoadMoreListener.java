/*
 * Load-more handler for the ranking list. While mHasMore is true it switches to append mode, moves
 * to the next page and fetches it. Otherwise it closes the footer and marks the list as exhausted.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.view.ActionCallback;

class RankBooksLoadMoreListener
        implements ActionCallback {

    final RankBooksActivity activity;

    RankBooksLoadMoreListener(RankBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.mHasMore) {
            activity.isPull = false;
            activity.page++;
            activity.getDataFromServer();
        } else {
            activity.mLoadMoreListView.onLoadMoreComplete();
            activity.mLoadMoreListView.setHaveMoreData(false);
        }
    }
}
