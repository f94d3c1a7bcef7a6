package com.pellezo.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a hot-main row's cover, name and status views so each lookup happens only once.
 */
final class BookHotMainViewHolder {
    final BookHotMainAdapter adapter;
    ImageView coverView;
    TextView nameView;
    TextView statusView;


    BookHotMainViewHolder(BookHotMainAdapter adapter) {
        this.adapter = adapter;
    }
}
