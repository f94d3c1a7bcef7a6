/*
 * Pull-to-refresh handler for the ranking list. It resets paging to page 1 in replace mode and
 * fetches again.
 */
package com.pellezo.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RankBooksRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {

    final RankBooksActivity activity;

    RankBooksRefreshListener( RankBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isPull = true;
        activity.page = 1;
        activity.getDataFromServer();
    }
}
