package com.pellezo.reader.bean.bookpage;

import java.io.Serializable;

/**
 * The owner of a book list; none of its fields is read.
 */
public class BookHotUser implements Serializable {
    private static final long serialVersionUID = 1L;
}
