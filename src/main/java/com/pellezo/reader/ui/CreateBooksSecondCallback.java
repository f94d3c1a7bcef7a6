/*
 * Response callback for the second book-list creation screen; onSuccess has an empty body, so a
 * reply triggers no action.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.callback.RspCallback;

class CreateBooksSecondCallback extends RspCallback {

    CreateBooksSecondCallback(CreateBooksSecondActivity activity) {
        super();
        this.activity = activity;
    }

    final CreateBooksSecondActivity activity;

    @Override
    public void onSuccess(String response) {

    }

}
