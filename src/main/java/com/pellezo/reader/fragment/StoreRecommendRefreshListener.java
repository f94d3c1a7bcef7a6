package com.pellezo.reader.fragment;

import android.support.v4.widget.bu;

/**
 * Pull-to-refresh handler for StoreRecommendFragment.
 */
class StoreRecommendRefreshListener implements bu {

    final StoreRecommendFragment fragment;

    StoreRecommendRefreshListener(final StoreRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Restarts at page 1, and isPull true makes the callback clear the old rows before adding
        // new ones.
        fragment.isPull = true;
        fragment.page = 1;
        fragment.getDataFromServer();
    }
}
