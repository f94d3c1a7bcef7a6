/*
 * Response wrapper whose getData narrows the base return type to a list of NovelMainData.
 */
package com.pellezo.reader.bean.novel;

import com.pellezo.reader.bean.RspBase;

import java.util.List;

public class NovelAll extends RspBase {

    private List<NovelMainData> data;

    @Override
    public List<NovelMainData> getData() {
        return data;
    }

    public void setData(List<NovelMainData> data) {
        this.data = data;
    }
}
