/*
 * Page listener for BookRecommendFragment's indicator. Scroll and state changes are ignored, and
 * selecting a page only logs its position through AppLogger, so switching tabs changes no fragment
 * state here.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.view.IndicatorCallback;

class BookRecommendPageListener implements IndicatorCallback {

    final BookRecommendFragment fragment;

    BookRecommendPageListener(final BookRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppLogger.logInfo("position = " + position);
    }
}
