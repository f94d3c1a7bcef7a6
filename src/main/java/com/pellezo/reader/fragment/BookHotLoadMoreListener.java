/*
 * Runs when the list asks for more. While mHasMore is set, it clears isPull so the callback
 * appends, advances page by one and requests it. Otherwise it only closes the footer with no more
 * data.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.view.ActionCallback;

class BookHotLoadMoreListener implements ActionCallback {

    final BookHotFragment fragment;

    BookHotLoadMoreListener(final BookHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (fragment.mHasMore) {
            fragment.isPull = false;
            fragment.page = 1 + fragment.page;
            fragment.getDataFromServer();
            return;
        }
        fragment.mLoadMoreListView.finishLoadMore();
        fragment.mLoadMoreListView.setHaveMoreData(false);
    }
}
