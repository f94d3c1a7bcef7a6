/*
 * Pull-to-refresh handler for the library add screen. It only stops the spinner, so a pull sends
 * no new request.
 */
package com.pellezo.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class LibraryAddRefreshListener implements SwipeRefreshLayout.OnRefreshListener {


    @Override
    public void onRefresh() {
        activity.mRefreshAndLoadMoreView.setRefreshing(false);
    }

    final LibraryAddActivity activity;

    LibraryAddRefreshListener(LibraryAddActivity activity) {
        super();
        this.activity = activity;
    }
}
