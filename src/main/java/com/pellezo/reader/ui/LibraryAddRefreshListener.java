package com.pellezo.reader.ui;

import android.support.v4.widget.bu;

class LibraryAddRefreshListener implements bu {


    /**
     * A pull only stops the spinner. No data is reloaded.
     */
    @Override
    public void a() {
        activity.mRefreshAndLoadMoreView.setRefreshing(false);
    }

    final LibraryAddActivity activity;

    LibraryAddRefreshListener(LibraryAddActivity activity) {
        super();
        this.activity = activity;
    }
}
