/*
 * Load-more handler for StoreHotFragment. While mHasMore is set, it clears isPull so the response
 * appends, moves to the next page and fetches it. Otherwise it closes the footer and marks no more
 * data.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.view.ActionCallback;

class StoreHotLoadMoreListener implements ActionCallback {

    final StoreHotFragment fragment;

    StoreHotLoadMoreListener(final StoreHotFragment fragment) {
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
