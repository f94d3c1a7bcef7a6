/*
 * Caches the subviews of one add-books row so that getView can rebind a recycled row without
 * looking them up again.
 */
package com.pellezo.reader.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BookItemViewHolder {

    BookItemViewHolder(BookCaseAddAdapter adapter) {
        this.adapter = adapter;
    }

    final BookCaseAddAdapter adapter;

    ImageView coverView;
    TextView nameView;
    TextView statusView;
    TextView updateView;
    LinearLayout menuLayout;
    CheckBox checkBox;
}
