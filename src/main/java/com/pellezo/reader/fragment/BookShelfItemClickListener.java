package com.pellezo.reader.fragment;

import android.view.View;

import com.pellezo.reader.adapter.OnItemButtonClickListener;
import com.pellezo.reader.utils.DensityUtils;

/**
 * Row click on the shelf. It toggles the book's id in the rack adapter and scrolls so a newly
 * added row stays in view.
 */
class BookShelfItemClickListener implements OnItemButtonClickListener {

    final BookShelfFragment fragment;

    BookShelfItemClickListener(final BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View convertView, View view, Integer position, Object object) {
        int row = position.intValue();
        final String bookId = fragment.books.get(row).getId();
        boolean added = false;
        // Toggle: a present id is removed, and an absent one is added.
        if (fragment.mBookShelfAdapter.isChecked(bookId)) {
            fragment.mBookShelfAdapter.setUnchecked(bookId);
            added = false;
        } else {
            fragment.mBookShelfAdapter.setChecked(bookId);
            added = true;
        }
        fragment.mBookShelfAdapter.notifyDataSetChanged();
        if (added) {
            // A newly added row at or below the second-to-last visible position scrolls 50dp over
            // 300 ms.
            if (row >= fragment.mLoadListView.getLastVisiblePosition() - 1) {
                fragment.mLoadListView.smoothScrollBy(DensityUtils.dip2px(fragment.getActivity(), 50F), 300);
            }
            // If the added row is the last book, the list is also set to select it.
            if (row == -1 + fragment.books.size()) {
                fragment.mLoadListView.setSelection(row);
            }
        }
    }
}
