/*
 * Receives page events from the store's indicator. Only a page selection does anything, and it
 * just logs the new position; scroll offsets and state changes are ignored.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.view.IndicatorCallback;

class BookStorePageListener implements IndicatorCallback {
    final BookStoreFragment storeFragment;

    BookStorePageListener(BookStoreFragment bookStoreFragment) {
        storeFragment = bookStoreFragment;
    }

    @Override
    public void onPageSelected(int position) {
        AppLogger.logInfo("position = " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageStateChanged(int state) {
    }

}
