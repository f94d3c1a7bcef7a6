package com.pellezo.reader.ui.local_read;

import com.pellezo.reader.view.TextCallback;

/**
 * Moves the activity's list to the touched letter's section.
 */
class FileListLetterListener implements TextCallback {
    final ActivityFileList activity;

    FileListLetterListener(ActivityFileList activity) {
        this.activity = activity;
    }

    @Override
    public void onText(final String text) {
        activity.selectLetter(text);
    }
}
