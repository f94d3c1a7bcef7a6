package com.pellezo.reader.ui.local_read;

import com.pellezo.reader.view.TextCallback;

/**
 * Keeps the activity, but onText does nothing with the touched letter.
 */
class FileListLetterListener implements TextCallback {
    final ActivityFileList activity;

    FileListLetterListener(ActivityFileList activity) {
        this.activity = activity;
    }

    @Override
    public void onText(final String text) {
    }
}
