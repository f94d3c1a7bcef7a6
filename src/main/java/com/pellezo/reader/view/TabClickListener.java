/*
 * When a tab is clicked, switches the indicator's ViewPager to the tab index captured at
 * construction.
 */
package com.pellezo.reader.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final ViewPagerIndicator indicator;

    final int tabIndex;

    TabClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(tabIndex);
    }
}
