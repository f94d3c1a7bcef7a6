package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreClassifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StoreClassifyFragment classifyFragment;

    StoreClassifyRefreshListener(StoreClassifyFragment s) {
        classifyFragment = s;
    }

    /**
     * Refetches without touching page or isPull.
     */
    @Override
    public void onRefresh() {
        classifyFragment.getDataFromServer();
    }
}
