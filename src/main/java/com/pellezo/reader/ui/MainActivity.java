/*
 * Builds the main screen as a FragmentTabHost with three tabs, and registers a handler with the
 * app so other code can ask for a shelf refresh. onCreate creates that handler before anything
 * else and adds one tab per TabItem, keyed by the item's title. It then marks the first item
 * selected, applies any "index" extra and starts a version check. onNewIntent stores the new
 * intent and applies its tab. onDestroy unregisters the handler only if the app still holds this
 * one. Tab switches are posted to the handler rather than run at once.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;

import com.pellezo.reader.R;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.fragment.BookRecommendFragment;
import com.pellezo.reader.fragment.BookShelfFragment;
import com.pellezo.reader.fragment.BookStoreFragment;
import com.pellezo.reader.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: tabs 0 书架, 1 书城, 2 书单. The int extra "index" selects a tab.
 */
public class MainActivity extends BaseActivity {
    List<TabItem> mTabItemList = new ArrayList<TabItem>();
    FragmentTabHost mFragmentTabHost;
    /**
     * Set in onCreate and registered with PelleZoApp. switchTab posts through it, so it must exist
     * before switchTab first runs.
     */
    private MyHandler mHandler;

    /**
     * Turns an UPDATE_SHELF_LIST message into a posted BookShelfRefreshRunnable. Every other
     * message id is ignored.
     */
    public static class MyHandler extends Handler {
        MainActivity activity;

        MyHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MessageId.UPDATE_SHELF_LIST) {
                post(new BookShelfRefreshRunnable(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before switchTab is called further down, since that method posts through it.
        mHandler = new MyHandler(this);
        PelleZoApp.getInstance().setMainHandler(mHandler);

        mTabItemList.add(new TabItem(this, R.drawable.tab_shelf_normal, R.drawable.tab_shelf_selected, R.string.tab_shelf, BookShelfFragment.class));
        mTabItemList.add(new TabItem(this, R.drawable.tab_store_normal, R.drawable.tab_store_selected, R.string.tab_store, BookStoreFragment.class));
        mTabItemList.add(new TabItem(this, R.drawable.tab_list_normal, R.drawable.tab_list_selected, R.string.tab_list, BookRecommendFragment.class));

        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to come before any addTab. The tab fragments are placed in realtabcontent.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (TabItem item : mTabItemList) {
            // The title serves as the tab's tag and as the fragment tag that getFragment looks up,
            // so the titles must differ.
            TabHost.TabSpec spec = mFragmentTabHost.newTabSpec(item.getTitle()).setIndicator(item.createView());
            mFragmentTabHost.addTab(spec, item.getFragmentClass(), null);
        }
        mFragmentTabHost.setOnTabChangedListener(new TabChangeListener(this));
        // The host starts on the first tab it was given, so the first item's indicator is marked
        // selected to match.
        mTabItemList.get(0).setSelected(true);
        switchTab(getIntent());
        RequestCenter.checkVersion(this, AppUtils.getVersionCode(this), 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent instead of the one that created the
        // activity.
        setIntent(intent);
        switchTab(intent);
    }

    private void switchTab(Intent intent) {
        if (intent.hasExtra("index")) {
            // When the extra is absent, the current tab stays. For example, index 1 selects 书城
            // once the posted runnable runs.
            mHandler.post(new TabSwitchRunnable(this, intent.getIntExtra("index", 0)));
        }
    }

    /**
     * The fragment of tab i, or null before that tab was first shown.
     */
    public Fragment getFragment(int i) {
        // i must be 0 to 2, or the list lookup throws IndexOutOfBoundsException.
        return getSupportFragmentManager().findFragmentByTag(mTabItemList.get(i).getTitle());
    }

    @Override
    protected void onDestroy() {
        // Cleared only while the app still holds this instance's handler, so a handler registered
        // by a newer MainActivity is left in place.
        if (PelleZoApp.getInstance().getHandler() == mHandler) {
            PelleZoApp.getInstance().setMainHandler(null);
        }
        super.onDestroy();
    }
}
