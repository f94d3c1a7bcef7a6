/*
 * Handles pull-to-refresh for StoreClassifyNextFragment by resetting to page 1 in pull mode and
 * refetching, so StoreClassifyNextCallback replaces the list rather than extending it.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreClassifyNextRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StoreClassifyNextFragment nextFragment;

    StoreClassifyNextRefreshListener(StoreClassifyNextFragment fragment) {
        nextFragment = fragment;
    }

    @Override
    public void onRefresh() {
        nextFragment.isPull = true;
        nextFragment.page = 1;
        nextFragment.getDataFromServer();
    }
}
