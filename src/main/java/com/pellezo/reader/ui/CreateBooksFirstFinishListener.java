/*
 * Confirm listener for the first book-list creation screen; it closes the activity by calling
 * finish when the user confirms.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.view.OkListener;

class CreateBooksFirstFinishListener implements OkListener {

    CreateBooksFirstFinishListener(final CreateBooksFirstActivity activity) {
        this.activity = activity;
    }

    final CreateBooksFirstActivity activity;

    @Override
    public void onOk() {
        activity.finish();
    }
}
