/*
 * Reacts to pull-to-refresh by returning CommonFragment to page 1 in pull mode before fetching, so
 * CommonDataCallback clears the old rows before adding the new ones.
 */
package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CommonRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommonFragment commonFragment;

    CommonRefreshListener(CommonFragment commonFragment) {
        this.commonFragment = commonFragment;
    }

    @Override
    public void onRefresh() {
        commonFragment.isPull = true;
        commonFragment.page = 1;
        commonFragment.getDataFromServer();
    }
}
