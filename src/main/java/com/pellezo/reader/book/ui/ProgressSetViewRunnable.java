/*
 * Sets both the front and next states of the activity's progressSetView to true.
 */
package com.pellezo.reader.book.ui;

class ProgressSetViewRunnable implements Runnable {

    final BookReadActivity activity;

    ProgressSetViewRunnable(BookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressSetView.setFrontState(true);
        activity.progressSetView.setNextState(true);
    }
}
