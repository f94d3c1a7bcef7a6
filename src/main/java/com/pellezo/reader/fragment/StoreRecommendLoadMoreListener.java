/*
 * Load-more handler for StoreRecommendFragment. With mHasMore set, it clears isPull so the next
 * page is appended, increments page and requests it. Otherwise it ends the footer's loading state
 * and reports no more data.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.view.ActionCallback;

class StoreRecommendLoadMoreListener implements ActionCallback {

    final StoreRecommendFragment fragment;

    StoreRecommendLoadMoreListener(final StoreRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (fragment.mHasMore) {
            fragment.isPull = false;
            fragment.page = 1 + fragment.page;
            fragment.getDataFromServer();
            return;
        }
        fragment.mLoadMoreListView.finishLoadMore();
        fragment.mLoadMoreListView.setHaveMoreData(false);
    }
}
