/*
 * Serializable list entry that extends BookHotBase with an attached BookHotUser and plain
 * accessors.
 */
package com.pellezo.reader.bean.bookpage;

import java.io.Serializable;

public class BookHotMainData extends BookHotBase implements Serializable {
     private static final long serialVersionUID = 1L;

    private BookHotUser user;

    public BookHotUser getUser() {
        return user;
    }

    public void setUser(BookHotUser user) {
        this.user = user;
    }
}
