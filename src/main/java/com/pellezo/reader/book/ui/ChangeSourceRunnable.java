/*
 * Hides the reading screen's loading indicator and then invokes the activity's change-source
 * callback, in that order.
 */
package com.pellezo.reader.book.ui;

class ChangeSourceRunnable implements Runnable {

    final BookReadActivity activity;

    ChangeSourceRunnable(BookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.changeSourceCallBack();
    }
}
