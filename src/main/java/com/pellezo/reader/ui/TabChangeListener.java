/*
 * Keeps the bottom tabs' look in step with the current tab. The item whose title equals the new
 * tab id is marked selected, and every other item unselected.
 */
package com.pellezo.reader.ui;

import android.widget.TabHost;

class TabChangeListener
        implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    TabChangeListener( MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < activity.mTabItemList.size(); i++) {
            TabItem item = activity.mTabItemList.get(i);
            if (tabId.equals(item.getTitle())) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }
}
