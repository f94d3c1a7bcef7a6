/*
 * Handles a click on a checkbox in the add-books list. The checkbox's new state is copied into the
 * book's check flag. The book id is added to or removed from the activity's keys, and the confirm
 * label is rewritten with the key count.
 */
package com.pellezo.reader.ui;

import android.view.View;
import android.widget.CheckBox;

import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.utils.AppLogger;

class BookCaseCheckListener implements View.OnClickListener {

    BookCaseCheckListener(BookCaseAddAdapter adapter, CheckBox box, int position) {
        this.adapter = adapter;
        this.checkBox = box;
        this.position = position;
    }

    final BookCaseAddAdapter adapter;
    final CheckBox checkBox;
    final int position;

    @Override
    public void onClick(View v) {
        // isChecked already reflects this click, so false means the user has just cleared the box.
        if (!checkBox.isChecked()) {
            adapter.books.get(position).setCheck(false);
            // Rows are redrawn from the check flags, which keeps recycled checkboxes in step with
            // their books.
            adapter.notifyDataSetChanged();
            if (adapter.activity.keys.contains(adapter.books.get(position).getId())) {
                adapter.activity.keys.remove(adapter.books.get(position).getId());
            }
            //TODO 这里要注意更改，写死的文字提示
            adapter.activity.bookcaseAddok.setText("选好了(" + adapter.activity.keys.size() + ")");
        } else {
            adapter.books.get(position).setCheck(true);
            adapter.notifyDataSetChanged();
            adapter.activity.keys.add(adapter.books.get(position).getId());
            AppLogger.logDebug("" + adapter.activity.keys.size());
            //TODO 这里要注意更改，写死的文字提示
            adapter.activity.bookcaseAddok.setText("选好了(" + adapter.activity.keys.size() + ")");
        }

    }
}
