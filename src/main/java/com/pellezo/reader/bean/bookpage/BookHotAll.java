/*
 * Response wrapper whose getData overrides the base class version and returns a list of
 * BookHotMainData.
 */
package com.pellezo.reader.bean.bookpage;

import com.pellezo.reader.bean.RspBase;

import java.util.List;

public class BookHotAll extends RspBase {


    private List<BookHotMainData> data;

    @Override
    public List<BookHotMainData> getData() {
        return data;
    }

    public void setData(List<BookHotMainData> data) {
        this.data = data;
    }


}
