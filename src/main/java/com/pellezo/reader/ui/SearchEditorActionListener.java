/*
 * Runs the library search when the keyboard's search action is pressed and reports that action as
 * handled. Any other action returns false, so the default handling applies.
 */
package com.pellezo.reader.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener
        implements android.widget.TextView.OnEditorActionListener {

    final LibraryAddActivity activity;

    SearchEditorActionListener(LibraryAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            handled = true;
        }
        return handled;
    }
}
