/*
 * Reacts to the list reaching its end. While more pages exist it switches CommonFragment to append
 * mode, advances page and fetches; otherwise it just ends the load-more state.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.view.ActionCallback;

class CommonLoadMoreListener implements ActionCallback {
    final CommonFragment commonFragment;

    CommonLoadMoreListener(CommonFragment commonFragment) {
        this.commonFragment = commonFragment;
    }

    @Override
    public void onAction() {
        if (commonFragment.mHasMore) {
            commonFragment.isPull = false;
            commonFragment.page++;
            commonFragment.getDataFromServer();
        } else {
            commonFragment.mLoadMoreListView.onLoadComplete();
        }
    }
}
