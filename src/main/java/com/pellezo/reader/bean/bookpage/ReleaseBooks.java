package com.pellezo.reader.bean.bookpage;

/**
 * The id of a newly created book list.
 */
public class ReleaseBooks {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
