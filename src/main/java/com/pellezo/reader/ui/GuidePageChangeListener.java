package com.pellezo.reader.ui;

import android.support.v4.view.eb;
import android.view.View;

class GuidePageChangeListener implements eb {

    GuidePageChangeListener(final GuideActivity activity) {
        this.activity = activity;
    }

    final GuideActivity activity;

    @Override
    public void a(int i) {
        // Shows the guide button only when the argument is 2; any other value hides it.
        if (i == 2) {
            activity.guideButton.setVisibility(View.VISIBLE);
        } else {
            activity.guideButton.setVisibility(View.GONE);
        }
    }

    /**
     * These two methods are empty.
     */
    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int arg0) {

    }

}
