/*
 * Supplies BookRecommendFragment's pager tabs. Each page is fetched from mTabContents by index and
 * the count comes from tabName, so tabName must not be longer than mTabContents.
 */
package com.pellezo.reader.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class BookRecommendPagerAdapter extends FragmentPagerAdapter {

    final BookRecommendFragment fragment;

    BookRecommendPagerAdapter(final BookRecommendFragment fragment, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.mTabContents.get(position);
    }

    @Override
    public int getCount() {
        return fragment.tabName.size();
    }
}
