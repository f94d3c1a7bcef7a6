/*
 * Empty Serializable class whose only member fixes the serialization version.
 */
package com.pellezo.reader.bean.bookpage;

import java.io.Serializable;

public class BookDetailUrl implements Serializable {
    private static final long serialVersionUID = 1L;
}
