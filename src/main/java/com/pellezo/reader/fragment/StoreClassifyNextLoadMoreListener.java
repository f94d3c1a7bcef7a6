/*
 * Handles the end-of-list trigger for StoreClassifyNextFragment. With more pages it fetches the
 * next one in append mode; otherwise it ends the load and also switches the footer's more-data
 * flag off.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.view.ActionCallback;

class StoreClassifyNextLoadMoreListener implements ActionCallback {
    final StoreClassifyNextFragment nextFragment;

    StoreClassifyNextLoadMoreListener(StoreClassifyNextFragment fragment) {
        nextFragment = fragment;
    }

    @Override
    public void onAction() {
        if (nextFragment.mHasMore) {
            nextFragment.isPull = false;
            nextFragment.page++;
            nextFragment.getDataFromServer();
        } else {
            nextFragment.mLoadMoreListView.onLoadComplete();
            nextFragment.mLoadMoreListView.setHaveMoreData(false);
        }
    }
}
