/*
 * Book file formats: plain text or EPUB.
 */
package com.pellezo.reader.bean.books;

public enum BookFormat {


    TXT,

    EPUB,
}
