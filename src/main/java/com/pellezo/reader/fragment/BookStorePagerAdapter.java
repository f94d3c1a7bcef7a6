/*
 * Supplies the store's tab pages. The count comes from the fragment's tabName list and each page
 * is taken by index from mTabContents, so both lists must have the same length and order.
 */
package com.pellezo.reader.fragment;

import android.support.v4.app.Fragment;

class BookStorePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final BookStoreFragment storeFragment;

    BookStorePagerAdapter(BookStoreFragment bookStoreFragment, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        storeFragment = bookStoreFragment;
    }

    @Override
    public int getCount() {
        return storeFragment.tabName.size();
    }

    @Override
    public Fragment getItem(int position) {
        return storeFragment.mTabContents.get(position);
    }
}
