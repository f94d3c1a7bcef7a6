/*
 * Load-more handler for the library add screen. It requests the next page only while the last
 * reply reported more data.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.view.ActionCallback;

class LibraryAddLoadMoreListener
        implements ActionCallback {


    @Override
    public void onAction() {
        if (activity.mHasMore) {
            // Clearing isPull makes the search callback append the new page instead of replacing
            // the list.
            activity.isPull = false;
            activity.page++;
            activity.qryBooksFromServer();
        } else {
            // With no more data, only the footer is reset and marked exhausted, and no request is
            // sent.
            activity.mLoadMoreListView.onLoadMoreComplete();
            activity.mLoadMoreListView.setHaveMoreData(false);
        }
    }

    final LibraryAddActivity activity;

    LibraryAddLoadMoreListener(LibraryAddActivity activity) {
        super();
        this.activity = activity;
    }
}
