/*
 * Pull-to-refresh for StoreRecommendFragment. It sets isPull so the callback clears the list,
 * resets page to 1 and fetches again, leaving the footer state for the response to set.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreRecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StoreRecommendFragment fragment;

    StoreRecommendRefreshListener(final StoreRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isPull = true;
        fragment.page = 1;
        fragment.getDataFromServer();
    }
}
