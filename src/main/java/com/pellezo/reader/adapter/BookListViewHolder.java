/*
 * Holds one book-list row's child views, looked up once when BookListAdapter inflates the row and
 * then reused from the row's tag on each later bind.
 */
package com.pellezo.reader.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BookListViewHolder {
    final BookListAdapter adapter;
    TextView nameView;
    TextView statusView;
    TextView updateView;
    ImageView coverView;
    CheckBox checkBox;
    LinearLayout hideMenuLayout;

    BookListViewHolder(BookListAdapter adapter) {
        this.adapter = adapter;
    }
}
