/*
 * Serializable bean holding a single addmark string with its getter and setter.
 */
package com.pellezo.reader.bean.novel;

import java.io.Serializable;

public class NovelOperate implements Serializable {

    private static final long serialVersionUID = 1L;
    private String addmark;

    public String getAddmark() {
        return addmark;
    }

    public void setAddmark(String addmark) {
        this.addmark = addmark;
    }

}
