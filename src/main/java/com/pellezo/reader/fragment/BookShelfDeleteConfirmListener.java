/*
 * Runs when the dialog is confirmed for the row it was built with. It drops the book from the list
 * and adapter at once, deletes its record through bookDao and clears its checked state in the
 * adapter. It then hands file and cache cleanup to a BookRemoveThread.
 */
package com.pellezo.reader.fragment;

import com.pellezo.reader.view.OkListener;

class BookShelfDeleteConfirmListener implements OkListener {

    final BookShelfDeleteClickListener owner;
    final int position;

    BookShelfDeleteConfirmListener(final BookShelfDeleteClickListener listener, final int position) {
        super();
        owner = listener;
        this.position = position;
    }

    @Override
    public void onOk() {
        // The id is read before removal because position indexes the list as it was when the
        // dialog opened.
        final String bookId = owner.fragment.books.get(position).getId();
        owner.fragment.books.remove(position);
        // Told at once: a layout pass before a posted refresh would find the list shorter.
        owner.fragment.mBookShelfAdapter.notifyDataSetChanged();
        owner.fragment.bookDao.deleteBook(bookId);
        owner.fragment.mBookShelfAdapter.setUnchecked(bookId);
        (new BookRemoveThread(this, bookId)).start();
    }
}
