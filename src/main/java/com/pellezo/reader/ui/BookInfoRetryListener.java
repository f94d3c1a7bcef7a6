/*
 * Retries loading a book's details by calling the activity's initData again when the retry view is
 * clicked.
 */
package com.pellezo.reader.ui;

import android.view.View;

/**
 * Description:重试获取详情信息的时间监听
 *
 */
class BookInfoRetryListener implements View.OnClickListener {

    BookInfoRetryListener(final BookInfoActivity activity) {
        this.activity = activity;
    }

    final BookInfoActivity activity;

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
