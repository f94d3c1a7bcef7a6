package com.pellezo.reader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * Retry on a list page's error view: hides the error view and reloads the list as a pull does.
 */
class StoreRetryListener implements View.OnClickListener {

    final View errorView;
    final SwipeRefreshLayout.OnRefreshListener refreshListener;

    StoreRetryListener(View errorView, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.errorView = errorView;
        this.refreshListener = refreshListener;
    }

    @Override
    public void onClick(View v) {
        errorView.setVisibility(View.GONE);
        refreshListener.onRefresh();
    }
}
