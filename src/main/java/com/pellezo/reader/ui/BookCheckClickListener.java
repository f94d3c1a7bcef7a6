/*
 * Keeps one search-result row's checkbox in step with the selection held on the library add
 * screen. Checking the box marks the item, builds a shelf Book from the item's novel and latest
 * chapter, and records it under the novel id in both the bidKeys map and the BIDKeyList list.
 * Unchecking clears the mark and removes the id from both. Either way the adapter is redrawn and
 * the confirm label is rewritten with the map's size.
 */
package com.pellezo.reader.ui;

import android.view.View;
import android.widget.CheckBox;

import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.novel.NovelMainData;

class BookCheckClickListener
        implements android.view.View.OnClickListener {

    final NovelSearchAdapter adapter;
    final CheckBox checkBox;
    final NovelMainData book;

    BookCheckClickListener( NovelSearchAdapter adapter,  CheckBox checkbox, NovelMainData book) {
        this.adapter = adapter;
        checkBox = checkbox;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        // CompoundButton toggles its state before the click listener runs, so isChecked() already
        // gives the new state.
        if (!checkBox.isChecked()) {
            book.setIsCheck(false);
            adapter.notifyDataSetChanged();
            // The removals are guarded, so unchecking an item that was never recorded changes
            // nothing.
            if (adapter.activity.bidKeys.containsKey(book.getNovel().getId())) {
                adapter.activity.bidKeys.remove(book.getNovel().getId());
            }

            if (adapter.activity.BIDKeyList.contains(book.getNovel().getId())) {
                adapter.activity.BIDKeyList.remove(book.getNovel().getId());
            }
            // The count comes from bidKeys, not BIDKeyList. With three items checked, the label
            // ends in "(3)".
            adapter.activity.searchAddokTV.setText((new StringBuilder("\u9009\u597D\u4E86")).append("(")
                    .append(adapter.activity.bidKeys.size())
                    .append(")").toString());
        } 
        else {
            book.setIsCheck(true);
            adapter.notifyDataSetChanged();
            Book shelfBook = new Book();
            shelfBook.setName(book.getNovel().getName());
            shelfBook.setUpdateInfo(book.getLast().getName());
            shelfBook.setCoverUrl(book.getNovel().getCover());
            shelfBook.setId(book.getNovel().getId());
            // Keyed by novel id, so checking the same novel again replaces its entry instead of
            // adding a second one.
            adapter.activity.bidKeys.put(book.getNovel().getId(), shelfBook);
            adapter.activity.BIDKeyList.add(book.getNovel().getId());
            adapter.activity.searchAddokTV.setText((new StringBuilder("\u9009\u597D\u4E86")).append("(")
                    .append(adapter.activity.bidKeys.size())
                    .append(")").toString());
        }
    }

}
