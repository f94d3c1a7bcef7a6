/*
 * When the OkListener's OK action fires, finishes the reading activity and does nothing before
 * that, unlike the shelf-adding listener, which saves first.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.view.OkListener;

class ReadMenuExitListener implements OkListener {

    final BookReadActivity activity;

    ReadMenuExitListener(BookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.finish();
    }
}
