/*
 * Caches a file-list row's TextView so it is looked up once.
 */
package com.pellezo.reader.adapter;

import android.widget.TextView;

final class FileListViewHolder {
    final FileListAdapter adapter;
    TextView textView;

    FileListViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
