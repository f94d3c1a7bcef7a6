/*
 * Receives expand and collapse changes of the book introduction text; the handler has an empty
 * body, so a change triggers no action.
 */
package com.pellezo.reader.ui;

import android.widget.TextView;

import com.pellezo.reader.view.OnExpandStateListener;

/**
 * Description:BookInfo展开书籍简介监听
 *
 */
class BookInfoTextChangeListener implements OnExpandStateListener {

    BookInfoTextChangeListener(final BookInfoActivity activity) {
        this.activity = activity;
    }

    final BookInfoActivity activity;

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {

    }
}
