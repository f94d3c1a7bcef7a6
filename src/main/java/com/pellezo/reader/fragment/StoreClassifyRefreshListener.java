/*
 * Handles pull-to-refresh on the category list by asking StoreClassifyFragment to fetch again; no
 * page or pull state is touched here.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreClassifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StoreClassifyFragment classifyFragment;

    StoreClassifyRefreshListener(StoreClassifyFragment fragment) {
        classifyFragment = fragment;
    }

    @Override
    public void onRefresh() {
        classifyFragment.getDataFromServer();
    }
}
