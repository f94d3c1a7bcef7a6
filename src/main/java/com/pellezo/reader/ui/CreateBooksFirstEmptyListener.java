/*
 * Cancel listener for the first book-list creation screen; onCancel has an empty body, so
 * cancelling runs no action here.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.view.CancelListener;

class CreateBooksFirstEmptyListener implements CancelListener {

    CreateBooksFirstEmptyListener(final CreateBooksFirstActivity activity) {
        this.activity = activity;
    }

    final CreateBooksFirstActivity activity;

    @Override
    public void onCancel() {
    }
}
