/*
 * Runnable that switches the main activity's tab host to the tab index given at construction.
 */
package com.pellezo.reader.ui;

class TabSwitchRunnable
        implements Runnable {

    final MainActivity activity;
    final int tabIndex;
    TabSwitchRunnable( MainActivity activity ,int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        activity.mFragmentTabHost.setCurrentTab(this.tabIndex);
    }
}
