/*
 * Forwards SwipeRefreshLayout's pull-to-refresh gesture to refreshData on the BookShelfFragment it
 * was built with.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

 class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	RefreshListener(BookShelfFragment fragment) {
		this.fragment = fragment;
	}
    final BookShelfFragment fragment;

    @Override
    public void onRefresh() {
		fragment.refreshData();
	}
}
