package com.pellezo.reader.view;

import android.view.View;

/**
 * Retry handler installed by initView. setReloadListener replaces it.
 */
class ErrorRetryClickListener implements View.OnClickListener {

    final ViewLoadingError owner;

    ErrorRetryClickListener(ViewLoadingError owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }

}
