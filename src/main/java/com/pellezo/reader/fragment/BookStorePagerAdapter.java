package com.pellezo.reader.fragment;

import android.support.v4.app.Fragment;

class BookStorePagerAdapter extends android.support.v4.app.ac {
    final BookStoreFragment storeFragment;

    BookStorePagerAdapter(BookStoreFragment bookStoreFragment, android.support.v4.app.u_2 fragmentManager) {
        super(fragmentManager);
        storeFragment = bookStoreFragment;
    }

    /**
     * Count comes from tabName, but pages come from mTabContents. The two lists must stay the same
     * length, or a page lookup throws.
     */
    @Override
    public int b() {
        return storeFragment.tabName.size();
    }

    @Override
    public Fragment a(int position) {
        return storeFragment.mTabContents.get(position);
    }
}
