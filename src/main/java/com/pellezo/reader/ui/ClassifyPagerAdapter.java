/*
 * Supplies the classify screen's pager with fragments taken directly from the activity's
 * mTabContents list, so the page count and order follow that list.
 */
package com.pellezo.reader.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

/**
 * Description:ClassifyBooksActivity界面显示的Adapter
 *
 */
class ClassifyPagerAdapter extends FragmentPagerAdapter {

    ClassifyPagerAdapter(final ClassifyBooksActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    final ClassifyBooksActivity activity;

    /**
     * The fragments are built elsewhere; position indexes the list directly.
     */
    @Override
    public Fragment getItem(int position) {
        return  activity.mTabContents.get(position);
    }


    @Override
    public int getCount() {
        return   activity.mTabContents.size();
    }

}
