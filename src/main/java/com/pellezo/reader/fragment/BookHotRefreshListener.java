/*
 * Handles a pull-to-refresh gesture on the hot-books list. It puts BookHotFragment back into pull
 * mode at page 1 and asks it to fetch again.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class BookHotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookHotFragment hotFragment;

    BookHotRefreshListener(BookHotFragment bookHotFragment) {
        hotFragment = bookHotFragment;
    }

    @Override
    public void onRefresh() {
        hotFragment.isPull = true;
        hotFragment.page = 1;
        hotFragment.getDataFromServer();

    }
}
