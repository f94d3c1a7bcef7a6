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
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag = false;
        // 3 is the IME "search" action
        if (i == 3) {
            activity.search();
            flag = true;
        }
        return flag;
    }
}
