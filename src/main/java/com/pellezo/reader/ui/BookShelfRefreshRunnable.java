/*
 * Runnable that asks the fragment at index 0 of the main activity to reload its book list. Any
 * exception, including a failed cast, is printed and dropped.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.fragment.BookShelfFragment;

class BookShelfRefreshRunnable
        implements Runnable {

    final MainActivity.MyHandler handler;

    BookShelfRefreshRunnable( MainActivity.MyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            BookShelfFragment bookShelfFragment = (BookShelfFragment) handler.activity.getFragment(0);
            bookShelfFragment.updateBookList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
