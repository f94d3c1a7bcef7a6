package com.pellezo.reader.ui;

import com.pellezo.reader.view.MyScrollView;

/**
 * Scrolls the view back to its top; the activity reference is never read.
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
        scrollView.smoothScrollTo(0, 0);
    }
}
