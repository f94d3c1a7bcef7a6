/*
 * Sorts Book objects for queryBooks in descending order of their read times, compared as text; the
 * BookDao passed in is only stored.
 */
package com.pellezo.reader.db;

import com.pellezo.reader.bean.books.Book;

import java.util.Comparator;

class ReadTimeComparator implements Comparator {
    final BookDao owner;

    ReadTimeComparator(BookDao bookDao) {
        this.owner = bookDao;
    }

    /**
     * With book at 20 and other at 15, "15".compareTo("20") is negative, so book sorts first.
     */
    public int compareByReadTime(Book book, Book other) {
        return String.valueOf(other.getReadTime()).compareTo(String.valueOf(book.getReadTime()));
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByReadTime((Book)first, (Book)second);
    }
}
