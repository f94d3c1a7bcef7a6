/*
 * Starts caching the tapped shelf book through the shared BookCacheManager. The book is identified
 * by the site id and book id read from the fragment's books list at the clicked position.
 */
package com.pellezo.reader.fragment;

import android.view.View;

import com.pellezo.reader.adapter.OnItemButtonClickListener;
import com.pellezo.reader.utils.BookCacheManager;

class BookShelfCacheListener implements OnItemButtonClickListener {
    final BookShelfFragment shelfFragment;

    BookShelfCacheListener(BookShelfFragment bookShelfFragment) {
        shelfFragment = bookShelfFragment;
    }

    @Override
    public void onButtonClick(View convertView, View view, Integer position, Object object) {
        BookCacheManager.getInstance().cacheBook(shelfFragment.context,
                shelfFragment.books.get(position).getSiteId(),
                shelfFragment.books.get(position).getId());
    }
}
