package com.pellezo.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a hot-main row's cover, name and intro views so each lookup happens only once.
 */
final class BookHotMainViewHolder {
    final BookHotMainAdapter adapter;
    ImageView coverView;
    TextView nameView;
    TextView introView;


    BookHotMainViewHolder(BookHotMainAdapter adapter) {
        this.adapter = adapter;
    }
}
