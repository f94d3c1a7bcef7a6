/*
 * Runnable that asks the shelf adapter to redraw. It expects mBookShelfAdapter to be set before it
 * runs.
 */
package com.pellezo.reader.fragment;

class BookShelfRefreshRunnable implements Runnable {

    final BookShelfFragment fragment;

    BookShelfRefreshRunnable(final BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mBookShelfAdapter.notifyDataSetChanged();
    }
}
