/*
 * Detail bean carrying the BookHotBase fields, a list of BookHotDetailData entries and one
 * BookHotUser, with plain getters and setters.
 */
package com.pellezo.reader.bean.bookpage;

import java.util.List;

public class BookHotDetail extends BookHotBase {


    private List<BookHotDetailData> data;
    private BookHotUser user;

    public List<BookHotDetailData> getData() {
        return data;
    }

    public BookHotUser getUser() {
        return user;
    }

    public void setData(List<BookHotDetailData> data) {
        this.data = data;
    }

    public void setUser(BookHotUser user) {
        this.user = user;
    }
}
