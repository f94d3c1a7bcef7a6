package com.pellezo.reader.fragment;

import android.view.View;

import com.pellezo.reader.adapter.OnItemButtonClickListener;
import com.pellezo.reader.utils.DensityUtils;

/**
 * Plus button on a shelf row. It toggles the book's menu in the shelf adapter and scrolls so a
 * newly opened menu stays in view.
 */
class BookShelfMenuToggleListener implements OnItemButtonClickListener {

    final BookShelfFragment fragment;

    BookShelfMenuToggleListener(final BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View convertView, View view, Integer position, Object object) {
        int row = position.intValue();
        final String bookId = fragment.books.get(row).getId();
        boolean opened = false;
        // Toggle: a present id is removed, and an absent one is added.
        if (fragment.mBookShelfAdapter.isChecked(bookId)) {
            fragment.mBookShelfAdapter.setUnchecked(bookId);
            opened = false;
        } else {
            fragment.mBookShelfAdapter.setChecked(bookId);
            opened = true;
        }
        fragment.mBookShelfAdapter.notifyDataSetChanged();
        if (opened) {
            // A newly opened row at or below the second-to-last visible position scrolls 50dp over
            // 300 ms.
            if (row >= fragment.mLoadListView.getLastVisiblePosition() - 1) {
                fragment.mLoadListView.smoothScrollBy(DensityUtils.dip2px(fragment.getActivity(), 50F), 300);
            }
            // If the opened row is the last book, the list is also set to select it.
            if (row == -1 + fragment.books.size()) {
                fragment.mLoadListView.setSelection(row);
            }
        }
    }
}
