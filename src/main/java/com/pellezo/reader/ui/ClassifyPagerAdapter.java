package com.pellezo.reader.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.u_2;

/**
 * Description:ClassifyBooksActivity界面显示的Adapter
 *
 */
class ClassifyPagerAdapter extends ac {

    ClassifyPagerAdapter(final ClassifyBooksActivity activity, u_2 fm) {
        super(fm);
        this.activity = activity;
    }

    final ClassifyBooksActivity activity;

    /**
     * Returns the entry at position from the activity's list; a position out of range throws.
     */
    @Override
    public Fragment a(int position) {
        return  activity.mTabContents.get(position);
    }


    @Override
    public int b() {
        return   activity.mTabContents.size();
    }

}
