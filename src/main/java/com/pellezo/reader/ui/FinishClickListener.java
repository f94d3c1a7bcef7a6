/*
 * Click handler that finishes the given activity, for example the back button of
 * MySelfReleaseActivity.
 */
package com.pellezo.reader.ui;

import android.view.View;

class FinishClickListener
        implements android.view.View.OnClickListener {

    final BaseActivity activity;

    FinishClickListener( BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
