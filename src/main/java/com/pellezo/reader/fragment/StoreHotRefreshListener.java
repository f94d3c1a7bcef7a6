/*
 * Pull-to-refresh restarts StoreHotFragment at page 1 with isPull set, so the response replaces
 * the list. The footer is re-enabled before the request so load-more works again after an earlier
 * end.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreHotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StoreHotFragment fragment;

    StoreHotRefreshListener(final StoreHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.mLoadMoreListView.setHaveMoreData(true);
        fragment.isPull = true;
        fragment.page = 1;
        fragment.getDataFromServer();
    }
}
