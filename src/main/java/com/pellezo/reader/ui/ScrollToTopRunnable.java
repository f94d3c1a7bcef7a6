package com.pellezo.reader.ui;

import com.pellezo.reader.view.MyScrollView;

/**
 * Scrolls by a zero offset on both axes; the activity reference is never read.
 */
class ScrollToTopRunnable implements Runnable {

    ScrollToTopRunnable(BookInfoActivity activity, MyScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    final BookInfoActivity activity;
    final MyScrollView scrollView;

    @Override
    public void run() {
        scrollView.smoothScrollBy(0, 0);
    }
}
