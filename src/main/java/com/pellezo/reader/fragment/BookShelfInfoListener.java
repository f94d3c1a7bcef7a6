/*
 * Opens BookInfoActivity for the tapped shelf book, reading its site id, book id and cover URL
 * from the fragment's books list at the clicked position and passing them as extras.
 */
package com.pellezo.reader.fragment;

import android.content.Intent;
import android.view.View;

import com.pellezo.reader.adapter.OnItemButtonClickListener;
import com.pellezo.reader.ui.BookInfoActivity;

class BookShelfInfoListener implements OnItemButtonClickListener {
    final BookShelfFragment shelfFragment;

    BookShelfInfoListener(BookShelfFragment bookShelfFragment) {
        shelfFragment = bookShelfFragment;
    }

    @Override
    public void onButtonClick(View convertView, View view, Integer position, Object object) {
        Intent intent = new Intent(shelfFragment.context, BookInfoActivity.class);
        intent.putExtra("siteid", shelfFragment.books.get(position).getSiteId());
        intent.putExtra("novelid", shelfFragment.books.get(position).getId());
        intent.putExtra("icon", shelfFragment.books.get(position).getCoverUrl());
        // The store fragments send false for this same extra, so it marks a book as opened from
        // the shelf.
        intent.putExtra("isFromShelf", true);
        shelfFragment.context.startActivity(intent);

    }
}
