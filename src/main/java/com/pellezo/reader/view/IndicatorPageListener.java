/*
 * Keeps ViewPagerIndicator in step with its pager and relays each pager event to the optional
 * callback, always after the indicator itself has been updated. A scroll moves the indicator by
 * the page position plus the fractional offset.
 */
package com.pellezo.reader.view;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final ViewPagerIndicator indicator;

    IndicatorPageListener(ViewPagerIndicator indicator) {
        this.indicator= indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // resetTabs runs before selectTab, so the reset cannot undo what the selection applies for
        // the new position.
        indicator.resetTabs();
        indicator.selectTab(position);
        if (indicator.callback != null) {
            indicator.callback.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.scrollIndicator(position, positionOffset);
        if (indicator.callback != null) {
            indicator.callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.callback != null) {
            indicator.callback.onPageStateChanged(state);
        }
    }

}
