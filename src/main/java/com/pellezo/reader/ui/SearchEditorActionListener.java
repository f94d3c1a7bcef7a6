package com.pellezo.reader.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener
        implements android.widget.TextView.OnEditorActionListener {

    final LibraryAddActivity activity;

    SearchEditorActionListener(LibraryAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true consumes the search action. Every other action returns false, so default
     * handling continues.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean flag = false;
        // 3 is the IME "search" action
        if (actionId == 3) {
            activity.search();
            flag = true;
        }
        return flag;
    }
}
