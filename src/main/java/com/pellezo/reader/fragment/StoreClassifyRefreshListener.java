package com.pellezo.reader.fragment;

import android.support.v4.widget.bu;

class StoreClassifyRefreshListener implements bu {

    final StoreClassifyFragment classifyFragment;

    StoreClassifyRefreshListener(StoreClassifyFragment s) {
        classifyFragment = s;
    }

    /**
     * Refetches without touching page or isPull.
     */
    @Override
    public void a() {
        classifyFragment.getDataFromServer();
    }
}
