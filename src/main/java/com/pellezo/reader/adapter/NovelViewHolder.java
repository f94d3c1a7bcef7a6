/*
 * Caches a novel row's cover, name and intro views, filled once by NovelAdapter and reused from
 * the row's tag.
 */
package com.pellezo.reader.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NovelViewHolder {
    final NovelAdapter adapter;
    ImageView coverView;
    TextView nameView;
    TextView introView;

    NovelViewHolder(NovelAdapter adapter) {
        this.adapter = adapter;
    }
}
