package com.pellezo.reader.ui;

import android.support.v4.widget.bu;

class RankBooksRefreshListener
        implements bu {

    final RankBooksActivity activity;

    RankBooksRefreshListener( RankBooksActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh starts over: isPull is set to true and page goes back to 1 before the fetch.
     */
    @Override
    public void a() {
        activity.isPull = true;
        activity.page = 1;
        activity.getDataFromServer();
    }
}
