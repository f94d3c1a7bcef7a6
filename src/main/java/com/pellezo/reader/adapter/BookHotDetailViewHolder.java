package com.pellezo.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a hot-detail row's cover, name and intro views so each lookup happens only once.
 */
final class BookHotDetailViewHolder {
    final BookHotDetailAdapter adapter;
    ImageView coverView;
    TextView nameView;
    TextView introView;

    BookHotDetailViewHolder(BookHotDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
