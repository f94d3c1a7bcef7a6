/*
 * Shows the guide screen's button only on the page at index 2 and hides it on every other page;
 * scroll events are ignored.
 */
package com.pellezo.reader.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    GuidePageChangeListener(final GuideActivity activity) {
        this.activity = activity;
    }

    final GuideActivity activity;

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the third page; swiping away from it, for example back to index 1, hides the
        // button again.
        if (position == 2) {
            activity.guideButton.setVisibility(View.VISIBLE);
        } else {
            activity.guideButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
