/*
 * Paints the next page into the activity's mNextPageCanvas through its page factory, using the
 * current siteId. This happens when a page animation starts and again on every repeat; the end of
 * the animation only logs.
 */
package com.pellezo.reader.book.ui;

import android.view.animation.Animation;

import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.utils.AppLogger;

class PageAnimationListener implements Animation.AnimationListener {

    final BookReadActivity activity;

    PageAnimationListener(BookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppLogger.logInfo("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // A repeat paints again, so each cycle of a repeating animation redraws the next page with
        // the factory's current state.
        activity.pagefactory.paint(activity.siteId, activity.mNextPageCanvas, BookPageFactory.PageIndex.next);
        AppLogger.logInfo("");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AppLogger.logInfo("");
        activity.pagefactory.paint(activity.siteId, activity.mNextPageCanvas, BookPageFactory.PageIndex.next);
    }
}
