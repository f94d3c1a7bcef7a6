/*
 * Caches the views of one search-result row, so NovelSearchAdapter looks them up once per inflated
 * row rather than on every bind.
 */
package com.pellezo.reader.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {

    TextView bookName;
    TextView readStatus;
    TextView updateStatus;
    LinearLayout hideMenuLayout;
    ImageView coverImage;
    CheckBox checkBox;
    final NovelSearchAdapter adapter;

    ViewHolder(NovelSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
