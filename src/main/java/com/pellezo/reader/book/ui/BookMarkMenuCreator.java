/*
 * Builds the swipe menu for each bookmark row with a single delete item: a red background, a
 * delete icon, and a width of 80 dp converted to pixels. Because it is the only item added, it
 * sits at menu index 0, which is the index the delete listener acts on.
 */
package com.pellezo.reader.book.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.pellezo.reader.R;
import com.pellezo.reader.utils.DensityUtils;
import com.pellezo.reader.view.swipemenulistview.SwipeMenu;
import com.pellezo.reader.view.swipemenulistview.SwipeMenuCreator;
import com.pellezo.reader.view.swipemenulistview.SwipeMenuItem;

class BookMarkMenuCreator implements SwipeMenuCreator {

    final BookMarkManagerActivity activity;

    BookMarkMenuCreator(BookMarkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // Color.rgb gives a fully opaque color from the three channel bytes.
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(DensityUtils.dp2px(activity, 80.0F));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
