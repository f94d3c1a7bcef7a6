/*
 * Handler for BookShelfFragment. A message with what 1 pushes novelMap into the shelf adapter and
 * rebuilds the book list. Other codes, or a null adapter, are ignored.
 */
package com.pellezo.reader.fragment;

import android.os.Handler;
import android.os.Message;

class BookShelfHandler extends Handler {

    final BookShelfFragment fragment;

    BookShelfHandler(final BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1 && fragment.mBookShelfAdapter != null) {
            fragment.mBookShelfAdapter.setNovelMap(fragment.novelMap);
            fragment.updateBookList();
        }
    }
}
