/*
 * Handles a shelf row's delete button by showing a TipsDialog. The dialog is stored in
 * mDialogTips, replacing any earlier one. Its OK action is a BookShelfDeleteConfirmListener bound
 * to the tapped row, and cancel gets no listener.
 */
package com.pellezo.reader.fragment;

import android.view.View;

import com.pellezo.reader.adapter.OnItemButtonClickListener;
import com.pellezo.reader.view.TipsDialog;

class BookShelfDeleteClickListener implements OnItemButtonClickListener {

    final BookShelfFragment fragment;

    BookShelfDeleteClickListener(final BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View convertView, View view, Integer position, Object object) {
        int row = position.intValue();
        fragment.mDialogTips = new TipsDialog(fragment.context);
        fragment.mDialogTips.setMessage("\u662f\u5426\u79FB\u51FA\u4E66\u67B6?");
        fragment.mDialogTips.setOkListener(new BookShelfDeleteConfirmListener(this, row));
        fragment.mDialogTips.setCancelListener(null);
        fragment.mDialogTips.show();
    }
}
