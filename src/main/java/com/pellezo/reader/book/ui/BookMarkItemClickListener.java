/*
 * Returns the tapped bookmark to the caller. The clicked row's BookMark goes into a result Intent
 * under the key "bookMark", the result is set to RESULT_OK, and the activity finishes, so
 * whichever activity started this one for a result receives the bookmark.
 */
package com.pellezo.reader.book.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellezo.reader.bean.books.BookMark;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookMarkManagerActivity activity;

    BookMarkItemClickListener(BookMarkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads from the list's adapter, so this cast only holds while that
        // adapter serves BookMark items.
        BookMark clickBookMark = (BookMark) parent.getItemAtPosition(position);
        // 点击书签之后返回到小说阅读界面，并把这个书签传递过去
        Intent intent = new Intent();
        intent.putExtra("bookMark", clickBookMark);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
